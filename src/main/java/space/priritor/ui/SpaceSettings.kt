/*
 * Settings screen loaded from a preference XML resource. It attaches ClearDataClickListener to the
 * "clearData" preference, and it listens for preference changes only between onResume and onPause.
 * When the "Lang_List" value changes, it switches the hosting activity to the chosen locale. It
 * also keeps a title-less Dialog in a public field and paints its view with the primary dark
 * color.
 */
package space.priritor.ui

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity
import listeners.ClearDataClickListener
import space.priritor.R
import space.priritor.viewmodels.MyVM
import java.util.Locale

class SpaceSettings : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    val viewModel: MyVM by activityViewModels()
    var dialog: Dialog? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.settings_pref, rootKey)

        // findPreference returns null when the key is absent from the XML, and then no click
        // listener is set.
        val clearData = preferenceManager.findPreference<Preference>("clearData")
        clearData?.onPreferenceClickListener = ClearDataClickListener(
            this,3
        )

        // A new Dialog is created each time preferences are created; the no-title feature is
        // requested before any content is set, which requestWindowFeature requires.
        dialog = Dialog(requireContext());
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    override fun onResume() {
        super.onResume()
        val prefs = preferenceScreen.sharedPreferences!!
        // Registering here and unregistering in onPause limits change handling to while the screen
        // is resumed; `!!` assumes the preference screen has shared preferences.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        val prefs = preferenceScreen.sharedPreferences!!
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only the language key is handled; a null key never matches.
        if (key == "Lang_List") {
            // Falls back to "en" when no language is stored.
            val lang = sharedPreferences.getString("Lang_List", "en")!!
            // If the host is not a LocaleAwareCompatActivity, the language change is saved but not
            // applied.
            val activity = activity as? LocaleAwareCompatActivity
            activity?.let {
                val locale = Locale(lang)
                // Store the chosen locale, apply it and restart the activity with it
                activity.updateLocale(locale)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The background color is applied after the preference list view exists.
        view.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.primaryDarkColor
            )
        )
    }

}
