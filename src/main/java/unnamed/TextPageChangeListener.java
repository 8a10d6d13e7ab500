package unnamed;

import androidx.viewpager.widget.ViewPager;

import jsn.hoardingsphotoframe.Activity.LEditActivity;

/**
 * Text panel pages: the keyboard page (0) opens the text field for typing, the others close it.
 */
public class TextPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final LEditActivity activity;

    public TextPageChangeListener(LEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            TextStyleFragment.enableEditing(activity.inputMethodManager, activity.textInput);
        } else {
            TextStyleFragment.disableEditing(activity.inputMethodManager, activity.textInput);
        }
    }
}
