/*
 * Binds a list of albums to rows showing each album's name and its cover image loaded by Glide,
 * and reports a row tap to the listener with the row's current position.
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

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;

/**
 * The collage gallery's album strip: each album's cover and name; a tap reports its position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    /** One image album (a MediaStore bucket). */
    public static class Album {
        /**
         * Bucket id, display name and path of the cover image.
         */
        public int albumId;
        public String name;
        public String coverPath;

        public Album(int albumId, String name, String coverPath) {
            this.albumId = albumId;
            this.name = name;
            this.coverPath = coverPath;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<Album> albums;
    private final OnItemClickListener listener;

    public AlbumAdapter(Context context, ArrayList<Album> albums, OnItemClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Album album = albums.get(position);
        holder.name.setText(album.name);
        // Glide loads the cover off the main thread and crops it to fill the image view.
        Glide.with(context).load(album.coverPath).centerCrop().into(holder.cover);
        // The position is read at tap time, not captured at bind time, so it stays right after
        // items move. It is RecyclerView.NO_POSITION if the row has just been removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return albums == null ? 0 : albums.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.album_cover);
            name = view.findViewById(R.id.album_name);
        }
    }
}
