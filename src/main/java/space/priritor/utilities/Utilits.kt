/*
 * Top-level helpers for an embroidery viewer. They scan device storage for pattern files and saved
 * preview images, load patterns from a path or an incoming intent, and give each pattern thread a
 * random colour. They also render patterns to bitmaps that are saved or shared, and write patterns
 * into the cache for export. Scans and loads run as suspend functions on the IO dispatcher, and
 * toast re-posts itself to the UI thread so those loaders can report errors from the background.
 * Shared module state is the review manager and its cached ReviewInfo, one Paint, the colour
 * palette and the extension array; the rest are small converters for time, units, names, locale,
 * fonts, preferences and views.
 */
package space.priritor.utilities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import embroidery.EmbPattern
import embroidery.PadZoomWrapper
import embroideryformats.EmbroideryFormats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import space.priritor.R
import space.priritor.database.EmbFilesDetails
import space.priritor.database.Media
import space.priritor.pojo.Color
import space.priritor.pojo.FileStitchDetails
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.math.roundToInt

/**
 * Pattern coordinates per millimetre; pixelated and convert divide by it, so 250 units become 25
 * mm.
 */
const val PIXELS_PER_MM = 10f

/** The authority of the FileProvider that the manifest declares. */
const val FILE_PROVIDER_AUTHORITY = "space.priritor.fileprovider"

/**
 * All four durations fit in Int; the largest product in getTimeAgo, 24 * DAY_MILLIS =
 * 2,073,600,000, stays below Int.MAX_VALUE.
 */
const val DAY_MILLIS = 24 * 60 * 60 * 1000
const val HOUR_MILLIS = 60 * 60 * 1000
const val MINUTE_MILLIS = 60 * 1000
const val SECOND_MILLIS = 1000

/**
 * Buckets the age of a timestamp into a localized phrase. For example, a difference of 3 hours
 * (10,800,000 ms) gives "3 " plus the hours_ago string, and a difference of 30 days falls through
 * to the plain date. Returns null for a time in the future or a time that is not positive.
 */
fun getTimeAgo(duration: Long, context: Context): String? {
    var time = duration

    // The cut-off is 10^12: a value in seconds, such as 1,700,000,000, lies far below it, while
    // present-day millisecond values lie above it.
    if (time < 1000000000000L) {
        // if timestamp given in seconds, convert to millis
        time *= SECOND_MILLIS
    }

    val now: Long = org.joda.time.DateTime().getMillis()
    // This check runs after the seconds-to-millis step, so a seconds value from the future is also
    // rejected.
    if (time > now || time <= 0) {
        return null;
    }

    // diff is always non-negative here, so the ascending bounds below select exactly one branch.
    val diff = now - time
    val dt = org.joda.time.DateTime(time)
    val strDay = dt.dayOfMonth().asShortText
    val strMonth = dt.monthOfYear().asShortText
    val strYear = dt.year().asText

    // The bounds are checked in ascending order. For example, 75 minutes (4,500,000 ms) fails the
    // 50-minute test and passes the 90-minute test, so it reads as hour_ago rather than "1 hours".
    val result: String?
    result = if (diff < MINUTE_MILLIS) {
        context.getString(R.string.just_now)
    } else if (diff < 2 * MINUTE_MILLIS) {
        context.getString(R.string.min_ago)
    } else if (diff < 50 * MINUTE_MILLIS) {
        (diff / MINUTE_MILLIS).toString() + " " + context.getString(R.string.mins_ago)
    } else if (diff < 90 * MINUTE_MILLIS) {
        // For example, a difference of 80 minutes falls in this branch.
        context.getString(R.string.hour_ago)
    } else if (diff < 24 * HOUR_MILLIS) {
        (diff / HOUR_MILLIS).toString() + " " + context.getString(R.string.hours_ago)
    } else if (diff < 48 * HOUR_MILLIS) {
        // Once a day is exceeded, anything under 48 hours reads as yesterday, and the day count
        // starts at 2 with the next branch.
        context.getString(R.string.yesterday)
    } else if (diff < 24 * DAY_MILLIS) {
        (diff / DAY_MILLIS).toString() + " " + context.getString(R.string.days_ago)
    } else {
        "$strMonth $strDay,$strYear"
    }
    return result
}

/**
 * Builds the same month, day and year layout as the fallback in getTimeAgo, with no space after
 * the comma. The month is cut to three characters whatever the locale's short text is.
 */
fun convertLongToTime(time: Long): String {
    val date = org.joda.time.DateTime(time)
    val strDay = date.dayOfMonth().asShortText
    val strMonth = date.monthOfYear().asShortText
    val strYear = date.year().asText

    return strMonth.take(3) + " " + strDay + "," + strYear
}

/**
 * Converts this dp value to pixels using the system display metrics, and truncates toward zero; 16
 * at density 2.0 gives 32.
 */
fun Int.getDp(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().getDisplayMetrics()
    ).toInt()
}

/**
 * Prefers the intent's data URI and only then looks at the EXTRA_STREAM extra, which is where
 * share intents carry the file. An extra of any type other than Uri yields null.
 */
fun getUriFromIntent(intent: Intent): Uri? {
    val uri = intent.data
    if (uri != null) {
        return uri
    }

    val extras = intent.extras ?: return null

    val uriObject: Any? = extras["android.intent.extra.STREAM"]
    return if (uriObject is Uri) {
        uriObject
    } else null
}

/**
 * Set by initReviews. askForReview reaches it only when reviewInfo is non-null, and reviewInfo can
 * only be set after manager has been assigned.
 */
private lateinit var manager: ReviewManager
private var reviewInfo: ReviewInfo? = null

/**
 * Requests the review flow asynchronously. reviewInfo stays null until the listener sees a
 * successful result, so calling askForReview before then does nothing.
 */
fun initReviews(context: Context) {
    manager = ReviewManagerFactory.create(context)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener {
        if (it.isSuccessful) {
            reviewInfo = it.result
        }
    }
}

/**
 * Launches the review using the ReviewInfo cached by initReviews. The listeners are empty, so the
 * outcome is not reported to the caller.
 */
fun askForReview(activity: Activity) {
    if (reviewInfo != null) {
        val flow = manager.launchReviewFlow(activity, reviewInfo!!)
        flow.addOnFailureListener { }
        flow.addOnCompleteListener { }
    }
}

/**
 * When called off the main thread, the same call is posted through runOnUiThread and then returns.
 * The background loaders below depend on this to show errors.
 */
fun toast(message: Int, activity: Activity) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        activity.runOnUiThread {
            toast(message, activity)
        }
        return
    }
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
}

/**
 * Maps the device language to a Locale through getLgDefault, so only the five listed languages get
 * their own Locale and every other language gets English.
 */
fun getDefaultLocal(): Locale {
    val lg: String = getLgDefault()

    return when (lg) {
        "fr" -> Locale.FRENCH
        "ar" -> Locale("ar")
        "fa" -> Locale("fa")
        "in" -> Locale("in")
        "pt" -> Locale("pt")
        else -> Locale.ENGLISH
    }
}

/**
 * Narrows the device language to the supported codes fr, ar, fa, in and pt; any other code becomes
 * "en".
 */
fun getLgDefault(): String {
    val language: String = Locale.getDefault().getLanguage()

    return when (language) {
        "fr" -> "fr"
        "ar" -> "ar"
        "fa" -> "fa"
        "in" -> "in"
        "pt" -> "pt"
        else -> "en"
    }
}

/**
 * Arabic and Persian get a different asset font; every other language gets the default font. The
 * returned path is relative to the assets folder.
 */
fun getFontOne(): String {
    val language: String = getLgDefault()
    return when (language) {
        "ar", "fa" -> "fonts/Cairo-Regular.ttf"
        else -> "fonts/CENTURY.TTF"
    }
}

/**
 * Second font asset, chosen by the same language split as getFontOne.
 */
fun getFontTwo(): String {
    val language: String = getLgDefault()
    return when (language) {
        "ar", "fa" -> "fonts/Amiri-Regular.ttf"
        else -> "fonts/ReemKufi-VariableFont_wght.ttf"
    }
}

/**
 * Renders the pattern at size 2500 and writes it as a JPEG at quality 100 to
 * IMG_<yyyyMMdd_HHmmss>.jpg. The folder is the app's external pictures folder on API 30 and later,
 * or a fixed folder under the storage root on older releases. getMedia scans the same folder.
 * Failures are only logged.
 */
fun getSaveImageFilePathByEmmPattern(emmPattern: EmbPattern, context: Context) {

    val cw = ContextWrapper(context.applicationContext)

    // Get the pictures directory
    val directory: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        cw.getExternalFilesDir("PririTorPics")!!
    } else {
        File("/storage/emulated/0/EmbroideryViewerPics") // older than R
    }
    // Create imageDir
    if (!directory.exists()) {
        // A failed mkdirs is only logged; the following FileOutputStream then fails and that error
        // is caught below.
        val mkDir = directory.mkdirs()
        if (!mkDir) {
            Log.d("DevLog", "Failed to create directory")
        }
    }

    // Locale.ROOT keeps the timestamp in ASCII digits whatever the device locale is.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
    val fileName = "IMG_$timeStamp.jpg"
    val item = getBitmapFromEmmPattern(emmPattern, 2500)
    var fos: FileOutputStream? = null
    try {
        val file = File(directory, fileName)
        fos = FileOutputStream(file)
        item.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        Log.d("DevLog", " Img  Saved path ${file.path}")
    } catch (e: Exception) {
        Log.e("DevLog", "Exception", e)
        e.printStackTrace()
    } finally {
        fos?.close()
    }
}

/**
 * Returns the bitmap produced by PadZoomWrapper for the requested size; the Canvas step draws it
 * through the shared paint and leaves the returned bitmap as the renderer made it.
 */
fun getBitmapFromEmmPattern(emmPattern: EmbPattern, size: Int): Bitmap {
    paint.textSize = 10f
    val renderer = PadZoomWrapper(emmPattern)
    val item = renderer.renderBitmap(size)
    val canvas = Canvas()
    Log.d("DevLog", "${paint.getColor()}")
    canvas.drawBitmap(item, 0f, 0f, paint)
    return item
}

/**
 * Shared by every call to getBitmapFromEmmPattern, which sets its text size on each call.
 */
private val paint = Paint()

/**
 * Turns pattern units into a whole-millimetre string; 1234f becomes 123.4 and prints as "123".
 * String.format uses the default locale.
 */
fun convert(pixels: Float): String {
    return String.format("%.0f", pixelated(pixels))
}

/**
 * Multiplies by the vertical dpi over 160 and rounds; for example, 10 with ydpi 320 gives 20.
 */
fun Int.pxToDp(c: Context): Int {
    val dpVal = 160
    return (c.resources.displayMetrics.ydpi / dpVal * this).roundToInt()
}

/**
 * Scrolls the list back to the first item and hides the button until scrolling brings it back.
 */
fun onFabClicked(rv: RecyclerView, fab: FloatingActionButton, v: View?) {
    rv.scrollToPosition(0)
    fab.hide()
}

/**
 * The button starts hidden and appears once the last completely visible item is past position 15.
 * The layout manager must be a LinearLayoutManager, because the cast fails otherwise.
 */
fun setUpFab(c: Context, fab: FloatingActionButton, rv: RecyclerView) {
    fab.setOnClickListener { onFabClicked(rv, fab, it) }
    fab.hide()
    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lastVisiblePosition =
                (recyclerView.getLayoutManager() as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // Exactly 15 matches neither branch, so the button keeps its current state there.
            if (lastVisiblePosition > 15 && !fab.isShown()) {
                fab.show()
            } else if (lastVisiblePosition < 15 && fab.isShown()) {
                fab.hide()
            }
            // Alpha is reset on every scroll so that show and hide animations leave it at 0.8.
            fab.alpha = 0.8f
        }
    })
    fab.backgroundTintList =
        ColorStateList.valueOf(c.getColor(R.color.secondaryLightColor))
    fab.alpha = 0.8f
}

fun getDisplayNameByUri(uriInput: Uri?, activity: Activity): String?
{
    val uri = uriInput!!
    var result: String? = null
    if (uri.scheme != null && uri.scheme.equals("content", ignoreCase = true)) {
        val cursor = activity.contentResolver.query(uri, null, null, null, null)
        // An empty cursor leaves result null; the cursor is still closed below.
        if (cursor != null && cursor.count != 0) {
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst()) {
                result = cursor.getString(columnIndex)
            }
        }
        cursor?.close()
    } else {
        result = uri.path
    }
    return result
}

/**
 * Appends the extension, with a leading dot added if missing, and the number before it when n is
 * not 0. ("flower", "dst", 2) gives "flower2.dst", null with n = 0 gives "untitled.dst", and
 * "flower.dst" is returned unchanged. The endsWith test is case-sensitive.
 */
@JvmOverloads
fun validateName(str: String?, suffix: String, n: Int = 0): String
{
    var ext = suffix
    if (!ext.startsWith(".")) {
        ext = ".$ext"
    }
    val name = str ?: "untitled"
    val sb = StringBuilder(name)
    if (!name.endsWith(ext)) {
        if (n != 0) {
            sb.append(n)
        }
        sb.append(ext)
    }
    return sb.toString()
}

fun pixelated(input: Float): Float = input / PIXELS_PER_MM

/**
 * Stitches, jumps and colours of a pattern, and its width and height in millimetres.
 */
fun EmbPattern.getStitchDetails(): FileStitchDetails {
    // A fresh RectF is passed in, so the bounds are computed from the pattern alone.
    val bounds = computeBounds(RectF())
    // Width and height go through convert, so a 250-unit-wide pattern reports "25".
    return FileStitchDetails(countOf(0), countOf(1), colorCount(), convert(bounds.width()), convert(bounds.height()))
}

/**
 * Checks only READ_EXTERNAL_STORAGE, the permission that the scans below rely on.
 */
fun checkPermission(context: Context) =
    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

/**
 * The permission result arrives in the activity's callback with
 * READ_EXTERNAL_STORAGE_PERMISSION_CODE, and the callback must match that code.
 */
fun requestPermission(activity: Activity) {
    ActivityCompat.requestPermissions(
        activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_PERMISSION_CODE
    )
}

const val READ_EXTERNAL_STORAGE_PERMISSION_CODE = 101

fun Context.isDarkThemeOn(): Boolean {
    // Masks out the night bits of uiMode, so the other uiMode flags do not affect the result.
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Accepts the context itself or one ContextWrapper level below it. If neither is a LifecycleOwner,
 * the ClassCastException from the second cast reaches the caller.
 */
fun Context.getLifecycleOwner(): LifecycleOwner {
    return try {
        this as LifecycleOwner
    } catch (e: ClassCastException) {
        (this as ContextWrapper).baseContext as LifecycleOwner
    }
}

/**
 * Scans on the IO dispatcher. The Downloads and Documents folders, plus two fixed app folders, are
 * searched recursively when they exist, and the storage root is searched without recursion, so no
 * file is listed twice. Extensions match case-sensitively against fileExt. Each entry gets id 0.
 * An exception ends the scan but keeps the entries already collected.
 */
suspend fun getEmbFiles(fileExt: Array<String>): MutableList<EmbFilesDetails> {
    return withContext(Dispatchers.IO) {
        val files: MutableList<EmbFilesDetails> = ArrayList()
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                val targetDirectories: MutableList<File> = ArrayList()
                val downloadsDirectory = File("/storage/emulated/0/" + Environment.DIRECTORY_DOWNLOADS)
                val documentsDirectory = File("/storage/emulated/0/" + Environment.DIRECTORY_DOCUMENTS)
                val rootDirectory = File("/storage/emulated/0")
                val whatsAppDirectory = File("/storage/emulated/0/WhatsApp")
                val telegramDirectory = File("/storage/emulated/0/Telegram")
                if (downloadsDirectory.exists()) targetDirectories.add(downloadsDirectory)
                if (documentsDirectory.exists()) targetDirectories.add(documentsDirectory)
                if (whatsAppDirectory.exists()) targetDirectories.add(whatsAppDirectory)
                if (telegramDirectory.exists()) targetDirectories.add(telegramDirectory)

                // Each existing folder is listed in full, including subfolders, because the third
                // argument is true.
                for (i in 0 until targetDirectories.size) {
                    FileUtils.listFiles(targetDirectories[i], fileExt, true).forEach {
                        files.add(
                            EmbFilesDetails(
                                0,
                                it.nameWithoutExtension,
                                it.extension,
                                it.lastModified(),
                                it.length(),
                                it.canonicalPath
                            )
                        )
                    }
                }

                // The storage root itself is scanned without descending into its folders
                FileUtils.listFiles(rootDirectory, fileExt, false).forEach {
                    files.add(
                        EmbFilesDetails(
                            0,
                            it.nameWithoutExtension,
                            it.extension,
                            it.lastModified(),
                            it.length(),
                            it.canonicalPath
                        )
                    )
                }

            } catch (e: Exception) {
                Log.e("DevLog", "Scan error : ", e)
            }
        } else {
            Log.e("DevLog", "External storage not available")
        }
        // When storage is not mounted, an empty list is returned and the state is only logged.
        return@withContext files
    }
}

/**
 * Lists the files in the folder that getSaveImageFilePathByEmmPattern writes to, choosing it by
 * the same API-level rule, with the given extensions matched recursively. Each Media gets id 0,
 * the canonical path and the last-modified time. A missing folder or an unmounted volume yields an
 * empty list.
 */
suspend fun getMedia(activity: Context, fileExt: Array<String>): MutableList<Media>
{
    return withContext(Dispatchers.IO) {
        val files: MutableList<Media> = ArrayList()
        val cw = ContextWrapper(activity.applicationContext)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                val storageDir: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cw.getExternalFilesDir("PririTorPics")!!
                } else {
                    File("/storage/emulated/0/EmbroideryViewerPics") // older than R
                }

                if (storageDir.exists()) {
                    FileUtils.listFiles(storageDir, fileExt, true).forEach {
                        val lastModifiedDate = it.lastModified()
                        files.add(
                            Media(
                                0,
                                it.canonicalPath,
                                lastModifiedDate
                            )
                        )
                    }
                }


            } catch (e: Exception) {
                Log.e("DevLog", "Scan error : ", e)
            }
        } else {
            Log.e("DevLog", "External storage not available")
        }
        return@withContext files
    }
}

suspend fun loadEmmPattern(path: String): EmbPattern? {
    return withContext(Dispatchers.IO) {
        val file = File(path)
        val emm = EmbPattern()
        // Failures other than IOException are absorbed by runCatching. Either way a non-null
        // pattern is returned, possibly empty or partly loaded; a path no reader takes gives null.
        runCatching {
            var input: FileInputStream? = null
            try {
                input = FileInputStream(file)
                // The reader gets an empty settings array, so it runs with its own defaults.
                val settings = arrayOfNulls<Any>(0)
                val reader = EmbroideryFormats.getReaderByFilename(path)
                val loaded = if (reader != null) {
                    EmbroideryFormats.applySettings(reader, settings)
                    EmbroideryFormats.readPattern(reader, input)
                } else null

                // The return leaves withContext directly with null, so the colouring below is
                // skipped.
                emm.load(loaded ?: return@withContext null)

                emm.prepare()
                // Each thread gets an independently chosen palette colour, so two threads can end
                // up with the same colour, and reloading a file gives new colours.
                for (i in 0 until emm.threads.size) {
                    val colorIndex = Random().nextInt(getColorList().size)
                    emm.threads[i].setColor(
                        getColorList()[colorIndex].red,
                        getColorList()[colorIndex].green,
                        getColorList()[colorIndex].blue)
                }

            } catch (e: IOException) {
                Log.e("DevLog", "IOException01", e)
                e.printStackTrace()
            } finally {
                try {
                    input?.close()
                } catch (e: IOException) {
                    Log.e("DevLog", "IOException02", e)
                    e.printStackTrace()
                }
            }
        }
        return@withContext emm

    }
}

/**
 * The twelve RGB colours that loaded patterns draw from at random.
 */
private val colorList = listOf(
    Color(255, 215, 0),
    Color(255, 255, 255),
    Color(255, 165, 0),
    Color(39, 46, 112),
    Color(128, 64, 0),
    Color(128, 128, 0),
    Color(255, 128, 128),
    Color(0, 128, 0),
    Color(192, 64, 192),
    Color(192, 0, 0),
    Color(255, 128, 64),
    Color(198, 179, 142)
)

/**
 * Returns the shared list itself, with no copy made.
 */
fun getColorList(): List<Color> {
    return colorList
}

/**
 * Loads a pattern that was sent or opened through an intent. The return is null if anything throws
 * inside runCatching, including a missing scheme. Otherwise an empty pattern is returned when
 * there is nothing to load, the intent was already handled, the name has no reader or the scheme
 * is unknown. Read errors show a toast instead of failing.
 */
suspend fun loadEmmPatternIntent(intent: Intent?, activity: Activity): EmbPattern? {
    return withContext(Dispatchers.IO) {
        val pattern = EmbPattern()
        if (intent != null) {
            runCatching {
                // The "done" extra marks the intent as handled, so a later call with the same
                // Intent object returns an empty pattern and does not load it again.
                if (!intent.hasExtra("done")) {
                    intent.putExtra("done", 1)
                    val uri: Uri? = getUriFromIntent(intent)
                    // A URI is missing here. A toast is shown only for send, view or edit actions;
                    // any other intent passes silently.
                    if (uri == null) {
                        val action = intent.action
                        if (action == Intent.ACTION_SEND || action == Intent.ACTION_VIEW || action == Intent.ACTION_EDIT) {
                            toast(
                                R.string.file_type_not_supported,
                                activity
                            )
                        }
                    } else {
                        // The reader is chosen from the provider's display name, not from the URI
                        // path, because content URIs often carry no file extension.
                        val name = getDisplayNameByUri(uri, activity)
                        // A name that no reader takes shows the toast, and an empty pattern comes
                        // back.
                        val reader = EmbroideryFormats.getReaderByFilename(name)
                            ?: return@runCatching toast(R.string.file_type_not_supported, activity)

                        // Both file and content URIs are opened through the content resolver; any
                        // other scheme besides http and https loads nothing.
                        when ((uri.scheme!!.lowercase())) {
                            "file", "content" -> {
                                // Captured through also, so the stream is closed in finally even
                                // when readPattern throws.
                                var input: InputStream? = null
                                try {
                                    pattern.load(
                                        EmbroideryFormats.readPattern(
                                            reader,
                                            activity.contentResolver.openInputStream(uri).also { input = it }
                                        )
                                    )
                                    pattern.prepare()
                                    // Threads are recoloured the same way as in loadEmmPattern.
                                    for (i in 0 until pattern.threads.size) {
                                        val colorIndex = Random().nextInt(getColorList().size)
                                        pattern.threads[i].setColor(
                                            getColorList()[colorIndex].red,
                                            getColorList()[colorIndex].green,
                                            getColorList()[colorIndex].blue
                                        )
                                    }
                                } catch (e: FileNotFoundException) {
                                    toast(
                                        R.string.error_file_not_found,
                                        activity
                                    )
                                } catch (e: IOException) {
                                    toast(
                                        R.string.error_file_read_failed,
                                        activity
                                    )
                                } finally {
                                    input?.close()
                                }
                            }
                            "http", "https" -> try {
                                val url = URL(uri.toString())
                                try {
                                    val connection =
                                        url.openConnection() as HttpURLConnection
                                    connection.getHeaderField(411)
                                    // The read timeout is 1000 ms; a slower server raises an
                                    // IOException that is shown as a read failure.
                                    connection.readTimeout = 1000
                                    val inputStream = BufferedInputStream(connection.inputStream)
                                    pattern.load(EmbroideryFormats.readPattern(reader, inputStream))
                                    pattern.prepare()
                                    for (i in 0 until pattern.threads.size) {
                                        val colorIndex = Random().nextInt(getColorList().size)
                                        pattern.threads[i].setColor(
                                            getColorList()[colorIndex].red,
                                            getColorList()[colorIndex].green,
                                            getColorList()[colorIndex].blue
                                        )
                                    }
                                    // The stream and connection are closed only on the success
                                    // path.
                                    inputStream.close()
                                    connection.disconnect()
                                } catch (e: IOException) {
                                    toast(R.string.error_file_read_failed, activity)
                                }
                            } catch (e: MalformedURLException) {
                                toast(R.string.error_file_not_found, activity)
                            }
                        }
                    }
                }
            }.onFailure { return@withContext null }
        }
        return@withContext pattern
    }
}

/**
 * Returns the shared array. It is mutable, so a caller that changes it changes every later scan.
 */
fun getFileExt(): Array<String> {
    return fileExt
}

/**
 * Both cases are listed because the FileUtils extension match is case-sensitive; a mixed-case name
 * such as "a.Dst" is not matched.
 */
private val fileExt = listOf(
    "DST",
    "dst",
    "CSV",
    "csv",
    "DSB",
    "dsb",
    "DSZ",
    "dsz",
    "emd",
    "EMD",
    "EMM",
    "emm",
    "EXP",
    "exp",
    "EXY",
    "exy",
    "fxy",
    "FXY",
    "gt",
    "GT",
    "jef",
    "JEF",
    "pcd",
    "PCD",
    "pes",
    "PES",
    "XXX",
    "xxx",
    "bro",
    "BRO",
    "zxy",
    "ZXY"
).toTypedArray()

/**
 * Returns null when the other collection is null. Equal size plus containsAll ignores counts, so
 * [a, a, b] and [a, b, b] compare as true.
 */
fun <T> Collection<T>.sameContentWith(collection: Collection<T>?): Boolean? =
    collection?.let { this.size == it.size && this.containsAll(it) }

/**
 * Walks up from this view and returns the first CoordinatorLayout or the content FrameLayout,
 * whichever comes first. Otherwise it returns the outermost other FrameLayout it passed. A null
 * receiver returns null after one pass.
 */
fun View?.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    do {
        if (view is CoordinatorLayout) {
            // We've found a CoordinatorLayout, use it
            return view
        } else if (view is FrameLayout) {
            if (view.id == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                return view
            } else {
                // It's not the content view but we'll use it as our fallback
                fallback = view
            }
        }

        if (view != null) {
            // Else, we will loop and crawl up the view hierarchy and try to find a parent
            val parent = view.parent
            // Parents that are not views, such as the view root at the top, end the walk.
            view = if (parent is View) parent else null
        }
    } while (view != null)

    // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
    return fallback
}

/**
 * These six helpers share one private preferences file named after the package. apply writes in
 * the background, while the in-memory value is visible at once to the getters.
 */
fun setString(context: Context, name: String, value: String) {
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        .putString(name, value).apply()
}

/**
 * Returns the stored string, or default when the key is absent.
 */
fun getString(context: Context, name: String, default: String) =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        .getString(name, default)

fun setInt(context: Context, name: String, value: Int) {
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        .putInt(name, value).apply()
}

fun getInt(context: Context, name: String, default: Int) =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        .getInt(name, default)

fun setBoolean(context: Context, name: String, value: Boolean) {
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        .putBoolean(name, value).apply()
}

fun getBoolean(context: Context, name: String, default: Boolean) =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        .getBoolean(name, default)

/**
 * Takes the text after the last dot, so "a.b.dst" gives "dst"; a path with no dot is passed whole.
 * An unknown extension gives null.
 */
fun getMimeType(path: String): String? {
    val fileExtension = path.substring(path.lastIndexOf('.') + 1)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
}

/**
 * Fills a Point with the default display's size, read fresh on each access.
 */
val Context.drawViewSize: Point
    get() {
        val displaySize = Point()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
            displaySize
        )
        return displaySize
    }

/**
 * Writes the bitmap as a PNG into the cache's DstPics folder under the given name, replacing any
 * file with that name. It returns a content URI from the FileProvider so other apps can read it,
 * or null on any failure. The quality value 90 has no effect for PNG.
 */
fun getImageToShare(bitmap: Bitmap, c: Context, name: String): Uri? {
    val imageFolder = File(c.cacheDir, "DstPics")
    var uri: Uri? = null
    var stream: FileOutputStream? = null
    try {
        imageFolder.mkdirs()
        val file = File(imageFolder, name)
        stream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
        stream.flush()
        stream.close()
        uri = FileProvider.getUriForFile(c, FILE_PROVIDER_AUTHORITY, file)
    } catch (e: Exception) {
        Log.e("DevLog", "error", e)
        uri = null
    } finally {
        stream?.close()
    }
    return uri
}

/**
 * The filename serves twice: as the cache file name and as the name the writer receives for the
 * output format.
 */
fun createCachedEmbroideryFile(filename: String, name: String, pattern: EmbPattern, context: Context?): File? {
    return writeEmbroideryFile(getCacheFile(filename, context), filename, name, pattern)
}

/**
 * The context must be non-null. When the folder already exists, its plain files are marked for
 * deletion when the VM exits, and the folder must be listable for the !! to hold.
 */
fun getCacheFile(filename: String, context: Context?): File {
    var cacheFolder = File(context!!.cacheDir, "cache")
    if (!cacheFolder.exists()) {
        cacheFolder.mkdir()
        cacheFolder = File(context.cacheDir, "cache")
    } else {
        // Older cached files are removed when the VM exits
        for (file in cacheFolder.listFiles()!!) {
            if (!file.isDirectory) {
                file.deleteOnExit()
            }
        }
    }
    return File(cacheFolder, filename)
}

/**
 * Sets the pattern's name, which changes the caller's object, then writes the export form through
 * a buffered stream. Returns the same file on success, or null on an IOException.
 */
fun writeEmbroideryFile(file: File?, filename: String?, name: String, pattern: EmbPattern): File? {
    pattern.name = name
    var out: OutputStream? = null
    return try {
        out = BufferedOutputStream(FileOutputStream(file))
        EmbroideryFormats.writePattern(pattern.toExportPattern(), filename, out)
        out.flush()
        out.close()
        file
    } catch (ex: IOException) {
        null
    } finally {
        out?.close()
    }
}

/**
 * Resolves an intent's URI to a file path. It first asks the content resolver for the DATA column,
 * then parses known document-path prefixes, and returns null when both fail. The file is not
 * checked for existence.
 */
fun getFileFromIntent(intent: Intent, context: Context): File? {
    var result: String = String()
    val selectedUri = getUriFromIntent(intent) ?: return null
    if (selectedUri.path == null) return null
    // Image urls are formatted differently
    val column = MediaStore.MediaColumns.DATA
    val uri: Uri
    val selection: String?
    val selectionArgs: Array<String?>?

    if (selectedUri.path!!.startsWith("/document/image:")) {
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        selection = "_id=?"
        selectionArgs = arrayOfNulls(1)
        selectionArgs[0] =
            DocumentsContract.getDocumentId(selectedUri).split(":")[1]
    } else {
        uri = selectedUri
        selection = null
        selectionArgs = null
    }

    try {
        val cursor = context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                result = cursor.getString(columnIndex)
            }
            cursor.close()
        }
    } catch (ex: Exception) {
        // A failed query is only logged, and resolution falls through to the prefix parsing below.
        Log.i("GetFileUri Exception:", ex.message ?: "")
    }
    if (result.isEmpty()) {
        //Assume the file is not located in downloads/image
        result = when  {
            // "/document/raw:/storage/emulated/0/Download/a.dst" becomes
            // "/storage/emulated/0/Download/a.dst".
            selectedUri.path!!.startsWith("/document/raw:") -> selectedUri.path!!.replace("/document/raw:", "")
            // "/document/primary:Download/a.dst" becomes "/storage/emulated/0/Download/a.dst".
            selectedUri.path!!.startsWith("/document/primary:") -> selectedUri.path!!.replace("/document/primary:", "/storage/emulated/0/")
            else -> return null
        }}
    return File(result)
}

/**
 * Delivers exactly one value and then detaches. The wrapper is an object rather than a lambda, so
 * this inside it names the registered observer that removeObserver must get.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T) {
                observer.onChanged(t)
                removeObserver(this)
            }
        })
}
