/*
 * Runs the app's start screen: the Start and Creation buttons check storage permission and
 * network, then may show a full-screen interstitial before opening MainActivity or
 * Creation_Activity, and Back does the same for ExitActivity. A native ad is filled into the ads
 * container by connectionTimer, which polls until AppConfig.adUnitId is non-empty and then calls
 * loadNativeAd. When the device is offline, showNoInternetDialog shows a blocking dialog and
 * registers NetworkReceiver, which dismisses it and restarts the timer once a connection returns.
 * The "mytime" preference holds the last time an interstitial was closed, in epoch seconds, and
 * spaces out ads on the two buttons. A flexible in-app update check runs at creation and offers an
 * Install snackbar once the download finishes.
 */
package jsn.hoardingsphotoframe.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.R;
import jsn.hoardingsphotoframe.creation.Creation_Activity;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.PrefsHelper;
import unnamed.RateDialog;

public class StartPage extends BaseActivity implements InAppUpdateManager.InAppUpdateHandler {
    /**
     * Name of a file in the app cache directory; onCreate builds a file Uri from it.
     */
    public String cacheFileName = "SampleCropImage.jpeg";

    /**
     * Wraps this screen's preferences and holds "mytime", the epoch second of the last closed
     * interstitial.
     */
    public PrefsHelper prefsHelper;
    /**
     * Container for the native ad; it is emptied and refilled on each loadNativeAd call.
     */
    public FrameLayout adContainer;
    public InAppUpdateManager appUpdateManager;
    /**
     * Rebuilt on each showNoInternetDialog call; NetworkReceiver dismisses whichever instance is
     * current.
     */
    public Dialog noInternetDialog;
    /**
     * Stays null until the first offline dialog; registerNetworkReceiver checks it so only one
     * receiver is ever registered, and onDestroy unregisters it.
     */
    public BroadcastReceiver networkReceiver;

    /**
     * Update errors are ignored, so a failed check leaves the screen working without any prompt.
     */
    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }
    /**
     * Builds a non-cancelable dialog that has no title and shows it only while
     * AppConfig.isNetworkAvailable reports false. Its close image dismisses it only once the
     * network is back and otherwise shows a toast. The network receiver is registered before the
     * dialog appears, so a connection that comes back later closes the dialog without a tap. Any
     * exception, for example a missing view in the layout, is logged under the tag "sam" and the
     * dialog may stay hidden.
     */
    public void showNoInternetDialog(final Activity activity) {
        try {
            noInternetDialog = new Dialog(activity, R.style.UserDialog);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setContentView(R.layout.dialog_internet);

            // The receiver is only registered while offline; when online, nothing is registered
            // and the dialog stays hidden.
            if (!AppConfig.isNetworkAvailable(activity)) {
                registerNetworkReceiver(activity);
            }

            ImageView imgCancle = noInternetDialog.findViewById(R.id.img_views);

            imgCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppConfig.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        noInternetDialog.dismiss();
                    }
                }
            });

            if (!AppConfig.isNetworkAvailable(activity)) {
                noInternetDialog.show();
            }

            // The transparent window background lets the rounded layout of dialog_internet show
            // without the default dialog frame.
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            Log.e("sam","Error"+e.getMessage());
        }
    }
    /**
     * Preferences file "AdLoad", opened in onCreate.
     */
    public SharedPreferences adPrefs;
    /**
     * Shows a native ad in frameLayout. The ad is cached in the static AppConfig.nativeAd, so once
     * one has loaded, later calls, including from other screens that use the same field, inflate a
     * new view around it without another request. Only when the cache is empty does it build an
     * AdLoader for AppConfig.adUnitId and wait for the load callback.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout frameLayout) {
        // Cleared first so the old ad view is gone even when a new load fails and nothing replaces
        // it.
        frameLayout.removeAllViews();
        if (AppConfig.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AppConfig.adUnitId);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                    Log.e("Alex.....", "Loading: ");

                    // Stored before binding so the next call takes the cached branch.
                    AppConfig.nativeAd = unifiedNativeAd;

                    @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                    // Each view is freshly inflated, and one ad object is never bound to two views
                    // inside one container.
                    populateNativeAdView((AppConfig.nativeAd), unifiedNativeAdView);

                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped from the cache and a new one is requested at once,
                    // so the container then shows a different ad.
                    AppConfig.nativeAd = null;
                    loadNativeAd(activity, frameLayout);
                    Log.e("Alex.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // After a failure the cache stays empty, and the next call makes a new
                    // request; nothing retries by itself.
                    AppConfig.nativeAd = null;
                    Log.e("Alex.....", "onAdFailedToLoad: " + loadAdError);
                }
            }).build().loadAd(new AdRequest.Builder().build());

        } else {
            Log.e("Alex.....", "Already Show...");

            @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
            populateNativeAdView((AppConfig.nativeAd), unifiedNativeAdView);

            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }

    /**
     * Ticks every 10 ms for up to 300000 ms, five minutes, waiting for AppConfig.adUnitId to
     * become non-empty. On the first tick that finds an id, it loads the native ad into
     * adContainer and cancels itself, so the load happens once per start. If no id appears within
     * five minutes, onFinish does nothing and no native ad is shown until the timer is started
     * again by onResume or by NetworkReceiver.
     */
    public CountDownTimer connectionTimer = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("alex..", "onTick: " + AppConfig.adUnitId);
            if (!AppConfig.adUnitId.equals("")) {
                // adContainer must already be set, which holds because onResume, which starts the
                // timer, runs after onCreate.
                loadNativeAd(StartPage.this, adContainer);
                connectionTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /** Registers the one network receiver; it stays registered until this screen is destroyed. */
    public void registerNetworkReceiver(Context context) {
        try {
            if (networkReceiver != null) {
                return;
            }
            networkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Reacts to network broadcasts while the no-internet dialog may be showing. Only registered
     * from showNoInternetDialog after noInternetDialog has been assigned, so the dismiss call
     * always has a dialog to act on.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public boolean firstCheck = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (firstCheck) {
                    firstCheck = false;
                }
                // getNetworkInfo may return null for a network type the device lacks; the
                // resulting exception is caught and logged, and the dialog then stays open.
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Being available is not the same as being connected, so
                // AppConfig.isNetworkAvailable is checked as well before acting.
                if (wifiInfo.isAvailable() || mobileInfo.isAvailable()) {
                    if (AppConfig.isNetworkAvailable(context)) {
                        noInternetDialog.dismiss();
                        // Restarting the timer loads the native ad now that requests can succeed.
                        connectionTimer.start();
                    }
                }
            } catch (Exception e) {
                Log.e("sam","Error"+e.getMessage());
            }
        }
    }
    /**
     * Both storage permissions must be granted together; checkStoragePermissions tests the same
     * pair.
     */
    private static final String[] REQUIRED_SDK_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public boolean hasStoragePermission=false;
    /**
     * Asks for the storage permissions through the Permissions library with custom dialog titles.
     * Both callbacks are empty, so after granting, the user must tap the button again for the
     * navigation to run.
     */
    public void requestStoragePermissions() {
        Permissions.Options dialogOptions = new Permissions.Options();
        dialogOptions.rationaleDialogTitle = "Info";
        dialogOptions.settingsDialogTitle = "Warning";
        Permissions.check(this, REQUIRED_SDK_PERMISSIONS, "Please provide location permission so that you can ...", dialogOptions, new PermissionHandler() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {

            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);

        // Created before anything reads "mytime", since button clicks and ad callbacks all use it.
        prefsHelper = new PrefsHelper(StartPage.this);

        adPrefs = getSharedPreferences("AdLoad", MODE_PRIVATE);
        adPrefs.edit();

        // Reset to 60 on each creation, so the next check computes now minus 60 epoch seconds,
        // which passes for any adIntervalSeconds below that; the first button tap after each
        // launch therefore tries an interstitial.
        prefsHelper.putInt("mytime", 60);

        new AdManager(this);

        // Offline at launch shows the blocking dialog, which also starts watching for the network.
        if (!AppConfig.isNetworkAvailable(StartPage.this)) {
            showNoInternetDialog(this);
        }

        // Request code 530 ties the update flow to onActivityResult. Flexible mode downloads in
        // the background, and registering this activity as handler routes status to
        // onInAppUpdateStatus and errors to onInAppUpdateError.
        appUpdateManager = InAppUpdateManager.Builder(this, 530)
                .resumeUpdates(true)
                .mode(Constants.UpdateMode.FLEXIBLE)
                .useCustomNotification(true)
                .handler(this);

        appUpdateManager.checkForAppUpdate();
         // Looked up before onResume runs connectionTimer, whose ticks pass this container to
         // loadNativeAd.
         adContainer = findViewById(R.id.ads);

        Uri.fromFile(new File(getCacheDir(), cacheFileName));


        // Start button: without storage permission it only asks for it; offline it only shows a
        // toast. Online with interstitials enabled, an ad is tried only when at least
        // adIntervalSeconds have passed since "mytime". For example, with an interval of 30, an ad
        // closed at second 1000 and a tap at 1020 give 20, below 30, so MainActivity opens
        // directly.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermissions()) {
                    requestStoragePermissions();
                } else {
                    if (AppConfig.isNetworkAvailable(StartPage.this)) {
                        if (AppConfig.interstitialEnabled) {
                            // Epoch seconds cast to int to match the int stored in preferences.
                            int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int savedTime = prefsHelper.getInt("mytime");

                            if (currentTime - savedTime >= AppConfig.adIntervalSeconds) {
                                // Non-cancelable loading dialog that covers the screen while the
                                // interstitial loads, so a second tap cannot start a second load.
                                final Dialog adDialog = new Dialog(StartPage.this);
                                adDialog.setContentView(LayoutInflater.from(StartPage.this).inflate(R.layout.ad_load_dialog, null));
                                adDialog.setCancelable(false);
                                adDialog.show();
                                adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                final InterstitialAd interstitialAd = new InterstitialAd(StartPage.this);
                                interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        adDialog.dismiss();
                                        // Shows only while the activity is at least STARTED.
                                        // Navigation happens only in onAdClosed or
                                        // onAdFailedToLoad, not here.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            interstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        // A failed load still opens MainActivity, so the user is
                                        // not left on this screen, but "mytime" is not updated and
                                        // the next tap tries again.
                                        adDialog.dismiss();
                                        Intent intent = new Intent(StartPage.this, MainActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // The ad interval is measured from when the ad was closed,
                                        // not when it was loaded.
                                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        prefsHelper.putInt("mytime", (int) currentTime);
                                        Intent intent = new Intent(StartPage.this, MainActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }
                                });
                            } else {
                                Intent intent = new Intent(StartPage.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(StartPage.this, MainActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(StartPage.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Creation button: same permission, network and interval checks as Start, except every
        // path opens Creation_Activity instead of MainActivity.
        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermissions()) {
                    requestStoragePermissions();
                } else {
                    if (AppConfig.isNetworkAvailable(StartPage.this)) {
                        if (AppConfig.interstitialEnabled) {
                            int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int savedTime = prefsHelper.getInt("mytime");

                            if (currentTime - savedTime >= AppConfig.adIntervalSeconds) {
                                final Dialog adDialog = new Dialog(StartPage.this);
                                adDialog.setContentView(LayoutInflater.from(StartPage.this).inflate(R.layout.ad_load_dialog, null));
                                adDialog.setCancelable(false);
                                adDialog.show();
                                adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                final InterstitialAd interstitialAd = new InterstitialAd(StartPage.this);
                                interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        adDialog.dismiss();
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            interstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        adDialog.dismiss();
                                        Intent intent = new Intent(getApplicationContext(), Creation_Activity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        prefsHelper.putInt("mytime", (int) currentTime);
                                        Intent intent = new Intent(getApplicationContext(), Creation_Activity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }
                                });
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Creation_Activity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), Creation_Activity.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(StartPage.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Rate button opens the rating dialog whatever the network or permission state.
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new RateDialog(StartPage.this)).show();
            }
        });
    }

    /**
     * Asks PackageManager for both storage permissions for this package, stores the combined
     * result in hasStoragePermission and returns true only when both are granted.
     */
    public final boolean checkStoragePermissions() {
        PackageManager pm = getPackageManager();
        int writePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        int readPermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName());
        hasStoragePermission = writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
        return hasStoragePermission;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code given to InAppUpdateManager.Builder; on cancel the check runs
        // again, so the update is offered again.
        if (requestCode == 530) {
            // If the update is cancelled by the user.
            if (resultCode == Activity.RESULT_CANCELED) {
                appUpdateManager.checkForAppUpdate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume; its first tick with a known ad unit id refills the ad
        // container, which reuses the cached native ad once one has loaded.
        connectionTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Only unregisters when a receiver was registered; unregistering one that was never
        // registered throws.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * Back leaves through ExitActivity rather than finishing directly. Offline, it shows the
     * no-internet dialog instead. Online with interstitials enabled, it loads an interstitial on
     * every press, with no interval check, though closing the ad still records "mytime".
     */
    @Override
    public void onBackPressed() {
        if (AppConfig.isNetworkAvailable(this)) {
            if (AppConfig.interstitialEnabled) {
                final Dialog adDialog = new Dialog(this);
                adDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                adDialog.setCancelable(false);
                adDialog.show();
                adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                final InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        adDialog.dismiss();
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adDialog.dismiss();
                        Intent intent = new Intent(StartPage.this, ExitActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // Recording here also delays the next ad on the Start and Creation
                        // buttons.
                        prefsHelper.putInt("mytime", (int) currentTime);
                        Intent intent = new Intent(StartPage.this, ExitActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
            } else {
                startActivity(new Intent(this, ExitActivity.class));
            }
        } else {
            showNoInternetDialog(this);
        }
    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        if (status.isDownloaded()) {
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                    "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Install", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appUpdateManager.completeUpdate();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Binds a loaded native ad to the views of the google_native layout and then registers the ad
     * with the view. Headline, body and call to action are set without null checks. A missing icon
     * collapses its view with GONE, while a missing price or store uses INVISIBLE and keeps its
     * space, so the layout does not shift.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // The media content is set only when the ad view has a media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        // Scale type is set whether or not media content was assigned.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Called last so the ad is tied to the view only after every asset view has been set and
        // filled.
        adView.setNativeAd(nativeAd);
    }
}
