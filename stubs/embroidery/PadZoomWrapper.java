/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * renders a pattern zoomed to fill a square image, with a margin on each side.
 */
package embroidery;

import android.graphics.Bitmap;

public class PadZoomWrapper {
    private static final float PADDING = 0.05f;

    private final EmbPattern pattern;

    public PadZoomWrapper(EmbPattern pattern) {
        this.pattern = pattern;
    }

    public Bitmap renderBitmap(int size) {
        return new EmbDrawer(pattern).render(size, PADDING);
    }
}
