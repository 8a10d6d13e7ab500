/*
 * Star taps here only repaint the stars; the chosen count is neither stored nor read by "rate
 * now". Every button press ends in dismiss(), and the stored flag is what later silences show().
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import jsn.hoardingsphotoframe.R;

/**
 * Asks the user to rate the app: five stars, "rate now" (opens the store page and remembers the
 * app as rated, the "Rate" flag of the "RateDialog" preferences), "later" and close. Once rated,
 * show() shows nothing.
 */
public class RateDialog extends Dialog {
    public final Activity activity;
    public final SharedPreferences preferences;

    public RateDialog(Activity activity) {
        super(activity, R.style.UserDialog);
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("RateDialog", Context.MODE_PRIVATE);
        setContentView(R.layout.dialog_rate);
        // Transparent window background, so only the layout's own shape shows, not the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final int[] starIds = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
        for (int i = 0; i < starIds.length; i++) {
            // A final copy per iteration gives each listener its own count; e.g. the third star
            // gets count 3 and fills stars 0 to 2, emptying 3 and 4.
            final int count = i + 1;
            findViewById(starIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < starIds.length; j++) {
                        ((ImageView) findViewById(starIds[j])).setImageResource(j < count ? R.drawable.exit_star1 : R.drawable.exit_star);
                    }
                }
            });
        }
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before the store is opened, so the flag is queued even if starting the
                // store activity then throws.
                preferences.edit().putBoolean("Rate", true).apply();
                openStorePage(RateDialog.this.activity);
                dismiss();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.btn_later).setOnClickListener(close);
        findViewById(R.id.close).setOnClickListener(close);
    }

    @Override
    public void show() {
        // Read at each call, so a rating made in an earlier dialog or session keeps this one
        // hidden.
        if (!preferences.getBoolean("Rate", false)) {
            super.show();
        }
    }

    /** Opens the app's store page, on the web when no store app is present. */
    public static void openStorePage(Context context) {
        // The market: scheme needs an installed store app; when none handles it,
        // ActivityNotFoundException sends the user to the https page instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
