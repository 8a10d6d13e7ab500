package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsn.hoardingsphotoframe.R;

/**
 * The colours offered for text, text background and shadow, and the tiled background patterns.
 */
public class ColorPalette {

    public static List<Integer> getColors() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, Color.RED, Color.GREEN,
                Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFE91E63,
                0xFFFF9800, 0xFF795548, 0xFF9C27B0, 0xFF009688, 0xFF3F51B5, 0xFF8BC34A));
    }

    /** Drawable resource ids of the patterns. */
    public static List<Integer> getPatterns(Context context) {
        return new ArrayList<>(Arrays.asList(R.drawable.text_pattern_1, R.drawable.text_pattern_2,
                R.drawable.text_pattern_3, R.drawable.text_pattern_4, R.drawable.text_pattern_5,
                R.drawable.text_pattern_6));
    }
}
