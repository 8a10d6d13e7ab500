/*
 * Lists font asset file names in a RecyclerView. Each row is a 48 dp TextView built in code,
 * showing the name without its extension in that font, loaded and cached by FontProvider.
 * setSelectedPosition stores an index and rebinds every row; a value of -1 highlights no row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jsn.hoardingsphotoframe.R;

/**
 * The font list: each row shows its font's name in that font; the selected row is highlighted.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {

    public final Context context;
    public final List<String> fontNames;
    public final FontProvider fontProvider;
    public int selectedPosition = -1;

    /** One row. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public FontAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
        this.context = context;
        this.fontNames = fontNames;
        this.fontProvider = fontProvider;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(context, 48)));
        textView.setGravity(Gravity.CENTER);
        // With no unit given, the size of 20 is in scaled pixels (sp).
        textView.setTextSize(20);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = fontNames.get(position);
        // Cuts at the last dot, so "Roboto.ttf" shows "Roboto"; with no dot (-1) or only a leading
        // dot (0), the whole name is shown, so ".hidden" stays as it is.
        holder.textView.setText(name.substring(0, name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length()));
        holder.textView.setTypeface(fontProvider.loadTypeface(name));
        // Both text and background colours are set on every bind, so a recycled row never keeps an
        // old highlight: the selected row has white text on the app colour, the others black text
        // on a transparent background.
        holder.textView.setTextColor(position == selectedPosition ? Color.WHITE : Color.BLACK);
        holder.textView.setBackgroundColor(position == selectedPosition ? context.getResources().getColor(R.color.app_color) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }
}
