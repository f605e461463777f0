/*
 * Exercises the utilities that load, write, find and date designs and images. The designs are
 * written under the cache dir or in shadow shared storage. The first test pins the stitch counts,
 * colours and bounds of the writeDst and writeExp fixtures. Another test round-trips a design
 * through both writers, and the intent test checks a file-URI load and the toasts for missing and
 * unsupported files. The scan and gallery tests mount external storage first, and resetApp runs
 * after every test.
 */
package space.priritor

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import embroidery.EmbPattern
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import space.priritor.utilities.createCachedEmbroideryFile
import space.priritor.utilities.getEmbFiles
import space.priritor.utilities.getFileExt
import space.priritor.utilities.getMedia
import space.priritor.utilities.getSaveImageFilePathByEmmPattern
import space.priritor.utilities.getTimeAgo
import space.priritor.utilities.loadEmmPattern
import space.priritor.utilities.loadEmmPatternIntent
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dir = context.cacheDir

    @After
    fun reset() = resetApp()

    /**
     * Keeps only STITCH commands, in order, as coordinate pairs, so jumps, colour changes and ends
     * don't affect the comparisons.
     */
    private fun stitches(p: EmbPattern) =
        (0 until p.size()).filter { p.getCommand(it) == EmbPattern.STITCH }.map { p.getX(it) to p.getY(it) }

    @Test
    fun dstAndExpLoadWithTheirFiguresAndBounds() = runBlocking {
        val dst = loadEmmPattern(writeDst(File(dir, "a.dst")).path)!!
        // Pins the DST reader's figures for the fixture: 4 from countOf(0), 1 from countOf(1) and
        // 2 colours, matching the 2 threads below.
        assertEquals(listOf(4, 1, 2), listOf(dst.countOf(0), dst.countOf(1), dst.colorCount()))
        // The fixture's bounds are left 81, top -27, right 90, bottom 54.
        assertEquals(RectF(81f, -27f, 90f, 54f), dst.computeBounds(null))
        assertEquals(2, dst.threads.size)

        val exp = loadEmmPattern(writeExp(File(dir, "b.EXP")).path)!!
        // The upper-case .EXP name still loads, and its three stitches land at (10,0), (10,-20)
        // and (30,-15).
        assertEquals(listOf(10f to 0f, 10f to -20f, 30f to -15f), stitches(exp))
        assertEquals(listOf(3, 1, 2), listOf(exp.countOf(0), exp.countOf(1), exp.colorCount()))
    }

    @Test
    fun cachedFileReadsBackWithTheSameStitches() = runBlocking {
        val pattern = loadEmmPattern(writeDst(File(dir, "c.dst")).path)!!
        for (ext in listOf("dst", "exp")) {
            // Each writer's output is read back by the same loader; the stitches and countOf(5)
            // must come back unchanged in both formats.
            val file = createCachedEmbroideryFile("copy.$ext", "copy", pattern, context)!!
            val back = loadEmmPattern(file.path)!!
            assertEquals(stitches(pattern), stitches(back))
            assertEquals(pattern.countOf(5), back.countOf(5))
        }
    }

    @Test
    fun intentLoadsFileUriAndToastsFailures() = runBlocking {
        val activity = launch(Activity::class.java)
        val file = writeDst(File(dir, "d.dst"))
        val loaded = loadEmmPatternIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), activity)!!
        assertEquals(4, loaded.countOf(0))

        // For a missing file, only the toast is asserted; idle() runs the queued main-looper work
        // so that the toast is posted before it is read.
        loadEmmPatternIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(File(dir, "gone.dst"))), activity)
        idle()
        assertEquals(context.getString(R.string.error_file_not_found), ShadowToast.getTextOfLatestToast())

        val pes = File(dir, "e.pes").apply { writeText("x") }
        // An unsupported .pes file yields an empty pattern of size 0, not null, together with the
        // unsupported-type toast.
        val empty = loadEmmPatternIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(pes)), activity)!!
        idle()
        assertEquals(context.getString(R.string.file_type_not_supported), ShadowToast.getTextOfLatestToast())
        assertEquals(0, empty.size())
    }

    @Test
    fun scanFindsDesignsInDownloadsOnly() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The results are filtered to this folder, so other files on shadow storage don't count.
        withStorageFolder("/storage/emulated/0/Download/core-test") { folder ->
            writeDst(File(folder, "rose.dst"))
            File(folder, "notes.txt").writeText("x")
            val found = runBlocking { getEmbFiles(getFileExt()) }.filter { it.filePath!!.startsWith(folder.path) }
            // notes.txt is left out because its extension is not among getFileExt(), and the
            // design comes back with its name and extension split: rose and dst.
            assertEquals(listOf("rose" to "dst"), found.map { it.name to it.ext })
        }
    }

    @Test
    fun savedImageIsListedInTheGallery() = runBlocking {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val pattern = loadEmmPattern(writeDst(File(dir, "f.dst")).path)!!
        // Saving writes one image into PririTorPics, and getMedia for jpg must then find exactly
        // that file, named IMG_, eight digits, an underscore and six digits.
        getSaveImageFilePathByEmmPattern(pattern, context)
        val media = getMedia(context, arrayOf("jpg"))
        assertEquals(1, media.size)
        assertTrue(media[0].filePath!!.matches(Regex(".*/PririTorPics/IMG_\\d{8}_\\d{6}\\.jpg")))
    }

    @Test
    fun timeAgoBranches() {
        val now = System.currentTimeMillis()
        fun ago(ms: Long) = getTimeAgo(now - ms, context)
        val min = 60_000L
        val hour = 60 * min
        // Boundaries: 30 s is under a minute, 90 s is under two minutes, 30 h counts as yesterday
        // and 72 h as 3 days.
        assertEquals("just now", ago(30_000))
        assertEquals("a minute ago", ago(90_000))
        assertEquals("10 minutes ago", ago(10 * min))
        assertEquals("an hour ago", ago(60 * min))
        assertEquals("5 hours ago", ago(5 * hour))
        assertEquals("yesterday", ago(30 * hour))
        assertEquals("3 days ago", ago(72 * hour))
        // Past the day range, a date comes back as a word, the day, a comma and a four-digit year,
        // with no space after the comma.
        assertTrue(ago(40 * 24 * hour)!!.matches(Regex("\\w+ \\d+,\\d{4}")))
        // A value in seconds, 5 s before now, also gives just now.
        assertEquals("just now", getTimeAgo(now / 1000 - 5, context))
        // Seconds are scaled before the date is written: noon UTC on 5 March 2024.
        assertEquals("Mar 5,2024", getTimeAgo(1_709_640_000L, context))
        // A time in the future gives null.
        assertNull(getTimeAgo(now + hour, context))
    }
}
