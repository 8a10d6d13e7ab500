/*
 * Robolectric tests, in native graphics mode, for the two photo editors and the sticker layer they
 * draw on. In this mode, Bitmap and Canvas produce real pixels, so tests can decode the saved
 * image and render stickers, then check single colours. setUp stores a solid 200 x 150 bitmap as
 * AppConfig.croppedBitmap, which the editors start from, and clears AppConfig.imagePath, which a
 * successful save fills with the written file's path for saved() to read. Editor tests go through
 * tap(), which idles the main looper around each click, and through touch(), which sends raw
 * events. Sticker tests use a 400 x 400 StickerView whose listener appends event names to a list,
 * plus 100 px square stickers; a static clock spaces their touch times.
 */
package jsn.hoardingsphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import jsn.hoardingsphotoframe.creation.Share_activity;
import jsn.hoardingsphotoframe.crop.Crop2Activity;
import jsn.hoardingsphotoframe.stickerview.StickerView;
import unnamed.AppConfig;
import unnamed.DrawableSticker;
import unnamed.FontAdapter;
import unnamed.RotatableShape;
import unnamed.TextSticker;
import unnamed.TextStyleFragment;

/**
 * The editors EditActivity and EditActivity_1, and the sticker layer they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * The cropped photo is this one dark red, so any pixel covered by the photo alone shows
     * directly what an edit did to it.
     */
    private static final int PHOTO = Color.rgb(100, 0, 0);
    private Context app;

    @Before
    public void setUp() {
        // The application context, used to create StickerView and TextSticker outside an activity
        // and to load font assets.
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a fresh 200 x 150 photo, so the width of EditActivity's saved
        // output can be compared with 200.
        AppConfig.croppedBitmap = solid(200, 150, PHOTO);
        // Cleared so that saved() can only read a path written by the save under test.
        AppConfig.imagePath = null;
    }

    // ---------------------------------------------------------------- EditActivity

    @Test
    public void editActivityBrightensAddsStickerAndStyledTextsEditsOneAndSavesToShare() {
        // The test covers the full edit flow in order: brighten, add an image sticker, add a plain
        // text and a styled text, drag one text, edit the other, then save.
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        tap(a.findViewById(R.id.bbritness));
        // The progress is written as 255 plus 50, an offset of 50 from 255; the corner check after
        // saving expects the photo brighter.
        a.skBrightness.setProgress(255 + 50);

        tap(a.findViewById(R.id.bcamera));
        View firstRow = a.stickerList.getChildAt(0);
        // A real down and up at the centre of the first row picks the first entry of
        // AppConfig.stickerResIds and adds it as a DrawableSticker.
        PointF row = new PointF(firstRow.getWidth() / 2f, firstRow.getHeight() / 2f);
        touch(a.stickerList, MotionEvent.ACTION_DOWN, row);
        touch(a.stickerList, MotionEvent.ACTION_UP, row);
        idle();
        assertEquals(AppConfig.stickerResIds[0].intValue(), a.selectedStickerRes);
        assertTrue(a.stickerView.stickers.get(0) instanceof DrawableSticker);

        tap(a.findViewById(R.id.btext));
        a.txtAddEditText.setText("Hi");
        // Committing a non-empty text adds a TextSticker after the image sticker, at index 1, and
        // hides the text panel.
        tap(a.findViewById(R.id.btnAddText));
        TextSticker plain = (TextSticker) a.stickerView.stickers.get(1);
        assertEquals(View.GONE, a.textPanelLayout.getVisibility());

        // second text: the second font, red from the colour tab, the pattern background switched
        // on, a yellow shadow from the shadow tab (whose default preset is radius 8, dx 6, dy 0)
        tap(a.findViewById(R.id.btext));
        a.txtAddEditText.setText("Yo");
        RecyclerView fonts = a.findViewById(R.id.recyclerViewFont);
        // The touch lands 10 px in and 5 px below the top of the second font row, which selects
        // adapter position 1; the typeface chosen then is kept to compare with the sticker.
        PointF font = new PointF(10, fonts.getChildAt(1).getTop() + 5);
        touch(fonts, MotionEvent.ACTION_DOWN, font);
        touch(fonts, MotionEvent.ACTION_UP, font);
        assertEquals(1, ((FontAdapter) fonts.getAdapter()).selectedPosition);
        Typeface chosen = TextStyleFragment.fontTypeface;
        a.textPager.setCurrentItem(2);
        ((Gallery) a.findViewById(R.id.recyclerViewTxtColor)).setSelection(2);
        // Switching the pattern on is why the committed sticker carries a BitmapDrawable
        // background.
        a.findViewById(R.id.toggleButton).performClick();
        a.textPager.setCurrentItem(3);
        // The looper is idled after paging, so the shadow page's views exist before its gallery is
        // used.
        idle();
        ((Gallery) a.findViewById(R.id.recyclerViewTxtShadow)).setSelection(5);
        idle();
        assertEquals(Color.RED, a.txtAddEditText.getCurrentTextColor());
        a.findViewById(R.id.btnAddText).performClick();
        TextSticker styled = (TextSticker) a.stickerView.stickers.get(2);
        assertEquals(Color.RED, styled.getTextColor());
        assertSame(chosen, styled.getTypeface());
        assertTrue(styled.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.YELLOW, styled.textPaint.getShadowLayerColor());
        assertEquals(6, styled.textPaint.getShadowLayerDx(), 0);

        // the styled text is dragged up; a tap on the plain text then loads it into the panel and
        // the next commit changes that sticker
        PointF c = plain.getMappedCenter();
        // The drag below starts at the plain text's centre, yet the styled text moves, because it
        // lies on top there; afterwards the tap at c reaches the plain text, which is now
        // uncovered.
        float styledY = styled.getMappedCenter().y;
        touch(a.stickerView, MotionEvent.ACTION_DOWN, c);
        touch(a.stickerView, MotionEvent.ACTION_MOVE, new PointF(c.x, c.y - 50));
        touch(a.stickerView, MotionEvent.ACTION_UP, new PointF(c.x, c.y - 50));
        assertEquals(styledY - 50, styled.getMappedCenter().y, 0.5f);
        touch(a.stickerView, MotionEvent.ACTION_DOWN, c);
        touch(a.stickerView, MotionEvent.ACTION_UP, c);
        assertEquals(View.VISIBLE, a.textPanelLayout.getVisibility());
        assertEquals("Hi", a.txtAddEditText.getText().toString());
        a.txtAddEditText.setText("Hello");
        a.findViewById(R.id.btnAddText).performClick();
        // Committing while a sticker is loaded changes that sticker: the count stays 3 and the
        // plain text now reads Hello.
        assertEquals(3, a.stickerView.stickers.size());
        assertEquals("Hello", plain.getText().toString());

        tap(a.findViewById(R.id.bsave));
        // A successful save starts Share_activity and puts a path inside the app folder into
        // AppConfig.imagePath.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Share_activity.class.getName(), share.getComponent().getClassName());
        assertTrue(AppConfig.imagePath.contains(AppConfig.folderName));
        Bitmap saved = saved();
        // The output keeps the 200 px width of the cropped photo.
        assertEquals(200, saved.getWidth());
        // the photo 50 brighter in a corner; the red sticker beside the texts, not brightened
        assertColor(Color.rgb(130, 50, 50), saved.getPixel(3, 3));
        assertEquals(Color.RED, saved.getPixel(45, 75));
    }

    @Test
    public void galleryPickGoesToCrop2Activity() {
        // Choosing the gallery starts ACTION_PICK and records editor type 2 and that the gallery
        // was opened.
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        tap(a.findViewById(R.id.bgallary));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(2, AppConfig.editorType);
        assertTrue(AppConfig.galleryOpened);
        // Feeding back a picked Uri should start Crop2Activity, with that Uri passed as the string
        // extra image_Uri.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(Crop2Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://media/1", crop.getStringExtra("image_Uri"));
    }

    @Test
    public void emptyTextAddsNothingAndOfflineSaveStillWritesTheFile() {
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        tap(a.findViewById(R.id.btext));
        a.txtAddEditText.setText("");
        // An empty text closes the panel without adding a sticker.
        tap(a.findViewById(R.id.btnAddText));
        assertEquals(View.GONE, a.textPanelLayout.getVisibility());
        assertTrue(a.stickerView.stickers.isEmpty());

        // With no active network, save shows the connection toast and starts no screen, yet the
        // file is still written; (100, 75) is the centre of the 200 x 150 photo, left unedited.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(a.findViewById(R.id.bsave));
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertColor(PHOTO, saved().getPixel(100, 75));
    }

    // ---------------------------------------------------------------- EditActivity_1

    @Test
    public void editActivity1SavesTheSquareAreaAndBackClosesThePanelFirst() {
        // EditActivity_1 gets the same kind of edits: brightness offset -50 from 255, a sticker
        // picked from list position 1, then back pressed with the text panel open.
        EditActivity_1 a = Robolectric.buildActivity(EditActivity_1.class).setup().get();
        idle();
        tap(a.findViewById(R.id.bbritness));
        a.brightnessSeekBar.setProgress(255 - 50);
        tap(a.findViewById(R.id.bcamera));
        a.horizontalList.performItemClick(null, 1, 0);
        assertEquals(1, a.stickerView.stickers.size());

        tap(a.findViewById(R.id.btext));
        // Back first closes the open text panel; the activity must not finish.
        a.onBackPressed();
        assertEquals(View.GONE, a.textFullLayout.getVisibility());
        assertFalse(a.isFinishing());

        tap(a.findViewById(R.id.bsave));
        assertEquals(Share_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = saved();
        // the photo is fitted to the 320 px width (320 x 240) in the middle of a 320 x 320 square
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertEquals(Color.WHITE, saved.getPixel(160, 20));
        // (10, 160) is photo only, near the left edge, away from the centred sticker, so it shows
        // the darkened photo.
        assertColor(Color.rgb(80, 0, 0), saved.getPixel(10, 160));
        assertEquals(Color.rgb(0, 0xC8, 0x53), saved.getPixel(160, 160));
    }

    @Test
    public void aSaveThatCannotBeWrittenReportsNoSuccessAndStaysToEdit() throws IOException {
        // a plain file stands where the app folder goes, so no image can be written into it
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        // External storage may not exist yet; its creation lets createNewFile put a plain file at
        // the folder path.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        tap(a.findViewById(R.id.bsave));
        EditActivity_1 b = Robolectric.buildActivity(EditActivity_1.class).setup().get();
        tap(b.findViewById(R.id.bsave));
        // Neither editor may report success; each should show the failure toast, stay open and
        // leave its sticker layer unlocked for editing.
        assertFalse(ShadowToast.showedToast("Save Successfully"));
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(b).getNextStartedActivity());
        assertFalse(a.stickerView.isLocked());
        assertFalse(b.stickerView.isLocked());
    }

    // ---------------------------------------------------------------- sticker layer

    @Test
    public void stickerViewSelectsDragsZoomsRotatesAndKeepsCentreInside() {
        // The listener appends one name per callback, so the test can check which events fired and
        // in what order.
        List<String> events = new ArrayList<>();
        StickerView view = stickerView(events);
        DrawableSticker under = square(view, Color.RED);
        DrawableSticker top = square(view, Color.BLUE);
        // The sticker added last becomes the selected one.
        assertSame(top, view.currentSticker);

        // a tap outside every sticker clears the selection; a tap picks the topmost one
        tapAt(view, 10, 10);
        assertNull(view.currentSticker);
        tapAt(view, 200, 200);
        assertSame(top, view.currentSticker);
        // The tap outside fires no event; the later tap on the top sticker fires one click.
        assertEquals("[added, added, clicked]", events.toString());

        // one finger drags by the move
        drag(view, new PointF(200, 200), new PointF(230, 180));
        // The drag from (200, 200) to (230, 180) moves the top square by (30, -20); the one
        // beneath stays at (200, 200).
        assertPoint(230, 180, top.getMappedCenter());
        assertPoint(200, 200, under.getMappedCenter());

        // the zoom handle (bottom-right corner) scales and rotates round the centre: 50 px out
        // along the diagonal doubles the size; a quarter turn round the centre turns it 90 degrees
        float[] corners = top.getMappedCorners();
        // The corner sits (50, 50) from the centre; moving it 50 more along the diagonal doubles
        // that offset, so the side grows from 100 to 200.
        drag(view, new PointF(corners[6], corners[7]), new PointF(corners[6] + 50, corners[7] + 50));
        assertEquals(200, top.getMappedCorners()[6] - top.getMappedCorners()[0], 0.5f);
        assertPoint(230, 180, top.getMappedCenter());
        corners = top.getMappedCorners();
        // With the corner at (330, 280), moving it to (130, 280) keeps its distance from (230,
        // 180) and turns its offset from (100, 100) to (-100, 100), a 90 degree turn; the 200 px
        // square then reaches 100 px from the centre, so 90 px above is inside and 110 px is not.
        drag(view, new PointF(corners[6], corners[7]), new PointF(230 - 100, 180 + 100));
        assertEquals(90, top.getRotation(), 0.5f);
        assertTrue(top.contains(230, 180 - 90));
        assertFalse(top.contains(230, 180 - 110));

        // two fingers spread from 100 to 50 px apart halve it
        float before = distance(top.getMappedCorners());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 230, 180, 0));
        // The second finger goes down as pointer index 1, which is packed into the action; the
        // full obtain() form carries both pointers' ids and coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers(), coords(230, 180, 330, 180), 0, 0, 1, 1, 0, 0, 0, 0));
        // The second finger moves from x 330 to 280, so the two fingers go from 100 px to 50 px
        // apart, giving scale 0.5 on the edge length.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, pointers(), coords(230, 180, 280, 180), 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers(), coords(230, 180, 280, 180), 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(before / 2, distance(top.getMappedCorners()), 0.5f);

        // a constrained drag stops with the centre on the edge
        view.setConstrained(true);
        PointF c = under.getMappedCenter();
        // The other square sits at (200, 200); once constrained, a 500 px push to the right stops
        // its centre at x 400, the view's right edge.
        drag(view, c, new PointF(c.x + 500, c.y));
        assertPoint(400, 200, under.getMappedCenter());
    }

    @Test
    public void stickerViewRemovesByHandleOrDoubleTapRequestAndIgnoresTouchesWhenLocked() {
        List<String> events = new ArrayList<>();
        StickerView view = stickerView(events);
        DrawableSticker first = square(view, Color.RED);
        DrawableSticker second = square(view, Color.BLUE);

        // locked: no selection frame drawn, touches change nothing
        view.setLocked(true);
        // (150, 150) is the shared top-left corner of both squares, where the selected sticker's
        // delete handle sits; what is drawn there differs once the lock is lifted.
        assertEquals(Color.BLUE, render(view).getPixel(150, 150));
        // While locked, a drag leaves the top square's centre at (200, 200).
        drag(view, new PointF(200, 200), new PointF(100, 100));
        assertPoint(200, 200, second.getMappedCenter());
        view.setLocked(false);
        assertEquals(Color.RED, render(view).getPixel(150, 150));

        // the delete handle on the top-left corner removes the selected sticker
        tapAt(view, 150, 150);
        assertEquals(1, view.stickers.size());
        assertSame(first, view.stickers.get(0));
        assertNull(view.currentSticker);

        // a second quick tap asks the screen to remove it
        events.clear();
        // tapAt moves the clock only 10 ms, so this pair counts as quick taps: the first selects
        // the sticker (clicked), the second asks for its removal.
        tapAt(view, 200, 200);
        tapAt(view, 200, 200);
        assertEquals("[clicked, remove requested]", events.toString());
    }

    @Test
    public void textStickerDrawsItsTextWithStyleOverPaddedBackground() {
        // Horizontal padding 20 + 20 makes the width the text width plus 40, and vertical padding
        // 10 + 10 makes the height the layout height plus 20.
        TextSticker sticker = new TextSticker(app);
        sticker.setText("MW");
        sticker.setTypeface(Typeface.createFromAsset(app.getAssets(), "fonts/ebrima.ttf"));
        sticker.setTextColor(Color.RED);
        sticker.setAlpha(255);
        sticker.setShadow(0, 0, 0, Color.BLACK);
        sticker.setPadding(20, 10, 20, 10);
        sticker.setDrawable(new ColorDrawable(Color.BLUE));
        int textWidth = sticker.getWidth() - 40;
        assertTrue(textWidth > 20);
        assertEquals(sticker.getLayout().getHeight() + 20, sticker.getHeight());

        Bitmap plain = draw(sticker);
        // (5, 5) lies inside the padding, so only the blue background shows there.
        assertEquals(Color.BLUE, plain.getPixel(5, 5));
        assertTrue(count(plain, p -> p == Color.RED) > 50);
        // A shadow with zero radius and black colour adds no green, so no pixel may have green
        // above 100.
        assertEquals(0, count(plain, p -> Color.green(p) > 100));

        // half alpha blends the text into the background; a shadow adds its colour beside it
        sticker.setAlpha(128);
        sticker.setShadow(1, 8, 0, Color.GREEN);
        Bitmap styled = draw(sticker);
        // At alpha 128, red over blue mixes to about (128, 0, 127), so no pure red remains and
        // many pixels fall within 1 of that mix.
        assertEquals(0, count(styled, p -> p == Color.RED));
        assertTrue(count(styled, p -> Math.abs(Color.red(p) - 128) <= 1 && Color.green(p) == 0 && Math.abs(Color.blue(p) - 127) <= 1) > 50);
        // The green shadow shows up as its own pixels beside the text.
        assertTrue(count(styled, p -> Color.green(p) > 100) > 20);
    }

    // ---------------------------------------------------------------- helpers

    private StickerView stickerView(final List<String> events) {
        // An exact 400 x 400 layout gives the fixed bounds that the centre and edge checks use.
        StickerView view = new StickerView(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(RotatableShape s) {
                events.add("added");
            }

            public void onStickerClicked(RotatableShape s) {
                events.add("clicked");
            }

            public void onStickerDeleted(RotatableShape s) {
                events.add("deleted");
            }

            public void onStickerRemoveRequested(RotatableShape s) {
                events.add("remove requested");
            }

            // Drag and zoom completions are not recorded, so the event lists hold only added,
            // clicked, deleted and remove requested.
            public void onStickerDragFinished(RotatableShape s) {
            }

            public void onStickerZoomFinished(RotatableShape s) {
            }
        });
        return view;
    }

    /** A 100 x 100 sticker added in the middle (150..250). */
    private static DrawableSticker square(StickerView view, int color) {
        // A ColorDrawable has no size of its own, so the intrinsic size is set to 100 to give the
        // sticker its 100 x 100 extent.
        ColorDrawable drawable = new ColorDrawable(color) {
            @Override
            public int getIntrinsicWidth() {
                return 100;
            }

            @Override
            public int getIntrinsicHeight() {
                return 100;
            }
        };
        DrawableSticker sticker = new DrawableSticker(drawable);
        view.addSticker(sticker);
        return sticker;
    }

    /**
     * A shared event clock, moved forward by the helpers so that each gesture gets later times
     * than the last, across tests too.
     */
    private static long clock = 1000;

    private static void tapAt(View view, float x, float y) {
        // Each tap is 10 ms after the previous one, with 5 ms between down and up; two tapAt calls
        // in a row therefore count as quick taps.
        clock += 10;
        view.dispatchTouchEvent(MotionEvent.obtain(clock, clock, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(clock, clock + 5, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void drag(View view, PointF from, PointF to) {
        // A 1000 ms jump puts each drag well apart in time from earlier taps; down, move and up
        // follow 10 ms apart.
        clock += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(clock, clock, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(clock, clock + 10, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(clock, clock + 20, MotionEvent.ACTION_UP, to.x, to.y, 0));
    }

    /**
     * Pointer ids 0 and 1 must match the pointers given in coords() for the multi-touch events.
     */
    private static MotionEvent.PointerProperties[] pointers() {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[0].id = 0;
        p[1].id = 1;
        return p;
    }

    private static MotionEvent.PointerCoords[] coords(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x0;
        c[0].y = y0;
        c[1].x = x1;
        c[1].y = y1;
        return c;
    }

    private static float distance(float[] corners) {
        // The length of the edge from corner 0 to corner 1; it follows the scale and ignores
        // rotation.
        return (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]);
    }

    private static Bitmap render(View view) {
        // Draws the whole view, stickers and any selection frame, into a bitmap of its size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap draw(TextSticker sticker) {
        // Draws the sticker alone at its own size, so pixel (0, 0) is its top-left corner.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, IntPredicate pixel) {
        // Counts the pixels that match, scanning row by row.
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += pixel.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    private static void assertPoint(float x, float y, PointF p) {
        // Half a pixel of tolerance covers float rounding in the sticker matrices.
        assertEquals(x, p.x, 0.5f);
        assertEquals(y, p.y, 0.5f);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may be off by 2, and alpha is not compared; brightness and PNG round trips
        // can shift channels slightly.
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    private static void idle() {
        // Advances the main looper by one second, so delayed posts within that time run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View view) {
        // Idling before and after the click runs pending layout work first and the click's posted
        // work afterwards.
        idle();
        view.performClick();
        idle();
    }

    private static void touch(View view, int action, PointF at) {
        // Down and event times both use uptimeMillis, so separate calls form a gesture that is
        // close in time.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y, 0));
    }

    /** The saved image (read as bytes: decodeFile needs java.io opened to Robolectric). */
    private static Bitmap saved() {
        try {
            // A missing or unreadable file ends in an AssertionError, so a save that wrote nothing
            // fails the test here.
            byte[] bytes = Files.readAllBytes(new File(AppConfig.imagePath).toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Bitmap solid(int width, int height, int color) {
        // eraseColor fills every pixel, alpha included, with the given colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
