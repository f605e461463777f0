/*
 * Builds a segment path: resets the builder with the scaled size and two angle values, then draws
 * one straight line.
 */
package app.media;

import geometry.Segment;

public final class ArcSegment extends Segment {

    @Override
    public final void buildPath(PathBuilder path, float scale, float size) {
        path.reset(scale * size, 180.0f, 90.0f);
        double length = size;
        // Since sin(90°) is 1 and sin(0°) is 0, the line ends at (size * scale, 0); with size 2
        // and scale 3 that is (6, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90)) * length * scale), (float) (Math.sin(Math.toRadians(0)) * length * scale));
    }
}
