/*
 * Shows a square thumbnail of an embroidery file, loading the pattern in a coroutine on the main
 * dispatcher and rendering its bitmap on the default dispatcher. load() clears the bitmap, drawer
 * and stored pattern, then fills them if the file has a known format and loading is requested.
 * onDraw paints the bitmap, or an icon while there is none. Detaching or reading pattern cancels a
 * pending load but keeps the job, so later loads still start.
 */
package space.priritor.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import embroidery.EmbDrawer
import embroidery.EmbPattern
import formats.EmbFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.Serializable
import space.priritor.R
import space.priritor.pojo.FileStitchDetails
import space.priritor.utilities.getStitchDetails
import space.priritor.utilities.loadEmmPattern
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

class ThumbnailView(context: Context, attrs: AttributeSet) : View(context, attrs), CoroutineScope, Serializable {
    /**
     * Every instance shares these. The first view created loads and tints the icons, and its
     * defaultSize sets their bounds.
     */
    companion object {
        private var problemIcon: Drawable? = null
        private var emptyIcon: Drawable? = null
        private val tempBounds = Rect()
    }

    var file: File? = null
    var drawer: EmbDrawer? = null
    var bitmap: Bitmap? = null
    private val paint = Paint()
    var defaultSize = 96

    /**
     * Cancelling only the job's children stops one load, while the job itself stays usable for the
     * next launch.
     */
    private lateinit var job: Job
    private val patternStore = EmbPattern()

    /**
     * Reading the pattern stops a pending load. The job itself stays, so later load calls in this
     * view still launch.
     */
    val pattern: EmbPattern
        get() {
            job.cancelChildren()
            return patternStore
        }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        job = Job()
        paint.textSize = resources.getDimensionPixelSize(R.dimen.thumbnailText).toFloat()

        if (emptyIcon == null) {
            emptyIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_fileempty, null)!!
            emptyIcon?.setTint(context.getColor(R.color.secondaryDarkColor))
            emptyIcon?.setBounds(0, 0, defaultSize, defaultSize)
        }
        if (problemIcon == null) {
            problemIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_problem, null)!!
            problemIcon?.setTint(context.getColor(R.color.secondaryDarkColor))
            problemIcon?.setBounds(0, 0, defaultSize, defaultSize)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops an unfinished load. A view that is attached again can still load.
        job.cancelChildren()
    }

    fun load(path: String, startLoading: Boolean) {
        file = File(path)
        // Nothing of the file shown before stays, whether or not this one loads.
        bitmap = null
        drawer = null
        patternStore.copyFrom(EmbPattern())
        // Directories load nothing, and onDraw then shows the problem icon.
        if ((file!!.isDirectory)) {
            return
        }
        // An unknown format leaves the bitmap null, so onDraw shows the empty icon.
        if (EmbFormats.findFormat(file!!.path) == null) {
            Toast.makeText(context,"Cant load view", Toast.LENGTH_SHORT).show()
            return
        }

        // loading starts only when requested
        if (!startLoading) return

        launch {
            var pattern: EmbPattern? = loadEmmPattern(path)
            val bounds = tempBounds
            if (pattern != null) {
                patternStore.copyFrom(pattern)
                pattern.prepare(8)
                invalidate()
                drawer = EmbDrawer(pattern)
                if (drawer!!.drawers.isNotEmpty()) {
                    // Before layout the width is 0, so the bitmap is rendered at defaultSize, 96
                    // by default.
                    val thumbSize = if (width == 0) defaultSize.toFloat() else width.toFloat()
                    // The rendering runs off the main thread, and its result is assigned back on
                    // the main thread.
                    bitmap = withContext(Dispatchers.Default) { drawer!!.renderBitmap(thumbSize.toInt()) }
                    invalidateOnMainThread()
                    val headers = pattern.header
                    val isEmpty = headers == null || (headers.count == 0 && pattern.threads.isEmpty())
                    if (!isEmpty) {
                        // Inside launch this cancels only this coroutine, so the delay below
                        // throws at once and the coroutine ends. A pattern without stitches or
                        // threads waits the full second.
                        cancel()
                    }
                }
            }
            delay(1000)
        }
    }



    // 別スレッドでrenderサマネイルを作成した後Viewをinvalidateする
    fun invalidateOnMainThread() {
        // Work launched in this scope already runs on the main looper, so that case calls
        // invalidate directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // メインスレッドの場合
            invalidate()
        } else {
            (context as Activity).runOnUiThread { invalidate() }
        }
    }

    val statistics: FileStitchDetails
        get() = patternStore.getStitchDetails()

    override fun onDraw(canvas: Canvas) {
        val b = bitmap
        // The bitmap is drawn at the origin without scaling.
        if (b != null) canvas.drawBitmap(b, 0f, 0f, paint) else {
            canvas.save()
            val bounds = tempBounds
            // The icons' bounds start at 0,0, so moving to the clip's top-left corner keeps the
            // icon inside the visible area.
            canvas.getClipBounds(bounds)
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            // Any file that is not a directory, loaded or not, gets the empty icon.
            val icon = if (file == null || file!!.isDirectory) problemIcon else emptyIcon
            icon!!.draw(canvas)
            canvas.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val  widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The view is square, using the smaller given size but no less than defaultSize. For
        // example, 200 by 150 measures 150, and 50 by 80 measures 96.
        val thumbSize = max(min(widthSize, heightSize), defaultSize)
        setMeasuredDimension(thumbSize, thumbSize)
    }
}
