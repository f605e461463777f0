package space.priritor.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import embroidery.EmbDrawer
import embroidery.EmbPattern
import embroidery.TouchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import space.priritor.pojo.Blocks
import space.priritor.pojo.FileStitchDetails
import space.priritor.utilities.getStitchDetails
import space.priritor.viewmodels.MyVM
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Shows the pattern fitted to the view. Dragging pans the view and pinching zooms it. It registers
 * in init as a listener of its own pattern, so any pattern change refits the view.
 */
class DrawView(context: Context, attrs: AttributeSet) : View(context, attrs), EmbPattern.Listener,
    CoroutineScope {

    private var matrix: Matrix? = null
    private var inverseMatrix: Matrix? = null
    private var viewWidth = 0
    private var viewHeight = 0
    var screenWidth by this::viewWidth
    var screenHeight by this::viewHeight
    var screenRect = RectF()
    private var bounds: RectF? = null
    /**
     * Resolved on first use, which must come after the view is attached under a
     * ViewModelStoreOwner, or the !! throws.
     */
    private val model: MyVM by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(MyVM::class.java)
    }

    val pattern: EmbPattern = EmbPattern()
    private var drawer: EmbDrawer = EmbDrawer(pattern)


    private val nMaxIndex: Int
        get() = pattern.header.count

    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val touchState = TouchState()
    override fun onPatternChanged() {

        // Fit the bounds to the view's aspect, centre them, then grow them 5% on each side. For
        // example, 200x200 bounds in a 1000x500 view give scale 2.5, dw 500 and dh 0, so the
        // bounds grow 100 units (dw / 2 in view pixels) on each side to 400x200, and the inset
        // makes them 440x220.
        drawer = EmbDrawer(pattern)
        if (drawer.drawers.isNotEmpty()) {
            bounds = pattern.computeBounds(bounds)
            val scale = min(
                this.viewHeight / this.bounds!!.height(),
                this.viewWidth / this.bounds!!.width()
            )
            val dw = this.viewWidth - (this.bounds!!.width() * scale)
            val dh = this.viewHeight - (this.bounds!!.height() * scale)
            this.bounds!!.inset(
                (-(dw / 2f / scale)),
                (-(dh / 2f / scale))
            )
            this.bounds!!.inset(
                (-this.bounds!!.width() * 0.05f),
                (-this.bounds!!.height() * 0.05f)
            )
        }
        // updateMatrix dereferences bounds, so bounds must already be set even when there are no
        // drawers.
        updateMatrix()
        invalidate()
    }

    /**
     * Update the bounds to the part of the pattern that is visible in the view.
     */
    private fun updateBounds() {
        // Map the view's corners back through the inverse matrix, so bounds becomes the pattern
        // area now on screen. Needs matrix and bounds set.
        val results = floatArrayOf(screenRect.left, screenRect.top, screenRect.right, screenRect.bottom)
        inverseMatrix = Matrix(matrix)
        inverseMatrix!!.invert(inverseMatrix)
        inverseMatrix!!.mapPoints(results)
        bounds!![results[0], results[1], results[2]] = results[3]
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // pan with the midpoint of the pointers, zoom with the distance between two pointers
        val tc = touchState
        var x0 = event.x
        var y0 = event.y
        // NaN marks "no previous sample". Any delta against it is NaN, so that pan or zoom is
        // skipped and the first move of a gesture never jumps.
        var lastX2 = Float.NaN
        val x1: Float
        var y1: Float
        var midX: Float
        var midY: Float
        if (2 <= event.pointerCount) {
            x1 = event.getX(1)
            y1 = event.getY(1)
            midX = (x0 + x1) / 2
            midY = (y0 + y1) / 2
        } else {
            midX = x0
            midY = y0
            x1 = Float.NaN
            y1 = Float.NaN
        }
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            val dx = x1 - x0
            val dy = y1 - y0
            val distance = sqrt((dy * dy + dx * dx).toDouble()).toFloat()

            val lastx0 = tc.lastX
            val lasty0 = tc.lastY
            val lastx1 = tc.lastX2
            val lasty1 = tc.lastY2
            val lx = lastx1 - lastx0
            val ly = lasty1 - lasty0
            val lastDistance = sqrt((ly * ly + lx * lx).toDouble()).toFloat()
            val scale = distance / lastDistance
            val mdX = midX - tc.lastMidX
            val mdY = midY - tc.lastMidY

            // With one pointer x1 is NaN, so scale is NaN and only panning happens.
            if (! mdX.isNaN()) {
                // Translate before scaling so the zoom pivots on the current midpoint in view
                // coordinates.
                matrix!!.postTranslate(mdX, mdY)
                updateBounds()
            }

            if (! scale.isNaN()) {
                matrix!!.postScale(scale, scale, midX, midY)
                updateBounds()
            }
            invalidate()
            lastX2 = x1
        } else {
            // Any event other than a move clears the stored sample, so the next move starts fresh.
            x0 = Float.NaN
            y0 = Float.NaN
            y1 = Float.NaN
            midX = Float.NaN
            midY = Float.NaN
        }

        tc.lastX = x0
        tc.lastY = y0
        tc.lastX2 = lastX2
        tc.lastY2 = y1
        tc.lastMidX = midX
        tc.lastMidY = midY
        // Consume every event so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Maps pattern units to view pixels by moving the bounds' top-left to the origin, then
     * applying the fit scale. A scale of zero leaves the identity matrix.
     */
    private fun updateMatrix() {
        val scale = min(
            this.viewHeight / this.bounds!!.height(),
            this.viewWidth / this.bounds!!.width()
        )
        matrix = Matrix()
        if(scale!=0f) {
            matrix!!.postTranslate(
                -this.bounds!!.left,
                -this.bounds!!.top
            )
            matrix!!.postScale(scale, scale)
        }
        inverseMatrix = Matrix(matrix)
        inverseMatrix!!.invert(inverseMatrix)
    }

    fun getStatistics(): FileStitchDetails = pattern.getStitchDetails()

    /**
     * Shows the screen area one to one until a pattern arrives, so drawing and touches have a
     * matrix from the start.
     */
    fun initialize() {
        bounds = RectF(screenRect)
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // matrix stays null until the first refit, and until then the pattern draws untransformed.
        // save and restore keep the concat from leaking into later drawing.
        val m = matrix
        if (m != null) {
            canvas.concat(m)
        }
        drawer.draw(canvas)
        canvas.restore()
    }

    var pointCount = 0
    fun setPattern(newPattern: EmbPattern?) {
        if (newPattern == null) return
        pattern.copyFrom(newPattern)
        drawer = EmbDrawer(pattern)
        newPattern.prepare(8)
        invalidate()

        // A new pattern is stepped through on its own.
        blocks.clear()
        pointCount = 0
        for (blockDraw in drawer.drawers)
        {
            blocks.add(Blocks(blockDraw.block.pointList,blockDraw.block.count,blockDraw.paint))
            pointCount += blockDraw.block.count
        }
        // step the model's current point through the stitches
        launch {
            var count = 0
            while (count<pointCount) {
                // The step is pointCount divided by the block count, but by no less than 10. For
                // example, 1000 points in 4 blocks step by 100, giving ten updates 25 ms apart.
                // The last reported count can pass pointCount, and with pointCount 0 the loop
                // never runs. The step is at least 1, so fewer than 10 points still end the loop.
                count += maxOf(1, pointCount / if(blocks.size>10)blocks.size else 10)
                model.pointCurrent(count)
                delay(25)
            }
        }
    }

    var blocks = ArrayList<Blocks>()

    init {
        val paint = Paint()
        paint.strokeWidth = 2f
        paint.flags = Paint.ANTI_ALIAS_FLAG
        if (pattern.listeners == null) {
            pattern.listeners = ArrayList()
        }
            pattern.listeners!!.add(this)
        // job must exist before setPattern launches, since coroutineContext reads it on every
        // access.
        job = Job()
        blocks = ArrayList<Blocks>()
    }
}
