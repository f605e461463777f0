/*
 * Click handler that shares the media's file through the system chooser as an image/jpg stream and
 * then closes the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import space.priritor.R;
import space.priritor.database.Media;
import space.priritor.ui.GallaryBottomSheet;

public final class ShareMediaClickListener
        implements View.OnClickListener {
  public  final Media media ;
    public final GallaryBottomSheet sheet;
    public final DialogInterface dialog ;
    public ShareMediaClickListener(Media media,
                                   GallaryBottomSheet sheet ,
                                   DialogInterface dialog){
        super() ;
        this.media = media ;
        this.sheet = sheet;
        this.dialog = dialog ;
    }
    @Override
    public final void onClick(View view) {
        // The stored path is parsed as a URI string. String.valueOf turns a null path into the
        // text "null" instead of throwing.
        Uri uri = Uri.parse(String.valueOf(media.filePath));
        if (uri == null) {
            uri = Uri.fromFile(new File(String.valueOf(media.filePath)));
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // The same URI is set as the intent's data with type image/jpg and as the stream extra.
        intent.setDataAndType(uri, "image/jpg");
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The chooser's title comes from the share_va string, and the dialog is dismissed only
        // after the chooser is started.
        sheet.startActivity(Intent.createChooser(intent, sheet.getString(R.string.share_va)));
        dialog.dismiss();
    }
}
