package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.NewAds.admob.AppOpenManager;

/**
 * The rate dialog's "rate now": sets the "Rate" flag in the "RateDialog" preferences (back then
 * offers the exit prompt) and closes the dialog; five stars open the app's store page.
 */
public class RateNowClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateNowClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.getSharedPreferences("RateDialog", Context.MODE_PRIVATE).edit().putBoolean("Rate", true).apply();
        dialog.dismiss();
        if (Integer.valueOf(5).equals(view.getTag())) {
            AppOpenManager.getInstance().canShowAd = false;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
