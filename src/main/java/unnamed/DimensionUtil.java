/*
 * Converts dp to pixels by the display density and rounds; for example, 40 dp at density 2.75
 * gives 110 px.
 */
package unnamed;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DimensionUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
