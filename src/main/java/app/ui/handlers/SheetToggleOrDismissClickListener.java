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
    // Mode 0 expects a DrawActivity target, any other mode a SpaceSettings; a mismatch throws
    // ClassCastException.
    switch (mode) {
      case 0: {
        DrawActivity activity = (DrawActivity) target;
        BottomSheetBehavior<?> behavior = activity.bottomSheetBehavior;
        ImageView arrow;
        int icon;
        // 3 is the expanded state, 4 the collapsed one
        if (behavior.J != 3) {
          // Any state but expanded, including hidden or settling, expands; the arrow then points
          // up.
          behavior.E(3);
          arrow = activity.b.bottomSheet.arrowImage;
          icon = R.drawable.ic_arrow_up;
        } else {
          behavior.E(4);
          arrow = activity.b.bottomSheet.arrowImage;
          icon = R.drawable.ic_arrow_down;
        }
        arrow.setImageResource(icon);
        break;
      }
      default: {
        SpaceSettings settings = (SpaceSettings) target;
        // All three stores are cleared before the dialog closes.
        settings.getViewModel().clearRecent();
        settings.getViewModel().clearFavorites();
        settings.getViewModel().clearDetails();
        Objects.requireNonNull(settings.dialog).dismiss();
        break;
      }
    }
  }
}
