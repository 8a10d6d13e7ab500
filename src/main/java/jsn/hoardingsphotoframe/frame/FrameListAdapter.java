/*
 * Loads each thumbnail URL into an item_frame cell with Glide and reports taps by adapter
 * position. The caller maps that position back onto its own parallel list, as SequareFrameActivity
 * does with its frames.
 */
package jsn.hoardingsphotoframe.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jsn.hoardingsphotoframe.R;

/**
 * The frame lists' grid: one thumbnail per frame; a tap reports its position.
 */
public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.Holder> {

    /**
     * Receives the tapped item's adapter position.
     */
    public interface OnFrameClick {
        void onFrameClick(int position);
    }

    private final Context context;
    private final List<String> thumbs;
    private final OnFrameClick listener;

    public FrameListAdapter(Context context, List<String> thumbs, OnFrameClick listener) {
        this.context = context;
        this.thumbs = thumbs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(thumbs.get(position)).into(holder.thumb);
        // The position is read when the user taps, not when the cell was bound.
        holder.itemView.setOnClickListener(v -> listener.onFrameClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // There is no null check, so thumbs must be non-null.
        return thumbs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.frame_thumb);
        }
    }
}
