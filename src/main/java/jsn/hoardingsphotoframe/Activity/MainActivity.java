/*
 * Runs the home screen of a photo-frame app. It fills one horizontal category strip and four
 * themed frame strips from one POST endpoint, and caches the parsed lists in DataHolder so later
 * calls can bind them at once. onCreate wires every control. Taps that open another screen go
 * through an interstitial step: a loaded ad is shown and the screen opens when it is dismissed,
 * otherwise a load may start and the screen opens at once. Back shows a rating dialog until a
 * stored flag is set, and an exit confirmation after that.
 */
package jsn.hoardingsphotoframe.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jsn.hoardingsphotoframe.gallery.PhotoBaseCustomeGalleryActivity;
import jsn.hoardingsphotoframe.Language.LanguageActivity;
import jsn.hoardingsphotoframe.NewAds.admob.AppOpenManager;
import jsn.hoardingsphotoframe.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AdShowCallback;
import unnamed.AppConfig;
import unnamed.AppSession;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryModel;
import unnamed.CloseDialogClickListener;
import androidx.core.content.ContextCompat;
import unnamed.DataHolder;
import com.android.volley.toolbox.StringRequest;
import unnamed.FrameAdapter;
import unnamed.InstallUpdateClickListener;
import unnamed.LandscapeFrameClickListener;
import unnamed.PendingAd;
import unnamed.RateCloseClickListener;
import unnamed.RateLaterClickListener;
import unnamed.RateNowClickListener;
import com.android.volley.VolleyError;
import unnamed.RequestQueues;
import unnamed.SquareFrameClickListener;
import unnamed.StarFiveClickListener;
import unnamed.StarFourClickListener;
import unnamed.StarOneClickListener;
import unnamed.StarThreeClickListener;
import unnamed.StarTwoClickListener;
import unnamed.UpdateComponent;
import unnamed.UpdateComponentHolder;
import unnamed.UpdateInfoListener;
import unnamed.UpdateModule;

/**
 * Most fields are public and are filled in onCreate by view lookups. The loaders, listeners and
 * dialogs below all read them, so onCreate finishes its lookups before it calls loadCategories and
 * loadCategoryRecyclers.
 */
public class MainActivity extends BaseActivity {


    /**
     * Holds the mixed category strip fed by loadCategories. Its layout manager is set inside that
     * method, not in onCreate, unlike the four themed strips.
     */
    public RecyclerView categoryRecyclerView;
    public RelativeLayout languageLayout,rateLayout,privacyLayout,shareLayout;
    public RelativeLayout editLayout,collageLayout,creationLayout;
    public TextView versionText,languageNameText;
    public RelativeLayout saveSettingsLayout;
    /**
     * Each strip has a pair of animations. The loading one is visible while a request is in
     * flight, and the please-wait one is visible when offline or after a request error. The
     * loaders always switch the two of a pair in opposite directions.
     */
    public LottieAnimationView pleaseWaitAnimation, pleaseWaitCityAnimation, pleaseWaitRainbowAnimation;
    public LottieAnimationView pleaseWaitFlowerAnimation, pleaseWaitNightAnimation;
    public LottieAnimationView loadingAnimation, loadingCityAnimation, loadingRainbowAnimation;
    public LottieAnimationView loadingFlowerAnimation, loadingNightAnimation;
    public CategoryAdapter categoryAdapter;
    public RecyclerView cityRecyclerView,rainbowRecyclerView, flowerRecyclerView, goodNightRecyclerView;
    public ImageView settingButton;
    public TextView categoryText,cityText,rainbowText, flowerText,goodNightText;
    public View categoryView,otherView,cityView,rainbowView, flowerView,goodNightView;

    public RelativeLayout adsLayout;
    public int tapCounter = 0;
    /**
     * Shared by the settings button, the rate, privacy and share items, and the five strip titles
     * for an 800 ms guard. It uses SystemClock.elapsedRealtime, so a wall-clock change does not
     * affect it. Because every guarded control uses this one field, a tap on any of them also
     * blocks the others for 800 ms.
     */
    public long lastTapTime = 0;

    /**
     * Copied from AppConfig in onCreate. An empty string turns off the interstitial step in every
     * navigation tap, which then opens its screen directly.
     */
    public String adUnitId = "";
    public String nativeAdId = "";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null unless no network was available when onCreate ran, and onDestroy checks for null
     * before unregistering.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Holds the latest dialog built by showCategoryDialog. Each call replaces the reference with a
     * new dialog.
     */
    public Dialog dialog;
    /**
     * Filled in onCreate only to read versionName, and stays null if that lookup throws.
     */
    public PackageInfo packageInfo;
    public DrawerLayout drawerLayout;

    public ReviewManager reviewManager;


    /**
     * Builds and shows a full-screen dialog that offers square or landscape frames for one themed
     * strip. The strip taps in this file pass the pairs 0 city, 1 rainbow, 2 flower and 3
     * good_night, and both values go straight into the square and landscape listeners. Because the
     * method is static, it reaches the screen only through the activity argument, and it also
     * stores the dialog in that activity's dialog field.
     */
    public static void showCategoryDialog(MainActivity activity, int index, String categoryName) {
        activity.dialog = new Dialog(activity, R.style.full_screen_dialog_new);
        // With cancel turned off, back does not dismiss the dialog. The close listener receives
        // the activity rather than the dialog.
        activity.dialog.setCancelable(false);
        activity.dialog.setContentView(R.layout.frame_t_layout);

        TextView title = activity.dialog.findViewById(R.id.catImg);
        ImageView btnClose = activity.dialog.findViewById(R.id.btnClose);
        RelativeLayout squareButton = activity.dialog.findViewById(R.id.txt_square);
        RelativeLayout landscapeButton = activity.dialog.findViewById(R.id.txt_landscape);
        // The name is compared with equals on the argument, so a null categoryName throws here. A
        // name other than the four below leaves the title with the text from the layout.
        if (categoryName.equals("city")) {
            title.setText(activity.getResources().getString(R.string.city));
        } else if (categoryName.equals("rainbow")) {
            title.setText(activity.getResources().getString(R.string.rainbow));
        } else if (categoryName.equals("flower")) {
            title.setText(activity.getResources().getString(R.string.flower));
        } else if (categoryName.equals("good_night")) {
            title.setText(activity.getResources().getString(R.string.goodnight));
        }


        squareButton.setOnClickListener(new SquareFrameClickListener(activity, index, categoryName));
        landscapeButton.setOnClickListener(new LandscapeFrameClickListener(activity, index, categoryName));
        btnClose.setOnClickListener(new CloseDialogClickListener(activity));

        activity.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppSession.getInstance().mainScreenShown = true;

        // The update check and the connectivity receiver exclude each other. When onCreate runs
        // online, only the update listener is set up. When it runs offline, only the retry
        // receiver is registered. So a screen that starts offline never checks for updates, and
        // one that goes offline later gets no automatic retry.
        if (isNetworkAvailable(this)) {
            // Lazily create the shared in-app update component
            UpdateComponent updateComponent;
            // Locking on the holder class means the component is created once even if two threads
            // arrive together, and later screens reuse it. The application context is preferred,
            // so the long-lived component keeps that context rather than this activity. The
            // activity is used only when the application context is null.
            synchronized (UpdateComponentHolder.class) {
                if (UpdateComponentHolder.instance == null) {
                    Context applicationContext = getApplicationContext();
                    Context context = applicationContext == null ? this : applicationContext;
                    UpdateComponentHolder.instance = new UpdateComponent(new UpdateModule(context));
                }
                updateComponent = UpdateComponentHolder.instance;
            }
            // Stored in a field because onStop, onRestart and the install listener all use it. On
            // the offline path it stays null, and each of those places checks for null.
            appUpdateManager = updateComponent.managerProvider.get();
            appUpdateManager.registerListener(installStateListener);

            // The update info arrives asynchronously and is delivered on the main thread through
            // TaskExecutors.MAIN_THREAD. Only success is handled, so a failed lookup passes
            // without any effect here.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            Objects.requireNonNull(appUpdateInfoTask);
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(this));
        } else {
            try {
                // Listens for wifi state and connectivity broadcasts. An exception during
                // registration is swallowed, and the screen then has no automatic retry.
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(connectivityReceiver, intentFilter);
            } catch (Exception ignored) {
            }
        }
        // Preloads one interstitial that the whole app shares. A load starts only when none is
        // loaded, an id is configured and no load is already in flight. The loading flag is set
        // before the call, so a second screen that arrives during the load does not start another
        // one.
        if (!AppConfig.interstitialAd.isLoaded() && !AppConfig.interstitialAdId.equals("")) {
            if (!AppConfig.interstitialLoading) {
                AppConfig.interstitialLoading = true;
                AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(this, AppConfig.interstitialAdId);
            }
        }


        // The ids are read once here. The tap handlers read these fields, so a change to AppConfig
        // after onCreate does not reach them.
        adUnitId = AppConfig.interstitialAdId;
        nativeAdId = AppConfig.nativeAdId;
        adsLayout = findViewById(R.id.relative_ads_views);
        // The native ad block shows only when ads are enabled and a native id exists. Otherwise
        // the container is set to GONE and takes no space in the layout. The frame and shimmer
        // views are passed to the ad manager together with the ad layout to inflate.
        if (AppConfig.isAdsEnabled(this) && !nativeAdId.equals("")) {
            adsLayout.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container_native);
            AdManager.getInstance().loadNativeAd(
                    this,
                    nativeAdId,
                    R.layout.custom_native_admob_free_size,
                    frameLayout,
                    shimmerFrameLayout);
        } else {
            adsLayout.setVisibility(View.GONE);
        }



        // Each Lottie view is looked up once here. The loaders only toggle visibility and never
        // start or stop the animations themselves.
        pleaseWaitAnimation = this.findViewById(R.id.lottieAnimationView_please_wait);
        pleaseWaitCityAnimation = this.findViewById(R.id.lottieAnimationView_please_wait_city);
        pleaseWaitRainbowAnimation = this.findViewById(R.id.lottieAnimationView_please_wait_rainbow);
        pleaseWaitFlowerAnimation = this.findViewById(R.id.lottieAnimationView_please_wait_flower);
        pleaseWaitNightAnimation = this.findViewById(R.id.lottieAnimationView_please_wait_night);
        loadingAnimation = this.findViewById(R.id.lottieAnimationView_loding);
        loadingCityAnimation = this.findViewById(R.id.lottieAnimationView_loding_city);
        loadingRainbowAnimation = this.findViewById(R.id.lottieAnimationView_loding_rainbow);
        loadingFlowerAnimation = this.findViewById(R.id.lottieAnimationView_loding_flower);
        loadingNightAnimation = this.findViewById(R.id.lottieAnimationView_loding_night);

        categoryRecyclerView = findViewById(R.id.recyclerviews_data);

        settingButton = findViewById(R.id.bSetting);

        categoryText = this.findViewById(R.id.txt_Category);
        cityText = this.findViewById(R.id.txt_City);
        rainbowText = this.findViewById(R.id.txt_Rainbow);
        flowerText = this.findViewById(R.id.txt_Flower);
        goodNightText = this.findViewById(R.id.txt_GoodNight);

        categoryView = this.findViewById(R.id.view_Category);
        otherView = this.findViewById(R.id.view_Other);
        cityView = this.findViewById(R.id.view_City);
        rainbowView = this.findViewById(R.id.view_Rainbow);
        flowerView = this.findViewById(R.id.view_Flower);
        goodNightView = this.findViewById(R.id.view_GoodNight);
        // All eleven views take AppConfig.primaryColor. Color.parseColor throws on a malformed or
        // null string, and the catch then paints all eleven with the fixed fallback colour.
        // Because the same string is parsed each time, it fails on the first call or not at all.
        // Example: "#12" has the wrong number of digits, so the first call throws and every view
        // gets the fallback.
        try {
            categoryText.setTextColor(Color.parseColor(AppConfig.primaryColor));
            cityText.setTextColor(Color.parseColor(AppConfig.primaryColor));
            rainbowText.setTextColor(Color.parseColor(AppConfig.primaryColor));
            flowerText.setTextColor(Color.parseColor(AppConfig.primaryColor));
            goodNightText.setTextColor(Color.parseColor(AppConfig.primaryColor));

            categoryView.setBackgroundColor(Color.parseColor(AppConfig.primaryColor));
            otherView.setBackgroundColor(Color.parseColor(AppConfig.primaryColor));
            cityView.setBackgroundColor(Color.parseColor(AppConfig.primaryColor));
            rainbowView.setBackgroundColor(Color.parseColor(AppConfig.primaryColor));
            flowerView.setBackgroundColor(Color.parseColor(AppConfig.primaryColor));
            goodNightView.setBackgroundColor(Color.parseColor(AppConfig.primaryColor));
        } catch (Exception e) {
            categoryText.setTextColor(Color.parseColor("#FF7A00"));
            cityText.setTextColor(Color.parseColor("#FF7A00"));
            rainbowText.setTextColor(Color.parseColor("#FF7A00"));
            flowerText.setTextColor(Color.parseColor("#FF7A00"));
            goodNightText.setTextColor(Color.parseColor("#FF7A00"));

            categoryView.setBackgroundColor(Color.parseColor("#FF7A00"));
            otherView.setBackgroundColor(Color.parseColor("#FF7A00"));
            cityView.setBackgroundColor(Color.parseColor("#FF7A00"));
            rainbowView.setBackgroundColor(Color.parseColor("#FF7A00"));
            flowerView.setBackgroundColor(Color.parseColor("#FF7A00"));
            goodNightView.setBackgroundColor(Color.parseColor("#FF7A00"));
        }


        editLayout = this.findViewById(R.id.edit_RelativeLayout);
        collageLayout = this.findViewById(R.id.collage_RelativeLayout);
        creationLayout = this.findViewById(R.id.creation_RelativeLayout);


        cityRecyclerView = this.findViewById(R.id.cityRecyclerView);
        rainbowRecyclerView = this.findViewById(R.id.rainbowRecyclerView);
        flowerRecyclerView = this.findViewById(R.id.flowerRecyclerView);
        goodNightRecyclerView = this.findViewById(R.id.goodNightRecyclerView);

        // Only the four themed strips get their layout managers here. loadCategoryRecyclers relies
        // on these being set and only sets adapters and animations.
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
        rainbowRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
        flowerRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
        goodNightRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));

        // Each loader chooses between cache, network and offline display by itself, so calling
        // both here covers the first display and also a return to this screen after the process
        // keeps DataHolder filled.
        loadCategories();
        loadCategoryRecyclers();




        // Read by the settings button and by the drawer items. Each item closes the drawer only
        // when it is open.
        drawerLayout = findViewById(R.id.drawer_layout);



        try {
            // The toolbar colour has its own fallback, separate from the primary colour used
            // elsewhere, and follows the same parse-or-fallback rule.
            findViewById(R.id.RV_toolbar).setBackgroundColor(Color.parseColor(AppConfig.toolbarColor));
        } catch (Exception e) {
            findViewById(R.id.RV_toolbar).setBackgroundColor(Color.parseColor("#068abf"));
        }


        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: a first tap at elapsed 10,000 ms opens the drawer and records
                // 10,000. A tap at 10,500 is 500 ms later and returns. A tap at 10,900 is 900 ms
                // later and opens the drawer again. The same check guards the drawer items and
                // strip titles below.
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                drawerLayout.open();
            }
        });

//        Language ,save setting ,rate ,privacy ,share......
        languageLayout = findViewById(R.id.language);
        languageNameText = findViewById(R.id.set_name_language);
        rateLayout = findViewById(R.id.btnRate);
        privacyLayout = findViewById(R.id.btnPrivacy);
        shareLayout = findViewById(R.id.btnShare);
        versionText = findViewById(R.id.versioncode);

        saveSettingsLayout = findViewById(R.id.save_settings);

        // An empty stored code means English was never changed. An
        // unrecognised code leaves the label with its layout text.
        SharedPreferences preferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);

        String setLanguage = preferences.getString("check_language", "");
        // The mapping matches exact codes, and "in" is the code read for Indonesian. Each label is
        // fixed English text, not a string resource, so it does not change with the chosen
        // language.
        if (setLanguage.equals("")) {
            languageNameText.setText("English");
        } else if (setLanguage.equals("hi")) {
            languageNameText.setText("Hindi");
        } else if (setLanguage.equals("es")) {
            languageNameText.setText("Spanish");
        } else if (setLanguage.equals("fr")) {
            languageNameText.setText("French");
        } else if (setLanguage.equals("zh")) {
            languageNameText.setText("Chinese");
        } else if (setLanguage.equals("ru")) {
            languageNameText.setText("Russian");
        } else if (setLanguage.equals("pt")) {
            languageNameText.setText("Portuguese");
        } else if (setLanguage.equals("in")) {
            languageNameText.setText("Indonesian");
        } else if (setLanguage.equals("de")) {
            languageNameText.setText("German");
        }
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other drawer items, this tap has no 800 ms guard. The drawer closes
                // before the language screen opens, and DataHolder.selectedIndex is reset to 0
                // first.
                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                }
                DataHolder.selectedIndex = 0;
                // This nested check is the interstitial step used again by the edit, collage,
                // creation and category taps. With ads off or no id, the screen opens at once.
                // With a loaded ad, the ad is shown and the screen opens from onAdDismissed. With
                // no loaded ad, one background load starts if none is running and the screen opens
                // without an ad, so a later tap can show it.
                if (AppConfig.isAdsEnabled(MainActivity.this)) {
                    if (!adUnitId.equals("")) {
                        // With a loaded interstitial, the language screen opens from
                        // onAdDismissed, which the ad manager also calls after a failed show.
                        if (AppConfig.interstitialAd.isLoaded()) {
                            AdManager.getInstance().showInterstitial(MainActivity.this, AppConfig.interstitialAd, new AdShowCallback() {
                                @Override
                                public void onAdReady(@Nullable PendingAd ad) {
                                    ad.show();
                                }

                                @Override
                                public void onAdFailed() {

                                }

                                @Override
                                public void onAdDismissed() {
                                    Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            // Here the flag is set after the load call, the reverse of the order
                            // in onCreate. In both orders it stops these taps from starting a
                            // second load while one is running.
                            if (!AppConfig.interstitialLoading) {
                                AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(MainActivity.this, adUnitId);
                                AppConfig.interstitialLoading = true;
                            }
                            Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The path is built once per onCreate under the public Pictures directory. The
        // save-settings item only shows it in a toast, and creating a File object does not create
        // anything on disk.
        String MainFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "Hoarding Photo Frame";
        File Folder = new File(MainFolder);
        saveSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "" + Folder, Toast.LENGTH_SHORT).show();
            }
        });
        // Reading this app's own package info must still catch the checked exception. On failure
        // the version label keeps its layout text.
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(getResources().getString(R.string.version) + " : " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        // Besides the guard and closing the drawer, this tap sets the app-open manager's canShowAd
        // flag to false before leaving for the store page. onResume sets it back to true when this
        // screen returns, so the flag stays false while the user is away.
        rateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                }
                AppOpenManager.getInstance().canShowAd = false;
                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                // Built but never started; the web store page is opened instead
                Intent intent = new Intent("android.intent.action.VIEW", marketUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The page address is built from the running package name, so a build with another
                // application id points to its own listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });



        // Has the same guard and drawer handling as the rate item, but leaves the app-open flag
        // unchanged before opening the in-app policy screen.
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                }
                startActivity(new Intent(MainActivity.this, Privacy_Policy_Activity.class));
            }
        });


        // Like rate, this clears the app-open flag before leaving, and onResume sets it again. The
        // shared text contains a store address built from the package name and the app_name_share
        // string.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                }
                AppOpenManager.getInstance().canShowAd = false;
                String packageName = MainActivity.this.getPackageName();
                String appName = MainActivity.this.getResources().getString(R.string.app_name_share);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, Check it out awesome " + appName + " App, Download it with using given link \nhttps://play.google.com/store/apps/details?id=" + packageName);
                intent.setType("text/plain");
                MainActivity.this.startActivity(intent);
            }
        });



        // Both storage permissions must pass hasPermission before anything opens. Otherwise the
        // request starts and this tap does nothing more, so the user taps again after granting.
        // This tap has no 800 ms guard and does not touch the drawer.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The intent is built before the ad step and captured by the ad callback, so
                    // the same extras reach the gallery whether it opens at once or after the ad
                    // is dismissed. Its "type" extra is set to "e".
                    final Intent intent = new Intent(MainActivity.this, GalleryFolderActivity.class);
                    intent.putExtra("type", "e");
                    if (AppConfig.isAdsEnabled(MainActivity.this)) {
                        if (!adUnitId.equals("")) {
                            if (AppConfig.interstitialAd.isLoaded()) {
                                AdManager.getInstance().showInterstitial(MainActivity.this, AppConfig.interstitialAd, new AdShowCallback() {
                                    @Override
                                    public void onAdReady(@Nullable PendingAd ad) {
                                        ad.show();
                                    }

                                    @Override
                                    public void onAdFailed() {

                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        startActivity(intent);
                                    }
                                }, true);
                            } else {
                                if (!AppConfig.interstitialLoading) {
                                    AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(MainActivity.this, adUnitId);
                                    AppConfig.interstitialLoading = true;
                                }

                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                } else {
                    requestStoragePermission();
                }
            }
        });

        collageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final Intent intent = new Intent(MainActivity.this, PhotoBaseCustomeGalleryActivity.class);
                    // The gallery receives 9 under the maximum key and 2 under the minimum key, so
                    // the two values must stay in that order of size for any range the gallery
                    // applies.
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
                    if (AppConfig.isAdsEnabled(MainActivity.this)) {
                        if (!adUnitId.equals("")) {
                            if (AppConfig.interstitialAd.isLoaded()) {
                                AdManager.getInstance().showInterstitial(MainActivity.this, AppConfig.interstitialAd, new AdShowCallback() {
                                    @Override
                                    public void onAdReady(@Nullable PendingAd ad) {
                                        ad.show();
                                    }

                                    @Override
                                    public void onAdFailed() {

                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        startActivity(intent);
                                    }
                                }, true);
                            } else {
                                if (!AppConfig.interstitialLoading) {
                                    AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(MainActivity.this, adUnitId);
                                    AppConfig.interstitialLoading = true;
                                }

                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                } else {
                    requestStoragePermission();
                }
            }
        });


        // Uses the same permission check and ad step as edit and collage, and opens the creation
        // screen with no extras.
        creationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final Intent intent = new Intent(MainActivity.this, CreationActivity.class);
                    if (AppConfig.isAdsEnabled(MainActivity.this)) {
                        if (!adUnitId.equals("")) {
                            if (AppConfig.interstitialAd.isLoaded()) {
                                AdManager.getInstance().showInterstitial(MainActivity.this, AppConfig.interstitialAd, new AdShowCallback() {
                                    @Override
                                    public void onAdReady(@Nullable PendingAd ad) {
                                        ad.show();
                                    }

                                    @Override
                                    public void onAdFailed() {

                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        startActivity(intent);
                                    }
                                }, true);
                            } else {
                                if (!AppConfig.interstitialLoading) {
                                    AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(MainActivity.this, adUnitId);
                                    AppConfig.interstitialLoading = true;
                                }

                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                } else {
                    requestStoragePermission();
                }
            }
        });


        // The checks run in this order: guard, permissions, a non-empty full category list, then
        // network. Only after that comes the ad step. This step skips the isAdsEnabled test that
        // the other taps make, so an interstitial can show here whenever an id is set and one is
        // loaded.
        categoryText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!DataHolder.allCategories.isEmpty()) {
                        if (AppConfig.isNetworkAvailable(MainActivity.this)) {
                            Intent intent = new Intent(MainActivity.this, View_All_Activity.class);
                            // Passes the full list in server order, not the strip list that the
                            // loaders reshuffle.
                            intent.putExtra("QuestionListExtra", DataHolder.allCategories);
                            if (!adUnitId.equals("")) {
                                if (AppConfig.interstitialAd.isLoaded()) {
                                    AdManager.getInstance().showInterstitial(MainActivity.this, AppConfig.interstitialAd, new AdShowCallback() {
                                        @Override
                                        public void onAdReady(@Nullable PendingAd ad) {
                                            ad.show();
                                        }

                                        @Override
                                        public void onAdFailed() {

                                        }

                                        @Override
                                        public void onAdDismissed() {
                                            startActivity(intent);
                                        }
                                    }, true);
                                } else {
                                    if (!AppConfig.interstitialLoading) {
                                        AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(MainActivity.this, adUnitId);
                                        AppConfig.interstitialLoading = true;
                                    }

                                    startActivity(intent);
                                }
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty list means no fetch has filled it yet. The toast reports this,
                        // and if a network is up both loaders run again. If the network is down,
                        // nothing is retried from here.
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                        if (AppConfig.isNetworkAvailable(MainActivity.this)) {
                            loadCategories();
                            loadCategoryRecyclers();
                        }
                    }
                } else {
                    requestStoragePermission();
                }
            }
        });

        cityText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Each themed title opens the frame-type dialog for its strip. The index and
                    // name passed must match the names that showCategoryDialog compares when it
                    // sets the title.
                    showCategoryDialog(MainActivity.this, 0, "city");
                } else {
                    requestStoragePermission();
                }
            }
        });


        rainbowText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showCategoryDialog(MainActivity.this, 1, "rainbow");
                } else {
                    requestStoragePermission();
                }
            }
        });

        flowerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showCategoryDialog(MainActivity.this, 2, "flower");
                } else {
                    requestStoragePermission();
                }
            }
        });

        goodNightText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTapTime < 800) {
                    return;
                }
                lastTapTime = SystemClock.elapsedRealtime();
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showCategoryDialog(MainActivity.this, 3, "good_night");
                } else {
                    requestStoragePermission();
                }
            }
        });


    }


    /**
     * Sets app-open ads back on every time this screen returns to the front, undoing the false set
     * by the rate and share taps.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppOpenManager.getInstance().canShowAd = true;
    }


    /**
     * Called by onCreate and the connectivity receiver, while the loaders and taps use AppConfig's
     * own check. On Android 10 and later, it reads the active network's capabilities and accepts
     * cellular, wifi or ethernet transport. On earlier versions, it asks whether the active
     * NetworkInfo is connected. A null manager, no active network or null capabilities return
     * false. "connectivity" is the value of Context.CONNECTIVITY_SERVICE, which the lint
     * suppression covers.
     */
    @SuppressLint("WrongConstant")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) return true;
                }
            }
        }
        return false;
    }


    /**
     * Counts any result other than PERMISSION_DENIED as granted. checkSelfPermission returns only
     * granted or denied, so this works as a grant check.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED;
    }


    /**
     * Fills the mixed category strip. Online with a cached list, it binds the cache at once.
     * Online with an empty cache, it sends a POST and builds the strip from the reply. Offline, it
     * only shows the please-wait animation and leaves the list as it is. It returns before the
     * request finishes, and Volley delivers the callbacks later on the main thread.
     */
    public void loadCategories() {
        if (AppConfig.isNetworkAvailable(this)) {
            if (!DataHolder.categories.isEmpty()) {

                this.categoryAdapter = new CategoryAdapter(this, DataHolder.categories);
                categoryRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
                categoryRecyclerView.setLayoutAnimation(AnimationUtils.
                        loadLayoutAnimation(this, R.anim.layout_animation_left_to_right));
                categoryRecyclerView.setAdapter(this.categoryAdapter);


                // The cached list is reordered in place after binding, and allCategories is left
                // untouched. So the full list keeps server order, while the strip list changes
                // order on each call.
                Collections.shuffle(DataHolder.categories);
                loadingAnimation.setVisibility(View.GONE);
            } else {


                pleaseWaitAnimation.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.VISIBLE);
                // The form fields go in the request body through getParams below. The reply must
                // be a JSON object whose Data array holds one entry per category, and each entry
                // has Landscape_data and Square_data arrays of frames.
                RequestQueues.get(this).add(new StringRequest(Request.Method.POST, "https://frames.example/hoarding/category.php",
                        new Response.Listener<String>() {
                            public void onResponse(String response) {
                                try {
                                    // Both lists are replaced at response time, so the last answer wins.
                                    DataHolder.allCategories = new ArrayList<>();
                                    DataHolder.categories = new ArrayList<>();
                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
                                    ArrayList<CategoryModel> arrayList = new ArrayList<CategoryModel>();
                                    int i = 0;
                                    while (i < jsonArray.length()) {
                                        // Every key read here with getString or getJSONArray must
                                        // be present. A missing key throws, the catch below ends
                                        // parsing, and the categories already added stay. Example:
                                        // with three entries where the second lacks Square_data,
                                        // both lists end with only the first category.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        CategoryModel category_model = new CategoryModel();
                                        String categoryId = jsonObject.getString("id");
                                        category_model.name = jsonObject.getString("category_name");
                                        category_model.thumb = jsonObject.getString("new_category_thumb");
                                        JSONArray jsonArray_landspace = jsonObject.getJSONArray("Landscape_data");
                                        JSONArray jsonArray_square = jsonObject.getJSONArray("Square_data");
                                        arrayList.add(category_model);
                                        category_model.landscapeFrames = new ArrayList<>();
                                        category_model.squareFrames = new ArrayList<>();

                                        // Landscape and square frames are stored on the category
                                        // itself, in server order.
                                        for (int j = 0; j < jsonArray_landspace.length(); j++) {
                                            JSONObject itemObject = jsonArray_landspace.getJSONObject(j);
                                            CategoryModel.LandscapeFrame landspace_model = new CategoryModel.LandscapeFrame();
                                            String catId = itemObject.getString("cat_id");
                                            landspace_model.id = itemObject.getString("id");
                                            landspace_model.type = itemObject.getString("c_type");
                                            String frameCategoryName = itemObject.getString("category_name");
                                            landspace_model.frame = itemObject.getString("frame");
                                            landspace_model.thumb = itemObject.getString("thumb");
                                            category_model.landscapeFrames.add(landspace_model);
                                        }


                                        for (int j = 0; j < jsonArray_square.length(); j++) {
                                            JSONObject itemObject = jsonArray_square.getJSONObject(j);
                                            CategoryModel.SquareFrame square_model = new CategoryModel.SquareFrame();
                                            String catId = itemObject.getString("cat_id");
                                            square_model.id = itemObject.getString("id");
                                            String frameCategoryName = itemObject.getString("category_name");
                                            square_model.type = itemObject.getString("c_type");
                                            square_model.frame = itemObject.getString("frame");
                                            square_model.thumb = itemObject.getString("thumb");
                                            category_model.squareFrames.add(square_model);
                                        }
                                        // The same CategoryModel object goes into both lists, so a
                                        // later change to a category shows through either list.
                                        DataHolder.allCategories.add(category_model);

                                        DataHolder.categories.add(category_model);
                                        // This check passes right after each add. So the adapter,
                                        // layout manager and animation are rebuilt, and the list
                                        // reshuffled, once per parsed category. With 20 categories
                                        // that is 20 rebinds, and the strip first appears after
                                        // the first one.
                                        if (!DataHolder.categories.isEmpty()) {
                                            categoryAdapter = new CategoryAdapter(MainActivity.this, DataHolder.categories);
                                            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
                                            categoryRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MainActivity.this, R.anim.layout_animation_left_to_right));
                                            categoryRecyclerView.setAdapter(categoryAdapter);
                                            Collections.shuffle(DataHolder.categories);
                                            loadingAnimation.setVisibility(View.GONE);
                                        }
                                        i++;
                                    }
                                } catch (Exception e) {
                                    // Parse errors are swallowed. The loading animation is hidden
                                    // only inside the loop, so a reply whose Data array is empty,
                                    // or whose first entry fails, leaves it visible.
                                    e.getMessage();
                                }
                            }
                        }, new Response.ErrorListener() {
                    // A request error swaps the loading animation for the please-wait one, as
                    // offline, and the next category tap retries through the empty-list branch.
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.getMessage();
                        loadingAnimation.setVisibility(View.GONE);
                        pleaseWaitAnimation.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        // Sends the same three fixed form fields with every request.
                        // loadCategoryRecyclers sends the same values.
                        HashMap hashMap = new HashMap();
                        hashMap.put("appkey", "YOUR_APP_KEY");
                        hashMap.put("device", "htc");
                        hashMap.put("version", "7.7");
                        return hashMap;
                    }
                });
            }
        } else {
            pleaseWaitAnimation.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the four themed strips from the same endpoint as loadCategories. It keeps only the
     * square frames of categories whose name is exactly City, Rainbow, Flower or Good Night, with
     * that case and spacing. The cached path binds all four strips at once. The network path hides
     * a strip's loading animation only when that strip's category appears in the reply.
     */
    public final void loadCategoryRecyclers() {


        if (AppConfig.isNetworkAvailable(this)) {
            // The cached path runs only when all four lists are non-empty. If even one of them is
            // empty, all four are refetched together.
            if (!DataHolder.cityFrames.isEmpty() && !DataHolder.rainbowFrames.isEmpty() && !DataHolder.flowerFrames.isEmpty() && !DataHolder.goodNightFrames.isEmpty()) {

                // Each list is bound and then shuffled in place, in the same order of steps as
                // loadCategories.
                FrameAdapter second_adapter = new FrameAdapter(this, DataHolder.cityFrames);
                cityRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_left_to_right));
                cityRecyclerView.setAdapter(second_adapter);
                Collections.shuffle(DataHolder.cityFrames);
                loadingCityAnimation.setVisibility(View.GONE);

                FrameAdapter second_rainbowAdapter = new FrameAdapter(this, DataHolder.rainbowFrames);
                rainbowRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_left_to_right));
                rainbowRecyclerView.setAdapter(second_rainbowAdapter);
                Collections.shuffle(DataHolder.rainbowFrames);
                loadingRainbowAnimation.setVisibility(View.GONE);

                FrameAdapter second_flowerAdapter = new FrameAdapter(this, DataHolder.flowerFrames);
                flowerRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_left_to_right));
                flowerRecyclerView.setAdapter(second_flowerAdapter);
                Collections.shuffle(DataHolder.flowerFrames);
                loadingFlowerAnimation.setVisibility(View.GONE);

                FrameAdapter second_goodNightAdapter = new FrameAdapter(this, DataHolder.goodNightFrames);
                goodNightRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_left_to_right));
                goodNightRecyclerView.setAdapter(second_goodNightAdapter);
                Collections.shuffle(DataHolder.goodNightFrames);
                loadingNightAnimation.setVisibility(View.GONE);


            } else {


                // All four strips switch to loading together because one request serves all of
                // them.
                pleaseWaitCityAnimation.setVisibility(View.GONE);
                pleaseWaitRainbowAnimation.setVisibility(View.GONE);
                pleaseWaitFlowerAnimation.setVisibility(View.GONE);
                pleaseWaitNightAnimation.setVisibility(View.GONE);

                loadingCityAnimation.setVisibility(View.VISIBLE);
                loadingRainbowAnimation.setVisibility(View.VISIBLE);
                loadingFlowerAnimation.setVisibility(View.VISIBLE);
                loadingNightAnimation.setVisibility(View.VISIBLE);

                RequestQueues.get(this).add(
                        new StringRequest(Request.Method.POST, "https://frames.example/hoarding/category.php",
                                new Response.Listener<String>() {
                                    public void onResponse(String jsonString) {
                                        try {
                                            // The lists are reset when the answer arrives, so the last answer wins.
                                            DataHolder.cityFrames = new ArrayList<>();
                                            DataHolder.rainbowFrames = new ArrayList<>();
                                            DataHolder.flowerFrames = new ArrayList<>();
                                            DataHolder.goodNightFrames = new ArrayList<>();
                                            // Worked example: a reply where City holds 5 square
                                            // frames and Sports holds 3 fills cityFrames with 5
                                            // and leaves the other three lists empty. Their
                                            // loading animations stay on, and the next call sends
                                            // a new request for all four because a list is empty.
                                            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("Data");
                                            ArrayList<CategoryModel> arrayList = new ArrayList<>();
                                            int i = 0;
                                            while (i < jsonArray.length()) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                CategoryModel category_model = new CategoryModel();
                                                String categoryId = jsonObject.getString("id");
                                                category_model.name = jsonObject.getString("category_name");
                                                // This reads category_thumb, while loadCategories
                                                // reads new_category_thumb, so each loader needs its
                                                // own key in every entry.
                                                category_model.thumb = jsonObject.getString("category_thumb");
                                                // Landscape_data must still exist in every entry or
                                                // parsing stops here, even though only square frames
                                                // reach the strips.
                                                jsonObject.getJSONArray("Landscape_data");
                                                JSONArray square_array = jsonObject.getJSONArray("Square_data");
                                                arrayList.add(category_model);
                                                category_model.landscapeFrames = new ArrayList<>();
                                                category_model.squareFrames = new ArrayList<>();


                                                // Matching is exact and case-sensitive, so a server
                                                // name such as "city" or "Good night" matches no
                                                // branch and its frames are dropped.
                                                if (category_model.name.equals("City")) {
                                                    for (int j = 0; j < square_array.length(); j++) {
                                                        JSONObject itemObject = square_array.getJSONObject(j);
                                                        CategoryModel.SquareFrame square_model = new CategoryModel.SquareFrame();
                                                        String catId = itemObject.getString("cat_id");
                                                        square_model.id = itemObject.getString("id");
                                                        String frameCategoryName = itemObject.getString("category_name");
                                                        square_model.type = itemObject.getString("c_type");
                                                        square_model.frame = itemObject.getString("frame");
                                                        square_model.thumb = itemObject.getString("thumb");
                                                        DataHolder.cityFrames.add(square_model);
                                                    }
                                                    FrameAdapter second_adapter = new FrameAdapter(MainActivity.this, DataHolder.cityFrames);
                                                    cityRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MainActivity.this, R.anim.layout_animation_left_to_right));
                                                    cityRecyclerView.setAdapter(second_adapter);
                                                    Collections.shuffle(DataHolder.cityFrames);
                                                    loadingCityAnimation.setVisibility(View.GONE);
                                                } else if (category_model.name.equals("Rainbow")) {
                                                    for (int j = 0; j < square_array.length(); j++) {
                                                        JSONObject itemObject = square_array.getJSONObject(j);
                                                        CategoryModel.SquareFrame square_model = new CategoryModel.SquareFrame();
                                                        String catId = itemObject.getString("cat_id");
                                                        square_model.id = itemObject.getString("id");
                                                        String frameCategoryName = itemObject.getString("category_name");
                                                        square_model.type = itemObject.getString("c_type");
                                                        square_model.frame = itemObject.getString("frame");
                                                        square_model.thumb = itemObject.getString("thumb");
                                                        DataHolder.rainbowFrames.add(square_model);
                                                    }
                                                    FrameAdapter second_rainbowAdapter = new FrameAdapter(MainActivity.this, DataHolder.rainbowFrames);
                                                    rainbowRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MainActivity.this, R.anim.layout_animation_left_to_right));
                                                    rainbowRecyclerView.setAdapter(second_rainbowAdapter);
                                                    Collections.shuffle(DataHolder.rainbowFrames);
                                                    loadingRainbowAnimation.setVisibility(View.GONE);
                                                } else if (category_model.name.equals("Flower")) {
                                                    for (int j = 0; j < square_array.length(); j++) {
                                                        JSONObject itemObject = square_array.getJSONObject(j);
                                                        CategoryModel.SquareFrame square_model = new CategoryModel.SquareFrame();
                                                        String catId = itemObject.getString("cat_id");
                                                        square_model.id = itemObject.getString("id");
                                                        String frameCategoryName = itemObject.getString("category_name");
                                                        square_model.type = itemObject.getString("c_type");
                                                        square_model.frame = itemObject.getString("frame");
                                                        square_model.thumb = itemObject.getString("thumb");
                                                        DataHolder.flowerFrames.add(square_model);
                                                    }
                                                    FrameAdapter second_flowerAdapter = new FrameAdapter(MainActivity.this, DataHolder.flowerFrames);
                                                    flowerRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MainActivity.this, R.anim.layout_animation_left_to_right));
                                                    flowerRecyclerView.setAdapter(second_flowerAdapter);
                                                    Collections.shuffle(DataHolder.flowerFrames);
                                                    loadingFlowerAnimation.setVisibility(View.GONE);
                                                } else if (category_model.name.equals("Good Night")) {
                                                    for (int j = 0; j < square_array.length(); j++) {
                                                        JSONObject itemObject = square_array.getJSONObject(j);
                                                        CategoryModel.SquareFrame square_model = new CategoryModel.SquareFrame();
                                                        String catId = itemObject.getString("cat_id");
                                                        square_model.id = itemObject.getString("id");
                                                        String frameCategoryName = itemObject.getString("category_name");
                                                        square_model.type = itemObject.getString("c_type");
                                                        square_model.frame = itemObject.getString("frame");
                                                        square_model.thumb = itemObject.getString("thumb");
                                                        DataHolder.goodNightFrames.add(square_model);
                                                    }
                                                    FrameAdapter second_goodNightAdapter = new FrameAdapter(MainActivity.this, DataHolder.goodNightFrames);
                                                    goodNightRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MainActivity.this, R.anim.layout_animation_left_to_right));
                                                    goodNightRecyclerView.setAdapter(second_goodNightAdapter);
                                                    Collections.shuffle(DataHolder.goodNightFrames);
                                                    loadingNightAnimation.setVisibility(View.GONE);
                                                }
                                                i++;
                                            }
                                        } catch (Exception e) {
                                            // As in loadCategories, a parse failure keeps the
                                            // lists filled so far and leaves unmatched strips
                                            // showing their loading animation.
                                            e.getMessage();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    // A request error swaps the four loading animations for the
                                    // please-wait ones, as offline; the lists stay empty until a
                                    // later call retries.
                                    public void onErrorResponse(VolleyError volleyError) {
                                        volleyError.getMessage();
                                        loadingCityAnimation.setVisibility(View.GONE);
                                        loadingRainbowAnimation.setVisibility(View.GONE);
                                        loadingFlowerAnimation.setVisibility(View.GONE);
                                        loadingNightAnimation.setVisibility(View.GONE);
                                        pleaseWaitCityAnimation.setVisibility(View.VISIBLE);
                                        pleaseWaitRainbowAnimation.setVisibility(View.VISIBLE);
                                        pleaseWaitFlowerAnimation.setVisibility(View.VISIBLE);
                                        pleaseWaitNightAnimation.setVisibility(View.VISIBLE);
                                    }
                                }) {
                            @Override
                            public Map<String, String> getParams() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("appkey", "YOUR_APP_KEY");
                                params.put("device", "htc");
                                params.put("version", "7.7");
                                return params;
                            }
                        }
                );
            }
        } else {
            pleaseWaitCityAnimation.setVisibility(View.VISIBLE);
            pleaseWaitRainbowAnimation.setVisibility(View.VISIBLE);
            pleaseWaitFlowerAnimation.setVisibility(View.VISIBLE);
            pleaseWaitNightAnimation.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Set only on the online path of onCreate and null otherwise. Every use in this file checks it
     * for null first.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Reacts to only two status codes from the install state. Code 11 offers the install snackbar.
     * Code 4 unregisters this listener, so later states no longer reach it until the screen
     * returns from a stop. Every other code is read and ignored.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            if (installState.installStatus() == 11) {
                showUpdateSnackbar();
            } else if (installState.installStatus() == 4) {
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            } else {
                installState.installStatus();
            }
        }
    };


    /**
     * The snackbar is indefinite, so it stays until the user acts. The
     * layout must contain coordinatorLayout_main.
     */
    public final void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout_main), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        // The install action gets a listener that holds this activity. The next statement colours
        // the action text by treating the snackbar's first child as a SnackbarContentLayout, so it
        // depends on the Material snackbar keeping that view order.
        snackbar.setAction("Install", new InstallUpdateClickListener(this));
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(getResources().getColor(R.color.hover));
        snackbar.show();
    }

    /**
     * Only passes the call to the superclass. This screen handles no request code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The listener is unregistered before the superclass stop, so no install callback reaches a
     * stopped screen; onRestart registers it again when the screen returns.
     */
    @Override
    public void onStop() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onStop();
    }

    /**
     * Pairs with onStop and registers the listener again after a stop. If the screen started
     * offline, the manager is null and neither call does anything, so no update listener exists
     * for the whole life of this screen.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(installStateListener);
        }
    }

    /**
     * The connectivity receiver, made when the screen started offline, goes with the screen. As at
     * its registration, a failure is ignored.
     */
    @Override
    public void onDestroy() {
        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }


    /**
     * This is registered only when the screen starts offline, and unregistered when it is
     * destroyed. It retries both loaders when wifi or mobile data comes back.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        public boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every matching broadcast, not just the first. So each network change while
            // online runs both loaders again, and once their lists are filled they take the cached
            // path and only rebind. A null NetworkInfo, returned when a device lacks that network
            // type, or any other exception ends the attempt without effect.
            try {
                if (firstReceive) {
                    firstReceive = false;
                }
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((wifiInfo.isAvailable() || mobileInfo.isAvailable()) && isNetworkAvailable(context)) {
                    MainActivity.this.loadCategories();
                    MainActivity.this.loadCategoryRecyclers();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Both preference handles are stored in public fields on every back press, so they stay
        // null until the first one. The editor is opened here, but nothing is written in this
        // method.
        rateEditor = getSharedPreferences("RateDialog", Context.MODE_PRIVATE).edit();
        ratePreferences = getSharedPreferences("RateDialog", Context.MODE_PRIVATE);

        // The rate flag decides which of the two dialogs appears. This method only reads the flag
        // and never sets it.
        Boolean isRated = ratePreferences.getBoolean("Rate", false);

        if (!isRated) {

            // A new rate dialog is built on each back press while the flag is false. Back and
            // outside taps do not close it, and the close, later and rate listeners each receive
            // the dialog.
            Dialog dialog = new Dialog(this, R.style.full_screen_dialog_new);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_rate_new);
            // The window is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView rate = dialog.findViewById(R.id.btn_rate);
            TextView later = dialog.findViewById(R.id.btn_later);


            // The rate button's background is the fill_radius drawable with the
            // stroke_bg_languages colour drawn over it in SRC_OVER mode.
            Drawable unwrappedDrawable = getDrawable(R.drawable.fill_radius);

            try {
                unwrappedDrawable.setColorFilter(getResources().getColor(R.color.stroke_bg_languages), PorterDuff.Mode.SRC_OVER);

            } catch (Exception e) {
                e.getMessage();
                unwrappedDrawable.setColorFilter(getResources().getColor(R.color.stroke_bg_languages), PorterDuff.Mode.SRC_OVER);
            }

            rate.setBackground(unwrappedDrawable);


            ImageView star1 = dialog.findViewById(R.id.star_1);
            ImageView star2 = dialog.findViewById(R.id.star_2);
            ImageView star3 = dialog.findViewById(R.id.star_3);
            ImageView star4 = dialog.findViewById(R.id.star_4);
            ImageView star5 = dialog.findViewById(R.id.star_5);

            // Every star listener receives the same rate button and all five star views in the
            // same order, not only its own star.
            star1.setOnClickListener(new StarOneClickListener(MainActivity.this, rate, star1, star2, star3, star4, star5));
            star2.setOnClickListener(new StarTwoClickListener(MainActivity.this, rate, star1, star2, star3, star4, star5));
            star3.setOnClickListener(new StarThreeClickListener(MainActivity.this, rate, star1, star2, star3, star4, star5));
            star4.setOnClickListener(new StarFourClickListener(MainActivity.this, rate, star1, star2, star3, star4, star5));
            star5.setOnClickListener(new StarFiveClickListener(MainActivity.this, rate, star1, star2, star3, star4, star5));


            // The close listener gets this activity and the dialog, the same arguments as the
            // later listener.
            dialog.findViewById(R.id.close).setOnClickListener(new RateCloseClickListener(MainActivity.this, dialog));

            later.setOnClickListener(new RateLaterClickListener(this, dialog));

            rate.setOnClickListener(new RateNowClickListener(this, dialog));

            dialog.show();
        } else {


            // Once the user has rated, back asks to exit. Yes calls finishAffinity, which finishes
            // this activity and those below it in the task with the same affinity. No cancels the
            // dialog and stays. The superclass back handling is not called in either branch, so
            // back alone never finishes this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
            builder.setTitle(getResources().getString(R.string.exit_app));
            builder.setMessage(getResources().getString(R.string.hope_to_see_you_again)).setCancelable(false).setPositiveButton(
                    getResources().getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishAffinity();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
            // The dialog is shown before recolouring because its title and buttons are created
            // when it is shown. Calling getButton before show() returns null.
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Context context = alertDialog.getContext();
            // The platform title view is found by resource name. If no view comes back, the title
            // keeps its theme colour.
            int alertTitleId = context.getResources().getIdentifier("android:id/alertTitle", null, null);
            TextView alertTitle = alertDialog.findViewById(alertTitleId);
            if (alertTitle != null) {
                try {
                    alertTitle.setTextColor(Color.parseColor(AppConfig.primaryColor));
                } catch (Exception e) {
                    alertTitle.setTextColor(Color.parseColor("#FF7A00"));
                }
            }
            // The positive button uses the configured primary colour with the same fallback as the
            // home screen views. The negative button always uses text_color.
            Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            try {
                btnPositive.setTextColor(Color.parseColor(AppConfig.primaryColor));
            } catch (Exception e) {
                btnPositive.setTextColor(Color.parseColor("#FF7A00"));
            }
            Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setTextColor(ContextCompat.getColor(this, R.color.text_color));

        }
    }

    public SharedPreferences ratePreferences;
    public SharedPreferences.Editor rateEditor;

    /**
     * Asks for read and write external storage through the permissions library, with custom titles
     * for its rationale and settings dialogs. Both handlers are empty, so granting does not resume
     * the tap that triggered the request. The user taps again, and hasPermission then passes.
     */
    public void requestStoragePermission() {
        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.Options options = new Permissions.Options();
        options.rationaleDialogTitle = "Info";
        options.settingsDialogTitle = "Warning";
        Permissions.check(this, permissions, "Please provide location permission so that you can ...", options, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {

            }

            @Override
            public void onGranted() {

            }
        });

    }


}
