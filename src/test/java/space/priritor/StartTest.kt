/*
 * Robolectric tests of app start on MainContainer's home tab. They cover the recent-files list,
 * its thumbnails and its bottom sheet, the stored theme, and the storage permission prompt. Recent
 * rows are put into a fresh EmbFilesStore before startApp, and the list is waited for with
 * idleUntil because Room answers off the main thread. Thumbnails are checked through their bitmap
 * and statistics; sheet actions are checked through the intents Robolectric records and the files
 * they leave.
 */
package space.priritor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RecentFilesAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import space.priritor.database.EmbFilesRecent
import space.priritor.database.EmbFilesStore
import space.priritor.ui.DrawActivity
import space.priritor.ui.MainContainer
import space.priritor.ui.RecentBottomSheet
import space.priritor.utilities.setString
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() = resetApp()

    /**
     * Id 0 leaves the key for Room to assign. The open time is now minus minutesAgo, so 5 shows as
     * "5 minutes ago" and 120 as "2 hours ago".
     */
    private fun recent(file: File, minutesAgo: Long) = EmbFilesRecent(
        0, file.nameWithoutExtension, file.extension, System.currentTimeMillis() - minutesAgo * 60_000, file.length(), file.path
    )

    /**
     * Reads the stored recent rows as the flow first emits them.
     */
    private fun storedRecent() = runBlocking { EmbFilesStore.instance!!.recentFlow.first() }

    /** The recent list once it shows count rows, laid out so that its rows exist. */
    private fun recentList(activity: MainContainer, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recent_files_rv)
        idleUntil { list.adapter!!.itemCount == count }
        layOut(list)
        return list
    }

    /**
     * The cast fails if the row at position i has not been laid out.
     */
    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i) as RecentFilesAdapter.RecentFilesViewHolder

    @Test
    fun startsOnHomeWithRecentFilesNewestFirstAndDropsVanishedOnes() {
        val rose = writeDst(File(context.filesDir, "rose.dst"))
        val tulip = writeExp(File(context.filesDir, "tulip.exp"))
        runBlocking {
            // gone.dst is never written, so start must drop it both from the list and from the
            // store.
            EmbFilesStore(context).embFilesRecentDao.insert(
                recent(tulip, 120), recent(File(context.filesDir, "gone.dst"), 1), recent(rose, 5)
            )
        }
        val activity = startApp()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        assertEquals(listOf("Home", "On this device", "Gallery", "Menu"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })

        // Only two rows remain once the missing file is dropped.
        val list = recentList(activity, 2)
        assertEquals(listOf("rose" to "5 minutes ago", "tulip" to "2 hours ago"),
            (0..1).map { row(list, it).titleView.text.toString() to row(list, it).dateView.text.toString() })
        // The store itself is pruned too, and it returns rows newest first.
        assertEquals(listOf("rose", "tulip"), storedRecent().map { it.name })

        // Another tab destroys Home's view and keeps Home: Back builds the view again.
        activity.showTab(R.id.onThisDevice)
        // Back from another tab returns to Home, which must fill its rebuilt list again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("rose", row(recentList(activity, 2), 0).titleView.text.toString())
    }

    @Test
    fun recentThumbnailShowsEachFileItIsGiven() {
        val rose = writeDst(File(context.filesDir, "rose.dst"))
        val tulip = writeExp(File(context.filesDir, "tulip.exp"))
        runBlocking { EmbFilesStore(context).embFilesRecentDao.insert(recent(rose, 5)) }
        val thumb = row(recentList(startApp(), 1), 0).thumbnailView
        // The thumbnail loads off the main thread, so the test waits for its bitmap.
        idleUntil { thumb.bitmap }
        assertEquals(4, thumb.statistics.stitch)

        // The recent sheet reads the pattern; the row is then given another file, as a list update does.
        thumb.pattern
        // The tulip EXP has three stitches, so a count of 3 proves the new file replaced the old
        // one.
        thumb.load(tulip.path, true)
        idleUntil { thumb.statistics.stitch == 3 }

        // A row scrolled out and back in is detached and attached again.
        val parent = thumb.parent as ViewGroup
        parent.removeView(thumb)
        parent.addView(thumb)
        thumb.load(rose.path, true)
        idleUntil { thumb.statistics.stitch == 4 }

        // A folder is not a design. The bitmap is cleared and the stitch count drops to zero
        // without any wait.
        thumb.load(context.filesDir.path, true)
        assertEquals(null, thumb.bitmap)
        assertEquals(0, thumb.statistics.stitch)
    }

    @Test
    fun recentRowOpensTheDesignAndItsSheetSavesSharesAndRemoves() {
        val rose = writeDst(File(context.filesDir, "rose.dst"))
        runBlocking { EmbFilesStore(context).embFilesRecentDao.insert(recent(rose, 5)) }
        val activity = startApp()
        val list = recentList(activity, 1)
        idleUntil { row(list, 0).thumbnailView.bitmap }

        row(list, 0).basicInfoLayout.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(DrawActivity::class.java.name, open.component!!.className)
        // The details extra is JSON that carries the file's path.
        assertTrue(open.getStringExtra("embFilesDetails")!!.contains(rose.path))

        fun sheet(): RecentBottomSheet {
            row(list, 0).moreInfoButton.performClick()
            idle()
            return activity.shown()
        }
        sheet().binding.run {
            // The sheet shows the sample's figures without the title and extension.
            assertEquals(listOf("4", "1", "2", "1 mm", "8 mm"), listOf(tvStiches, tvJumps, tvColors, tvWidth, tvHeight).map { it.text.toString() })
            addToGallery.performClick()
        }
        idle()
        // Add to gallery writes exactly one image to the app's PririTorPics folder.
        assertEquals(1, context.getExternalFilesDir("PririTorPics")!!.list()!!.size)

        sheet().binding.share.performClick()
        idle()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // As in the viewer, share rewrites the design into the cache and sends a provider URI.
        assertEquals("content://space.priritor.fileprovider/cache/rose.dst", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        sheet().binding.removeRecent.performClick()
        // Remove deletes the recent row asynchronously, so the test polls the store until it is
        // empty.
        idleUntil { storedRecent().isEmpty() }
    }

    @Test
    fun storedThemeIsAppliedAtStart() {
        startApp()
        // With no stored theme, night mode follows the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        resetApp()
        // Stored between two starts, so only the second start reads it.
        setString(context, "themePref", "dark")
        val activity = startApp()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The configuration's night bits show the theme reached this activity, not only the global
        // setting.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun refusedPermissionShowsSnackbarThatOpensTheAppSettingsOrCloses() {
        // Without the grant, start asks for the storage permission and nothing else.
        val activity = startApp(grant = false)
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // Delivers a denial as the system would, then idles so the snackbar appears.
        val refuse = { activity.onRequestPermissionsResult(101, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED)); idle() }

        refuse()
        val button = activity.findViewById<View>(R.id.open_settings)
        // The snackbar's button must be laid out and must end above the bottom navigation bar.
        assertTrue(button.height > 0 && button.screenTop() + button.height <= activity.findViewById<View>(R.id.bottom_nav).screenTop())
        button.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        // The button opens the system details page for this app's package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:space.priritor", settings.dataString)

        refuse()
        activity.findViewById<View>(R.id.close).performClick()
        // A second refusal shows the snackbar again. Close dismisses it with an animation, so the
        // test waits until its views leave the hierarchy.
        idleUntil { activity.findViewById<View>(R.id.close) == null }
    }
}
