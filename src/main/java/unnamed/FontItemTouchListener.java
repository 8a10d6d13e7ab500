/*
 * Watches the touches a RecyclerView passes through. When the GestureDetector sees a tap over a
 * child row, it calls the ClickListener with that view and its adapter position. It never
 * intercepts, so scrolling and the rows' own touch handling carry on unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row of a RecyclerView into a call with the row's view and position.
 */
public class FontItemTouchListener implements RecyclerView.OnItemTouchListener {

    /** Told which row was tapped. */
    public interface ClickListener {
        void onFontSelected(View v, int position);
    }

    public final ClickListener listener;
    public final GestureDetector gestureDetector;

    public FontItemTouchListener(Context context, ClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only the tap-up is claimed, so the detector returns true for the up event of a
                // tap, not for the down that starts it or for scrolls.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position is -1 (NO_POSITION) if the child is leaving the adapter, and the
            // listener receives that value.
            listener.onFontSelected(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture with the RecyclerView, so this listener's
        // onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
