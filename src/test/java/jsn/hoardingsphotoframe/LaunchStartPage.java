/*
 * Builds StartPage through resume under Robolectric with native graphics and walks the window's
 * view tree to print the text a user would see. It then renders the decor view into a bitmap of
 * its laid-out size and saves it as a PNG. It asserts nothing: the test fails only if setup,
 * drawing or the file write throws.
 */
package jsn.hoardingsphotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import jsn.hoardingsphotoframe.splash.StartPage;

/**
 * Starts the app: creates StartPage under Robolectric (its host), prints the screen's visible texts
 * and writes a PNG of the window to target/StartPage.png. Run with: mvn -q test -Dtest=LaunchStartPage
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchStartPage {

    @Test
    public void launch() throws Exception {
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        View root = page.getWindow().getDecorView();
        System.out.println("StartPage shows:");
        printTexts(root);
        // The bitmap takes the decor view's size after setup's layout pass.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working folder, and FileOutputStream throws if target does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/StartPage.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/StartPage.png");
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so visible children of a gone parent
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
