/*
 * Handles a click on the draw sheet's gallery row. It passes the current pattern and the activity
 * to a save helper, then asks the sheet to collapse.
 */
package listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import space.priritor.ui.DrawActivity;
import space.priritor.utilities.UtilitsKt;

/**
 * The draw sheet's add-to-gallery action (index 1): saves the pattern on screen as an image in the
 * gallery folder, then collapses the sheet.
 */
public final class AddToGalleryClickListener implements View.OnClickListener {
    public final DrawActivity activity;
    public final int index;

    public AddToGalleryClickListener(DrawActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The pattern is read from the draw view at click time, so the save uses whatever is shown
        // then.
        UtilitsKt.getSaveImageFilePathByEmmPattern(activity.binding.drawview.getPattern(), activity);
        BottomSheetBehavior<?> behavior = activity.getBottomSheetBehavior();
        // With no sheet behaviour the save still happens, and only the collapse is skipped.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
