/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * a thread is the colour one colour block is sewn with.
 */
package embroidery;

public class EmbThread {
    /** Colours of the threads a pattern gets before the app colours them (opaque RGB). */
    static final int[] DEFAULT_COLORS = {0xFF1E88E5, 0xFFD81B60, 0xFF43A047, 0xFFFDD835, 0xFF6D4C41, 0xFF8E24AA};

    private int color;

    public EmbThread(int color) {
        this.color = color;
    }

    public void setColor(int red, int green, int blue) {
        color = 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    public int getColor() {
        return color;
    }
}
