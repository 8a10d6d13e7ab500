/*
 * Robolectric tests that drive the frame lists, the folder-then-photo picker, the crop screen and
 * the collage gallery through their real views. Each test builds a screen, taps list items or
 * buttons, and then checks the intent the screen started by its component class and extras,
 * without running the started screen. Chained tests build the next screen from that started
 * intent, so it gets exactly the extras the previous screen sent. Images are real PNG files
 * registered with FakeMediaStore. The screens also exchange data through static fields such as
 * AppConfig.croppedBitmap, and the tests read those fields directly.
 */
package jsn.hoardingsphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jsn.hoardingsphotoframe.Activity.CropActivity;
import jsn.hoardingsphotoframe.Activity.GalleryFolderActivity;
import jsn.hoardingsphotoframe.Activity.GalleryPhotosActivity;
import jsn.hoardingsphotoframe.Activity.LEditActivity;
import jsn.hoardingsphotoframe.frame.LandscapFrameActivity;
import jsn.hoardingsphotoframe.frame.SequareFrameActivity;
import jsn.hoardingsphotoframe.gallery.CropHelperActivity;
import jsn.hoardingsphotoframe.gallery.PhotoBaseCustomeGalleryActivity;
import unnamed.AppConfig;
import unnamed.CategoryModel;
import unnamed.DataHolder;
import unnamed.InterstitialAdHolder;

/**
 * Frame lists, photo picking, cropping and the collage gallery, with the
 * device's images in a MediaStore backed by an in-memory table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickingTest {

    /**
     * Application context, used to build intents and to find the files directory that addImage
     * writes into.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before any activity queries images. Tests that add nothing, such as
        // noImages_showTheEmptyViews, rely on the table holding no images at this point.
        FakeMediaStore.install();
        // These static fields outlive a single test, so without this reset a bitmap cropped in one
        // test could satisfy the size assertions of another.
        AppConfig.croppedBitmap = null;
        AppConfig.pickForResult = false;
    }

    /** Writes a w x h image into folder and adds it to the MediaStore. */
    private String addImage(String folder, String name, int w, int h) throws Exception {
        // The folder argument becomes the last path segment. j7 later expects that segment
        // ("Trips") as the folder name handed to the photo screen.
        File dir = new File(context.getFilesDir(), "DCIM/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // A solid red bitmap, so any pixel inside a crop must read as Color.RED.
        // cropModes_cutTheirAspect checks this at (150, 150).
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels compare equal to Color.RED exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FakeMediaStore.add(file);
        // The returned file path is what the tests pass as the "path" extra and later compare with
        // the SELECTED_PHOTOS and imgPath extras.
        return file.getPath();
    }

    private static void tapItem(Activity activity, int listId, int position) {
        // Idling the main looper lets the RecyclerView lay out and bind its rows. Before that,
        // findViewHolderForAdapterPosition can return null and the click would throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks view id after the screens' 800 ms double-tap guard. */
    private static void click(Activity activity, int id) {
        // One second is longer than the 800 ms guard, so each click in a loop, as in
        // cropModes_cutTheirAspect, is accepted instead of being dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    /**
     * Two groups, City at index 0 and Flower at index 1. Each holds one square and one landscape
     * frame, with thumb equal to frame. The URLs are only compared as strings and are never
     * fetched in these assertions.
     */
    private static ArrayList<CategoryModel> groups() {
        ArrayList<CategoryModel> groups = new ArrayList<>();
        for (String name : new String[]{"City", "Flower"}) {
            CategoryModel group = new CategoryModel();
            group.name = name;
            CategoryModel.SquareFrame square = new CategoryModel.SquareFrame();
            square.frame = "http://frames/" + name + "_s.png";
            square.thumb = square.frame;
            group.squareFrames.add(square);
            CategoryModel.LandscapeFrame landscape = new CategoryModel.LandscapeFrame();
            landscape.frame = "http://frames/" + name + "_l.png";
            landscape.thumb = landscape.frame;
            group.landscapeFrames.add(landscape);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Opens a fully set-up CropActivity with the given type and image path, a fixed frame URL and
     * the two groups. Tests vary type to pick which edit screen Next goes to.
     */
    private CropActivity crop(String type, String path) {
        Intent intent = new Intent(context, CropActivity.class).putExtra("path", path).putExtra("type", type)
                .putExtra("frameImg", "http://frames/f.png").putExtra("QuestionListExtra", groups());
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    @Test
    public void j5_squareFramesOfTheCategory_pickGoesToPhotoPicking() {
        ArrayList<CategoryModel> groups = groups();
        // Passing Flower as the category limits the list to that group's square frames, which is
        // why one frame is listed and the title reads Flower.
        Intent intent = new Intent(context, SequareFrameActivity.class)
                .putExtra("QuestionListExtra", groups).putExtra("category", groups.get(1));
        SequareFrameActivity activity = Robolectric.buildActivity(SequareFrameActivity.class, intent).setup().get();
        assertEquals(1, activity.frames.size());
        assertEquals("Flower", ((TextView) activity.findViewById(R.id.frame_list_title)).getText().toString());

        // Tapping the only frame starts the folder picker with type "S" and that frame's URL. It
        // also records the URL in the static selectedFrameUrl and forwards the whole two-group
        // list.
        tapItem(activity, R.id.recyclerView_list_frame, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryFolderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S", next.getStringExtra("type"));
        assertEquals("http://frames/Flower_s.png", next.getStringExtra("frameImg"));
        assertEquals("http://frames/Flower_s.png", SequareFrameActivity.selectedFrameUrl);
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("QuestionListExtra")).size());
    }

    @Test
    public void frameListWithoutCategory_listsEveryLoadedGroup_orShowsEmpty() {
        // Without a category extra, the screen reads DataHolder.allCategories and lists the
        // landscape frames of every group: 2 groups × 1 frame = 2. Position 1 is Flower's frame.
        DataHolder.allCategories = groups();
        LandscapFrameActivity activity = Robolectric.buildActivity(LandscapFrameActivity.class).setup().get();
        assertEquals(2, activity.frames.size());
        tapItem(activity, R.id.recyclerView_list_frame, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("L", next.getStringExtra("type"));
        assertEquals("http://frames/Flower_l.png", next.getStringExtra("frameImg"));

        // An empty group list leaves nothing to show, so the empty view is visible.
        DataHolder.allCategories = new ArrayList<>();
        activity = Robolectric.buildActivity(LandscapFrameActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void j7_folderThenPhotoThenCrop() throws Exception {
        // Camera gets two images and Trips one. The assertions below expect Camera at position 0
        // with count 2, which puts Trips at position 1.
        addImage("Camera", "a.png", 40, 30);
        addImage("Camera", "b.png", 40, 30);
        String trip = addImage("Trips", "c.png", 40, 30);
        // Type "e" is not a frame type here. It is carried unchanged through both pickers to the
        // crop intent, as checked at the end.
        Intent intent = new Intent(context, GalleryFolderActivity.class).putExtra("type", "e");
        GalleryFolderActivity folders = Robolectric.buildActivity(GalleryFolderActivity.class, intent).setup().get();
        assertEquals(2, folders.folders.size());
        assertEquals(2, folders.folders.get(0).count);
        assertEquals(View.GONE, folders.emptyView.getVisibility());
        // The done button stays hidden until a folder is tapped.
        assertEquals(View.GONE, folders.doneButton.getVisibility());

        tapItem(folders, R.id.rv_folder, 1);
        assertEquals(View.VISIBLE, folders.doneButton.getVisibility());
        folders.doneButton.performClick();
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals(GalleryPhotosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Trips", next.getStringExtra("foldername"));

        // Built from the started intent, so the photo screen gets the folder extras the folder
        // screen sent.
        GalleryPhotosActivity photos = Robolectric.buildActivity(GalleryPhotosActivity.class, next).setup().get();
        assertEquals(1, photos.photos.size());
        tapItem(photos, R.id.rv_photos, 0);
        photos.doneButton.performClick();
        next = shadowOf(photos).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trip, next.getStringExtra("path"));
        assertEquals("e", next.getStringExtra("type"));
    }

    @Test
    public void aLoadedAdThatFailsToShow_stillGoesOnOnce() {
        // The holder carries an ad whose show fails. The ad id is set only while the screen is
        // created and is cleared before the click. Done is pressed with no folder tapped, and
        // exactly one GalleryPhotosActivity start must follow: the second poll returns null. The
        // holder then reports not loaded.
        InterstitialAdHolder holder = new InterstitialAdHolder();
        holder.interstitialAd = new FailingInterstitial();
        AppConfig.interstitialAd = holder;
        AppConfig.interstitialAdId = "unit";
        Intent intent = new Intent(context, GalleryFolderActivity.class).putExtra("type", "e");
        GalleryFolderActivity folders = Robolectric.buildActivity(GalleryFolderActivity.class, intent).setup().get();
        AppConfig.interstitialAdId = "";
        folders.doneButton.performClick();
        assertFalse(holder.isLoaded());
        assertEquals(GalleryPhotosActivity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(folders).getNextStartedActivity());
    }

    @Test
    public void noImages_showTheEmptyViews() {
        Intent intent = new Intent(context, GalleryFolderActivity.class).putExtra("type", "e");
        GalleryFolderActivity folders = Robolectric.buildActivity(GalleryFolderActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, folders.emptyView.getVisibility());
        // "/nowhere/" matches no registered image, so the photo list is empty.
        intent = new Intent(context, GalleryPhotosActivity.class).putExtra("type", "e")
                .putExtra("folderpath", "/nowhere/").putExtra("foldername", "None");
        GalleryPhotosActivity photos = Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, photos.emptyView.getVisibility());
    }

    @Test
    public void j8_rotateThenNextHandsTheCropToEditActivity() throws Exception {
        // A 400×300 image is used. One rotation swaps the sides, which is why the handed-over
        // bitmap is 300 wide and 400 high.
        String path = addImage("Camera", "a.png", 400, 300);
        CropActivity activity = crop("e", path);
        click(activity, R.id.btnRotate);
        click(activity, R.id.btnNext);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // In this flow the crop goes to EditActivity, with the path as SELECTED_PHOTOS and the
        // bitmap in AppConfig.croppedBitmap.
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("SELECTED_PHOTOS"));
        assertEquals(300, AppConfig.croppedBitmap.getWidth());
        assertEquals(400, AppConfig.croppedBitmap.getHeight());
    }

    @Test
    public void cropModes_cutTheirAspect() throws Exception {
        CropActivity activity = crop("e", addImage("Camera", "a.png", 400, 300));
        // Free keeps the image's own 4:3. The ratio modes cut the largest box that keeps either
        // the full width or the full height. For example, 16:9 gives 400×225, 3:4 gives 225×300,
        // and square gives 300×300. The 0.01 tolerance absorbs integer rounding, such as 9:16
        // giving about 168/300 ≈ 0.56 against 0.5625.
        int[] buttons = {R.id.btnFree, R.id.btnR43, R.id.btnR34, R.id.btnR16_9, R.id.btnR9_16, R.id.btnSquare, R.id.btnRound};
        float[] aspects = {4f / 3, 4f / 3, 3f / 4, 16f / 9, 9f / 16, 1, 1};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            // The result is read from CropActivity's own static field, not from AppConfig.
            Bitmap cut = CropActivity.croppedBitmap;
            assertEquals(aspects[i], (float) cut.getWidth() / cut.getHeight(), 0.01);
            assertTrue(cut.getWidth() == 400 || cut.getHeight() == 300);
        }
        // Round is the last button, so this is the 300×300 round cut. Its corner pixel is fully
        // transparent, while its centre (150, 150) keeps the red.
        Bitmap round = CropActivity.croppedBitmap;
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(150, 150));
    }

    @Test
    public void typesLAndS_goToLEditActivityWithTheFrame() throws Exception {
        String path = addImage("Camera", "a.png", 40, 30);
        // Both frame types go to LEditActivity with the frame URL, the image path and the full
        // group list.
        for (String type : new String[]{"L", "S"}) {
            CropActivity activity = crop(type, path);
            click(activity, R.id.btnNext);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LEditActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("http://frames/f.png", next.getStringExtra("frameImg"));
            assertEquals(path, next.getStringExtra("imgPath"));
            assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("QuestionListExtra")).size());
        }
    }

    @Test
    public void j17_collageGalleryPickIsCroppedThenFrameType() throws Exception {
        addImage("Camera", "a.png", 40, 30);
        // A 60×20 image in Trips. The assertions expect Trips at album position 1, holding one
        // image, and expect the crop to return it at its full 60×20.
        addImage("Trips", "c.png", 60, 20);
        PhotoBaseCustomeGalleryActivity gallery = Robolectric.buildActivity(PhotoBaseCustomeGalleryActivity.class).setup().get();
        assertEquals(2, AppConfig.albumList.size());
        tapItem(gallery, R.id.recyclerview_main, 1);
        assertEquals(1, AppConfig.imageList.size());
        tapItem(gallery, R.id.recyclerview_sub, 0);

        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        // The gallery starts the crop for a result with request code 69.
        assertEquals(69, started.requestCode);
        Intent cropIntent = started.intent;
        // The crop screen is built from the exact intent the gallery sent, so it reads the
        // gallery's extras.
        CropHelperActivity crop = Robolectric.buildActivity(CropHelperActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_helper_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // receiveResult matches the started intent and delivers the crop's result to the gallery,
        // which then opens Frame_Type_Activity and leaves the bitmap in AppConfig.croppedBitmap.
        shadowOf(gallery).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Frame_Type_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(60, AppConfig.croppedBitmap.getWidth());
        assertEquals(20, AppConfig.croppedBitmap.getHeight());
    }

    @Test
    public void j18_frameTypeOpensTheListsAndBackFinishes() {
        // No network is set in this test, so the shadow ConnectivityManager's default connected
        // network lets the clicks go through.
        Frame_Type_Activity activity = Robolectric.buildActivity(Frame_Type_Activity.class).setup().get();
        activity.findViewById(R.id.txt_square).performClick();
        // Each start may be posted to the main looper, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SequareFrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txt_landscape).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LandscapFrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back on this screen finishes it once the looper runs.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frameTypeOffline_toastsAndStays() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Now the same clicks only toast, and back leaves
        // the screen open.
        shadowOf(manager).setActiveNetworkInfo(null);
        Frame_Type_Activity activity = Robolectric.buildActivity(Frame_Type_Activity.class).setup().get();
        activity.findViewById(R.id.txt_square).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
