/*
 * Click handler on the on-device bottom sheet that opens DrawActivity for the chosen file with a
 * slide-up transition and then closes the sheet's dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.Objects;

import com.google.gson.Gson;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.ui.DrawActivity;
import space.priritor.ui.OnDeviceBottomSheet;

public final class OpenDrawClickListener implements View.OnClickListener {
  public final OnDeviceBottomSheet bottomSheet;

  public final EmbFilesDetails details;

  public final DialogInterface dialog;

  public OpenDrawClickListener(OnDeviceBottomSheet bottomSheet, EmbFilesDetails  details, DialogInterface dialog) {
    this.bottomSheet = bottomSheet;
    this.details = details;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    Context context = bottomSheet.requireContext();
    Intent intent = new Intent(context, DrawActivity.class);
    // The drawing screen gets a copy of the entry with id 0, passed as JSON
    EmbFilesDetails copy = new EmbFilesDetails(0, details.name, details.ext, details.date, details.size, details.filePath);
    // Gson turns the copy into a JSON string stored under "embFilesDetails", so the receiving
    // screen has to parse that same key and shape.
    intent.putExtra("embFilesDetails", new Gson().toJson(copy));
    bottomSheet.startActivity(intent);
    // The transition is set right after startActivity: the new screen slides up while the current
    // one uses no_animation.
    bottomSheet.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
    // The dialog is dismissed only after the activity has been started and its transition set.
    dialog.dismiss();
  }
}
