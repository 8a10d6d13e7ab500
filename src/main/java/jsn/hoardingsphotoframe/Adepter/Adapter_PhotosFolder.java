/*
 * Shows image folders in a grid, each cell with its cover loaded by Glide, its name and its image
 * count, and tracks one selected position. A tap moves the selection and refreshes the old and new
 * cells so only the new one shows the overlay. It then reports the folder's key and name through
 * SendPath.
 */
package jsn.hoardingsphotoframe.Adepter;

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
import unnamed.PhotoFolder;

/**
 * Image folders as a grid: cover, name and image count. A tap marks the folder and passes its path
 * and name on.
 */
public class Adapter_PhotosFolder extends RecyclerView.Adapter<Adapter_PhotosFolder.Holder> {

    /**
     * The first argument gets the folder's key and the second its display name.
     */
    public interface SendPath {
        void pass(String path, String name);
    }

    private final Context context;
    private final ArrayList<PhotoFolder> folders;
    private final SendPath sendPath;
    /**
     * Adapter position of the selected folder; -1 means none is selected yet.
     */
    private int selected = -1;

    public Adapter_PhotosFolder(Context context, ArrayList<PhotoFolder> folders, SendPath sendPath) {
        this.context = context;
        this.folders = folders;
        this.sendPath = sendPath;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoFolder folder = folders.get(position);
        // For example, a folder named "Camera" with count 42 shows as "Camera (42)".
        holder.name.setText(folder.name + " (" + folder.count + ")");
        Glide.with(context).load(folder.coverPath).centerCrop().into(holder.cover);
        holder.selection.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int old = selected;
            // The position is read when the user taps, not taken from the bind argument.
            selected = holder.getAdapterPosition();
            // The old cell is refreshed only when one was actually selected. The first tap
            // refreshes just the new cell.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(selected);
            // The path argument gets folder.key, not the cover path that was loaded above.
            sendPath.pass(folder.key, folder.name);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return folders == null ? 0 : folders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final View selection;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.folder_cover);
            name = view.findViewById(R.id.folder_name);
            selection = view.findViewById(R.id.selection);
        }
    }
}
