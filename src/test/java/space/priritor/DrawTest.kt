/*
 * Robolectric tests for DrawActivity, the design viewer. A design reaches it through a view or
 * send intent, through a JSON EmbFilesDetails extra, or through a new intent while it is shown.
 * Each test opens the screen with open and then checks the bottom sheet's figures, the recent list
 * in EmbFilesStore, the drawing matrix, sharing, gallery saving, the theme button and back
 * navigation. The sample from writeDst gives 4 stitches, 1 jump and 2 colours in every case. reset
 * also returns night mode to following the system, since one test switches it to dark.
 */
package space.priritor

import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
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
import org.robolectric.shadows.ShadowToast
import space.priritor.database.EmbFilesDetails
import space.priritor.database.EmbFilesStore
import space.priritor.ui.DrawActivity
import space.priritor.ui.MainContainer
import space.priritor.view.DrawView
import space.priritor.utilities.getString
import space.priritor.utilities.loadEmmPattern
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DrawTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Written when each test instance is made, so every test reads the same sample from the app's
     * files folder.
     */
    private val design = writeDst(File(context.filesDir, "sample.dst"))

    @After
    fun reset() {
        resetApp()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Aims the intent at DrawActivity whatever its action. It then idles until the stitch count is
     * filled, which happens only after the design has loaded.
     */
    private fun open(intent: Intent): DrawActivity {
        intent.setClass(context, DrawActivity::class.java)
        val activity = launch(DrawActivity::class.java, intent)
        idleUntil { activity.binding.bottomSheetDraw.tvStitches.text.isNotEmpty() }
        return activity
    }

    /**
     * Gives title, extension, stitch, jump and colour counts, width and height, in the order the
     * tests compare them.
     */
    private fun figures(activity: DrawActivity) = activity.binding.bottomSheetDraw.run {
        listOf(fileTitle, fileExt, tvStitches, tvJumps, tvColors, tvWidth, tvHeight).map { it.text.toString() }
    }

    /**
     * Returns the recent paths once the store has at least one row. An empty list becomes null so
     * that idleUntil keeps waiting.
     */
    private fun recentPaths() = idleUntil {
        runBlocking { EmbFilesStore.instance!!.recentFlow.first() }.map { it.filePath }.ifEmpty { null }
    }

    @Test
    fun designFromAnotherAppShowsItsDetailsAndFiguresAndIsRecorded() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.fromFile(design)))
        assertEquals(listOf("sample", "dst", "4", "1", "2", "1 mm", "8 mm"), figures(activity))
        assertEquals("sample", activity.binding.fileTitle.text.toString())
        // The size line is the file's byte count followed by " B".
        assertEquals("${design.length()} B", activity.binding.bottomSheetDraw.fileSize.text.toString())
        // The store records the canonical path, not the path as the URI gave it.
        assertEquals(listOf(design.canonicalPath), recentPaths())

        // The design's centre is drawn at the centre of the view.
        val view = activity.binding.drawview
        // The matrix field is private, so reflection reads it to map the design's centre into view
        // coordinates. A one-pixel tolerance absorbs float rounding.
        val matrix = DrawView::class.java.getDeclaredField("matrix").apply { isAccessible = true }.get(view) as Matrix
        val centre = view.pattern.computeBounds(null).run { floatArrayOf(centerX(), centerY()) }.also { matrix.mapPoints(it) }
        assertEquals(view.screenWidth / 2f, centre[0], 1f)
        assertEquals(view.screenHeight / 2f, centre[1], 1f)
    }

    @Test
    fun designFromTheAppListIsShownAndRecorded() {
        val details = EmbFilesDetails(0, "sample", "dst", design.lastModified(), design.length(), design.canonicalPath)
        val activity = open(Intent().putExtra("embFilesDetails", Gson().toJson(details)))
        assertEquals(listOf("sample", "dst", "4", "1", "2", "1 mm", "8 mm"), figures(activity))
        assertEquals(listOf(design.canonicalPath), recentPaths())
    }

    @Test
    fun designOpenedOverTheScreenReplacesTheShownOne() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.fromFile(design)))
        // Kept to compare against the replacing design, which is a byte copy of the same file.
        val points = activity.binding.drawview.pointCount
        val rose = design.copyTo(File(context.filesDir, "rose.dst"))
        // Android pauses a screen before it hands it a new intent, and resumes it after.
        controllerOf(activity).pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(rose))).resume()
        idleUntil { figures(activity)[0] == "rose" }
        assertEquals("rose", activity.binding.fileTitle.text.toString())
        // Waits until the store holds two recent rows, and expects the newest, rose, to come
        // first.
        assertEquals(rose.canonicalPath, idleUntil { recentPaths().takeIf { it.size == 2 } }.first())
        // The same stitches again: as many points to step through, and the stepping reaches them.
        assertEquals(points, activity.binding.drawview.pointCount)
        // settle advances the clock a second so the stepping can run before its point value is
        // read.
        settle()
        assertTrue(activity.viewModel.pointLiveData.value!! >= points)
    }

    @Test
    fun designStillLoadingWhenTheScreenIsLeftShowsOnReturn() {
        val pipe = File(context.filesDir, "slow.dst")
        // mkfifo makes a named pipe. Reading it blocks until a writer opens the other end, so the
        // load stays unfinished while the activity is paused and stopped. The host must have
        // mkfifo.
        ProcessBuilder("mkfifo", pipe.path).start().waitFor()
        val details = EmbFilesDetails(0, "slow", "dst", 0, 0, pipe.path)
        // Uses launch rather than open, because open would wait for figures that cannot appear
        // until the pipe is written.
        val activity = launch(DrawActivity::class.java, Intent(context, DrawActivity::class.java).putExtra("embFilesDetails", Gson().toJson(details)))
        val controller = controllerOf(activity).pause().stop()
        // The load waits in the pipe until this writer gives it the design.
        Thread { pipe.outputStream().use { it.write(design.readBytes()) } }.apply { isDaemon = true }.start()
        controller.restart().resume()
        // A load that finishes while the screen is stopped must still reach the sheet after
        // restart and resume.
        idleUntil { activity.binding.bottomSheetDraw.tvStitches.text.toString().ifEmpty { null } }
        assertEquals("4", activity.binding.bottomSheetDraw.tvStitches.text.toString())
    }

    @Test
    fun sharedStreamIsOpened() {
        // A send intent carries the design in EXTRA_STREAM rather than in its data.
        val send = Intent(Intent.ACTION_SEND).setType("application/x-dst").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(design))
        assertEquals("4", figures(open(send))[2])
    }

    @Test
    fun unsupportedTypeShowsToast() {
        // A .pes file holding a single character is rejected by type, and the screen shows the
        // unsupported toast.
        open(Intent(Intent.ACTION_VIEW, Uri.fromFile(File(context.filesDir, "rose.pes").apply { writeText("x") })))
        assertEquals(context.getString(R.string.file_type_not_supported), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheRewrittenDesignAndAddToGallerySavesAnImage() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.fromFile(design)))
        activity.binding.bottomSheetDraw.share.performClick()
        // Share starts a chooser, and its EXTRA_INTENT holds the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file provider path under cache shows that the design is rewritten into the cache
        // before it is shared.
        assertEquals("content://space.priritor.fileprovider/cache/sample.dst", uri.toString())
        // Reads the shared stream back through the content resolver and parses it, so the
        // rewritten file must still give 4 stitches, 1 jump and 2 colours.
        val copy = File(context.cacheDir, "back.dst").apply { writeBytes(context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }) }
        val back = runBlocking { loadEmmPattern(copy.path) }!!
        assertEquals(listOf(4, 1, 2), listOf(back.countOf(0), back.countOf(1), back.colorCount()))

        activity.binding.bottomSheetDraw.addToGallery.performClick()
        // Add to gallery leaves one jpg in the app's PririTorPics folder.
        assertEquals(1, context.getExternalFilesDir("PririTorPics")!!.list()!!.count { it.endsWith(".jpg") })
    }

    @Test
    fun sheetThemeAndBackButtons() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.fromFile(design)))
        activity.binding.bottomSheetDraw.openSheet.performClick()
        settle()
        // settle lets the expand animation finish before the sheet's state is read.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior!!.state)
        assertEquals(R.drawable.ic_arrow_up, shadowOf(activity.binding.bottomSheetDraw.openSheet.drawable).createdFromResId)

        activity.binding.themeDrawActivity.performClick()
        // The theme button stores "dark" and applies night mode at once.
        assertEquals("dark", getString(context, "themePref", ""))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        activity.binding.backDrawView.performClick()
        idle()
        assertTrue(activity.isFinishing)
        // Back finishes the viewer and starts MainContainer.
        assertEquals(MainContainer::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
