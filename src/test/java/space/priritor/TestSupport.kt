/*
 * Shared helpers for the Robolectric tests. launch records every controller in a file-level list,
 * where controllerOf finds them and resetApp closes them. resetApp must run after each test,
 * because the database, the store, the view-model factory and the FileProvider cache outlive a
 * single test. idle, settle and idleUntil drive the paused main looper, and idleUntil also polls
 * for work finished on other threads. writeDst and writeExp write the small designs the tests
 * assert against, and withStorageFolder makes and later removes a folder on the host.
 */
package space.priritor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import space.priritor.database.EmbFilesDatabase
import space.priritor.database.EmbFilesStore
import space.priritor.ui.MainContainer
import java.io.File
import java.time.Duration

/**
 * Holds every controller launch made, in order. Only resetApp empties it.
 */
private val controllers = mutableListOf<ActivityController<*>>()

/** Builds, starts and shows an activity; resetApp() closes it. */
fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

/** The controller that launch() made for activity, to take it through the rest of its lifecycle. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> controllerOf(activity: T) = controllers.single { it.get() === activity } as ActivityController<T>

/**
 * Closes the activities a test launched. The database, the store, lifecycle's view-model factory and
 * FileProvider's roots are process-wide (the last two keep the first Application they saw): each
 * test starts with new ones for its own Application.
 */
fun resetApp() {
    // Each close is wrapped in runCatching, so one activity that fails to close, for example one a
    // test already finished, does not stop the rest from closing.
    controllers.forEach { runCatching { it.close() } }
    controllers.clear()
    EmbFilesDatabase.instance = null
    EmbFilesStore.instance = null
    // The factory's private static field is cleared through reflection, so the next test builds a
    // factory for its own Application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Advances the main looper's clock a second, so that show and hide animations finish. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** The view's top edge on screen, in pixels. */
fun View.screenTop() = IntArray(2).also { getLocationOnScreen(it) }[1]

/** Lays out a list off screen so that its rows exist. */
fun layOut(view: View) {
    // Gives the view a fixed 720 by 1200 pixel size, so the rows that fit in it get view holders
    // the tests can tap.
    view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 720, 1200)
}

/** Starts the app as Android would, with the storage permission granted unless grant is false. */
fun startApp(grant: Boolean = true): MainContainer {
    // The grant is made before launch, so the activity sees it when it is created.
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    // Idles once after launch so work posted during setup runs before the test checks anything.
    return launch(MainContainer::class.java).also { idle() }
}

fun MainContainer.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

/** The sheet or screen of type T that navigation shows in MainContainer. */
inline fun <reified T> MainContainer.shown(): T = navHost().childFragmentManager.fragments.filterIsInstance<T>().single()

/** Shows a section through the bottom navigation, as a tap on its tab does. */
fun MainContainer.showTab(tab: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
    idle()
}

/** Idles the main looper until check holds; Room and the scans answer from other threads. */
fun <T> idleUntil(seconds: Int = 10, check: () -> T?): T {
    // The deadline is in wall-clock milliseconds, ten seconds by default.
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        idle()
        // Any non-null result ends the wait unless it is Boolean false. So check can return a
        // Boolean or a value such as a drawable, and that value is returned.
        check()?.let { if (it != false) return it }
        // The check always runs once more before timing out, so a result that arrives just at the
        // deadline still counts.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        // The short sleep gives Room and scan threads time to post their results.
        Thread.sleep(20)
    }
}

/**
 * A DST file: stitch x+81, stitch y+27 (up), jump x+9, colour change, stitch y-81, stitch x-3, end.
 * On screen (y down) the stitches are (81,0) (81,-27) (90,54) (87,54).
 */
fun writeDst(file: File): File {
    // A 512-byte header filled with spaces, with a label at its start.
    val header = ByteArray(512) { ' '.code.toByte() }
    "LA:sample\r".toByteArray().copyInto(header)
    val records = intArrayOf(0, 0, 0x07, 0, 0x20, 0x03, 0x04, 0, 0x83, 0, 0, 0xC3, 0, 0, 0x13, 0, 0x02, 0x03, 0, 0, 0xF3)
    file.parentFile?.mkdirs()
    // The stitch records follow the header directly.
    file.writeBytes(header + ByteArray(records.size) { records[it].toByte() })
    return file
}

/** An EXP file: stitch (10,0), stitch up 20, jump x+30, colour change, stitch (-10, down 5). */
fun writeExp(file: File): File {
    // Negative entries become two's-complement bytes through toByte.
    val bytes = intArrayOf(10, 0, 0, 20, 0x80, 0x04, 30, 0, 0x80, 0x01, 0, 0, -10, -5)
    file.parentFile?.mkdirs()
    file.writeBytes(ByteArray(bytes.size) { bytes[it].toByte() })
    return file
}

/** Runs block with a folder under the device storage made on this machine, then removes what it made. */
fun <T> withStorageFolder(path: String, block: (File) -> T): T {
    val folder = File(path)
    var top = folder
    // Walks up to the highest ancestor that does not exist, so cleanup removes every folder this
    // call made.
    while (top.parentFile != null && !top.parentFile!!.exists()) top = top.parentFile!!
    // If the folder already existed, cleanup is limited to the folder itself.
    val made = if (folder.exists()) null else top
    folder.mkdirs()
    try {
        return block(folder)
    } finally {
        (made ?: folder).deleteRecursively()
    }
}
