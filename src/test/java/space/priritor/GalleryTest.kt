/*
 * Robolectric test of the gallery tab over images saved from a design. It saves one image, copies
 * it under a second name, and then opens the first tile's bottom sheet to share it, delete it, and
 * finally delete all. The grid count is waited for with idleUntil, since the image scan answers
 * off the main thread. At the end the folder and the store's media rows must both be empty.
 */
package space.priritor

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MediaAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import space.priritor.database.EmbFilesStore
import space.priritor.ui.GallaryBottomSheet
import space.priritor.utilities.getSaveImageFilePathByEmmPattern
import space.priritor.utilities.loadEmmPattern
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() = resetApp()

    @Test
    fun savedImagesAreShownOpenedSharedAndDeleted() {
        // External storage must be mounted, or getExternalFilesDir returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val pattern = runBlocking { loadEmmPattern(writeDst(File(context.filesDir, "rose.dst")).path) }!!
        getSaveImageFilePathByEmmPattern(pattern, context)
        val folder = context.getExternalFilesDir("PririTorPics")!!
        // A second file with a fixed timestamp name gives the grid two images.
        folder.listFiles()!!.single().copyTo(File(folder, "IMG_20200101_000000.jpg"))

        val activity = startApp()
        activity.showTab(R.id.gallary)
        val grid = activity.findViewById<RecyclerView>(R.id.grid_photos)
        // Waits for n tiles, then lays the grid out so the tile at position 0 has a view holder.
        fun count(n: Int) = idleUntil { grid.adapter!!.itemCount == n }.also { layOut(grid) }
        // Taps the first tile and returns the sheet it opens. It is called anew after each change,
        // because each tap opens a new sheet.
        fun sheet(): GallaryBottomSheet {
            (grid.findViewHolderForAdapterPosition(0) as MediaAdapter.MediaViewHolder).mediaCardLayout.performClick()
            idle()
            return activity.shown()
        }
        count(2)
        // MediaAdapter names the placeholder by its number
        assertEquals(2131230956, R.drawable.photo_place_holder)

        sheet().binding!!.run {
            // Waits until the preview has loaded its image before sharing.
            idleUntil { photoPreview.drawable }
            share.performClick()
        }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpg", send.type)
        // The tile at position 0 is the fixed-name copy, so that is the file that gets shared.
        assertEquals(File(folder, "IMG_20200101_000000.jpg").path, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path)

        idle()
        sheet().binding!!.deleteItem.performClick()
        count(1)
        // Deleting one removes that file from the folder as well as from the grid.
        assertEquals(1, folder.list()!!.size)

        sheet().binding!!.deleteAll.performClick()
        count(0)
        // After delete all the folder may no longer exist, so a null listing counts as zero.
        assertEquals(0, folder.list()?.size ?: 0)
        // Delete all also empties the media table.
        assertEquals(0, runBlocking { EmbFilesStore.instance!!.mediaFlow.first() }.size)
    }
}
