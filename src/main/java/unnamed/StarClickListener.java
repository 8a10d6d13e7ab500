package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.R;

/**
 * A star of the rate dialog: fills the stars up to its own, keeps the rating as the rate button's
 * tag (read by RateNowClickListener) and paints the rate button in the primary colour.
 */
public class StarClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TextView rate;
    public final ImageView[] stars;
    public final int rating;

    public StarClickListener(MainActivity activity, TextView rate, int rating, ImageView... stars) {
        this.activity = activity;
        this.rate = rate;
        this.rating = rating;
        this.stars = stars;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < rating ? R.drawable.exit_star1 : R.drawable.exit_star);
        }
        rate.setTag(rating);
        Drawable background = activity.getDrawable(R.drawable.fill_radius).mutate();
        try {
            background.setColorFilter(Color.parseColor(AppConfig.primaryColor), PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            background.setColorFilter(Color.parseColor("#FF7A00"), PorterDuff.Mode.SRC_OVER);
        }
        rate.setBackground(background);
    }
}
