/*
 * Feeds a list of timeline items into a horizontal RecyclerView: each row inflates a card, shows
 * the item's title and image, and forwards clicks and long clicks to a listener. Title and rating
 * colors, the image loader and the listener are all read from static TimelineSettings, so those
 * must be set before rows are created or bound. The list is kept by reference, so outside changes
 * to it show only after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;

public class HorizontalTimelineAdapter extends RecyclerView.Adapter<HorizontalTimelineAdapter.TimelineViewHolder> {

    public ArrayList<TimelineItem> items = new ArrayList<>();

    public HorizontalTimelineAdapter(Context context, ArrayList<TimelineItem> items){
        // The caller's list is kept, not copied; a null list makes getItemCount report zero rows.
        this.items = items;
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still supplies its layout params.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_timeline_layout,parent,false);
        return new TimelineViewHolder(view);
    }

    /** Clears the image when the holder is recycled.
     * @param holder
     */
    @Override
    public void onViewRecycled(TimelineViewHolder holder) {
        // Clearing the drawable keeps a recycled row from showing the previous item's image.
        holder.imageView.setImageDrawable(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getTitle() + "");
        TimelineSettings.getImageLoader().load(holder.imageView,items.get(position).getImageUrl());

        /**
         * If a listener is set then assign it.
         */
        if(TimelineSettings.getListener()!=null){
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time, so if items shift without a rebind the
                    // click reports whatever item now sits at that index.
                    TimelineSettings.getListener().onItemClick(items.get(position));
                }
            });
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    TimelineSettings.getListener().onItemLongClick(items.get(position));
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items==null ? 0 : items.size();
    }

    public class TimelineViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public CardView cardView;
        public ImageView imageView;
        public LinearLayout ratingHolder;

        public TimelineViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_timeline_horizontal_card_name);
            cardView = itemView.findViewById(R.id.timeline_obj_cardview);
            imageView = itemView.findViewById(R.id.iv_horizontal_card_image);
            ratingHolder =itemView.findViewById(R.id.horizontal_card_text_holder_rating);

            // Colors are parsed once per holder; Color.parseColor throws IllegalArgumentException
            // on an unrecognized color string.
            titleView.setTextColor(Color.parseColor(TimelineSettings.getTitleColor()));
            ratingHolder.setBackgroundColor(Color.parseColor(TimelineSettings.getRatingColor()));
        }
    }
}
