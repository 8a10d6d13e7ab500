/*
 * Star one's listener: a tap fills the first star and empties the other four.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/** The rate dialog's star 1: rates 1 of five. */
public class StarOneClickListener extends StarClickListener {
    public StarOneClickListener(MainActivity activity, TextView rate, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        // With tag 1, "rate now" stores the flag and closes without opening the store.
        super(activity, rate, 1, star1, star2, star3, star4, star5);
    }
}
