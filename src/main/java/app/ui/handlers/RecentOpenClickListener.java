/*
 * Click handler that opens the chosen recent file in DrawActivity. It copies the file's fields
 * into an EmbFilesDetails and passes it as a JSON string extra, then plays a slide-up transition
 * and closes the dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.Objects;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.database.EmbFilesRecent;
import space.priritor.ui.DrawActivity;
import space.priritor.ui.RecentBottomSheet;

public final class RecentOpenClickListener implements View.OnClickListener {
    public final RecentBottomSheet recentSheet    ;
    public final EmbFilesRecent recentFile ;
    public final DialogInterface dialog ;

    public RecentOpenClickListener(RecentBottomSheet recentSheet,
                                   EmbFilesRecent recentFile,
                                    DialogInterface dialog) {
        super();
        this.recentSheet = recentSheet;
    this.recentFile = recentFile ;
    this.dialog = dialog ;
    }

    @Override
public final void onClick(View view) {
        Context context = recentSheet.requireContext();
        Intent intent = new Intent(context, DrawActivity.class);
        // The first argument is passed as 0, and the remaining fields come straight from the
        // recent entry in this order.
        EmbFilesDetails details = new EmbFilesDetails(0, recentFile.name, recentFile.ext,
                recentFile.date, recentFile.size, recentFile.filePath);
        // Serialised with Gson under "embFilesDetails", so the receiving activity must read that
        // key as JSON of this type.
        intent.putExtra("embFilesDetails", new Gson().toJson(details));
        recentSheet.startActivity(intent);
        // Called right after startActivity so the transition applies to that launch.
        recentSheet.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
        dialog.dismiss();
    }
}
