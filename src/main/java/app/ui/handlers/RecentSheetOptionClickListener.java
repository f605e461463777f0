/*
 * Click handler that asks the activity view model to delete a recent-file entry and then closes
 * the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import space.priritor.ui.RecentBottomSheet;

public final class RecentSheetOptionClickListener implements View.OnClickListener {
    public final RecentBottomSheet recentSheet ;
public final int position;
public final DialogInterface dialog;

    public RecentSheetOptionClickListener(
            RecentBottomSheet recentSheet ,
        int position,
        DialogInterface dialog){
        super();
         this.recentSheet = recentSheet;
         this.position = position;
       this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        // The value named position is passed as the argument of the delete-by-id call, and the
        // returned job is kept in deleteJob.
        recentSheet.deleteJob = recentSheet.getActivityViewModel().deleteEmbFilesRecentById(position);
        dialog.dismiss();
    }
}
