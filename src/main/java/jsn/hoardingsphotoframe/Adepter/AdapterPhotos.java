/*
 * Shows each PhotoItem's path in a grid cell loaded by Glide and tracks one selected position. A
 * tap moves the selection and refreshes the old and new cells, so the selection overlay shows only
 * on the newly tapped photo. It then hands that photo's path to the SendPath callback.
 */
package jsn.hoardingsphotoframe.Adepter;

import android.app.Activity;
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
import unnamed.PhotoItem;

/**
 * The photos of a folder as a grid. A tap marks the photo and passes its path on.
 */
public class AdapterPhotos extends RecyclerView.Adapter<AdapterPhotos.Holder> {

    /**
     * Callback that receives the path of the photo just tapped.
     */
    public interface SendPath {
        void pass(String path);
    }

    private final Context context;
    private final ArrayList<PhotoItem> photos;
    private final SendPath sendPath;
    /**
     * Adapter position of the selected photo. -1 means nothing is selected, so no cell shows the
     * overlay before the first tap.
     */
    private int selected = -1;

    public AdapterPhotos(Context context, ArrayList<PhotoItem> photos, Activity activity, SendPath sendPath) {
        this.context = context;
        this.photos = photos;
        this.sendPath = sendPath;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoItem photo = photos.get(position);
        Glide.with(context).load(photo.path).centerCrop().into(holder.image);
        holder.selection.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int old = selected;
            // The position is read when the user taps, not taken from the bind argument.
            selected = holder.getAdapterPosition();
            // Skipping -1 avoids notifying an item that doesn't exist. For example, the first tap
            // on item 3 refreshes only item 3; a later tap on item 5 refreshes items 3 and 5.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(selected);
            sendPath.pass(photo.path);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return photos == null ? 0 : photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View selection;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.photo);
            selection = view.findViewById(R.id.selection);
        }
    }
}
