/*
 * Groups the three views the fragment works with (the coordinator layout at the root, the nested
 * empty-view binding and the files RecyclerView) as final fields that the constructor sets once,
 * without checking them for null.
 */
package layouts;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.EmptyViewBinding;

/**
 * Views of fragment_on_this_device, bound by hand in OnThisDevice.onCreateView.
 */
public final class FragmentOnThisDeviceBinding {
    public final CoordinatorLayout root;
    public final EmptyViewBinding emptyView;
    public final RecyclerView filesListRv;

    public FragmentOnThisDeviceBinding(CoordinatorLayout root, EmptyViewBinding emptyView, RecyclerView filesListRv) {
        this.root = root;
        this.emptyView = emptyView;
        this.filesListRv = filesListRv;
    }
}
