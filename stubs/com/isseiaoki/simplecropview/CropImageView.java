// Stand-in: a small working replacement for simplecropview's CropImageView (the library is not
// available); it has only the members the app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop frame of the chosen mode over it. The frame is
 * kept in bitmap pixels; a drag inside moves it, a drag at a corner resizes it (keeping the
 * mode's ratio). getCroppedBitmap cuts the framed pixels out: round for CIRCLE, square for
 * CIRCLE_SQUARE (shown as a circle).
 */
public class CropImageView extends View {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode mode = CropMode.FREE;
    private int customX = 1, customY = 1;
    /** The crop frame, in bitmap pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frameColor = Color.WHITE, guideColor = Color.WHITE, handleColor = Color.WHITE;
    private float scale = 1, offsetX, offsetY, lastX, lastY;
    /** 0..3: the corner being dragged (left-top, right-top, left-bottom, right-bottom); 4: moving; -1: none. */
    private int drag = -1;

    public CropImageView(Context context) {
        super(context);
    }

    /**
     * The attributes go only to View. The library's view also reads its own crop-view attributes
     * (mode, colours and the like) from them, but this stub ignores them.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * As above, the attributes and style reach View only, and none of the library's crop-view
     * attributes are read.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    /** The framed part of the bitmap (transparent outside the circle in CIRCLE mode); null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        frame.round(r);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (mode != CropMode.CIRCLE) return cropped;
        Bitmap round = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, r.width(), r.height()), shaderPaint);
        return round;
    }

    /** Width / height of the mode's frame; 0 when free. */
    private float ratio() {
        switch (mode) {
            case RATIO_4_3: return 4f / 3;
            case RATIO_3_4: return 3f / 4;
            case RATIO_16_9: return 16f / 9;
            case RATIO_9_16: return 9f / 16;
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: return 1;
            case CUSTOM: return (float) customX / customY;
            case FIT_IMAGE: return bitmap == null ? 0 : (float) bitmap.getWidth() / bitmap.getHeight();
            default: return 0;
        }
    }

    /** The largest frame of the mode's ratio, centred on the bitmap. */
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), fw = w, fh = h, r = ratio();
            if (r > 0) {
                if (w / h > r) fw = h * r; else fh = w / r;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        offsetX = getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (h - bitmap.getHeight() * scale) / 2;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
        RectF f = new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale, offsetX + frame.right * scale, offsetY + frame.bottom * scale);
        boolean round = mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale, Path.Direction.CW);
        if (round) outside.addOval(f, Path.Direction.CW); else outside.addRect(f, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(guideColor);
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(f.left + f.width() * i / 3, f.top, f.left + f.width() * i / 3, f.bottom, paint);
            canvas.drawLine(f.left, f.top + f.height() * i / 3, f.right, f.top + f.height() * i / 3, paint);
        }
        paint.setStrokeWidth(3);
        paint.setColor(frameColor);
        canvas.drawRect(f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(handleColor);
        float handle = 8 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(f.left, f.top, handle, paint);
        canvas.drawCircle(f.right, f.top, handle, paint);
        canvas.drawCircle(f.left, f.bottom, handle, paint);
        canvas.drawCircle(f.right, f.bottom, handle, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale == 0) return false;
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        float reach = 24 * getResources().getDisplayMetrics().density / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = -1;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                for (int i = 0; i < 4 && drag < 0; i++) {
                    if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) drag = i;
                }
                if (drag < 0 && frame.contains(x, y)) drag = 4;
                lastX = x;
                lastY = y;
                return drag >= 0;
            case MotionEvent.ACTION_MOVE:
                if (drag == 4) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (drag >= 0) {
                    resizeTo(Math.max(0, Math.min(x, bitmap.getWidth())), Math.max(0, Math.min(y, bitmap.getHeight())), reach);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                drag = -1;
                return true;
        }
    }

    /** Moves the dragged corner to (x, y), the opposite corner staying put. */
    private void resizeTo(float x, float y, float min) {
        boolean left = drag == 0 || drag == 2, top = drag == 0 || drag == 1;
        float ax = left ? frame.right : frame.left, ay = top ? frame.bottom : frame.top;
        float w = Math.max(min, left ? ax - x : x - ax), h = Math.max(min, top ? ay - y : y - ay), r = ratio();
        w = Math.min(w, left ? ax : bitmap.getWidth() - ax);
        h = Math.min(h, top ? ay : bitmap.getHeight() - ay);
        if (r > 0) {
            if (w / h > r) w = h * r; else h = w / r;
        }
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
