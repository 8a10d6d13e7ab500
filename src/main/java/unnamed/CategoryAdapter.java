/*
 * Binds each CategoryModel to a row_category row, with the name as text and the thumb URL loaded
 * by Glide. A tap passes the category's index and name to the hosting screen's dialog. If the host
 * is a MainActivity it calls the static MainActivity.showCategoryDialog; any other host is treated
 * as a View_All_Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.Activity.View_All_Activity;
import jsn.hoardingsphotoframe.R;

/**
 * The categories with their thumbnails; a tap opens the square/landscape dialog of the category
 * on the category screen or on the view-all screen.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<CategoryModel> categories;

    public CategoryAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        CategoryModel category = categories.get(position);
        holder.name.setText(category.name);
        // Glide ties the load to the activity's lifecycle; the hover colour shows until the image
        // arrives.
        Glide.with(activity).load(category.thumb).placeholder(R.color.hover).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the click happens, not captured at bind time, so the index follows the
                // row's current place after inserts or moves.
                int index = holder.getAdapterPosition();
                String name = categories.get(index).name;
                if (activity instanceof MainActivity) {
                    MainActivity.showCategoryDialog((MainActivity) activity, index, name);
                } else {
                    ((View_All_Activity) activity).showCategoryDialog(index, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** One category: thumbnail and name. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.category_thumb);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
