package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Brightness overlay laid over the photo: a positive value washes it with white, a negative one
 * darkens it with black, with alpha equal to the value (-255 to 255). It takes the size of the
 * largest view beside it (the photo), so it covers the photo and does not stretch the parent.
 */
public class BrightnessView extends View {

    public int brightness;

    public BrightnessView(Context context, int brightness) {
        super(context);
        this.brightness = brightness;
    }

    public void setBrightProgress(int brightness) {
        this.brightness = Math.max(-255, Math.min(255, brightness));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != this) {
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (brightness > 0) {
            canvas.drawColor(Color.argb(brightness, 255, 255, 255));
        } else if (brightness < 0) {
            canvas.drawColor(Color.argb(-brightness, 0, 0, 0));
        }
    }
}
