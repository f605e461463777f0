package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;
import java.util.Objects;

import files.FileUtils;
import space.priritor.database.Media;
import space.priritor.ui.GallaryBottomSheet;
import space.priritor.viewmodels.MyVM;

import jobs.LoadJob;

/**
 * Deletes every media record through the view model, then removes this file's parent directory
 * from disk.
 */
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
        sheet.deleteAllJob = (LoadJob) ((MyVM) sheet.viewModelDelegate.getValue()).deleteAllMedia();
        String parent = new File(String.valueOf(media.path)).getParent();
        // Throws if the path has no parent directory, after the records' delete job has already
        // started.
        Objects.requireNonNull(parent);
        FileUtils.deleteDirectory(new File(parent));
        dialog.dismiss();
    }
}
