/*
 * Keeps the views of the sheet for a file from the on-device list: file facts, a thumbnail, three
 * action rows and five statistics. Each field is final and set once by the constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import space.priritor.view.EmbTextView;

/**
 * Views of fragment_bottom_sheet, the on-device file sheet, bound by hand in
 * OnDeviceBottomSheet.onCreateView.
 */
public final class DeviceSheetBinding {
    public final CoordinatorLayout root;
    /**
     * Unlike RecentSheetBinding, this sheet has no removeRecent row. Its actions are addToGallery,
     * open and share.
     */
    public final LinearLayout addToGallery;
    public final TextView fileDate;
    public final TextView fileExt;
    public final TextView fileSize;
    public final EmbTextView fileTitle;
    public final LinearLayout open;
    public final LinearLayout share;
    /**
     * This is a plain ImageView, while the list row in FileDetailsBinding uses ThumbnailView.
     */
    public final ImageView thumbnailView;
    public final TextView tvHeight;
    public final TextView tvWidth;
    public final TextView tvColors;
    public final TextView tvJumps;
    public final TextView tvStitches;

    /**
     * Fourteen positional arguments in field order, with no null checks.
     */
    public DeviceSheetBinding(CoordinatorLayout root, LinearLayout addToGallery, TextView fileDate, TextView fileExt,
                              TextView fileSize, EmbTextView fileTitle, LinearLayout open, LinearLayout share,
                              ImageView thumbnailView, TextView tvHeight, TextView tvWidth, TextView tvColors,
                              TextView tvJumps, TextView tvStitches) {
        this.root = root;
        this.addToGallery = addToGallery;
        this.fileDate = fileDate;
        this.fileExt = fileExt;
        this.fileSize = fileSize;
        this.fileTitle = fileTitle;
        this.open = open;
        this.share = share;
        this.thumbnailView = thumbnailView;
        this.tvHeight = tvHeight;
        this.tvWidth = tvWidth;
        this.tvColors = tvColors;
        this.tvJumps = tvJumps;
        this.tvStitches = tvStitches;
    }
}
