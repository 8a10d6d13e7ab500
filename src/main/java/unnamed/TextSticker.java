package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: its text drawn with the paint's typeface, colour, alpha and shadow over a
 * background drawable stretched to the text plus padding. The size follows the text: the layout is
 * made again when text or typeface change.
 */
public class TextSticker extends RotatableShape {

    public String text = "";
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Drawable drawable;
    public int paddingLeft = 10;
    public int paddingTop = 10;
    public int paddingRight = 10;
    public int paddingBottom = 10;
    public StaticLayout layout;
    public String laidText;
    public Typeface laidTypeface;

    public TextSticker(Context context) {
        this.matrix = new Matrix();
        textPaint.setTextSize(30 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.WHITE);
        resizeText();
    }

    /** Lays the text out again at its natural width. */
    public void resizeText() {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, width)).build();
        laidText = text;
        laidTypeface = textPaint.getTypeface();
    }

    /** The layout, made again when the text or typeface changed since it was made. */
    public StaticLayout getLayout() {
        if (!text.equals(laidText) || textPaint.getTypeface() != laidTypeface) {
            resizeText();
        }
        return layout;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    /** Sets the colour, alpha included. */
    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    /** Text alpha, 0 to 255. */
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public int getAlpha() {
        return textPaint.getAlpha();
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return getLayout().getWidth() + paddingLeft + paddingRight;
    }

    @Override
    public int getHeight() {
        return getLayout().getHeight() + paddingTop + paddingBottom;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.translate(paddingLeft, paddingTop);
        getLayout().draw(canvas);
        canvas.restore();
    }
}
