/*
 * Builds a two-level list. The outer adapter makes one row per CategoryModel, with the group's
 * name and a horizontal inner RecyclerView. Each bind gives that inner list a fresh FrameAdapter
 * over the group's landscapeFrames. FrameAdapter is an inner class, so it uses the outer context
 * and listener. A thumbnail tap passes the frame's full image URL, not its thumbnail, to the
 * listener.
 */
package jsn.hoardingsphotoframe.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;
import unnamed.CategoryModel;

/**
 * Frame strip of the landscape editor: one row per frame group (its name and its landscape frame
 * thumbnails); a tapped thumbnail hands its frame URL to the listener.
 */
public class ParentAdepter_Landscape_Edit extends RecyclerView.Adapter<ParentAdepter_Landscape_Edit.GroupHolder> {

    /** Receives the frame image URL of the tapped thumbnail. */
    public interface SendFrame {
        void pass(String frameurl);
    }

    public final Context context;
    public final ArrayList<CategoryModel> groups;
    /**
     * One listener shared by every group's FrameAdapter.
     */
    public final SendFrame listener;

    public ParentAdepter_Landscape_Edit(Context context, ArrayList<CategoryModel> groups, SendFrame listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.row_frame_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        CategoryModel group = groups.get(position);
        holder.name.setText(group.name);
        // A new layout manager and a new adapter are set on every bind. A recycled row may now be
        // showing a different group, so its inner list is rebuilt for the group at this position.
        holder.frames.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.frames.setAdapter(new FrameAdapter(group.landscapeFrames));
    }

    @Override
    public int getItemCount() {
        // There is no null check, so groups must be non-null.
        return groups.size();
    }

    /** A group row: its name and its frames. */
    public static class GroupHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final RecyclerView frames;

        public GroupHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtGroupName);
            frames = view.findViewById(R.id.rvFrames);
        }
    }

    /** The frame thumbnails of one group. */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The group's landscape frames, held by reference.
         */
        public final ArrayList<CategoryModel.LandscapeFrame> frames;

        public FrameAdapter(ArrayList<CategoryModel.LandscapeFrame> frames) {
            this.frames = frames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The
            // inflated row_frame_thumb root serves directly as the thumbnail view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_frame_thumb, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryModel.LandscapeFrame frame = frames.get(position);
            // The cast requires row_frame_thumb's root to be an ImageView. The cell shows
            // frame.thumb, while a tap sends frame.frame.
            Glide.with(context).load(frame.thumb).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> listener.pass(frame.frame));
        }

        @Override
        public int getItemCount() {
            // A group with a null landscapeFrames list is not handled here.
            return frames.size();
        }
    }
}
