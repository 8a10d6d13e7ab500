/*
 * Robolectric tests for the start page and what it reaches: the no-internet dialog, the start and
 * my-creation buttons, the exit screen, the rate dialog, the update snackbar and the ad helpers'
 * paths when no ad is shown. Connectivity is switched through the ConnectivityManager shadow with
 * setOnline, and setUp makes every test start online. Started intents are read from the
 * application's shadow, so starts made from dialogs or other contexts are also seen. The ad
 * helpers keep static flags, and setUp resets AppConfig.interstitialLoading and AdUtils.adLoading
 * so state left by one test does not steer the next.
 */
package jsn.hoardingsphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.More_App.PlayStoreActivity;
import jsn.hoardingsphotoframe.NewAds.GoogleMobileAdsConsentManager;
import jsn.hoardingsphotoframe.NewAds.application.AdUtils;
import jsn.hoardingsphotoframe.creation.Creation_Activity;
import jsn.hoardingsphotoframe.splash.ExitActivity;
import jsn.hoardingsphotoframe.splash.StartPage;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.InterstitialAdHolder;
import unnamed.PrefsHelper;
import unnamed.RateDialog;

/**
 * The start page and what it opens: no-internet dialog, start / my creation,
 * exit screen, rate dialog, update check, and the ad helpers' no-ad paths.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    /**
     * The application, used for system services, package info and reading started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // adUtilsRunsTheActionWithoutAnAd leaves AdUtils.adLoading true, so both loading flags are
        // cleared here.
        AppConfig.interstitialLoading = false;
        AdUtils.adLoading = false;
        setOnline(true);
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo means online. A null active network means offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Builds a fully set-up StartPage. With storageGranted false, the two storage permissions are
     * first removed from the package's requested list.
     */
    private StartPage startPage(boolean storageGranted) {
        if (!storageGranted) {
            // The package manager grants every permission the manifest asks for; take storage away.
            PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            // Arrays.asList is fixed-size and cannot removeAll, so the list is copied into an
            // ArrayList first.
            List<String> kept = new ArrayList<>(Arrays.asList(info.requestedPermissions));
            kept.removeAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            info.requestedPermissions = kept.toArray(new String[0]);
        }
        return Robolectric.buildActivity(StartPage.class).setup().get();
    }

    /**
     * Idles first so posted starts are recorded. It returns null when nothing was started or the
     * intent has no component, as with a market URI opened by action and data.
     */
    private Class<?> nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Resolves the component to a Class so tests can compare it with class literals. An
            // unknown name fails the test as an AssertionError.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Offline the no-internet dialog shows; its close image dismisses it only once online. */
    @Test
    public void offlineLaunchShowsNoInternetDialogThatClosesOnlyOnline() {
        // Set offline before building the page, so its launch check sees no network.
        setOnline(false);
        StartPage page = startPage(true);
        Dialog dialog = page.noInternetDialog;
        assertTrue(dialog.isShowing());
        FrameLayout adSlot = page.findViewById(R.id.ads);
        // Offline, nothing is added to the ad slot.
        assertEquals(0, adSlot.getChildCount());

        // Still offline, the close image keeps the dialog up and only toasts. After
        // setOnline(true), the same tap dismisses it.
        dialog.findViewById(R.id.img_views).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        dialog.findViewById(R.id.img_views).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlineLaunchShowsNoDialog() {
        StartPage page = startPage(true);
        // Online at launch, no dialog is created at all, so the field stays null.
        assertNull(page.noInternetDialog);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Start opens the category screen and my creation the creations, after the ad finds no fill. */
    @Test
    public void startAndCreationOpenTheirScreens() {
        StartPage page = startPage(true);
        // nextStarted idles between the two clicks, so each start is read separately.
        page.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class, nextStarted());
        page.findViewById(R.id.creation).performClick();
        assertEquals(Creation_Activity.class, nextStarted());
    }

    @Test
    public void startWithoutStoragePermissionAsksForIt() {
        // Without storage permission, Start requests a permission and starts nothing.
        StartPage page = startPage(false);
        page.findViewById(R.id.start).performClick();
        assertNotNull(shadowOf(page).getLastRequestedPermission());
        assertNull(nextStarted());
    }

    @Test
    public void startOfflineToastsAndStays() {
        StartPage page = startPage(true);
        // Going offline after the launch avoids the launch dialog, so the click itself shows the
        // toast.
        setOnline(false);
        page.findViewById(R.id.creation).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Within the ad interval the next screen opens at once, without the ad dialog. */
    @Test
    public void withinAdIntervalStartOpensAtOnce() {
        StartPage page = startPage(true);
        // Stores the current time in seconds under "mytime", placing the page inside its ad
        // interval.
        new PrefsHelper(page).putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        page.findViewById(R.id.start).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The looper is not idled here, so the start must already be recorded right after the
        // click.
        assertEquals(MainActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
    }

    /** Back on the start page opens the exit screen; five stars and yes open the store page. */
    @Test
    public void backOpensExitScreenWhereFiveStarsYesOpensStore() {
        StartPage page = startPage(true);
        page.onBackPressed();
        // Only the start of the exit screen is recorded, so the screen is built separately to test
        // its buttons.
        assertEquals(ExitActivity.class, nextStarted());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Five stars then yes opens the market page for this package and finishes the exit screen.
        exit.findViewById(R.id.star_5).performClick();
        exit.findViewById(R.id.btn_yes).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitBelowFiveStarsJustExitsAndShortcutsOpenTheirPages() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.star_5).performClick();
        // The last star tapped sets the rating. Five then four leaves four, so yes only finishes
        // without a store start.
        exit.findViewById(R.id.star_4).performClick();
        exit.findViewById(R.id.btn_yes).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(exit.isFinishing());

        // Each shortcut starts its own intent: the more-apps page, the privacy URL from AppConfig,
        // and an ACTION_SEND share.
        exit.findViewById(R.id.exit_more_app).performClick();
        assertEquals(PlayStoreActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
        exit.findViewById(R.id.exit_privacy).performClick();
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(app).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.exit_share_app).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());

        // Offline, the privacy shortcut only toasts.
        setOnline(false);
        exit.findViewById(R.id.exit_privacy).performClick();
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
    }

    /** A cached native ad on the exit screen gets its media content into the layout's media view. */
    @Test
    public void exitScreenNativeAdSetsItsMedia() {
        // A one-element array, so the anonymous ad can record that getMediaContent was called.
        final boolean[] mediaAsked = {false};
        // A native ad whose getters return fixed text and null images. Only the media lookup is
        // checked.
        AppConfig.nativeAd = new UnifiedNativeAd() {
            public String getHeadline() { return "headline"; }
            public String getBody() { return "body"; }
            public String getCallToAction() { return "install"; }
            public NativeAd.Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public MediaContent getMediaContent() {
                mediaAsked[0] = true;
                return null;
            }
        };
        try {
            Robolectric.buildActivity(ExitActivity.class).setup();
            assertTrue(mediaAsked[0]);
        } finally {
            // Cleared in finally, so later tests never see this cached ad even if the assertion
            // fails.
            AppConfig.nativeAd = null;
        }
    }

    @Test
    public void backOfflineShowsNoInternetDialog() {
        StartPage page = startPage(true);
        setOnline(false);
        // Back while offline shows the no-internet dialog instead of starting the exit screen.
        page.onBackPressed();
        assertTrue(page.noInternetDialog.isShowing());
        assertNull(nextStarted());
    }

    /** Rate opens the rate dialog; rate now opens the store page, and a rated app is not asked again. */
    @Test
    public void rateButtonShowsRateDialogUntilRated() {
        StartPage page = startPage(true);
        page.findViewById(R.id.rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        // Rate now dismisses the dialog and opens the store page. After that, a new RateDialog's
        // show does not display it.
        dialog.findViewById(R.id.btn_rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        RateDialog again = new RateDialog(page);
        again.show();
        assertFalse(again.isShowing());
    }

    /** The start page's update check reports "no update", so no install prompt; a downloaded update offers Install. */
    @Test
    public void updateCheckShowsInstallOnlyForADownloadedUpdate() {
        StartPage page = startPage(true);
        // Idling lets the start page's update check report back. With no update, no snackbar text
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.findViewById(com.google.android.material.R.id.snackbar_text));

        // With the downloaded status, the snackbar appears with its message and an Install action.
        page.onInAppUpdateStatus(new InAppUpdateStatus(true));
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = page.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("An update has just been downloaded.", text.getText().toString());
        TextView install = page.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Install", install.getText().toString());
    }

    /** AdUtils runs the action at once offline, with no id, and with no ad loaded; consent is read. */
    @Test
    public void adUtilsRunsTheActionWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] runs = {0};
        AdUtils.InterClick action = () -> runs[0]++;
        setOnline(false);
        // All three calls run the action at once: offline, with an empty id, and online with an id
        // but no loaded ad. The last one leaves AdUtils.adLoading true.
        AdUtils.showInterstitial(activity, "unit", action);
        setOnline(true);
        AdUtils.showInterstitial(activity, "", action);
        AdUtils.showInterstitial(activity, "unit", action);
        assertEquals(3, runs[0]);
        assertTrue(AdUtils.adLoading);

        // Creating the consent manager must fill its consent information.
        GoogleMobileAdsConsentManager consent = new GoogleMobileAdsConsentManager(activity);
        assertNotNull(consent.consentInformation);
    }

    /** A loaded ad that fails to show still runs the action; with ads removed no ad is shown. */
    @Test
    public void adUtilsWithALoadedAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] runs = {0};
        AdUtils.InterClick action = () -> runs[0]++;
        FailingInterstitial ad = new FailingInterstitial();
        // A loaded ad whose show fails is put in the shared loader. With adsRemoved set, showing
        // is skipped, adLoading stays false and the action runs once.
        AdUtils.interstitialLoader = new InterstitialAdHolder();
        AdUtils.interstitialLoader.interstitialAd = ad;
        AdUtils.adsRemoved = true;
        try {
            AdUtils.showInterstitial(activity, "unit", action);
            assertEquals(0, ad.shows);
            assertFalse(AdUtils.adLoading);
            assertEquals(1, runs[0]);
        } finally {
            // Reset in finally so later tests run with ads allowed.
            AdUtils.adsRemoved = false;
        }
        // With ads allowed, the ad's show is tried once and the action still runs, bringing the
        // count to 2.
        AdUtils.showInterstitial(activity, "unit", action);
        assertEquals(1, ad.shows);
        assertEquals(2, runs[0]);
    }

    /** With no interstitial loaded, the shared manager still lets the screen go on (onAdClosed). */
    @Test
    public void showingAnUnloadedInterstitialClosesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Marked as loading before the request. After the looper idles, the flag is cleared and
        // the ad is not loaded.
        AppConfig.interstitialLoading = true;
        AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(activity, "unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.interstitialAd.isLoaded());
        assertFalse(AppConfig.interstitialLoading);

        final boolean[] closed = {false};
        // Showing an unloaded interstitial calls onAdClosed during the call, so the closed flag is
        // already set when it returns.
        AdManager.getInstance().showInterstitial(activity, AppConfig.interstitialAd, new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
            }
        }, true);
        assertTrue(closed[0]);
    }
}
