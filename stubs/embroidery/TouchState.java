/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * the pointer positions of the last touch event, which DrawView reads and writes.
 */
package embroidery;

public class TouchState {
    public float lastX = Float.NaN;
    public float lastY = Float.NaN;
    public float lastX2 = Float.NaN;
    public float lastY2 = Float.NaN;
    public float lastMidX = Float.NaN;
    public float lastMidY = Float.NaN;
}
