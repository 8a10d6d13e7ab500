/*
 * Drives the landscape editor and the crop screen under Robolectric with native graphics, so the
 * bitmaps the screens draw and save hold real pixels that the tests read back. setUp seeds the
 * static AppConfig and TextStyleFragment fields the screens read, and writes a blue frame PNG.
 * launch hands that frame and a category list to LEditActivity and idles the main looper. The tap,
 * touch and waitFor helpers stand in for a user and for background work, and the pixel checks rely
 * on the geometry of frame() and on the colour PHOTO. The crop tests start Crop2Activity on a PNG
 * that launchCrop writes.
 */
package jsn.hoardingsphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import jsn.hoardingsphotoframe.Activity.LEditActivity;
import jsn.hoardingsphotoframe.creation.Share_activity;
import jsn.hoardingsphotoframe.crop.Crop2Activity;
import unnamed.AppConfig;
import unnamed.CategoryModel;
import unnamed.PrefsHelper;
import unnamed.TextLabelSticker;
import unnamed.TextStyleFragment;

/**
 * The landscape editor and the editors' crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEditActivityTest {
    /**
     * The photo's colour: 50 steps more brightness add 50 to each channel and turn it into
     * rgb(150, 50, 50), the value the first test expects in the saved image.
     */
    private static final int PHOTO = Color.rgb(100, 0, 0);
    private Context app;
    /**
     * The blue frame written in setUp; launch passes its path as the frameImg extra.
     */
    private File frameFile;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The editor frames a 200 x 100 solid of PHOTO. imagePath starts null, so the path read
        // after saving is the one the save set.
        AppConfig.croppedBitmap = solid(200, 100, PHOTO);
        AppConfig.imagePath = null;
        // The text panel settings are static fields, so each test sets them to the same starting
        // values here.
        TextStyleFragment.textBgEnabled = false;
        TextStyleFragment.textColorType = 1;
        frameFile = png("frame.png", frame(Color.BLUE));
    }

    // ---------------------------------------------------------------- LEditActivity

    @Test
    public void lEditFramesPhotoWithBrightnessStickerTextAndSavesToShare() throws Exception {
        LEditActivity a = launch(new ArrayList<>());
        // launch idles the looper, but the frame image loads in the background, so the test polls
        // until the frame view has a drawable.
        waitFor(() -> a.frameImageView.getDrawable() != null);

        tap(a.findViewById(R.id.bbritness));
        assertEquals(View.VISIBLE, a.brightnessLayout.getVisibility());
        // The bar's zero point sits at 255, so 255 + 50 asks for +50: PHOTO's rgb(100, 0, 0)
        // becomes rgb(150, 50, 50), as checked at the end.
        a.brightnessSeekBar.setProgress(255 + 50);

        tap(a.findViewById(R.id.bcamera));
        View first = a.stickerListView.getChildAt(0);
        // The touch lands on the centre of the list's first cell, which the save check below
        // expects to be stickerResIds[0].
        PointF at = new PointF(first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        // A down and an up at the same spot make a tap that adds the first sticker, so the text
        // added next is sticker 1.
        touch(a.stickerListView, MotionEvent.ACTION_DOWN, at);
        touch(a.stickerListView, MotionEvent.ACTION_UP, at);
        tap(a.findViewById(R.id.btext));
        a.textInput.setText("Hello");
        a.findViewById(R.id.btnAddText).performClick();
        // Committing the text closes the panel and adds a TextLabelSticker after the image
        // sticker.
        assertEquals(2, a.stickerView.stickers.size());
        assertEquals("Hello", ((TextLabelSticker) a.stickerView.stickers.get(1)).text);
        assertEquals(View.GONE, a.textLayout.getVisibility());

        // Saving locks the sticker view, writes the file in the background and then starts
        // Share_activity; AppConfig.imagePath then names the file inside the app folder.
        tap(a.saveButton);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Share_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.stickerView.locked);
        // the saved image: the frame over the photo, the photo 50 brighter, the sticker in the middle
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(AppConfig.imagePath));
        assertTrue(AppConfig.imagePath.contains(AppConfig.folderName));
        Bitmap sticker = BitmapFactory.decodeResource(a.getResources(), AppConfig.stickerResIds[0]);
        // The sticker sits centred at its own size: 10 px below its top edge on the middle column,
        // the saved pixel must equal the sticker bitmap's pixel at that spot.
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, 10), saved.getPixel(saved.getWidth() / 2, (saved.getHeight() - sticker.getHeight()) / 2 + 10));
        // One eighth across and one sixth down lie past the frame's 10% border, inside the window
        // where the brightened photo shows.
        assertEquals(Color.rgb(150, 50, 50), saved.getPixel(saved.getWidth() / 8, saved.getHeight() / 6));
        // One fortieth across (2.5%) falls inside the 10% blue border, which is drawn over the
        // photo.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 40, saved.getHeight() / 2));
    }

    @Test
    public void frameStripChangesFrameAndGallerySheetReplacesPhoto() throws Exception {
        // A category with one landscape frame whose frame and thumb are both the green frame file,
        // so the strip shows it and a tap on it loads green.
        CategoryModel group = new CategoryModel();
        group.name = "City";
        CategoryModel.LandscapeFrame green = new CategoryModel.LandscapeFrame();
        green.frame = green.thumb = png("frame2.png", frame(Color.GREEN)).getPath();
        group.landscapeFrames.add(green);
        ArrayList<CategoryModel> groups = new ArrayList<>();
        groups.add(group);
        // The fake MediaStore holds one image in a Trip folder. It is installed before launch
        // because folderList is checked right after it and must hold exactly one folder.
        File trip = new File(app.getFilesDir(), "Trip");
        trip.mkdirs();
        FakeMediaStore.install();
        FakeMediaStore.add(write(new File(trip, "green.png"), solid(60, 40, Color.GREEN)));
        LEditActivity a = launch(groups);
        assertEquals(1, a.folderList.size());

        tap(a.findViewById(R.id.frame));
        assertEquals(View.VISIBLE, a.frameRecyclerView.getVisibility());
        // The frame panel's first child holds the rvFrames list, and its first item is the green
        // frame added above.
        RecyclerView frames = a.frameRecyclerView.getChildAt(0).findViewById(R.id.rvFrames);
        frames.getChildAt(0).performClick();
        // (1, 50) lies in the left border of the 100 x 100 frame, so it reads green only once the
        // new frame has loaded.
        waitFor(() -> a.frameImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) a.frameImageView.getDrawable()).getBitmap().getPixel(1, 50) == Color.GREEN);

        tap(a.findViewById(R.id.bgallary));
        assertTrue(a.galleryDialog.isShowing());
        waitFor(() -> a.photosRecyclerView.getChildCount() == 1);
        // The photo view is replaced, not updated: the wait is for a new instance, and the
        // container must end with that view as its only child.
        View before = a.photoView;
        a.photosRecyclerView.getChildAt(0).performClick();
        assertFalse(a.galleryDialog.isShowing());
        waitFor(() -> a.photoView != before);
        // The picked gallery image becomes the new AppConfig.croppedBitmap, and that same bitmap
        // is the new view's bitmap.
        assertEquals(Color.GREEN, AppConfig.croppedBitmap.getPixel(0, 0));
        assertSame(AppConfig.croppedBitmap, a.photoView.bitmap);
        assertEquals(a.photoContainer, a.photoView.getParent());
        assertEquals(1, a.photoContainer.getChildCount());
    }

    @Test
    public void textCommitSkipsEmptyTextAndRestylesTheTappedSticker() {
        LEditActivity a = launch(new ArrayList<>());
        tap(a.findViewById(R.id.btext));
        // An empty commit closes the panel without adding a sticker.
        a.textInput.setText("");
        a.findViewById(R.id.btnAddText).performClick();
        assertEquals(View.GONE, a.textLayout.getVisibility());
        assertTrue(a.stickerView.stickers.isEmpty());

        tap(a.findViewById(R.id.btext));
        a.textInput.setText("One");
        // Palette place 6 is expected to give a cyan shadow; place 7, further down, magenta.
        pickShadow(a, 6);
        a.findViewById(R.id.btnAddText).performClick();
        TextLabelSticker sticker = (TextLabelSticker) a.stickerView.stickers.get(0);
        assertTrue(shadowShows(sticker, Color.CYAN));
        // a tap on the sticker loads it into the panel; the next commit restyles it in place
        PointF c = sticker.getMappedCenter();
        touch(a.stickerView, MotionEvent.ACTION_DOWN, c);
        touch(a.stickerView, MotionEvent.ACTION_UP, c);
        assertEquals(View.VISIBLE, a.textLayout.getVisibility());
        assertEquals("One", a.textInput.getText().toString());
        a.textInput.setText("Two");
        a.textInput.setTextColor(Color.YELLOW);
        pickShadow(a, 7);
        a.findViewById(R.id.btnAddText).performClick();
        // There is still one sticker and it is the same object: the commit changed the tapped
        // sticker's text, colour and shadow instead of adding another.
        assertEquals(1, a.stickerView.stickers.size());
        assertEquals("Two", sticker.text);
        assertEquals(Color.YELLOW, sticker.getTextColor());
        assertTrue(shadowShows(sticker, Color.MAGENTA));
    }

    @Test
    public void backClosesTheOpenPanelBeforeLeaving() {
        LEditActivity a = launch(new ArrayList<>());
        tap(a.findViewById(R.id.bcamera));
        // The first back only hides the open sticker list. The second, with no panel open,
        // finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.stickerListView.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------- Crop2Activity

    @Test
    public void crop2CustomCropIsHandedToEditActivity() {
        // Editor type 2 sends the crop on to EditActivity and type 1 to EditActivity_1, as the
        // assertions of these tests show.
        AppConfig.editorType = 2;
        Crop2Activity c = launchCrop(solid(280, 280, PHOTO));
        // Custom mode on a 280 x 280 image gives a 280 x 200 crop: the full width and 200 high.
        c.findViewById(R.id.buttonCustom).performClick();
        c.findViewById(R.id.buttonDone).performClick();
        // Done hands off through posted work, so the looper is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals(280, AppConfig.croppedBitmap.getWidth());
        assertEquals(200, AppConfig.croppedBitmap.getHeight());
    }

    @Test
    public void crop2ModesShapeTheCropAndMarkOnlyTheChosenOption() {
        // On a 300 x 200 image, fit keeps all of it and the square circle mode keeps the short
        // side, giving 200 x 200.
        Crop2Activity c = launchCrop(solid(300, 200, PHOTO));
        c.findViewById(R.id.buttonFitImage).performClick();
        assertSize(c, 300, 200);
        assertMarked(c.iconFitImage, true);
        c.findViewById(R.id.buttonShowCircleButCropAsSquare).performClick();
        assertSize(c, 200, 200);
        assertMarked(c.iconFitImage, false);
        assertMarked(c.iconSquareCircle, true);
        // rotating keeps the mode and clears every mark
        c.findViewById(R.id.buttonRotateLeft).performClick();
        assertMarked(c.iconSquareCircle, false);
        c.findViewById(R.id.buttonFree).performClick();
        // After one left turn the image is 200 x 300, which free mode keeps whole; a right turn
        // brings back 300 x 200.
        assertSize(c, 200, 300);
        c.findViewById(R.id.buttonRotateRight).performClick();
        assertSize(c, 300, 200);
    }

    @Test
    public void crop2ForEditActivity1SkipsARecentAdAndToastsOffline() {
        AppConfig.editorType = 1;
        Crop2Activity online = launchCrop(solid(100, 100, PHOTO));
        // Storing the current time in seconds under mytime counts as a recent ad, so Done goes
        // straight on to EditActivity_1.
        new PrefsHelper(app).putInt("mytime", (int) (System.currentTimeMillis() / 1000));
        online.findViewById(R.id.buttonDone).performClick();
        assertEquals(EditActivity_1.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());

        Crop2Activity offline = launchCrop(solid(100, 100, PHOTO));
        // A null active network reads as offline: Done then only shows a toast and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.buttonDone).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void crop2DoneStaysOpenWhileTheAdLoadsAndOffline() {
        AppConfig.editorType = 2;
        Crop2Activity c = launchCrop(solid(100, 100, PHOTO));
        // Online, Done first shows a dialog and keeps the screen open. Idling lets the load
        // finish, which closes the dialog, starts EditActivity and finishes the crop screen.
        c.findViewById(R.id.buttonDone).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(EditActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.isFinishing());

        Crop2Activity offline = launchCrop(solid(100, 100, PHOTO));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.buttonDone).performClick();
        // Offline, Done leaves the screen open.
        assertFalse(offline.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private LEditActivity launch(ArrayList<CategoryModel> groups) {
        // The category list goes in as a Serializable ArrayList under QuestionListExtra, next to
        // the frame path.
        Intent intent = new Intent(app, LEditActivity.class)
                .putExtra("frameImg", frameFile.getPath())
                .putExtra("QuestionListExtra", groups);
        LEditActivity a = Robolectric.buildActivity(LEditActivity.class, intent).setup().get();
        // setup() runs create, start and resume; idling then runs the work those steps posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Crop2Activity launchCrop(Bitmap image) {
        // Checked exceptions from writing the PNG become AssertionErrors, so the tests need no
        // throws clause.
        try {
            File file = png("pick.png", image);
            // The screen takes the picked image as a file Uri string under image_Uri.
            Intent intent = new Intent(app, Crop2Activity.class).putExtra("image_Uri", Uri.fromFile(file).toString());
            return Robolectric.buildActivity(Crop2Activity.class, intent).setup().get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tool tap past the screen's 800 ms / 1500 ms tap guards. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        // Idles after the click so the work the click posted has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, PointF at) {
        // A fresh event dispatched straight to the view, so its coordinates are relative to that
        // view, not to the screen.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y, 0));
    }

    /** Runs the main looper until the background work and image loads meet the condition. */
    private static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline of 10 s, because the work awaited runs on real threads, not on the
        // paused looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep gives background threads time; the idle then runs the results they
                // posted to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the shadow colour at this place of the palette on the text panel's shadow tab. */
    private static void pickShadow(LEditActivity a, int position) {
        // Page 3 of the text pager is the shadow tab. Idling lets it lay out before its palette is
        // looked up.
        a.textViewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((Gallery) a.findViewById(R.id.recyclerViewTxtShadow)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the sticker, drawn unmoved, shows pixels of the shadow colour beside its text. */
    private static boolean shadowShows(TextLabelSticker sticker, int color) {
        // 40 px extra, 20 on each side, so a shadow offset past the text's bounds still falls
        // inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth() + 40, sticker.getHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix undo = new Matrix();
        // Drawing through the inverse of the sticker's matrix undoes its move, scale and turn, so
        // the sticker lands at the origin, shifted in by the 20 px margin.
        sticker.matrix.invert(undo);
        canvas.translate(20, 20);
        canvas.concat(undo);
        sticker.draw(canvas);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only pixels with alpha over 60 count, and their RGB must equal the colour
                // exactly, with alpha dropped. The scan stops at the first match.
                if (Color.alpha(pixel) > 60 && Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel)) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void assertSize(Crop2Activity c, int width, int height) {
        // Reads the crop the view would hand out now, so the size reflects the current mode and
        // rotation.
        Bitmap crop = c.cropImageView.getCroppedBitmap();
        assertEquals(width, crop.getWidth());
        assertEquals(height, crop.getHeight());
    }

    private void assertMarked(ImageView icon, boolean marked) {
        // A marked icon is tinted custom_main and an unmarked one white, both with SRC_ATOP; the
        // filters are compared with equals.
        int color = app.getResources().getColor(marked ? R.color.custom_main : R.color.white);
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A 100 x 100 frame: a 10 px border of the colour round a transparent window. */
    private static Bitmap frame(int color) {
        // The 20 px stroke is centred on the rectangle's edge, so half of it falls outside the
        // bitmap and a 10 px border remains; the inner 80 x 80 stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        new Canvas(bitmap).drawRect(0, 0, 100, 100, paint);
        return bitmap;
    }

    private File png(String name, Bitmap bitmap) throws Exception {
        // Files go to the cache folder under fixed names, so a later write to the same name
        // replaces the earlier file.
        return write(new File(app.getCacheDir(), name), bitmap);
    }

    private static File write(File file, Bitmap bitmap) throws Exception {
        // Written as PNG at quality 100. The stream closes before the file is returned, so readers
        // see the whole image.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
