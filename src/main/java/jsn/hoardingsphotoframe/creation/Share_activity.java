/*
 * Shows the saved image at AppConfig.imagePath as a thumbnail and as an enlargeable full view, and
 * shares it either through the system chooser or straight to one app package; both share paths
 * first run a media scan to obtain a content Uri. Each time the activity resumes it fills the ads
 * container with a native ad, reusing the one cached in AppConfig.nativeAd or loading a new one.
 * The home button goes to StartPage, and shows an interstitial first only when enough seconds have
 * passed since the time stored under "mytime"; that time is refreshed when an interstitial closes.
 * Back closes the enlarged view if it is open, and otherwise finishes.
 */
package jsn.hoardingsphotoframe.creation;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import jsn.hoardingsphotoframe.R;
import jsn.hoardingsphotoframe.splash.StartPage;

import unnamed.AppConfig;
import unnamed.PrefsHelper;
import unnamed.RateDialog;

public class Share_activity extends Activity {
    public Button instagramButton;
    /**
     * Decoded once in onCreate; BitmapFactory returns null if the file is missing or cannot be
     * decoded, and both image views are then left empty.
     */
    public Bitmap image;
    public Button adButton;
    public FrameLayout adContainer;
    public ImageView backImage;
    public ImageView bigShareBg;
    public ImageView bigShareImage;
    public RelativeLayout bigShareLayout;
    public Button facebookButton;
    public ImageView homeView;
    /**
     * Parsed from a bare file path with no scheme, so getPath() gives back that same path string,
     * which the share buttons pass to the media scanner.
     */
    public Uri imageUri;
    public Button myMomentButton;
    /**
     * Holds the "mytime" value, in whole seconds since the epoch, that gates how often the home
     * button shows an interstitial.
     */
    public PrefsHelper timePrefs;
    public Button shareButton;
    public ImageView shareImage;
    public Button whatsAppButton;

    /**
     * These static accessors and forwarders return fields or call instance methods directly, with
     * no null checks; the anonymous listeners below use them.
     */
    public static Uri getImageUri(Share_activity shareActivity) {
        return shareActivity.imageUri;
    }

    public static ImageView getBigShareBg(Share_activity shareActivity) {
        return shareActivity.bigShareBg;
    }

    public static RelativeLayout getBigShareLayout(Share_activity shareActivity) {
        return shareActivity.bigShareLayout;
    }

    public static PrefsHelper getTimePrefs(Share_activity shareActivity) {
        return shareActivity.timePrefs;
    }

    public static void openCreationActivity(Share_activity shareActivity) {
        shareActivity.openCreationActivity();
    }

    public static void loadNativeAd(Share_activity shareActivity, Activity activity, FrameLayout frameLayout) {
        shareActivity.loadNativeAd(activity, frameLayout);
    }

    public static ImageView getBigShareImage(Share_activity shareActivity) {
        return shareActivity.bigShareImage;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        timePrefs = new PrefsHelper(this);
        shareImage = findViewById(R.id.imgShare);
        homeView = findViewById(R.id.home);
        bigShareImage = findViewById(R.id.big_share_image);
        bigShareBg = findViewById(R.id.big_share_bg);
        backImage = findViewById(R.id.imgback_share);
        myMomentButton = findViewById(R.id.btnMyMoment);
        facebookButton = findViewById(R.id.btnFacebook);
        whatsAppButton = findViewById(R.id.btnWhatsApp);
        instagramButton = findViewById(R.id.btnInstagram);
        shareButton = findViewById(R.id.btnShare);
        adButton = findViewById(R.id.btnad);
        bigShareLayout = findViewById(R.id.ll_big);
        backImage.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) {
                Share_activity.this.finish();
            }
        });
        adContainer = findViewById(R.id.ads);
        // Shown each time onCreate runs, before the image is loaded.
        new RateDialog(this).show();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full size with default options; nothing is scaled down to the size of the
        // views.
        image = BitmapFactory.decodeFile(AppConfig.imagePath, options);
        shareImage.setImageBitmap(image);
        bigShareImage.setImageBitmap(image);
        imageUri = Uri.parse(AppConfig.imagePath);
        homeView.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) {
                // Without a network the home button only shows a toast and stays on this screen,
                // even when interstitials are disabled.
                if (AppConfig.isNetworkAvailable(Share_activity.this)) {
                    Intent intent;
                    if (AppConfig.interstitialEnabled) {
                        // Epoch milliseconds converted to whole seconds and cast to int, so they
                        // can be compared directly with the int stored under "mytime".
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // For example, with "mytime" at 1000 and adIntervalSeconds at 30, a click
                        // at 1029 goes straight to StartPage, while a click at 1030 loads an
                        // interstitial first.
                        if (currentTime - Share_activity.this.getTimePrefs(Share_activity.this).getInt("mytime") >= AppConfig.adIntervalSeconds) {
                            // Non-cancelable dialog that blocks input while the interstitial
                            // loads; it is dismissed on load or on failure.
                            Dialog dialog = new Dialog(Share_activity.this);
                            dialog.setContentView(LayoutInflater.from(Share_activity.this).inflate(R.layout.ad_load_dialog, null, false));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(Share_activity.this);
                            interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdClosed() {
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // The time is stored only when an ad is closed, so a failed
                                    // load does not restart the interval and the next click tries
                                    // again.
                                    Share_activity.this.getTimePrefs(Share_activity.this).putInt("mytime", currentTime);
                                    Intent intent = new Intent(Share_activity.this, StartPage.class);
                                    Share_activity.this.startActivity(intent);
                                    Share_activity.this.finish();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load still goes on to StartPage, so the user is not
                                    // left behind the loading dialog.
                                    dialog.dismiss();
                                    Intent intent = new Intent(Share_activity.this, StartPage.class);
                                    Share_activity.this.startActivity(intent);
                                    Share_activity.this.finish();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    // Only show the interstitial while the app is at least started
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });
                            // Returning here skips the direct navigation below; StartPage is
                            // opened from the ad callbacks instead.
                            return;
                        }
                        // Reached when the interval has not yet elapsed since the last closed
                        // interstitial.
                        intent = new Intent(Share_activity.this, StartPage.class);
                    } else {
                        intent = new Intent(Share_activity.this, StartPage.class);
                    }
                    Share_activity.this.startActivity(intent);
                    Share_activity.this.finish();
                } else {
                    Toast.makeText(Share_activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        myMomentButton.setOnClickListener(new CreationClickListener());

        // Loaded once and reused on every tap of the thumbnail.
        final Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                // Opens the overlay: the layout becomes visible, the background fades to full
                // alpha over 1000 ms and the image plays the scale animation; onBackPressed undoes
                // this.
                Share_activity.this.getBigShareLayout(Share_activity.this).setVisibility(View.VISIBLE);
                Share_activity.this.getBigShareBg(Share_activity.this).animate().alpha(1.0f).setDuration(1000);
                Share_activity.this.getBigShareImage(Share_activity.this).startAnimation(scaleAnimation);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                // Passes the stored path with an empty subject; shareToPackage scans the file and
                // then targets the first activity whose package starts with the given name.
                Share_activity.this.shareToPackage(Share_activity.this.getImageUri(Share_activity.this).getPath(), "", "com.facebook.katana", Share_activity.this);
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                Share_activity.this.shareToPackage(Share_activity.getImageUri(Share_activity.this).getPath(), "", "com.whatsapp", Share_activity.this);
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                Share_activity.this.shareToPackage(Share_activity.getImageUri(Share_activity.this).getPath(), "", "com.instagram.android", Share_activity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                // A null Uri only produces a toast, so no scan is started.
                if (Share_activity.this.getImageUri(Share_activity.this) != null) {
                    Share_activity.this.shareFile(Share_activity.this.getImageUri(Share_activity.this).getPath(), Share_activity.this);
                } else {
                    Toast.makeText(Share_activity.this.getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (AppConfig.isNetworkAvailable(Share_activity.this)) {
                    // The market scheme opens the store app; if no activity handles it,
                    // startActivity throws ActivityNotFoundException and the catch opens the web
                    // store page instead.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.sampleapp"));
                    // Launch flags for the store intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        Share_activity.this.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // The fallback start is not wrapped in a try of its own.
                        Share_activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.sampleapp")));
                        return;
                    }
                }
                Toast.makeText(Share_activity.this.getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen rebuilds the ad container.
        loadNativeAd(this, this.adContainer);
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the container, then either loads a new ad or, if one is cached in the static
     * AppConfig.nativeAd, inflates and binds that ad at once. Because the cache is static, an ad
     * loaded on any screen that fills it is reused here until it is clicked.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        if (AppConfig.nativeAd == null) {
            new AdLoader.Builder(activity, AppConfig.nativeAdId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("Alex.....", "Loading: ");
                    // Cached so that later resumes reuse this ad without a new request.
                    AppConfig.nativeAd = unifiedNativeAd;
                    View adView = Share_activity.this.getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                    Share_activity.this.populateNativeAdView(AppConfig.nativeAd, unifiedNativeAdView);
                    // Cleared again before adding, so the container holds at most one ad view even
                    // if it was filled while this load was running.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped from the cache and a fresh one is requested for the
                    // same container, through the static forwarder that calls this method.
                    AppConfig.nativeAd = null;
                    loadNativeAd(Share_activity.this, activity, frameLayout);
                    Log.e("Alex.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the container stays empty; the cache stays null, so the next
                    // resume requests again.
                    AppConfig.nativeAd = null;
                    Log.e("Alex.....", "onAdFailedToLoad: " + loadAdError);
                }
            }).build().loadAd(new AdRequest.Builder().build());
            return;
        }
        Log.e("Alex.....", "Already Show...");
        View adView = Share_activity.this.getLayoutInflater().inflate(R.layout.google_native, null);
        UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
        populateNativeAdView(AppConfig.nativeAd, unifiedNativeAdView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Binds the ad's assets into the google_native layout by view id. Headline, body and
     * call-to-action are always set; a missing icon is hidden with GONE, while a missing price or
     * store uses INVISIBLE so that their space is kept.
     */
    public void populateNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        // The media content is set only if the view registered by setMediaView is non-null.
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        // Called after every asset view is bound, so the ad is attached to a fully filled view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Scans the file, then in the callback sends ACTION_SEND through a chooser, with the MIME type
     * taken from the file extension. The try only covers starting the scan; the callback runs
     * later, outside it.
     */
    public void shareFile(String filePath, Context context) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                @Override // MediaScannerConnection.OnScanCompletedListener
                public void onScanCompleted(String path, Uri uri) {
                    File file = new File(path);
                    // Example: "frame_1.png" gives the extension "png", which maps to "image/png".
                    // With no dot, lastIndexOf returns -1, so substring(0) gives the whole name as
                    // the extension.
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType(mimeTypeFromExtension);
                    // Uses the Uri reported by the scanner, not the raw file path.
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    Share_activity.this.startActivity(Intent.createChooser(intent, "Share using"));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Scans the file, then looks up activities that accept an image ACTION_SEND and sends the
     * intent directly to the first one in the given package; if none is found, it opens that
     * package's store page instead.
     */
    public void shareToPackage(String filePath, final String subject, final String packageName, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override // MediaScannerConnection.OnScanCompletedListener
            public void onScanCompleted(String path, Uri uri) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // This type is what queryIntentActivities matches against. The share targets
                // listed depend on it; the shared file is an image.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                PackageManager manager = Share_activity.this.getPackageManager();
                // Flags of 0 apply no match filter, so every resolving activity is listed.
                List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
                boolean isFound = false;
                Iterator<ResolveInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ResolveInfo next = iterator.next();
                    // Matching by prefix means any package whose name begins with the given one
                    // also counts, and the first match in the returned order wins.
                    if (next.activityInfo.packageName.startsWith(packageName)) {
                        // An explicit component sends the share straight to that activity and
                        // skips the chooser.
                        ComponentName componentName = new ComponentName(next.activityInfo.applicationInfo.packageName, next.activityInfo.name);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // setFlags replaces any flags already on the intent rather than adding to
                        // them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(componentName);
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    // Target app not installed: open its store page instead
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                }
                Share_activity.this.startActivity(intent);
            }
        });
    }

    /**
     * Finishes after starting Creation_Activity, so this screen is not left on the back stack.
     */
    public final void openCreationActivity() {
        Intent intent = new Intent(this, Creation_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override 
    public void onBackPressed() {
        // While the enlarged view is shown, back only fades it out and hides it; the activity
        // stays open.
        if (this.bigShareLayout.getVisibility() == View.VISIBLE) {
            this.bigShareBg.animate().alpha(0.0f);
            this.bigShareBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.window_out));
            this.bigShareLayout.setVisibility(View.GONE);
            overridePendingTransition(R.anim.nothing, R.anim.scale_zoom_in);
            return;
        }
        finish();
    }

    /**
     * Click listener for the My Moment button; it forwards through the static helper to
     * openCreationActivity.
     */
    public class CreationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Share_activity.openCreationActivity(Share_activity.this);
        }
    }
}
