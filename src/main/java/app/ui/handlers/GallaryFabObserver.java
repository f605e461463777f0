/*
 * Observer that receives a floating action button and hands it to setUpFab together with the
 * gallery fragment's context and its photo grid. The cast requires the observed value to be a
 * FloatingActionButton.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import databinding.GallaryBinding;
import space.priritor.ui.Gallary;
import space.priritor.utilities.UtilitsKt;

public final class GallaryFabObserver
        implements Observer {
    public final Gallary gallary;

    public GallaryFabObserver(Gallary gallary) {
        super();
        this.gallary = gallary;
    }
    @Override
    public final void onChanged(Object object) {
        FloatingActionButton button = (FloatingActionButton) object;
        // requireContext and the non-null check on binding both throw if the fragment is detached
        // or its binding is cleared, so events must only arrive while the view exists.
        Context context = gallary.requireContext();
        GallaryBinding binding = Objects.requireNonNull(gallary.binding);
        RecyclerView gridPhotos = binding.gridPhotos;
        UtilitsKt.setUpFab(context, button, gridPhotos);
    }
}
