/*
 * Robolectric tests for the share screen and both saved-creation screens, driven through the
 * images they find in the app folder. Before each test, setUp points the public Pictures folder at
 * external storage, deletes the files left in the app folder, installs FakeMediaStore and clears
 * AppConfig.nativeAd. Each test then writes small PNGs with chosen modification times through
 * save(), builds a screen, lays out its RecyclerView so rows exist, clicks views, and reads the
 * intent each click started. The tests pass paths through AppConfig's static fields (imagePath,
 * photoPath, photos), so the order is: set the field, then build the screen. The ScanNow shadow
 * makes scan callbacks arrive at once.
 */
package jsn.hoardingsphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import jsn.hoardingsphotoframe.Activity.CreationActivity;
import jsn.hoardingsphotoframe.creation.CreationClickActivity;
import jsn.hoardingsphotoframe.creation.Creation_Activity;
import jsn.hoardingsphotoframe.creation.Share_activity;
import jsn.hoardingsphotoframe.splash.StartPage;
import unnamed.AppConfig;

/**
 * The share screen and the saved creations: saved images in the app folder, shared,
 * listed by day, opened and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreationsTest.ScanNow.class)
public class CreationsTest {
    /**
     * The app folder under external storage, recreated and emptied before every test; j14 counts
     * its entries after a delete.
     */
    private File folder;

    /** The media scanner answers at once with the file's Uri (Robolectric's never calls back). */
    @Implements(MediaScannerConnection.class)
    public static class ScanNow {
        /**
         * Runs the callback once per path, synchronously, with a file Uri for that path; a null
         * callback makes the call do nothing, and the MIME types are ignored.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) {
                    callback.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            }
        }
    }

    @Before
    public void setUp() {
        // On a device the public Pictures folder lies in external storage; Robolectric keeps two.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The same folder path ViewSaver writes into, so these tests and the editors share one
        // location.
        folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        folder.mkdirs();
        // Leftovers would break exact counts: j14 expects two files after one delete, and the
        // empty-folder test expects no rows at all.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // Installed before any save() call, because save() adds each new file to FakeMediaStore.
        FakeMediaStore.install();
        // AppConfig.nativeAd is static, so clearing it keeps a value set by another test out of
        // the screens built here.
        AppConfig.nativeAd = null;
    }

    /** Writes a small PNG into the app folder, saved daysAgo days back at the given hour. */
    private File save(String name, int daysAgo, int hour) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 x 4 bitmap is enough for a decodable PNG; quality 100 has no effect on PNG,
            // which is lossless.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The current time is moved back daysAgo days and its hour replaced, keeping minutes; for
        // example, (1, 9) gives yesterday at 09:mm. j15 relies on these times to split photos into
        // days.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_YEAR, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        file.setLastModified(time.getTimeInMillis());
        // The file goes on disk and into FakeMediaStore, so a screen finds it whether it lists the
        // folder or queries the store.
        FakeMediaStore.add(file);
        return file;
    }

    /**
     * Measures and lays out the list at an exact 1080 x 5000 so the few rows these tests create
     * are bound; without a layout pass, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private Intent nextStarted(Activity activity) {
        // Idling the main looper first runs work that clicks posted; getNextStartedActivity then
        // removes the intent it returns, so each call yields the following start.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Share_activity shareScreen() throws Exception {
        // imagePath is set before the activity is built, so the screen opens with this file; later
        // checks compare shared stream paths against the same field.
        AppConfig.imagePath = save("saved.png", 0, 10).getPath();
        return Robolectric.buildActivity(Share_activity.class).setup().get();
    }

    @Test
    public void j13_shareScreenShowsSavedImageAndSharesItByChooser() throws Exception {
        Share_activity share = shareScreen();
        // A non-null drawable shows that the file at imagePath was loaded into the preview.
        assertNotNull(((ImageView) share.findViewById(R.id.imgShare)).getDrawable());

        share.findViewById(R.id.imgShare).performClick();
        // A tap on the preview shows the enlarged view, and back hides it again.
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_big).getVisibility());
        share.onBackPressed();
        assertEquals(View.GONE, share.findViewById(R.id.ll_big).getVisibility());

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = nextStarted(share);
        // The share button starts a chooser, and the real send intent travels inside the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream Uri must point at the very file saved for this screen.
        assertEquals(AppConfig.imagePath, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void shareToAnAppSendsToItOrOpensItsStorePageWhenAbsent() throws Exception {
        Share_activity share = shareScreen();
        share.findViewById(R.id.btnWhatsApp).performClick();
        // With no app able to take ACTION_SEND, the click opens the market page for the target
        // package instead.
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), nextStarted(share).getData());

        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
        whatsApp.activityInfo.applicationInfo = new ApplicationInfo();
        whatsApp.activityInfo.applicationInfo.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), whatsApp);
        share.findViewById(R.id.btnWhatsApp).performClick();
        Intent sent = nextStarted(share);
        // Once the app resolves, the click sends straight to its component, with no chooser,
        // carrying the same image stream.
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), sent.getComponent());
        assertEquals(AppConfig.imagePath, ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void shareScreenMyMomentOpensCreationsAndHomeOpensStartPage() throws Exception {
        Share_activity share = shareScreen();
        share.findViewById(R.id.btnMyMoment).performClick();
        assertEquals(Creation_Activity.class.getName(), nextStarted(share).getComponent().getClassName());

        // A fresh instance tests home separately; the test expects home both to start StartPage
        // and to finish this screen.
        Share_activity again = Robolectric.buildActivity(Share_activity.class).setup().get();
        again.findViewById(R.id.home).performClick();
        assertEquals(StartPage.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void j14_creationListDeletesAnImageOnlyAfterTheDialogSaysDelete() throws Exception {
        // Two photos today and one yesterday give the grid three items.
        save("a.png", 0, 10);
        save("b.png", 0, 12);
        save("c.png", 1, 9);
        CreationActivity screen = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = laidOut(screen, R.id.rvCreation);
        assertEquals(3, list.getAdapter().getItemCount());

        // The path is read from CreationActivity.images before the click, so the file can be
        // checked after row 0 is gone.
        String path = CreationActivity.images.get(0).path;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCreationDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The No button must close the dialog and leave the file on disk.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(path).exists());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCreationDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        // Delete removes both the file and the row; the folder then holds the remaining two files.
        assertFalse(new File(path).exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, folder.list().length);
    }

    @Test
    public void j15_timelineGroupsByDayNewestFirstAndTapOpensThePhoto() throws Exception {
        // One photo two days back and two today: the timeline should show two day headings plus
        // three photos, five rows in all.
        File older = save("old.png", 2, 9);
        save("new1.png", 0, 10);
        save("new2.png", 0, 12);
        Creation_Activity screen = Robolectric.buildActivity(Creation_Activity.class).setup().get();
        RecyclerView list = laidOut(screen, R.id.rv_vertical_timeline);
        RecyclerView.Adapter<?> rows = list.getAdapter();
        assertEquals(5, rows.getItemCount());
        // Newest day first gives today's heading at 0, its photos at 1 and 2, the older heading at
        // 3 and the old photo at 4; view type 0 marks headings and 1 marks photos.
        int[] heading = {0, 3};
        for (int i = 0; i < 5; i++) {
            assertEquals(i == heading[0] || i == heading[1] ? 0 : 1, rows.getItemViewType(i));
        }
        // AppConfig.photos holds only photos, newest first, so adapter row 4 maps to photos index
        // 2, the older file.
        assertEquals(older.getPath(), AppConfig.photos.get(2).getPath());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());

        // Tapping that row must set AppConfig.photoPath to the older file and open
        // CreationClickActivity.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent open = nextStarted(screen);
        assertEquals(CreationClickActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), AppConfig.photoPath);
    }

    @Test
    public void anEmptyFolderShowsTheEmptyViewOnBothCreationScreens() {
        Creation_Activity timeline = Robolectric.buildActivity(Creation_Activity.class).setup().get();
        // With no files, the timeline shows its empty view and has no rows.
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.empty).getVisibility());
        assertEquals(0, laidOut(timeline, R.id.rv_vertical_timeline).getAdapter().getItemCount());

        CreationActivity grid = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.blank).getVisibility());
        // The grid screen shows its blank view and never sets an adapter on the list.
        assertNull(((RecyclerView) grid.findViewById(R.id.rvCreation)).getAdapter());
    }

    @Test
    public void j16_savedImageSharesAndOffersSetAsWallpaper() throws Exception {
        // photoPath must be set before the build, since the screen loads this file into
        // pager_photo.
        AppConfig.photoPath = save("one.png", 0, 10).getPath();
        CreationClickActivity screen = Robolectric.buildActivity(CreationClickActivity.class).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.pager_photo)).getDrawable());

        screen.findViewById(R.id.share).performClick();
        // Share is wrapped in a chooser; the test expects an image/jpeg send with a stream
        // attached.
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.walpaper).performClick();
        Intent setAs = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as-wallpaper sends ACTION_ATTACH_DATA with a content Uri from the app's FileProvider
        // authority rather than a file path.
        assertEquals("jsn.hoardingsphotoframe.fileprovider", setAs.getData().getAuthority());
    }

    @Test
    public void savedImageIsDeletedOnlyWhenConfirmed() throws Exception {
        File photo = save("one.png", 0, 10);
        AppConfig.photoPath = photo.getPath();
        CreationClickActivity screen = Robolectric.buildActivity(CreationClickActivity.class).setup().get();

        screen.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button handlers are posted, so the looper is idled before the file and the screen
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.exists());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming deletes the file, returns to the timeline screen and finishes this one.
        assertFalse(photo.exists());
        assertEquals(Creation_Activity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
