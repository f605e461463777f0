/*
 * Robolectric tests for the menu tab, the settings screen and the about screen. Menu rows are
 * tapped by position through FilePickerAdapter view holders. The first and fifth rows navigate
 * within MainContainer's nav graph; the others start activities, which Robolectric records instead
 * of running. The settings test checks that a dialog gates clearing the three Room tables, and
 * that choosing a language changes the default locale and recreates the activity. reset puts the
 * default locale back to English, since that test changes it for the whole process.
 */
package space.priritor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.adapters.FilePickerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import space.priritor.database.EmbFilesDetails
import space.priritor.database.EmbFilesRecent
import space.priritor.database.EmbFilesStore
import space.priritor.database.Media
import space.priritor.ui.AboutUs
import space.priritor.ui.MainContainer
import space.priritor.ui.SpaceSettings
import space.priritor.utilities.setBoolean
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        resetApp()
        Locale.setDefault(Locale.ENGLISH)
    }

    /**
     * Shows the tab again and lays out the list on each call, because navigating away replaces the
     * menu's view and earlier view holders go stale.
     */
    private fun menu(activity: MainContainer): RecyclerView {
        activity.showTab(R.id.spaceMenu)
        return activity.findViewById<RecyclerView>(R.id.recycler_view).also { layOut(it) }
    }

    /**
     * Taps a row and idles, so the navigation or the started intent is complete before the checks
     * run.
     */
    private fun pick(list: RecyclerView, position: Int) {
        (list.findViewHolderForAdapterPosition(position) as FilePickerAdapter.FilePickerViewHolder).container.performClick()
        idle()
    }

    private fun names(list: RecyclerView) = (list.adapter as FilePickerAdapter).files.map { it.name }

    @Test
    fun menuEntriesOpenTheirScreensAndIntents() {
        val activity = startApp()
        var list = menu(activity)
        // Six entries while ads are on, with Donate last.
        assertEquals(listOf("Settings", "Rate us", "Share the app", "Other apps", "Info", "Donate"), names(list))

        pick(list, 0)
        assertEquals(R.id.spaceSettings, activity.navHost().navController.currentDestination!!.id)
        list = menu(activity)
        pick(list, 4)
        assertEquals(R.id.aboutUs, activity.navHost().navController.currentDestination!!.id)

        list = menu(activity)
        pick(list, 1)
        // Rate us first targets the store app's own scheme for this package.
        assertEquals("market://details?id=space.priritor", shadowOf(activity).nextStartedActivity.dataString)
        pick(list, 2)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("An embroidery design viewer: https://play.google.com/store/apps/details?id=space.priritor", share.getStringExtra(Intent.EXTRA_TEXT))
        pick(list, 3)
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", shadowOf(activity).nextStartedActivity.dataString)

        // With no store app, rating opens the store's web page.
        val web = "https://play.google.com/store/apps/details?id=space.priritor"
        // With checkActivities on, starting an intent that nothing resolves fails. So the
        // store-app intent now fails and the code falls back to the web page, which the fake
        // browser entry lets resolve.
        shadowOf(context).checkActivities(true)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        pick(list, 1)
        assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun withoutAdsTheDonateEntryIsGone() {
        // The flag is stored before start, so the menu is built without Donate.
        setBoolean(context, "ads", false)
        assertEquals(listOf("Settings", "Rate us", "Share the app", "Other apps", "Info"), names(menu(startApp())))
    }

    @Test
    fun languageIsAppliedAndClearDataAsksFirst() {
        // A store made here directly, with one row put into each of the recent, details and media
        // tables.
        val store = EmbFilesStore(context)
        val design = writeDst(File(context.filesDir, "a.dst")).path
        runBlocking {
            store.embFilesRecentDao.insert(EmbFilesRecent(0, "a", "dst", 1, 1, design))
            store.embFilesDao.insert(EmbFilesDetails(0, "a", "dst", 1, 1, "/a.dst"))
            store.mediaDao.insert(Media(0, "/a.jpg", 1))
        }
        // Counts the rows in the recent, details and media tables, in that order.
        fun rows() = runBlocking { listOf(store.recentFlow.first().size, store.detailsFlow.first().size, store.mediaFlow.first().size) }
        val activity = startApp()
        activity.navHost().navController.navigate(R.id.spaceSettings)
        idle()
        val settings = activity.shown<SpaceSettings>()

        val clear = settings.findPreference<Preference>("clearData")!!
        clear.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        // Cancel leaves all three tables as they were.
        assertEquals(listOf(1, 1, 1), rows())
        clear.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        // Confirm clears the tables off the main thread, so the test waits for all counts to reach
        // zero.
        idleUntil { rows() == listOf(0, 0, 0) }

        // Setting the value through the preference runs its change listener, which applies the
        // language.
        settings.findPreference<ListPreference>("Lang_List")!!.value = "fr"
        idle()
        assertEquals("fr", Locale.getDefault().language)
        assertEquals("fr", activity.resources.configuration.locales[0].language)
        // The language change recreates the activity, so the resumed instance is looked up again.
        // Its bottom bar must show the first tab's French title.
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        assertEquals("Accueil", recreated.findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(0).title.toString())
    }

    @Test
    fun aboutButtonsStartMailAndTelegramOrToast() {
        val activity = startApp()
        activity.navHost().navController.navigate(R.id.aboutUs)
        idle()
        val about = activity.shown<AboutUs>()
        about.binding.email.performClick()
        // Email opens a SENDTO intent with a bare mailto address.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", shadowOf(activity).nextStartedActivity.let { it.action to it.dataString })
        about.binding.telegram.performClick()
        assertEquals("https://t.me/example_developer", shadowOf(activity).nextStartedActivity.dataString)

        // With checkActivities on and nothing registered for the link, the start fails and the
        // screen shows the unf toast instead.
        shadowOf(context).checkActivities(true)
        about.binding.telegram.performClick()
        assertEquals(context.getString(R.string.unf), ShadowToast.getTextOfLatestToast())
    }
}
