/*
 * Drives one launch of the app under Robolectric and records what it shows. Without the open
 * property, the test grants storage permission and builds MainContainer. With the property, it
 * builds DrawActivity from a VIEW intent carrying that file's URI and waits until the stitch count
 * is filled in. shoot idles the looper, draws the decor view into a bitmap, writes it as a PNG and
 * prints the visible texts that texts collects depth-first.
 */
package space.priritor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import space.priritor.ui.DrawActivity
import space.priritor.ui.MainContainer
import java.io.File

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=AppStart` and, to hand a
 * design to the draw screen as another app would, `-Dopen=/path/to/design.dst`. Each screen shown is
 * saved as a PNG in target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val open = System.getProperty("open")
        if (open == null) {
            // Granted before the activity is built, so onCreate finds the permission held and
            // starts the scans without a request dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            shoot(Robolectric.buildActivity(MainContainer::class.java).setup().get(), "main")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(File(open)))
            .setClass(RuntimeEnvironment.getApplication(), DrawActivity::class.java)
        val activity = Robolectric.buildActivity(DrawActivity::class.java, intent).setup().get()
        // Loading is asynchronous, and the stitch count stays empty until the design has been
        // read.
        idleUntil { activity.binding.bottomSheetDraw.tvStitches.text.isNotEmpty() }
        shoot(activity, "draw")
    }

    private fun shoot(activity: Activity, name: String) {
        idle()
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero size, which it rejects, when the
        // decor view has not been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // The quality value of 100 is ignored for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen $name (${file.path}): " + texts(root).joinToString(" | "))
    }

    /**
     * Hidden views and their whole subtrees are skipped, blank texts are dropped, and children are
     * visited in index order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
