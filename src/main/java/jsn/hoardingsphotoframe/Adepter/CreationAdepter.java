package jsn.hoardingsphotoframe.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;
import unnamed.PhotoItem;

/**
 * Grid of the saved creations. A cell's delete icon hands the image's path and position to
 * DeletClick, which asks before deleting.
 */
public class CreationAdepter extends RecyclerView.Adapter<CreationAdepter.Holder> {

    /** Asked to delete the image at path, shown at position. */
    public interface DeletClick {
        void delet(String path, int position);
    }

    private final ArrayList<PhotoItem> images;
    private final Context context;
    private final DeletClick deletClick;

    public CreationAdepter(ArrayList<PhotoItem> images, Context context, DeletClick deletClick) {
        this.images = images;
        this.context = context;
        this.deletClick = deletClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final PhotoItem item = images.get(position);
        Glide.with(context).load(new File(item.path)).into(holder.image);
        holder.delete.setOnClickListener(v -> deletClick.delet(item.path, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /** One cell: the image and its delete icon. */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image, delete;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivCreation);
            delete = view.findViewById(R.id.ivCreationDelete);
        }
    }
}
