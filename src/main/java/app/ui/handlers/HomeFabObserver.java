/*
 * Observer that receives a floating action button and hands it to setUpFab together with the home
 * fragment's context and its recent-files list. The cast requires the observed value to be a
 * FloatingActionButton.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import bindings.FragmentHomeBinding;
import space.priritor.ui.Home;
import space.priritor.utilities.UtilitsKt;

public final class HomeFabObserver
        implements Observer {
    public final Home home;
    public HomeFabObserver(Home home) {
        super();
        this.home = home;
    }
    @Override
    public final void onChanged(Object object) {
        FloatingActionButton button = (FloatingActionButton) object;
        // Throws if the fragment has no context or its binding is null, so events must only arrive
        // while its view exists.
        Context context = home.requireContext();
        FragmentHomeBinding binding = Objects.requireNonNull(home.getBinding());
        RecyclerView recentFilesRv = binding.recentFilesRv;
        UtilitsKt.setUpFab(context, button, recentFilesRv);
    }
}
