package space.priritor.ui

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import listeners.ClearDataClickListener
import space.priritor.R
import space.priritor.viewmodels.MyVM
import java.util.Locale

class SpaceSettings : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val viewModel: MyVM by activityViewModels()
    private var dialog: Dialog? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.settings_pref, rootKey)

        // findPreference returns null when the XML has no "clearData" key. The ?. then skips
        // attaching the listener.
        val clearData = preferenceManager.findPreference<Preference>("clearData")
        clearData?.onPreferenceClickListener = ClearDataClickListener(
            this,3
        )

        // A new Dialog is built on every onCreatePreferences. requestWindowFeature must be called
        // before any content is set on it.
        dialog = Dialog(requireContext());
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    override fun onResume() {
        super.onResume()
        val prefs = preferenceScreen.sharedPreferences!!
        // The listener is registered only while resumed, so changes made while paused are not
        // delivered here.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        val prefs = preferenceScreen.sharedPreferences!!
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // key can be null when preferences are cleared. The comparison is then false, and nothing
        // happens.
        if (key == "Lang_List") {
            val lang = sharedPreferences.getString("Lang_List", "en")!!
            // If the host is not a z9.b_2, the language change is saved but not applied.
            val activity = activity as? z9.b_2
            activity?.let {
                val locale = Locale(lang)
                val delegate = activity.L
                // Store the chosen locale, apply it and restart the activity
                val localePrefs = activity.getSharedPreferences(z9.c_2::class.java.name, Context.MODE_PRIVATE)
                // The locale is written before recreate(), so the recreated activity can read the
                // new values.
                localePrefs.edit()
                    .putString("Locale.Helper.Selected.Language", locale.language)
                    .putString("Locale.Helper.Selected.Country", locale.country)
                    .apply()
                Locale.setDefault(locale)
                z9.c_2.b(activity, locale)
                delegate.a = locale
                // recreate() comes last because it tears down the current activity and rebuilds it
                // with the new locale.
                activity.recreate()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        view.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.primaryDarkColor
            )
        )
    }

}
