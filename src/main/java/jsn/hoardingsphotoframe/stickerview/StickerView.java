/*
 * Holds a list of stickers drawn in list order, so later ones sit on top, and edits the selected
 * one by replacing its matrix. Each gesture picks a mode on the down event (delete handle, zoom
 * handle, drag or nothing), and a second finger switches to two-finger zoom. Each move rebuilds
 * the sticker's matrix from the snapshot taken when the gesture began. The up event chooses
 * between deleting, a click, a removal request, and the finished-drag or finished-zoom report.
 * Listeners also hear of additions and deletions.
 */
package jsn.hoardingsphotoframe.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import unnamed.RotatableShape;

/**
 * The sticker layer of the editors. A tap selects the topmost sticker under the finger (and reports
 * a click; a second tap within the double-tap time asks for its removal); one finger drags it; two
 * fingers, or one on the zoom handle (bottom-right corner), scale and rotate it; the delete handle
 * (top-left corner) removes it. The selected sticker gets a frame and the two handles, which are not
 * drawn while the view is locked; a locked view ignores touches.
 */
public class StickerView extends View {

    /** Set by the editors after a text sticker changed. */
    public static boolean needsRedraw;

    /**
     * Gesture modes kept in mode between touch events; with NONE, later moves change nothing.
     */
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM_TWO_FINGERS = 2;
    public static final int ZOOM_ICON = 3;
    public static final int DELETE_ICON = 4;

    public final List<RotatableShape> stickers = new ArrayList<>();
    /**
     * The selected sticker; it is null after a down on empty space or after it is removed.
     */
    public RotatableShape currentSticker;
    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener listener;

    public int mode = NONE;
    public float downX;
    public float downY;
    /**
     * Set once the finger strays more than touchSlop from the down point; an up without it counts
     * as a tap.
     */
    public boolean moved;
    /**
     * Finger distance and angle at the start of a zoom; moves scale and rotate by how far they
     * have changed from these.
     */
    public float oldDistance;
    public float oldRotation;
    /**
     * Pivot of a zoom: the sticker centre for the handle, or the two fingers' midpoint for
     * two-finger zoom.
     */
    public PointF midPoint = new PointF();
    /**
     * The sticker's matrix when the gesture (or its second finger) began. Every move starts again
     * from it, so changes do not pile up from one event to the next.
     */
    public final Matrix downMatrix = new Matrix();
    /**
     * The last sticker tapped and when, used to spot a second tap within the double-tap timeout.
     */
    public RotatableShape lastTapped;
    public long lastTapTime;
    public final float iconRadius;
    public final int touchSlop;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint zoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** What the sticker layer reports to its screen. */
    public interface OnStickerOperationListener {
        void onStickerAdded(RotatableShape sticker);

        void onStickerClicked(RotatableShape sticker);

        void onStickerDeleted(RotatableShape sticker);

        void onStickerRemoveRequested(RotatableShape sticker);

        void onStickerDragFinished(RotatableShape sticker);

        void onStickerZoomFinished(RotatableShape sticker);
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Handle radius is 12 dp and frame stroke is 2 dp, both scaled by screen density.
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        zoomPaint.setColor(Color.BLUE);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps a dragged sticker's centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds the sticker in the middle, shrunk to fit the view if larger, and selects it. */
    public void addSticker(RotatableShape sticker) {
        // The scale only ever shrinks. A 2000x1000 sticker in a 1080x1920 view gets min(1, 0.54,
        // 1.92) = 0.54 and is centred with offsets (0, 690). Before the view is measured its size
        // is 0, so the scale stays 1 and the offsets are minus half the sticker's size.
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
        }
        // Reset first so the sticker is placed from scratch, not on top of any earlier transform.
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void removeSticker(RotatableShape sticker) {
        // A sticker that is not in the list is ignored and nothing is reported.
        if (!stickers.remove(sticker)) {
            return;
        }
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RotatableShape sticker : stickers) {
            sticker.draw(canvas);
        }
        // The frame joins the mapped corners, so it follows the sticker's rotation and scale.
        if (currentSticker != null && !locked) {
            // corners in order: top-left, top-right, bottom-left, bottom-right
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            canvas.drawCircle(c[0], c[1], iconRadius, deletePaint);
            canvas.drawCircle(c[6], c[7], iconRadius, zoomPaint);
        }
    }

    /** Whether (x, y) is on the handle at the given corner (0 top-left, 6 bottom-right). */
    public boolean onHandle(int corner, float x, float y) {
        float[] c = currentSticker.getMappedCorners();
        // The handle is a circle of iconRadius around the corner; the index picks the x and the
        // next entry the y. A sticker must be selected.
        return distance(c[corner], c[corner + 1], x, y) <= iconRadius;
    }

    /** The topmost sticker under (x, y), or null. */
    public RotatableShape findSticker(float x, float y) {
        // Searched from the end because later stickers are drawn over earlier ones.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // Handles are checked before hit testing so they work even where they stick out
                // past the sticker, and the delete handle wins if both are under the finger.
                if (currentSticker != null && onHandle(0, x, y)) {
                    mode = DELETE_ICON;
                } else if (currentSticker != null && onHandle(6, x, y)) {
                    mode = ZOOM_ICON;
                    // A handle zoom pivots on the sticker centre, with the distance and angle from
                    // the centre to the finger as the baseline.
                    midPoint = currentSticker.getMappedCenter();
                    oldDistance = distance(midPoint.x, midPoint.y, x, y);
                    oldRotation = angle(midPoint.x, midPoint.y, x, y);
                } else {
                    // A down on empty space clears the selection, which hides the frame.
                    currentSticker = findSticker(x, y);
                    mode = currentSticker == null ? NONE : DRAG;
                }
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.matrix);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    mode = ZOOM_TWO_FINGERS;
                    // The pivot is the midpoint of the first two pointers and stays fixed for the
                    // zoom. A fresh snapshot keeps any drag done so far.
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(currentSticker.matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured with the first pointer from the down point; once set, moved stays true
                // for the whole gesture.
                if (distance(downX, downY, x, y) > touchSlop) {
                    moved = true;
                }
                move(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM_TWO_FINGERS && listener != null) {
                    listener.onStickerZoomFinished(currentSticker);
                }
                // Lifting any finger ends the gesture, and the remaining finger does nothing until
                // a new down.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                // up() reads mode, so the reset has to come after it.
                up(event);
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    public void move(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        Matrix matrix = currentSticker.matrix;
        if (mode == DRAG) {
            matrix.set(downMatrix);
            // The offset is the total finger movement since the down, applied to the snapshot.
            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) {
                PointF c = currentSticker.getMappedCenter();
                // Pulls the centre back to the nearest edge: a centre at x = -20 shifts by +20,
                // and one 15 past the width shifts by -15.
                matrix.postTranslate(c.x < 0 ? -c.x : c.x > getWidth() ? getWidth() - c.x : 0,
                        c.y < 0 ? -c.y : c.y > getHeight() ? getHeight() - c.y : 0);
            }
        } else if ((mode == ZOOM_TWO_FINGERS && event.getPointerCount() >= 2) || mode == ZOOM_ICON) {
            float distance;
            float rotation;
            if (mode == ZOOM_ICON) {
                distance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
                rotation = angle(midPoint.x, midPoint.y, event.getX(), event.getY());
            } else {
                distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                rotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            }
            // Skipped when the baseline distance is zero, which would divide by zero, as with a
            // handle down exactly on the centre. A baseline of 100 px at 30° that is now 150 px at
            // 75° gives a 1.5x scale and a 45° turn about the pivot.
            if (oldDistance > 0) {
                matrix.set(downMatrix);
                matrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
                matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
            }
        }
    }

    public void up(MotionEvent event) {
        RotatableShape sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        if (mode == DELETE_ICON) {
            // Removal happens only if the finger is still on the handle when lifted, so sliding
            // off cancels it.
            if (onHandle(0, event.getX(), event.getY())) {
                removeSticker(sticker);
            }
        } else if (mode == DRAG && !moved) {
            // A second tap on the same sticker within the timeout asks for its removal; with a 300
            // ms timeout, taps 200 ms apart qualify. Clearing lastTapped makes a third tap count
            // as a first one again.
            if (sticker == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTapped = null;
                if (listener != null) {
                    listener.onStickerRemoveRequested(sticker);
                }
            } else {
                lastTapped = sticker;
                lastTapTime = event.getEventTime();
                if (listener != null) {
                    listener.onStickerClicked(sticker);
                }
            }
        } else if (mode == DRAG && listener != null) {
            listener.onStickerDragFinished(sticker);
        } else if (mode == ZOOM_ICON && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public static float angle(float x0, float y0, float x1, float y1) {
        // The result is in degrees, between -180 and 180. A turn across the left axis jumps, say
        // from 170 to -170, giving a difference of -340, which rotates the same as +20.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
