package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the timeline rows: added rows fade in, removed rows fade out, the rest slide into place.
 */
public class TimelineItemAnimator extends DefaultItemAnimator {

    public TimelineItemAnimator() {
        setAddDuration(300);
        setRemoveDuration(300);
    }
}
