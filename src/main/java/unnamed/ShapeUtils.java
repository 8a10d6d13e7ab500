package unnamed;

import android.graphics.RectF;

/**
 * Shape helpers for hit tests.
 */
public class ShapeUtils {

    /**
     * The rectangle spanned by x, y pairs; RotatableShape passes corners already turned back to the
     * axes, so the rectangle is the shape itself.
     */
    public static RectF boundingRect(float[] points) {
        RectF rect = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            rect.union(points[i], points[i + 1]);
        }
        return rect;
    }
}
