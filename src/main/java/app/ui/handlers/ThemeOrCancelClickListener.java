/*
 * Click handler with two behaviours, chosen by mode. Mode 0 switches the app to the opposite of
 * its current light or dark theme, saves the choice under "themePref", and applies it app-wide
 * through AppCompatDelegate. Any other mode dismisses and then cancels the settings dialog.
 */
package app.ui.handlers;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Objects;

import space.priritor.ui.DrawActivity;
import space.priritor.ui.SpaceSettings;
import space.priritor.utilities.UtilitsKt;

public final class ThemeOrCancelClickListener implements View.OnClickListener {
  public final int mode;

  public final Object target;

  public ThemeOrCancelClickListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        DrawActivity activity = (DrawActivity) target;
        // 32 means the night UI mode is currently on
        int nightMode = activity.getResources().getConfiguration().uiMode & 0x30;
        // The new theme is the opposite of the current one: if night mode is on the result is
        // "light", otherwise it is "dark".
        String theme = nightMode == 32 ? "light" : "dark";
        UtilitsKt.setString(activity, "themePref", theme);
        int themeMode;
        // These map to AppCompatDelegate constants: 1 is MODE_NIGHT_NO, 2 is MODE_NIGHT_YES, -1 is
        // MODE_NIGHT_FOLLOW_SYSTEM and 3 is MODE_NIGHT_AUTO_BATTERY.
        if (theme.equals("light")) {
          themeMode = 1;
        } else if (theme.equals("dark")) {
          themeMode = 2;
        } else if (Build.VERSION.SDK_INT >= 29) {
          themeMode = -1;
        } else {
          themeMode = 3;
        }
        AppCompatDelegate.setDefaultNightMode(themeMode);
        break;
      }
      default: {
        SpaceSettings settings = (SpaceSettings) target;
        // Each line fetches the dialog again, and each throws if getDialog returns null.
        Objects.requireNonNull(settings.getDialog()).dismiss();
        Objects.requireNonNull(settings.getDialog()).cancel();
        break;
      }
    }
  }
}
