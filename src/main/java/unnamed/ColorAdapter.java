/*
 * Supplies square 40 dp ImageViews to a Gallery, one per item. setSelectedPosition stores an index
 * and calls notifyDataSetChanged, so every visible swatch is rebuilt. The matching swatch gets 4
 * dp of padding on a white background, which shows as a white frame around it. selectedPosition
 * starts at -1, so no swatch is framed until one is chosen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * Swatches for a Gallery: type 1 shows colours, type 2 drawable patterns. The selected swatch is
 * framed in white.
 */
public class ColorAdapter extends BaseAdapter {

    public final Context context;
    public final List<Integer> items;
    public final int type;
    public int selectedPosition = -1;

    public ColorAdapter(Context context, List<Integer> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only if it is an ImageView; padding and background are set again
        // on every call, so a recycled swatch that was selected loses its frame.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = DimensionUtil.dpToPx(context, 40);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (type == 1) {
            view.setImageDrawable(new ColorDrawable(items.get(position)));
        } else {
            // Any type other than 1 reads the item as a drawable resource id.
            view.setImageResource(items.get(position));
        }
        int frame = position == selectedPosition ? DimensionUtil.dpToPx(context, 4) : 0;
        view.setPadding(frame, frame, frame, frame);
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        return view;
    }
}
