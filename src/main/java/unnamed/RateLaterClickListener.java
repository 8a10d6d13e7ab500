package unnamed;

import android.app.Dialog;
import android.view.View;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/** The rate dialog's "later": closes it unrated, so the next back press asks again. */
public class RateLaterClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateLaterClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
