/*
 * Reuses the landscape listener's dismiss and intent building, changing only the target screen, so
 * the square list gets the same extras.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.frame.SequareFrameActivity;

/** The frame-kind dialog's square choice: closes the dialog and lists the category's square frames. */
public class SquareFrameClickListener extends LandscapeFrameClickListener {

    public SquareFrameClickListener(MainActivity activity, int index, String categoryName) {
        super(activity, index, categoryName);
    }

    public SquareFrameClickListener(Activity activity, Dialog dialog, int index, String categoryName) {
        super(activity, dialog, index, categoryName);
    }

    /**
     * Called from the inherited onClick, so this override alone decides which list opens.
     */
    @Override
    public Class<?> frameList() {
        return SequareFrameActivity.class;
    }
}
