/*
 * Adapter over PhotoFolder items for a spinner. Each row is row_folder_spinner, showing "name
 * (count)"; for example, a folder "Camera" with 12 images shows "Camera (12)". The item id is the
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;

/**
 * Folder spinner of the gallery sheet: one row per image folder, its name and image count.
 */
public class FolderSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<PhotoFolder> folders;

    public FolderSpinnerAdapter(Context context, ArrayList<PhotoFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is passed in. BaseAdapter's drop-down view calls this
        // same getView, so both the closed spinner and its list use this row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_folder_spinner, parent, false);
        }
        PhotoFolder folder = folders.get(position);
        ((TextView) view.findViewById(R.id.txtFolderName)).setText(folder.name + " (" + folder.count + ")");
        return view;
    }
}
