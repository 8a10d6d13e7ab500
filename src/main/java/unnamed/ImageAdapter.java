/*
 * A grid of image paths, each loaded by Glide and centre-cropped into item_album_image's image
 * view. A click passes the clicked view and the holder's position at click time to the listener,
 * and the adapter does nothing more with it. A null path list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;

/**
 * The collage gallery's image grid: the images of one album by path; a tap reports its position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<String> paths;
    private final OnItemClickListener listener;

    public ImageAdapter(Context context, ArrayList<String> paths, OnItemClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(paths.get(position)).centerCrop().into(holder.image);
        // The listener is called without a null check, so one must be supplied.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so onBindViewHolder is never called and never reads the
        // null list.
        return paths == null ? 0 : paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.album_image);
        }
    }
}
