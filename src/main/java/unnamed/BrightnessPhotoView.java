/*
 * Draws one bitmap so it covers the whole view, centred and cropped, with a colour filter that
 * adds a brightness offset to red, green and blue. setBrightProgress replaces the paint's filter
 * and invalidates, so the next onDraw applies it. onDraw rebuilds the scale and centring matrix
 * from the current view size on each pass, so a resize needs no extra call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The photo of the landscape editor, filling the view (centred, cropped to it) with a brightness
 * offset (-255 to 255) added to each colour channel.
 */
public class BrightnessPhotoView extends View {
    public final Bitmap bitmap;
    /**
     * Bitmap filtering smooths the scaled image; this paint also keeps the current brightness
     * filter from one draw to the next.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on each draw; setScale resets it before the translation is added, so no earlier
     * transform carries over.
     */
    public final Matrix matrix = new Matrix();

    public BrightnessPhotoView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBrightProgress(int brightness) {
        // Clamped so that, for example, 300 becomes 255; the value then fills the fifth column of
        // the red, green and blue rows of the 4x5 colour matrix, which is added to that channel,
        // while the alpha row is left as it is.
        float b = Math.max(-255, Math.min(255, brightness));
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0})));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null bitmap leaves the view blank.
        if (bitmap == null) {
            return;
        }
        // The larger ratio makes the bitmap cover both sides: a 1000x500 view and a 500x500 bitmap
        // give max(2, 1) = 2, drawn 1000x1000 and shifted by (0, -250), so 250 px are cut off at
        // the top and bottom.
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
