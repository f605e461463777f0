/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * draws a pattern, one Paint per block. A block is a run of stitches in one colour between jumps,
 * trims and colour changes; its pointList holds one line (x0, y0, x1, y1) per stitch.
 */
package embroidery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmbDrawer {
    public static class Block {
        public final float[] pointList;
        public final int count;

        Block(float[] pointList, int count) {
            this.pointList = pointList;
            this.count = count;
        }
    }

    public static class BlockDrawer {
        public final Block block;
        public final Paint paint;

        BlockDrawer(Block block, Paint paint) {
            this.block = block;
            this.paint = paint;
        }
    }

    public final List<BlockDrawer> drawers = new ArrayList<>();
    private final EmbPattern pattern;

    public EmbDrawer(EmbPattern pattern) {
        this.pattern = pattern;
        int colorIndex = 0;
        float[] lines = new float[64];
        int count = 0;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < pattern.size(); i++) {
            int command = pattern.getCommand(i);
            float x = pattern.getX(i);
            float y = pattern.getY(i);
            if (command == EmbPattern.STITCH) {
                if (count * 4 == lines.length) {
                    lines = Arrays.copyOf(lines, lines.length * 2);
                }
                lines[count * 4] = lastX;
                lines[count * 4 + 1] = lastY;
                lines[count * 4 + 2] = x;
                lines[count * 4 + 3] = y;
                count++;
            } else {
                addBlock(lines, count, colorIndex);
                count = 0;
                if (command == EmbPattern.COLOR_CHANGE) {
                    colorIndex++;
                }
            }
            lastX = x;
            lastY = y;
        }
        addBlock(lines, count, colorIndex);
    }

    private void addBlock(float[] lines, int count, int colorIndex) {
        if (count == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(pattern.threadWidth);
        List<EmbThread> threads = pattern.threads;
        paint.setColor(colorIndex < threads.size() ? threads.get(colorIndex).getColor()
                : EmbThread.DEFAULT_COLORS[colorIndex % EmbThread.DEFAULT_COLORS.length]);
        drawers.add(new BlockDrawer(new Block(Arrays.copyOf(lines, count * 4), count), paint));
    }

    /** Draws in pattern units: the canvas' matrix maps them to the screen. */
    public void draw(Canvas canvas) {
        for (BlockDrawer drawer : drawers) {
            canvas.drawLines(drawer.block.pointList, drawer.paint);
        }
    }

    /** The pattern fitted into a size x size bitmap, centred, on a transparent background. */
    public Bitmap renderBitmap(int size) {
        return render(size, 0f);
    }

    /** As renderBitmap, leaving padding (a fraction of size) free on each side. */
    Bitmap render(int size, float padding) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        RectF bounds = pattern.computeBounds(null);
        float extent = Math.max(bounds.width(), bounds.height());
        if (drawers.isEmpty() || extent == 0) {
            return bitmap;
        }
        float scale = size * (1 - 2 * padding) / extent;
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(size / 2f, size / 2f);
        canvas.scale(scale, scale);
        canvas.translate(-bounds.centerX(), -bounds.centerY());
        draw(canvas);
        return bitmap;
    }
}
