/*
 * Runs MainActivity, and the screens it opens, against a local FramesServer that serves the frames
 * folder, and checks what fills the lists and what each tap starts. setUp points the app's
 * requests at that server through the RequestQueues.SETTING property, empties the DataHolder
 * lists, grants storage and goes online. tearDown stops the server and restores the property and
 * the locale. loaded() waits on real threads until the server's data has arrived, tap() spaces
 * taps a second apart for the debounce, and next() pops the latest started intent, so each check
 * sees only what its own step caused.
 */
package jsn.hoardingsphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.play.core.install.InstallState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import framesserver.FramesServer;
import jsn.hoardingsphotoframe.Activity.CreationActivity;
import jsn.hoardingsphotoframe.Activity.GalleryFolderActivity;
import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.Activity.Privacy_Policy_Activity;
import jsn.hoardingsphotoframe.Activity.View_All_Activity;
import jsn.hoardingsphotoframe.Language.LanguageActivity;
import jsn.hoardingsphotoframe.frame.LandscapFrameActivity;
import jsn.hoardingsphotoframe.frame.SequareFrameActivity;
import jsn.hoardingsphotoframe.gallery.PhotoBaseCustomeGalleryActivity;
import unnamed.CategoryModel;
import unnamed.DataHolder;
import unnamed.RequestQueues;

/**
 * The category screen against the local frames server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private FramesServer server;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
        // A fresh server for each test; its baseUrl() is what the app is given and what the URL
        // assertions compare with.
        server = new FramesServer(0, new File("stubs/framesserver/frames"));
        System.setProperty(RequestQueues.SETTING, server.baseUrl());
        // The DataHolder lists are static, so they start empty here; otherwise data from an
        // earlier test could satisfy the waits below.
        DataHolder.categories = new ArrayList<>();
        DataHolder.allCategories = new ArrayList<>();
        DataHolder.cityFrames = new ArrayList<>();
        // Storage is granted up front; the edit test denies it itself to see the permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setOnline(true);
        // Debounced taps compare with the elapsed time, which starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(RequestQueues.SETTING);
        // Restores the locale saved in setUp, so a language chosen in one test does not carry into
        // the next.
        Locale.setDefault(locale);
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Offline means a missing active network info and nothing else.
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        // Online needs both a connected Wi-Fi NetworkInfo and Wi-Fi capabilities on the active
        // network, so a check through either API sees a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. The sleep lets Volley's network threads answer,
        // and the idle delivers their responses on the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that is still false after the last
        // round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private MainActivity loaded() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's data has four categories and two good-night frames; both must be in before
        // the screen counts as loaded.
        waitFor(() -> count(activity.goodNightRecyclerView) == 2 && DataHolder.allCategories.size() == 4);
        return activity;
    }

    /** Taps a debounced view a second after the last tap. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call removes the intent it returns, so null means nothing more was started since
        // the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void categoriesAndRowsFillFromServerAndAFrameGoesOnToPhotoPicking() throws Exception {
        MainActivity activity = loaded();
        assertEquals(4, count(activity.categoryRecyclerView));
        assertEquals(2, count(activity.cityRecyclerView));
        assertEquals(2, count(activity.rainbowRecyclerView));
        assertEquals(2, count(activity.flowerRecyclerView));
        assertEquals(View.GONE, activity.loadingCityAnimation.getVisibility());
        assertEquals(View.GONE, activity.loadingAnimation.getVisibility());

        // A RecyclerView binds view holders only after a layout pass; without it,
        // findViewHolderForAdapterPosition would return null.
        activity.cityRecyclerView.measure(800, 300);
        activity.cityRecyclerView.layout(0, 0, 800, 300);
        activity.cityRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next();
        assertEquals(GalleryFolderActivity.class.getName(), intent.getComponent().getClassName());
        // The first city frame goes on to photo picking with its full frame URL, type S and all
        // four categories.
        assertEquals(DataHolder.cityFrames.get(0).frame, intent.getStringExtra("frameImg"));
        assertTrue(intent.getStringExtra("frameImg").startsWith(server.baseUrl() + "hoarding/City/square/"));
        assertEquals("S", intent.getStringExtra("type"));
        assertEquals(4, ((ArrayList<?>) intent.getSerializableExtra("QuestionListExtra")).size());
    }

    @Test
    public void offlineShowsPleaseWaitAndTheReceiverReloadsOnceOnline() throws Exception {
        setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline at launch, all three please-wait animations show and no category is loaded.
        assertEquals(View.VISIBLE, activity.pleaseWaitAnimation.getVisibility());
        assertEquals(View.VISIBLE, activity.pleaseWaitCityAnimation.getVisibility());
        assertEquals(View.VISIBLE, activity.pleaseWaitNightAnimation.getVisibility());
        assertEquals(0, count(activity.categoryRecyclerView));

        setOnline(true);
        AtomicInteger finished = new AtomicInteger();
        // Counts the finished requests on the shared queue, so the wait below knows that both
        // overlapping loads are over.
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished.incrementAndGet();
        RequestQueues.get(app).addRequestFinishedListener(listener);
        // Mobile then Wi-Fi before the first answer: two loads overlap, and the last answer wins.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Four finished requests in all across the two loads; afterwards the lists must hold the
        // full data, not a mix.
        waitFor(() -> finished.get() == 4);
        // Removed again so the counter does not outlive this test.
        RequestQueues.get(app).removeRequestFinishedListener(listener);
        assertEquals(4, count(activity.categoryRecyclerView));
        assertEquals(2, count(activity.cityRecyclerView));
        assertEquals(2, count(activity.rainbowRecyclerView));
        assertEquals(2, count(activity.flowerRecyclerView));
        assertEquals(2, count(activity.goodNightRecyclerView));
        assertEquals(View.GONE, activity.pleaseWaitCityAnimation.getVisibility());
    }

    @Test
    public void aMalformedEntryKeepsTheEntriesBeforeItAndDropsTheRest() throws Exception {
        // The second category lacks Square_data; the third is well formed but comes after it.
        String frame = "{\"cat_id\":\"1\",\"id\":\"1\",\"c_type\":\"square\",\"category_name\":\"City\",\"frame\":\"f\",\"thumb\":\"t\"}";
        String body = "{\"Data\":["
                + "{\"id\":\"1\",\"category_name\":\"City\",\"category_thumb\":\"t\",\"new_category_thumb\":\"t\",\"Landscape_data\":[],\"Square_data\":[" + frame + "]},"
                + "{\"id\":\"2\",\"category_name\":\"Rainbow\",\"category_thumb\":\"t\",\"new_category_thumb\":\"t\",\"Landscape_data\":[]},"
                + "{\"id\":\"3\",\"category_name\":\"Flower\",\"category_thumb\":\"t\",\"new_category_thumb\":\"t\",\"Landscape_data\":[],\"Square_data\":[" + frame + "]}]}";
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        bad.start();
        try {
            System.setProperty(RequestQueues.SETTING, "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Only City survives: the entry before the bad one is kept, and both the bad one and
            // Flower after it are dropped.
            waitFor(() -> count(activity.cityRecyclerView) == 1 && count(activity.categoryRecyclerView) == 1);
            // One more second of idle lets any late work run before the lists are checked.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(1, DataHolder.allCategories.size());
            assertEquals("City", DataHolder.allCategories.get(0).name);
            assertEquals(0, count(activity.flowerRecyclerView));
            // With no Flower data its list stays empty, and its loading animation keeps showing.
            assertEquals(View.VISIBLE, activity.loadingFlowerAnimation.getVisibility());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            bad.stop(0);
        }
    }

    @Test
    public void serverDownShowsPleaseWaitAndViewAllTapToastsNoDataAndRefetches() throws Exception {
        // Stopped before launch, so every request fails.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time plus a real half second let the failed requests come back
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // the failed requests end the loading animations and show the please-wait ones, as offline
        waitFor(() -> activity.loadingAnimation.getVisibility() == View.GONE && activity.loadingCityAnimation.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.pleaseWaitAnimation.getVisibility());
        assertEquals(View.VISIBLE, activity.pleaseWaitNightAnimation.getVisibility());
        assertEquals(0, count(activity.categoryRecyclerView));

        // The new server goes into the field so tearDown stops it, and the property moves to its
        // URL before the refetch.
        server = new FramesServer(0, new File("stubs/framesserver/frames"));
        System.setProperty(RequestQueues.SETTING, server.baseUrl());
        tap(activity.categoryText);
        // With no data, the view-all tap shows the no-data toast, starts nothing and fetches
        // again, and the wait below sees that fetch complete.
        assertEquals(app.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        waitFor(() -> count(activity.goodNightRecyclerView) == 2 && DataHolder.allCategories.size() == 4);
    }

    @Test
    public void viewAllListsEveryCategoryAndATapOpensItsFrameKindDialog() throws Exception {
        MainActivity activity = loaded();
        tap(activity.categoryText);
        Intent intent = next();
        assertEquals(View_All_Activity.class.getName(), intent.getComponent().getClassName());
        // The view-all screen is built from the tap's own intent, so it gets the extras the main
        // screen sent.
        View_All_Activity viewAll = Robolectric.buildActivity(View_All_Activity.class, intent).setup().get();
        RecyclerView list = viewAll.findViewById(R.id.view_all_list);
        assertEquals(4, count(list));
        // Tapping the second category opens the frame-kind dialog titled with that category's
        // name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.catImg);
        assertEquals(viewAll.categories.get(1).name, title.getText().toString());
    }

    @Test
    public void headingOpensTheFrameKindDialogWhoseChoicesOpenTheFrameLists() throws Exception {
        MainActivity activity = loaded();
        // A heading tap opens the dialog for its row's category; the square choice closes it and
        // opens the square list for City.
        tap(activity.cityText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("City", ((TextView) dialog.findViewById(R.id.catImg)).getText().toString());
        dialog.findViewById(R.id.txt_square).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = next();
        assertEquals(SequareFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("City", ((CategoryModel) intent.getSerializableExtra("category")).name);

        tap(activity.goodNightText);
        // The landscape choice opens the landscape list, here for Good Night.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_landscape).performClick();
        intent = next();
        assertEquals(LandscapFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Good Night", ((CategoryModel) intent.getSerializableExtra("category")).name);

        tap(activity.flowerText);
        dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog starts nothing.
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next());
    }

    @Test
    public void drawerLanguageRatePrivacyShareSaveAndVersion() throws Exception {
        // A stored language code of de before launch must show as German in the drawer.
        app.getSharedPreferences("language_change", Context.MODE_PRIVATE).edit().putString("check_language", "de").commit();
        MainActivity activity = loaded();
        assertEquals("German", activity.languageNameText.getText().toString());
        assertEquals("Version : 1.0", activity.versionText.getText().toString());

        tap(activity.languageLayout);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, next()).setup().get();
        ListView list = language.findViewById(R.id.language_list);
        // Item 1 of the language list stores hi and restarts MainActivity.
        list.performItemClick(null, 1, 1);
        assertEquals("hi", app.getSharedPreferences("language_change", Context.MODE_PRIVATE).getString("check_language", ""));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        tap(activity.rateLayout);
        // Rate opens the Play store page for this package.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());
        tap(activity.privacyLayout);
        Privacy_Policy_Activity privacy = Robolectric.buildActivity(Privacy_Policy_Activity.class, next()).setup().get();
        // The privacy page loads from the same server as the frames.
        assertEquals(server.baseUrl() + "hoarding/privacy_policy.html", shadowOf((WebView) privacy.findViewById(R.id.privacy_web)).getLastLoadedUrl());
        tap(activity.shareLayout);
        assertEquals(Intent.ACTION_SEND, next().getAction());
        tap(activity.saveSettingsLayout);
        // Saving settings shows a toast that ends with the app's folder name.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/Hoarding Photo Frame"));
    }

    @Test
    public void editCollageAndCreationAskForStorageThenOpen() throws Exception {
        MainActivity activity = loaded();
        // Without read permission, edit asks for it instead of opening the gallery.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity.editLayout);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity.editLayout);
        Intent intent = next();
        assertEquals(GalleryFolderActivity.class.getName(), intent.getComponent().getClassName());
        // With the permission, edit opens the gallery folders with type e.
        assertEquals("e", intent.getStringExtra("type"));
        tap(activity.collageLayout);
        assertEquals(PhotoBaseCustomeGalleryActivity.class.getName(), next().getComponent().getClassName());
        tap(activity.creationLayout);
        assertEquals(CreationActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backShowsTheRateDialogUntilRatedThenTheExitPrompt() throws Exception {
        MainActivity activity = loaded();
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Later only closes the dialog and leaves the rating unset, so the next back shows the
        // dialog again.
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());

        activity.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rate with no star picked stores Rate as true and closes the dialog, but opens no store
        // page.
        rate.findViewById(R.id.btn_rate).performClick();
        assertFalse(rate.isShowing());
        assertTrue(app.getSharedPreferences("RateDialog", Context.MODE_PRIVATE).getBoolean("Rate", false));
        assertNull(next());

        // Rate is reset so the dialog shows once more, this time with five stars.
        app.getSharedPreferences("RateDialog", Context.MODE_PRIVATE).edit().putBoolean("Rate", false).commit();
        activity.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_5).performClick();
        rate.findViewById(R.id.btn_rate).performClick();
        assertFalse(rate.isShowing());
        assertTrue(app.getSharedPreferences("RateDialog", Context.MODE_PRIVATE).getBoolean("Rate", false));
        // With five stars, Rate also opens the Play store page.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());

        activity.onBackPressed();
        // Once rated, back shows the exit prompt instead, and its positive button finishes the
        // screen.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckReportsNoUpdateAndADownloadedUpdateOffersInstall() throws Exception {
        MainActivity activity = loaded();
        // Setup registers the install listener with the update manager, and no install message
        // shows yet.
        assertTrue(activity.appUpdateManager.listeners.contains(activity.installStateListener));
        ViewGroup coordinator = activity.findViewById(R.id.coordinatorLayout_main);
        assertNull(findText(coordinator, "New app is ready!"));

        // This state update brings up the New app is ready! message with an Install action, which
        // is then tapped.
        activity.installStateListener.onStateUpdate(new InstallState(11));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(coordinator, "New app is ready!"));
        findText(coordinator, "Install").performClick();

        // The next state update unregisters the listener.
        activity.installStateListener.onStateUpdate(new InstallState(4));
        assertFalse(activity.appUpdateManager.listeners.contains(activity.installStateListener));
    }

    @Test
    public void installListenerComesBackWithTheScreen() {
        ActivityController<MainActivity> online = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = online.get();
        // A full pause, stop, restart and resume cycle must leave the listener registered exactly
        // once, neither lost nor doubled.
        online.pause().stop().restart().resume();
        assertEquals(1, Collections.frequency(activity.appUpdateManager.listeners, activity.installStateListener));
    }

    private static View findText(View view, String text) {
        // contentEquals compares the characters, so styled text matches too. The walk is depth
        // first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
