package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.frame.LandscapFrameActivity;

/**
 * The frame-kind dialog's landscape choice: closes the dialog and lists the category's landscape
 * frames.
 */
public class LandscapeFrameClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int index;
    public final String categoryName;

    public LandscapeFrameClickListener(MainActivity activity, int index, String categoryName) {
        this(activity, activity.dialog, index, categoryName);
    }

    public LandscapeFrameClickListener(Activity activity, Dialog dialog, int index, String categoryName) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(frameListIntent(activity, frameList(), categoryName));
    }

    /** The frame list this choice opens. */
    public Class<?> frameList() {
        return LandscapFrameActivity.class;
    }

    /**
     * Opens a frame list with every frame group as "QuestionListExtra" and, as "category", the
     * group whose name matches (heading keys such as "good_night" match "Good Night").
     */
    public static Intent frameListIntent(Context context, Class<?> list, String categoryName) {
        Intent intent = new Intent(context, list);
        intent.putExtra("QuestionListExtra", DataHolder.allCategories);
        for (CategoryModel category : DataHolder.allCategories) {
            if (category.name.equalsIgnoreCase(categoryName.replace('_', ' '))) {
                intent.putExtra("category", category);
                break;
            }
        }
        return intent;
    }
}
