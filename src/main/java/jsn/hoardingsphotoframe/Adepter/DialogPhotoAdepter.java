/*
 * Shows each PhotoItem's path in a cell loaded by Glide and reports each tap through ClickPhoto.
 * It keeps no selection state, so every tap reports at once, and tapping the same photo again
 * reports it again.
 */
package jsn.hoardingsphotoframe.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;
import unnamed.PhotoItem;

/**
 * Photo grid of the gallery sheet; a tap hands the photo's path to the listener.
 */
public class DialogPhotoAdepter extends RecyclerView.Adapter<DialogPhotoAdepter.Holder> {

    /** Receives the path of the tapped photo. */
    public interface ClickPhoto {
        void onClick(String path);
    }

    /**
     * The list is held by reference. Changes to it show up only after the caller notifies the
     * adapter.
     */
    public final ArrayList<PhotoItem> photos;
    public final Context context;
    public final ClickPhoto listener;

    public DialogPhotoAdepter(ArrayList<PhotoItem> photos, Context context, ClickPhoto listener) {
        this.photos = photos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_dialog_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The path is captured when the cell is bound, so the listener gets the path this holder
        // was last bound to.
        String path = photos.get(position).path;
        Glide.with(context).load(path).into(holder.image);
        holder.itemView.setOnClickListener(v -> listener.onClick(path));
    }

    @Override
    public int getItemCount() {
        // There is no null check, so photos must be non-null.
        return photos.size();
    }

    /** One photo cell. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgPhoto);
        }
    }
}
