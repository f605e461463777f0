/*
 * Click handler that dismisses the snackbar it was built with. The clicked view is not used.
 */
package app.ui.handlers;

import android.view.View;

import widgets.CustomSnackbar;

public final class DismissSnackbarClickListener
        implements View.OnClickListener {
    public final CustomSnackbar snackbar ;

    public DismissSnackbarClickListener(CustomSnackbar snackbar) {
        super();
        this.snackbar = snackbar;
    }
    @Override
    public final void onClick( View view) {
        snackbar.dismiss();
    }
}
