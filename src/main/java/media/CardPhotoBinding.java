/*
 * Keeps one gallery cell's square layout and its preview image, set once by the constructor.
 */
package media;

import android.widget.ImageView;

import space.priritor.view.SquareRelativeLayout;

/**
 * Views of card_photo, one cell of the gallery grid; its root is also the card layout.
 */
public final class CardPhotoBinding {
    public final SquareRelativeLayout root;
    public final SquareRelativeLayout mediaCardLayout;
    public final ImageView photoPreview;

    /**
     * No view is looked up or checked here.
     */
    public CardPhotoBinding(SquareRelativeLayout root, SquareRelativeLayout mediaCardLayout, ImageView photoPreview) {
        this.root = root;
        this.mediaCardLayout = mediaCardLayout;
        this.photoPreview = photoPreview;
    }
}
