/*
 * Keeps one menu row's views: the card, its icon, the arrow and the name text, each set once by
 * the constructor.
 */
package picker;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import space.priritor.view.EmbTextView;

/**
 * Views of file_picker_item, one row of the menu; its root is also the row's container.
 */
public final class FilePickerBinding {
    public final CardView root;
    public final ImageView arrow;
    public final ImageView fileIcon;
    public final CardView filePickerContainer;
    public final EmbTextView filePickerName;

    /**
     * root and filePickerContainer share the CardView type, so only argument order decides which
     * is which.
     */
    public FilePickerBinding(CardView root, ImageView arrow, ImageView fileIcon, CardView filePickerContainer,
                             EmbTextView filePickerName) {
        this.root = root;
        this.arrow = arrow;
        this.fileIcon = fileIcon;
        this.filePickerContainer = filePickerContainer;
        this.filePickerName = filePickerName;
    }
}
