/*
 * Holds the home screen's views once they have been found. Every field is final and set only by
 * the constructor, so a binding keeps the same views for its whole life.
 */
package bindings;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.EmptyViewBinding;
import space.priritor.view.EmbTitleTextView;

/**
 * Views of fragment_home, bound by hand in Home.onCreateView.
 */
public final class FragmentHomeBinding {
    public final LinearLayout root;
    public final EmptyViewBinding emptyView;
    public final EmbTitleTextView filePickerName;
    public final RecyclerView recentFilesRv;

    /**
     * No lookup or null check happens here. Callers pass views already found.
     */
    public FragmentHomeBinding(LinearLayout root, EmptyViewBinding emptyView, EmbTitleTextView filePickerName,
                               RecyclerView recentFilesRv) {
        this.root = root;
        this.emptyView = emptyView;
        this.filePickerName = filePickerName;
        this.recentFilesRv = recentFilesRv;
    }
}
