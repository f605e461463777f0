/*
 * Click handler for the gallery sheet's delete-all option. It starts the view model's bulk media
 * deletion, removes from disk the folder that holds the chosen file, then closes the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

import space.priritor.database.Media;
import space.priritor.ui.GallaryBottomSheet;

public final class DeleteFolderClickListener implements View.OnClickListener {
    public final GallaryBottomSheet sheet;
    public final Media media ;
    public final DialogInterface dialog ;

    public DeleteFolderClickListener(GallaryBottomSheet sheet,
                                     Media media,
                                     DialogInterface dialog){
        super();
        this.sheet = sheet;
        this.media = media;
        this.dialog = dialog ;
    }
    @Override
    public final void onClick(View view) {
        // The returned job is kept on the sheet in deleteAllJob, and this call is made before any
        // file is touched.
        sheet.deleteAllJob = sheet.getSharedViewModel().deleteMedia();
        String parent = new File(String.valueOf(media.filePath)).getParent();
        // getParent returns null for a path with no directory part, such as "a.jpg" or the text
        // "null" that String.valueOf gives for a null path. The check then throws before anything
        // on disk is deleted.
        Objects.requireNonNull(parent);
        // deleteQuietly removes the whole directory tree and swallows failures, so a missing or
        // locked folder still lets the dialog close.
        FileUtils.deleteQuietly(new File(parent));
        dialog.dismiss();
    }
}
