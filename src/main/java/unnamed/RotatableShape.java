package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A shape that is transformed by a matrix and can be mirrored.
 */
public abstract class RotatableShape{

    /**
     * Scratch buffer shared by all getMatrixValue calls on this instance, so those calls are not
     * thread safe.
     */
    public float[] matrixValues = new float[9];

    public float getRotation() {
        return this.getRotation(matrix);
    }

    public final float getRotation(Matrix matrix) {
        return (float) -Math.toDegrees(Math.atan2(this.getMatrixValue(matrix, Matrix.MSKEW_X), this.getMatrixValue(matrix, Matrix.MSCALE_X)));
    }

    /**
     * Index follows Matrix.getValues order, 0 to 8.
     */
    public final float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    public abstract int getHeight();

    /**
     * Transformation matrix of the shape
     */
    public Matrix matrix;

    /**
     * Binded drawable
     */
    public abstract Drawable getDrawable();

    public Matrix getMatrix(){
        return matrix;
    }

    /**
     * Shape center in its own coordinates
     */
    public PointF getCenter() {
        // Integer division: a width of 5 gives a center x of 2, not 2.5.
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    public boolean mirrored;

    public void reset() {
        // Default implementation does nothing.
    }

    /**
     * Draw the shape to a Canvas.
     */
    public abstract void draw(Canvas canvas);

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    /**
     * Check if shape contains a given point with it's edges. Rotated with shape.
     */
    public boolean contains(float x, float y) {
        // Rotating both the corners and the point by the negative rotation lines the shape up with
        // the axes before the polygon test.
        Matrix inverse = new Matrix();
        inverse.setRotate(-getRotation());
        float[] rotatedCorners = new float[8];
        float[] rotatedPoint = new float[2];

        // Mapped corners carry the full matrix, so translation and scale are kept; only rotation
        // is removed.
        inverse.mapPoints(rotatedCorners, getMappedCorners());
        inverse.mapPoints(rotatedPoint, new float[] { x, y });
        return ShapeUtils.boundingRect(rotatedCorners).contains(rotatedPoint[0], rotatedPoint[1]);
    }

    /**
     * Get rectangle corners of the shape, horizontally flipped when mirrored. For checking if shape contains a given point.
     * @return an array of eight floating-point values containing in order
     * the x and y coordinates of all four corners of the rectangle
     */
    public float[] getCorners() {
        if(mirrored){
            // Top right-hand corner
            // Top left-hand corner
            // Bottom right-hand corner
            // Bottom left-hand corner
            return new float[]{ getWidth(), 0, 0, 0, getWidth(), getHeight(), 0, getHeight() };
        }
        return new float[]{ 0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight() };
    }

    /**
     * Get the transformed location of a set of points.
     *
     * @param points a set of points to be transformed.
     * @return the transformed points.
     */
    public float[] mapPoints(float[] points) {
        // The result array matches the input length, so odd lengths or non-pairs follow
        // Matrix.mapPoints rules.
        float[] mapped = new float[points.length];
        matrix.mapPoints(mapped, points);

        return mapped;
    }

    public abstract int getWidth();

    public PointF getMappedCenter() {
        PointF center = getCenter();
        float[] centerPoint = new float[] { center.x, center.y };

        // Maps the center through matrix, giving the center in canvas coordinates.
        centerPoint = mapPoints(centerPoint);
        return new PointF(centerPoint[0], centerPoint[1]);
    }

    public float[] getMappedCorners() {
        float[] mapped = new float[8];
        matrix.mapPoints(mapped, getCorners());

        return mapped;
    }

}
