/*
 * Shows PhotoSorter's rows as day headings and photo cells. The newest adapter is held statically
 * so PhotoSorter.sort can refresh it through reload.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jsn.hoardingsphotoframe.R;

/**
 * The creations timeline: a date heading row (String) before the photo rows (PhotoItem) of each
 * day. Taps on a photo go to the context, which is the screen's PhotoItemListener.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADING = 0, PHOTO = 1;
    /**
     * Only the most recently constructed adapter; an older adapter still on screen is no longer
     * refreshed by reload.
     */
    private static TimelineAdapter current;
    private final Context context;
    private final PhotoItemListener listener;
    private final List<Object> rows = new ArrayList<>();

    public TimelineAdapter(Context context, List<Object> rows) {
        this.context = context;
        // Cast here, so a context that is not a PhotoItemListener fails with ClassCastException at
        // creation, not at the first tap.
        this.listener = (PhotoItemListener) context;
        if (rows != null) {
            // Copied into the adapter's own list, so later changes to the caller's list do not
            // reach it.
            this.rows.addAll(rows);
        }
        current = this;
    }

    /** Rebuilds the rows of the latest adapter from the photos PhotoSorter sorted last. */
    public static void reload() {
        if (current != null) {
            current.rows.clear();
            // PhotoSorter.rows also drops photos whose files are gone, so the row count can shrink
            // here.
            current.rows.addAll(PhotoSorter.rows());
            current.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind follows the Java type: any String is a heading, every other row is bound as a
        // PhotoItem.
        return rows.get(position) instanceof String ? HEADING : PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == HEADING ? R.layout.item_timeline_day : R.layout.item_timeline_photo;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView.findViewById(R.id.tvTimelineDay)).setText((String) row);
            return;
        }
        final PhotoItem photo = (PhotoItem) row;
        Glide.with(context).load(new File(photo.getPath())).into((ImageView) holder.itemView.findViewById(R.id.ivTimelinePhoto));
        ((TextView) holder.itemView.findViewById(R.id.tvTimelineName)).setText(photo.name);
        // Set on every bind, replacing the listeners of whatever photo this recycled view showed
        // before.
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(photo));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onPhotoLongClick(photo);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
