/*
 * Sets AppCompat's default night mode from the stored theme preference each time an activity
 * attaches its base context, so every subclass starts in that theme before its own setup runs.
 */
package base

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity
import space.priritor.utilities.getString

/**
 * The app's activities: AppCompat activities that keep the language chosen in the settings and the
 * theme chosen on the draw screen.
 */
open class BaseActivity : LocaleAwareCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        // "themePref" mapped to a night mode as ThemeOrCancelClickListener maps it.
        AppCompatDelegate.setDefaultNightMode(when (getString(newBase, "themePref", "")) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        })
        super.attachBaseContext(newBase)
    }
}
