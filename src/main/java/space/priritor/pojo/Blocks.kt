package space.priritor.pojo

import android.graphics.Paint

/**
 * One drawn block of a pattern: its stitch lines, how many stitches it has and the paint it is
 * drawn with.
 */
class Blocks(val pointList: FloatArray, val count: Int, val paint: Paint)
