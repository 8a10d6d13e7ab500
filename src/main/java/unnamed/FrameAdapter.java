/*
 * Shows square-frame thumbnails through Glide with a hover-colour placeholder. A tap checks both
 * external storage permissions through the MainActivity. With both granted, it starts
 * GalleryFolderActivity with the row's frame URL as "frameImg", "S" as "type" and every category
 * as "QuestionListExtra". If either is missing, it calls requestStoragePermission instead and
 * starts nothing itself.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.Activity.GalleryFolderActivity;
import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.R;

/**
 * A row of square frame thumbnails on the category screen. A tap goes on to photo picking with
 * that frame (type "S", the frame groups as "QuestionListExtra"); without storage permission it
 * asks for it.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    public final MainActivity activity;
    public final ArrayList<CategoryModel.SquareFrame> frames;

    public FrameAdapter(MainActivity activity, ArrayList<CategoryModel.SquareFrame> frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Glide.with(activity).load(frames.get(position).thumb).placeholder(R.color.hover).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both read and write permissions are needed; missing either one leads to the
                // request branch.
                if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(activity, GalleryFolderActivity.class);
                    // Takes the position at click time, so the frame matches the row's current
                    // place.
                    intent.putExtra("frameImg", frames.get(holder.getAdapterPosition()).frame);
                    intent.putExtra("type", "S");
                    // The whole list goes as a Serializable extra, which is why CategoryModel and
                    // its frame classes implement Serializable.
                    intent.putExtra("QuestionListExtra", DataHolder.allCategories);
                    activity.startActivity(intent);
                } else {
                    activity.requestStoragePermission();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    /** One frame thumbnail. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.frame_thumb);
        }
    }
}
