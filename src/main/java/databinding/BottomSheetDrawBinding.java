/*
 * Keeps the draw screen's bottom-sheet views: two action rows, file facts, the openSheet image and
 * five statistics. DrawActivityBinding carries one as bottomSheetDraw, so the sheet is reached
 * through the activity's binding.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import space.priritor.view.EmbTextView;

/**
 * Views of bottom_sheet_draw, the draw screen's sheet, bound by hand in DrawActivity.onCreate.
 */
public final class BottomSheetDrawBinding {
    public final LinearLayout addToGallery;
    /**
     * There is no root field. bottomSheetView is the sheet's CoordinatorLayout.
     */
    public final CoordinatorLayout bottomSheetView;
    public final TextView fileDate;
    public final TextView fileExt;
    public final TextView fileSize;
    /**
     * fileTitle is the project's EmbTextView rather than a plain TextView.
     */
    public final EmbTextView fileTitle;
    public final ImageView openSheet;
    public final LinearLayout share;
    public final TextView tvHeight;
    public final TextView tvWidth;
    public final TextView tvColors;
    public final TextView tvJumps;
    public final TextView tvStitches;

    /**
     * The thirteen views are positional and unchecked. A swapped pair of TextViews would land in
     * each other's fields silently.
     */
    public BottomSheetDrawBinding(LinearLayout addToGallery, CoordinatorLayout bottomSheetView, TextView fileDate,
                                  TextView fileExt, TextView fileSize, EmbTextView fileTitle, ImageView openSheet,
                                  LinearLayout share, TextView tvHeight, TextView tvWidth, TextView tvColors,
                                  TextView tvJumps, TextView tvStitches) {
        this.addToGallery = addToGallery;
        this.bottomSheetView = bottomSheetView;
        this.fileDate = fileDate;
        this.fileExt = fileExt;
        this.fileSize = fileSize;
        this.fileTitle = fileTitle;
        this.openSheet = openSheet;
        this.share = share;
        this.tvHeight = tvHeight;
        this.tvWidth = tvWidth;
        this.tvColors = tvColors;
        this.tvJumps = tvJumps;
        this.tvStitches = tvStitches;
    }
}
