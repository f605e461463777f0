/*
 * Runs the On this device section end to end on shadow storage, which is mounted before every test
 * and reset after it. The first test writes one DST under Download and waits for the scan to list
 * it. It then checks the row's texts, the row tap and the sheet's figures and buttons. Finally it
 * deletes the file and switches tabs, so that a new scan drops the file from the store. The second
 * test writes twenty designs, scrolls to the end and checks that the fab shows above the
 * navigation bar and brings back row zero.
 */
package space.priritor

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FileDetailsAdapter
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import space.priritor.database.EmbFilesDetails
import space.priritor.database.EmbFilesStore
import space.priritor.ui.DrawActivity
import space.priritor.ui.OnDeviceBottomSheet
import space.priritor.utilities.convertLongToTime
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun mountStorage() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    @After
    fun reset() = resetApp()

    /**
     * instance!! needs the store to exist already, so call this only after startApp.
     */
    private fun stored() = runBlocking { EmbFilesStore.instance!!.detailsFlow.first() }.map { it.filePath }

    @Test
    fun scannedDesignIsListedOpenedSavedSharedAndDroppedOnceGone() {
        withStorageFolder("/storage/emulated/0/Download/device-test") { folder -> scanned(folder) }
    }

    private fun scanned(folder: File) {
        val rose = writeDst(File(folder, "rose.dst"))
        val activity = startApp()
        activity.showTab(R.id.onThisDevice)
        val list = activity.findViewById<RecyclerView>(R.id.files_list_rv)
        val adapter = list.adapter as FileDetailsAdapter
        // Other files on shadow storage shift the row, so its index is found by canonical path
        // instead of being assumed.
        val index = idleUntil { adapter.differ.currentList.indexOfFirst { it.filePath == rose.canonicalPath }.takeIf { it >= 0 } }
        // Layout passes before and after the scroll make the holder at the index exist when it is
        // fetched.
        layOut(list)
        list.scrollToPosition(index)
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(index) as FileDetailsAdapter.FileDetailsViewHolder
        // The size shows as the byte count followed by B, and the date is convertLongToTime of
        // lastModified.
        assertEquals(listOf("rose", "dst", "${rose.length()} B", convertLongToTime(rose.lastModified())),
            listOf(row.titleView, row.extView, row.sizeView, row.dateView).map { it.text.toString() })

        row.basicInfoLayout.performClick()
        // The row tap starts DrawActivity with the details as JSON under embFilesDetails.
        val fromRow = shadowOf(activity).nextStartedActivity
        assertEquals(DrawActivity::class.java.name, fromRow.component!!.className)
        assertEquals(rose.canonicalPath, Gson().fromJson(fromRow.getStringExtra("embFilesDetails"), EmbFilesDetails::class.java).filePath)

        // Each call opens a fresh sheet from the row's more button and waits until it shows 4
        // stitches, the fixture's count, so each button below is pressed on its own sheet.
        fun sheet(): OnDeviceBottomSheet {
            row.moreInfoButton.performClick()
            idle()
            return activity.shown<OnDeviceBottomSheet>().also { sheet -> idleUntil<Boolean> { sheet.binding!!.tvStitches.text == "4" } }
        }
        sheet().binding!!.run {
            idleUntil { thumbnailView.drawable }
            // Fixture figures: 1 jump, 2 colours, 1 mm wide and 8 mm high.
            assertEquals(listOf("1", "2", "1 mm", "8 mm"), listOf(tvJumps, tvColors, tvWidth, tvHeight).map { it.text.toString() })
            open.performClick()
        }
        val opened = Gson().fromJson(shadowOf(activity).nextStartedActivity.getStringExtra("embFilesDetails"), EmbFilesDetails::class.java)
        // Open passes on the file's date and size as well as its path.
        assertEquals(listOf(rose.lastModified(), rose.length()), listOf(opened.date, opened.size))

        idle()
        sheet().binding!!.addToGallery.performClick()
        // Add to gallery leaves exactly one image in the app's PririTorPics folder.
        assertEquals(1, context.getExternalFilesDir("PririTorPics")!!.list()!!.size)

        idle()
        sheet().binding!!.share.performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share starts a chooser, and the inner send intent streams a FileProvider URI for a copy
        // in cache that has the design's name.
        assertEquals("content://space.priritor.fileprovider/cache/rose.dst", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        idle()
        rose.delete()
        // Switching away and back runs the section's scan again, and that scan removes the deleted
        // file's row.
        activity.showTab(R.id.home)
        activity.showTab(R.id.onThisDevice)
        idleUntil { rose.canonicalPath !in stored() }
    }

    @Test
    fun backToTopButtonShowsAboveTheNavigationPastRowFifteenAndBringsRowZeroBack() {
        withStorageFolder("/storage/emulated/0/Download/device-fab") { folder ->
            repeat(20) { writeDst(File(folder, "design$it.dst")) }
            val activity = startApp()
            activity.showTab(R.id.onThisDevice)
            val list = activity.findViewById<RecyclerView>(R.id.files_list_rv)
            // More than 16 rows are needed to scroll past row fifteen.
            idleUntil { list.adapter!!.itemCount > 16 }
            list.scrollBy(0, 100_000) // as a finger does: scrollToPosition would show the button mid-layout
            settle()
            val fab = activity.findViewById<View>(R.id.fab)
            // The fab must be visible, laid out and end no lower than the bottom navigation's top
            // edge.
            assertTrue(fab.isShown && fab.height > 0 && fab.screenTop() + fab.height <= activity.findViewById<View>(R.id.bottom_nav).screenTop())

            fab.performClick()
            settle()
            // The tap scrolls the list back to row 0 and hides the button.
            assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            assertTrue(!fab.isShown)
        }
    }
}
