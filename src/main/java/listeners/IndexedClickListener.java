/*
 * Dispatches a button click by the index the listener was built with, casting the target to the
 * screen that index belongs to.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import space.priritor.R;
import space.priritor.ui.AboutUs;

/**
 * A click on one of the target's buttons, picked by index. 1 is the About screen's e-mail button:
 * it opens the mail composer (the developer's address is not part of the app), or shows a toast
 * when no app can write mail.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Index 1 is the only case. A listener built with any other index does nothing on click.
        switch (index) {
            case 1: {
                // For index 1 the target must be an AboutUs, or the cast throws
                // ClassCastException.
                AboutUs aboutUs = (AboutUs) target;
                try {
                    // ACTION_SENDTO with a bare mailto: URI reaches only apps that handle mailto.
                    // With none installed, startActivity throws ActivityNotFoundException.
                    aboutUs.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(aboutUs.requireContext(), aboutUs.getString(R.string.unf), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
