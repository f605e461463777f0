package base

import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity

/**
 * The app's activities: AppCompat activities that keep the language chosen in the settings.
 */
open class BaseActivity : LocaleAwareCompatActivity()
