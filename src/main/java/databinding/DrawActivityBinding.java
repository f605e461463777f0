/*
 * Keeps the draw screen's views, including the nested sheet binding. AddToGalleryClickListener
 * reads the pattern straight from drawview through this binding.
 */
package databinding;

import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import space.priritor.view.DrawView;
import space.priritor.view.EmbTitleTextView;

/**
 * Views of activity_draw_view, bound by hand in DrawActivity.onCreate.
 */
public final class DrawActivityBinding {
    public final CoordinatorLayout root;
    public final ImageView backDrawView;
    /**
     * The sheet's views sit in their own BottomSheetDrawBinding instead of as flat fields here.
     */
    public final BottomSheetDrawBinding bottomSheetDraw;
    public final MaterialToolbar drawViewToolbar;
    public final DrawView drawview;
    public final EmbTitleTextView fileTitle;
    public final SmoothProgressBar progressBar;
    public final ImageView themeDrawActivity;

    /**
     * Arguments are positional and unchecked. The root comes first and the nested sheet binding
     * third.
     */
    public DrawActivityBinding(CoordinatorLayout root, ImageView backDrawView, BottomSheetDrawBinding bottomSheetDraw,
                               MaterialToolbar drawViewToolbar, DrawView drawview, EmbTitleTextView fileTitle,
                               SmoothProgressBar progressBar, ImageView themeDrawActivity) {
        this.root = root;
        this.backDrawView = backDrawView;
        this.bottomSheetDraw = bottomSheetDraw;
        this.drawViewToolbar = drawViewToolbar;
        this.drawview = drawview;
        this.fileTitle = fileTitle;
        this.progressBar = progressBar;
        this.themeDrawActivity = themeDrawActivity;
    }
}
