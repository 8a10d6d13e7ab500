package jsn.hoardingsphotoframe.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import jsn.hoardingsphotoframe.Activity.GalleryFolderActivity;
import jsn.hoardingsphotoframe.R;
import unnamed.CategoryModel;
import unnamed.DataHolder;

/**
 * The square frames of the category it is opened for ("category"), else of every frame group
 * ("QuestionListExtra", else those the category screen loaded). A pick keeps the frame and goes on
 * to photo picking (type "S") with the frame and the frame groups.
 */
public class SequareFrameActivity extends Activity {
    /** The frame last picked; EditActivity_1 reads it. */
    public static String selectedFrameUrl = "";
    public ArrayList<CategoryModel> frameGroups;
    /** The frame image URLs listed, in order. */
    public ArrayList<String> frames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        frameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        if (frameGroups == null) frameGroups = DataHolder.allCategories;
        CategoryModel category = (CategoryModel) getIntent().getSerializableExtra("category");
        ArrayList<String> thumbs = new ArrayList<>();
        for (CategoryModel group : category == null ? frameGroups : Collections.singletonList(category)) {
            addFrames(group, thumbs);
        }
        ((TextView) findViewById(R.id.frame_list_title)).setText(category == null ? getString(title()) : category.name);
        findViewById(R.id.frame_list_back).setOnClickListener(v -> finish());
        findViewById(R.id.empty).setVisibility(frames.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.recyclerView_list_frame);
        list.setLayoutManager(layoutManager());
        list.setAdapter(new FrameListAdapter(this, thumbs, position -> pick(frames.get(position))));
    }

    /** Adds the group's frames of this list's kind to frames, and their thumbnails to thumbs. */
    public void addFrames(CategoryModel group, ArrayList<String> thumbs) {
        for (CategoryModel.SquareFrame frame : group.squareFrames) {
            frames.add(frame.frame);
            thumbs.add(frame.thumb);
        }
    }

    public int title() {
        return R.string.square_frames;
    }

    public RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(this, 2);
    }

    public void pick(String frame) {
        selectedFrameUrl = frame;
        openGallery("S", frame);
    }

    public void openGallery(String type, String frame) {
        Intent intent = new Intent(this, GalleryFolderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("frameImg", frame);
        intent.putExtra("QuestionListExtra", frameGroups);
        startActivity(intent);
    }
}
