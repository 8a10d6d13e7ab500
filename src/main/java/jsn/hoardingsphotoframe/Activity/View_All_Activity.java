/*
 * Shows the category list carried in the intent as a two-column grid built by CategoryAdapter,
 * which is given this activity. showCategoryDialog builds a full-screen dialog for one category.
 * The dialog is wired to square, landscape and close listeners, and each of them receives the
 * dialog itself.
 */
package jsn.hoardingsphotoframe.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.R;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryModel;
import unnamed.CloseDialogClickListener;
import unnamed.LandscapeFrameClickListener;
import unnamed.SquareFrameClickListener;

/**
 * Every category of "QuestionListExtra" in a grid; a tap opens the square/landscape dialog of
 * that category.
 */
public class View_All_Activity extends BaseActivity {
    /**
     * The list exactly as read from the intent extra. It goes to CategoryAdapter unchanged, so a
     * missing extra leaves it null.
     */
    public ArrayList<CategoryModel> categories;
    /**
     * The last dialog built. Each showCategoryDialog call replaces this reference with a new
     * dialog.
     */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        // Unchecked cast: the extra must hold an ArrayList of CategoryModel.
        categories = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        RecyclerView list = findViewById(R.id.view_all_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new CategoryAdapter(this, categories));
        findViewById(R.id.view_all_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /** The frame-kind dialog of one category, titled with its name. */
    public void showCategoryDialog(int index, String categoryName) {
        dialog = new Dialog(this, R.style.full_screen_dialog_new);
        // The dialog is not cancelable, so the back key and outside taps don't close it. Closing
        // is left to the listeners wired below, each of which gets the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.frame_t_layout);
        ((TextView) dialog.findViewById(R.id.catImg)).setText(categoryName);
        // Both kind listeners get this activity, the dialog, and the index and categoryName passed
        // to this method.
        dialog.findViewById(R.id.txt_square).setOnClickListener(new SquareFrameClickListener(this, dialog, index, categoryName));
        dialog.findViewById(R.id.txt_landscape).setOnClickListener(new LandscapeFrameClickListener(this, dialog, index, categoryName));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new CloseDialogClickListener(dialog));
        dialog.show();
    }
}
