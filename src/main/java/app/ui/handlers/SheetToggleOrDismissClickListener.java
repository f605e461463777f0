/*
 * Click handler with two behaviours, chosen by mode. Mode 0 toggles DrawActivity's bottom sheet
 * between expanded and collapsed and swaps the arrow icon to match. Any other mode deletes the
 * recent-file, media and file records through the settings view model and then dismisses the
 * settings dialog.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import space.priritor.R;
import space.priritor.ui.DrawActivity;
import space.priritor.ui.SpaceSettings;

public final class SheetToggleOrDismissClickListener implements View.OnClickListener {
  public final int mode;

  public final Object target;

  public SheetToggleOrDismissClickListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        DrawActivity activity = (DrawActivity) target;
        BottomSheetBehavior<?> behavior = activity.getBottomSheetBehavior();
        ImageView arrow;
        int icon;
        // Any state other than expanded, such as collapsed, dragging or settling, leads to
        // expanding. For example, from STATE_COLLAPSED the sheet expands and the arrow becomes
        // ic_arrow_up.
        if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
          behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          arrow = activity.binding.bottomSheetDraw.openSheet;
          icon = R.drawable.ic_arrow_up;
        } else {
          behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
          arrow = activity.binding.bottomSheetDraw.openSheet;
          icon = R.drawable.ic_arrow_down;
        }
        arrow.setImageResource(icon);
        break;
      }
      default: {
        SpaceSettings settings = (SpaceSettings) target;
        // The dialog is dismissed only after all three delete calls have returned.
        settings.getViewModel().deleteEmbFilesRecent();
        settings.getViewModel().deleteMedia();
        settings.getViewModel().deleteEmbFiles();
        Objects.requireNonNull(settings.getDialog()).dismiss();
        break;
      }
    }
  }
}
