/*
 * Finds the title and subtitle texts of an empty-list view under a given root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import space.priritor.R;

/**
 * Views of empty_view, the text a list shows while it has no entries.
 */
public final class EmptyViewBinding {
    public final View root;
    public final TextView title;
    public final TextView subtitle;

    private EmptyViewBinding(View root, TextView title, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * The private constructor makes this the only factory. findViewById returns null when an id is
     * missing, so title or subtitle can be null.
     */
    public static EmptyViewBinding bind(View view) {
        return new EmptyViewBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.subtitle));
    }
}
