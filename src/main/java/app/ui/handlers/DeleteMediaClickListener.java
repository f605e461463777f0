/*
 * Click handler for the gallery sheet's single-delete option. It asks the shared view model to
 * delete the media by id, deletes its file from disk and closes the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import org.apache.commons.io.FileUtils;

import space.priritor.database.Media;
import space.priritor.ui.GallaryBottomSheet;

public final class DeleteMediaClickListener implements View.OnClickListener {
    public final GallaryBottomSheet sheet;
    public final Media media;
    public final DialogInterface dialog ;

    public DeleteMediaClickListener(GallaryBottomSheet sheet,
                                    Media media,
                                    DialogInterface dialog) {
        this.sheet = sheet;
        this.media = media;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The returned job is kept on the sheet in deleteMediaJob.
        sheet.deleteMediaJob = sheet.getSharedViewModel().deleteMediaById(media.id);
        // String.valueOf turns a null path into the text "null", and deleteQuietly returns false
        // instead of throwing when nothing can be deleted.
        FileUtils.deleteQuietly(new File(String.valueOf(media.filePath)));
        dialog.dismiss();
    }
}
