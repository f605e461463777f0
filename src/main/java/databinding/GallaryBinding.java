/*
 * Inflates the gallery layout and finds its photo grid once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import space.priritor.R;

/**
 * Views of gallary, the gallery's grid of saved images.
 */
public final class GallaryBinding {
    public final View root;
    public final RecyclerView gridPhotos;

    private GallaryBinding(View root) {
        this.root = root;
        this.gridPhotos = root.findViewById(R.id.grid_photos);
    }

    /**
     * With attachToParent true, LayoutInflater.inflate returns parent instead of the new view, so
     * root becomes parent and grid_photos is searched under it.
     */
    public static GallaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new GallaryBinding(inflater.inflate(R.layout.gallary, parent, attachToParent));
    }
}
