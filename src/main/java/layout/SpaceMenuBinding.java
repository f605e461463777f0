/*
 * Inflates the menu layout and finds its RecyclerView once.
 */
package layout;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import space.priritor.R;

/**
 * Views of space_menu, the menu's list.
 */
public final class SpaceMenuBinding {
    public final CoordinatorLayout root;
    public final RecyclerView recyclerView;

    private SpaceMenuBinding(CoordinatorLayout root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static SpaceMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflate result is cast to CoordinatorLayout. With attachToParent true, inflate
        // returns parent, so parent must then be a CoordinatorLayout or the cast throws
        // ClassCastException.
        return new SpaceMenuBinding((CoordinatorLayout) inflater.inflate(R.layout.space_menu, parent, attachToParent));
    }
}
