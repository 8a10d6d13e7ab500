/*
 * Star four's listener: a tap fills stars one to four and empties the fifth.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/** The rate dialog's star 4: rates 4 of five. */
public class StarFourClickListener extends StarClickListener {
    public StarFourClickListener(MainActivity activity, TextView rate, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        // With tag 4, "rate now" stores the flag and closes without opening the store.
        super(activity, rate, 4, star1, star2, star3, star4, star5);
    }
}
