/*
 * Keeps the gallery sheet's preview image and its share, delete-one and delete-all rows, each set
 * once by the constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Views of fragment_gallary_bottom_sheet, bound by hand in GallaryBottomSheet.onCreateView.
 */
public final class GallaryBottomSheetBinding {
    public final CoordinatorLayout root;
    public final LinearLayout deleteAll;
    public final LinearLayout deleteItem;
    public final ImageView photoPreview;
    public final LinearLayout share;

    /**
     * Arguments are positional: root, the two delete rows, the preview, and share last.
     */
    public GallaryBottomSheetBinding(CoordinatorLayout root, LinearLayout deleteAll, LinearLayout deleteItem,
                                     ImageView photoPreview, LinearLayout share) {
        this.root = root;
        this.deleteAll = deleteAll;
        this.deleteItem = deleteItem;
        this.photoPreview = photoPreview;
        this.share = share;
    }
}
