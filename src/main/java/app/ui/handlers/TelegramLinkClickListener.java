/*
 * Click handler on the about screen that opens a Telegram link and shows a short toast instead if
 * no installed app can handle it.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import space.priritor.R;
import space.priritor.ui.AboutUs;

public final class TelegramLinkClickListener implements View.OnClickListener {
  public final AboutUs aboutUs;

  public TelegramLinkClickListener(AboutUs aboutUs) {
    this.aboutUs = aboutUs;
  }

  @Override
  public final void onClick(View view) {
    try {
      // ACTION_VIEW with an https URI lets the system choose a browser or another app registered
      // for that host.
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse("https://t.me/example_developer"));
      aboutUs.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Raised when no installed app handles the link; a short toast is shown
      // instead.
      Toast.makeText(Objects.requireNonNull(aboutUs.context), aboutUs.getString(R.string.unf), Toast.LENGTH_SHORT).show();
    }
  }
}
