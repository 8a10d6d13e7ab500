/*
 * A RotatableShape that draws its drawable at intrinsic size from the origin. The sticker's matrix
 * is concatenated inside save and restore, so position, scale and rotation all come from that
 * matrix and leave the canvas unchanged for the next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws a drawable at its intrinsic size through the sticker's matrix.
 */
public class DrawableSticker extends RotatableShape {

    public Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        this.matrix = new Matrix();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        // Kept at least 1 because a drawable with no intrinsic size reports -1, which would give
        // empty bounds.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
