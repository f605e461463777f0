/*
 * Builds the clear-data confirmation inside the settings screen's own dialog and shows it, each
 * time the preference is clicked.
 */
package listeners;

import android.app.Dialog;

import androidx.preference.Preference;

import java.util.Objects;

import app.ui.handlers.SheetToggleOrDismissClickListener;
import app.ui.handlers.ThemeOrCancelClickListener;
import space.priritor.R;
import space.priritor.ui.SpaceSettings;

/**
 * The settings' clear-data entry (index 3): asks in the settings dialog whether to clear the
 * recent, gallery and on-device records; confirm clears them, cancel closes the dialog.
 */
public final class ClearDataClickListener implements Preference.OnPreferenceClickListener {
    public final SpaceSettings settings;
    public final int index;

    public ClearDataClickListener(SpaceSettings settings, int index) {
        this.settings = settings;
        this.index = index;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireNonNull throws NullPointerException when settings has no dialog, so the click
        // fails before anything is shown.
        Dialog dialog = Objects.requireNonNull(settings.getDialog());
        // Setting the content replaces the dialog's views, so the buttons can only be looked up
        // and wired after it.
        dialog.setContentView(R.layout.dialog_clear_data);
        dialog.findViewById(R.id.confirm).setOnClickListener(new SheetToggleOrDismissClickListener(settings, 1));
        dialog.findViewById(R.id.cancel).setOnClickListener(new ThemeOrCancelClickListener(settings, 1));
        dialog.show();
        // Returning true tells the Preference the click was handled.
        return true;
    }
}
