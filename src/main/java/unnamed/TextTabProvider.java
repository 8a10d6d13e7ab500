/*
 * Gives each tab of the text panel's SmartTabLayout an icon-only view, choosing the icon by the
 * tab's position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jsn.hoardingsphotoframe.R;

/**
 * Icon tabs of the text panel: keyboard, fonts, colours, shadow.
 */
public class TextTabProvider implements SmartTabLayout.TabProvider {
    /**
     * Indexed by tab position, so its order must match the pager's pages and the pager may have at
     * most four, or ICONS[position] throws.
     */
    public static final int[] ICONS = {R.drawable.btn_keyboard, R.drawable.btn_font_style, R.drawable.btn_font_color, R.drawable.btn_adjust_collage};
    public final Context context;
    public final LayoutInflater inflater;

    public TextTabProvider(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // attachToRoot is false because SmartTabLayout adds the returned view itself; the layout's
        // root must be an ImageView for the cast.
        ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
        icon.setImageDrawable(ContextCompat.getDrawable(context, ICONS[position]));
        return icon;
    }
}
