package jsn.hoardingsphotoframe.frame;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;
import unnamed.CategoryModel;

/**
 * The landscape frames of the category it is opened for ("category"), else of every frame group
 * ("QuestionListExtra", else those the category screen loaded). A pick goes on to photo picking
 * (type "L") with the frame and the frame groups.
 */
public class LandscapFrameActivity extends SequareFrameActivity {

    @Override
    public void addFrames(CategoryModel group, ArrayList<String> thumbs) {
        for (CategoryModel.LandscapeFrame frame : group.landscapeFrames) {
            frames.add(frame.frame);
            thumbs.add(frame.thumb);
        }
    }

    @Override
    public int title() {
        return R.string.landscape_frames;
    }

    @Override
    public RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void pick(String frame) {
        openGallery("L", frame);
    }
}
