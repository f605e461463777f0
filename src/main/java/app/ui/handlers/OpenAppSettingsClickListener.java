/*
 * Click handler that opens the system's application details settings page for this app and then
 * dismisses the snackbar.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import space.priritor.ui.MainContainer;

import widgets.CustomSnackbar;

public final class OpenAppSettingsClickListener
        implements View.OnClickListener {
    public final MainContainer context ;
    public final CustomSnackbar snackbar ;

    public OpenAppSettingsClickListener(MainContainer context, CustomSnackbar snackbar) {
        super();
        this.context = context;
        this.snackbar = snackbar;
    }
    @Override
    public final void onClick( View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package URI built from the app's own package name tells the settings screen which app
        // to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
        // Dismissed after startActivity, so an exception thrown while launching leaves the
        // snackbar visible.
        snackbar.dismiss();
    }
}
