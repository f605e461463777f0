/*
 * Lifecycle observer that, each time the observed value changes, takes that value as a floating
 * action button and passes it to a shared setup routine, together with the fragment's context and
 * its file list.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import space.priritor.ui.OnThisDevice;
import space.priritor.utilities.UtilitsKt;

public final class FabObserver implements Observer<Object> {
  public final OnThisDevice fragment;

  public FabObserver(OnThisDevice fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o) {
    // The emitted value must be a FloatingActionButton, or this cast throws ClassCastException.
    FloatingActionButton button = (FloatingActionButton) o;
    Context context = fragment.requireContext();
    // Needs both the fragment's context and binding present; otherwise requireNonNull throws.
    RecyclerView filesListRv = Objects.requireNonNull(fragment.getBinding()).filesListRv;
    UtilitsKt.setUpFab(context, button, filesListRv);
  }
}
