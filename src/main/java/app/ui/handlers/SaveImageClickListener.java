/*
 * Click handler that saves the recent sheet's pattern as an image through a shared utility and
 * then closes the dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import embroidery.EmbPattern;

import java.util.Objects;

import space.priritor.ui.RecentBottomSheet;
import space.priritor.utilities.UtilitsKt;

public final class SaveImageClickListener implements View.OnClickListener {
  public final EmbPattern pattern;

  public final RecentBottomSheet recentBottomSheet;

  public final DialogInterface dialog;

  public SaveImageClickListener(EmbPattern  pattern, RecentBottomSheet recentBottomSheet, DialogInterface dialog) {
    this.pattern = pattern;
    this.recentBottomSheet = recentBottomSheet;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    Context context = recentBottomSheet.requireContext();
    // The path the utility returns is not used, and the dialog is dismissed after the call
    // returns.
    UtilitsKt.getSaveImageFilePathByEmmPattern(pattern, context);
    dialog.dismiss();
  }
}
