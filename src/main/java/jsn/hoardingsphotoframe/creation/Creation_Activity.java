/*
 * Lists the image files of one external-storage folder in a vertical timeline and opens a tapped
 * photo in CreationClickActivity. The listing is stored in the shared AppConfig.photos. The tapped
 * item's path goes through AppConfig.photoPath, which the photo screen reads in its onCreate.
 * Opening a photo and pressing back both pass the same interstitial gate: with ads on and enough
 * seconds since the last ad closed, stored under the "mytime" preference, an ad loads behind a
 * non-cancellable dialog, and navigation waits until the ad closes or fails. Without a network
 * neither action goes ahead; only a toast appears.
 */
package jsn.hoardingsphotoframe.creation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import jsn.hoardingsphotoframe.R;

import unnamed.AppConfig;
import unnamed.PhotoItem;
import unnamed.PhotoItemListener;
import unnamed.PhotoSorter;
import unnamed.PrefsHelper;
import unnamed.SortOrder;
import unnamed.TimelineAdapter;
import unnamed.TimelineItemAnimator;

/**
 * Photo list screen.
 */
public class Creation_Activity extends Activity implements PhotoItemListener {
    public RecyclerView recyclerView;
    public TimelineAdapter adapter;
    public PrefsHelper prefs;
    public FrameLayout adContainer;
    public LinearLayoutManager layoutManager;

    /**
     * Scans only the top level of the folder; subfolders are printed but not entered. Extensions
     * are found by a case-sensitive substring test, so a.jpg is kept while IMG.JPG is skipped. If
     * the folder is missing, listFiles gives null, the length check throws, the catch prints it,
     * and an empty list is returned.
     */
    public static ArrayList<PhotoItem> listPhotos(String dir) {
        ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
        File root = new File(Environment.getExternalStorageDirectory(), dir);
        File[] list = root.listFiles();
        try {
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    if (list[i].isFile()) {
                        System.out.println("File " + list[i].getName());
                        if (list[i].getName().contains(".jpg") || list[i].getName().contains(".png") || list[i].getName().contains(".jpeg")) {
                            // Each item keeps the last-modified time, the bare name and the full
                            // path; the path is what onPhotoClick passes on.
                            items.add(new PhotoItem(list[i].lastModified(), list[i].getName(), list[i].getPath()));
                        }
                    } else if (list[i].isDirectory()) {
                        System.out.println("Directory " + list[i].getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Must run after setContentView because it toggles the empty view: the view is shown for an
     * empty list and hidden otherwise.
     */
    public final void loadPhotos() {
        // Replaces the shared list as a whole, so items from an earlier scan are dropped.
        AppConfig.photos = listPhotos(AppConfig.photoDir);
        if (AppConfig.photos.size() == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty).setVisibility(View.GONE);
        }
    }

    /**
     * Same cache-or-load logic as the banner on the photo screen, and it shares
     * AppConfig.nativeAd, so an ad loaded on either screen is shown on the other without a new
     * request.
     */
    public final void Google_Native_Banner(final Activity context, final FrameLayout layout) {

        layout.removeAllViews();
        if (AppConfig.nativeAd == null) {

            AdLoader.Builder builder = new AdLoader.Builder(context, AppConfig.nativeAdId);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("aaaaaa..... ", "Loading: ");
                    AppConfig.nativeAd = unifiedNativeAd;

                    LayoutInflater inflater = getLayoutInflater();

                    @SuppressLint("InflateParams") View adview = inflater.inflate(R.layout.google_native_banner_v, null);

                    UnifiedNativeAdView unifiedNativeAdView = adview.findViewById(R.id.ad_view);
                    populateNativeAd(AppConfig.nativeAd, unifiedNativeAdView);

                    layout.removeAllViews();
                    layout.addView(adview);

                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is cleared and the method calls itself to request a replacement
                    // into the same container.
                    AppConfig.nativeAd = null;
                    Google_Native_Banner(context, layout);

                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AppConfig.nativeAd = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);

                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View adview = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView unifiedNativeAdView = adview.findViewById(R.id.ad_view);
            populateNativeAd(AppConfig.nativeAd, unifiedNativeAdView);
            layout.removeAllViews();
            layout.addView(adview);
        }

    }

    /**
     * Assigns the media, headline, body and call-to-action views before setting their text, and
     * attaches the ad with setNativeAd only at the end.
     */
    public void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView propertyView = adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPhotoClick(PhotoItem item) {
        // allow file:// URIs to be handed to other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is not in the public SDK, so it is looked up by reflection; if the
                // lookup or the call fails, the trace is printed and the click continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
        if (AppConfig.isNetworkAvailable(this)) {
            Intent intent = null;
            if (AppConfig.showAds) {
                // Seconds since the epoch, cast to int, in the same unit as the stored stamp. For
                // example, with a stamp of 1000 and an interval of 60, a click at 1045 gives 45,
                // so the photo opens at once; at 1060 the difference is 60 and the ad path runs.
                int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int myTime = prefs.getInt(
                        "mytime");
                if (time - myTime >= AppConfig.adIntervalSeconds) {
                    final Dialog dialog_ad = new Dialog(Creation_Activity.this);
                    // The dialog can't be cancelled by the user and stays up until the ad loads or
                    // fails to load.
                    dialog_ad.setContentView(LayoutInflater.from(Creation_Activity.this).inflate(R.layout.ad_load_dialog, null));
                    dialog_ad.setCancelable(false);
                    dialog_ad.show();
                    dialog_ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                            // The stamp is written only after an ad closes, so the interval counts
                            // from the last ad actually seen; a failed load writes nothing, and
                            // the next click tries again.
                            prefs.putInt(
                                    "mytime", time);
                            Intent intent = new Intent(Creation_Activity.this.getApplicationContext(), CreationClickActivity.class);
                            // Set before startActivity because CreationClickActivity reads this
                            // path in its onCreate.
                            AppConfig.photoPath = item.getPath();
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog_ad.dismiss();
                            Intent intent = new Intent(Creation_Activity.this.getApplicationContext(), CreationClickActivity.class);
                            AppConfig.photoPath = item.getPath();
                            startActivity(intent);
                            finish();


                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog_ad.dismiss();
                            // The ad is shown only while the app's process is at least started, so
                            // an ad that finishes loading after the user has left the app is not
                            // shown.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }
                    });
                    // Navigation is left to the ad listener, so the shared start-and-finish code
                    // below is skipped.
                    return;

                } else {
                    intent = new Intent(Creation_Activity.this.getApplicationContext(), CreationClickActivity.class);
                }
            } else {
                intent = new Intent(Creation_Activity.this.getApplicationContext(), CreationClickActivity.class);
            }
            // Both non-ad branches reach this point with the same intent; the path is stored first
            // for the photo screen.
            AppConfig.photoPath = item.getPath();
            startActivity(intent);
            // This screen finishes itself; the photo screen's back key starts it again.
            finish();
        } else {
            // Offline, tapping a photo does nothing beyond showing this message.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onPhotoLongClick(PhotoItem item) {

    }

    /**
     * Builds the adapter, then a vertical, non-reversed linear layout and the custom item
     * animator, and sets the adapter on the view last.
     */
    public final void setupRecycler() {
        //adapter
        adapter = new TimelineAdapter(this, null);
        //layout manager
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new TimelineItemAnimator());
        //set adapter
        recyclerView.setAdapter(adapter);
    }

    /**
     * Follows the same gate as onPhotoClick but ends by finishing instead of opening a photo. With
     * no network the screen stays open and only the toast is shown.
     */
    @Override
    public void onBackPressed() {

        if (AppConfig.isNetworkAvailable(this)) {
            if (AppConfig.showAds) {
                int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int myTime = prefs.getInt(
                        "mytime");
                if (time - myTime >= AppConfig.adIntervalSeconds) {
                    final Dialog dialog_ad = new Dialog(Creation_Activity.this);
                    dialog_ad.setContentView(LayoutInflater.from(Creation_Activity.this).inflate(R.layout.ad_load_dialog, null));
                    dialog_ad.setCancelable(false);
                    dialog_ad.show();
                    dialog_ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            prefs.putInt(
                                    "mytime", time);
                            // The stamp is written before finishing, so the next back press or
                            // photo tap within the interval skips the ad.
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            super.onAdFailedToLoad(error);
                            dialog_ad.dismiss();
                            // A failed load still finishes the screen, so back is never blocked by
                            // the ad network.
                            finish();

                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLoaded() {
                            dialog_ad.dismiss();
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }
                    });
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_layout);

        // Called right after setContentView because it needs the empty view. The list is then
        // reversed and sorted by day after the recycler has been set up.
        loadPhotos();
        prefs = new PrefsHelper(this);
        recyclerView = findViewById(R.id.rv_vertical_timeline);
        adContainer = findViewById(R.id.ads);
        setupRecycler();
        // PhotoSorter receives this context before the sort call below.
        PhotoSorter.init(this);
        Collections.reverse(AppConfig.photos);
        PhotoSorter.sort(AppConfig.photos, SortOrder.DAY);

        // This back arrow finishes directly and skips the interstitial gate in onBackPressed.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the banner is filled again whenever the list comes back to the
        // front.
        Google_Native_Banner(Creation_Activity.this, adContainer);

    }
}
