/*
 * Shows a screen with two frame choices, square and landscape, and shows a native ad below them. A
 * tap on either choice, or the back button, first checks for a network connection. It then either
 * goes on at once or shows an interstitial ad before going on. The interstitial is throttled by a
 * seconds timestamp stored under "mytime" in prefStore, and that value is written only when an ad
 * is closed. The native ad is reloaded on every onResume into adContainer and kept in the shared
 * AppConfig.cachedNativeAd field, so later resumes can redraw it without a new request. onCreate
 * must set prefStore and adContainer before onResume or any click uses them, which the activity
 * lifecycle ensures.
 */
package jsn.hoardingsphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.concurrent.TimeUnit;

import jsn.hoardingsphotoframe.frame.LandscapFrameActivity;
import jsn.hoardingsphotoframe.frame.SequareFrameActivity;

import unnamed.AppConfig;
import unnamed.PrefsHelper;

/**
 * Plain Activity whose navigation and back handling all pass through the same gate: network check,
 * then interstitial switch, then elapsed-time check.
 */
public class Frame_Type_Activity extends Activity {
    /**
     * Host for the native ad, looked up from R.id.ads; loadNativeAd empties it before each fill so
     * it holds at most one ad layout.
     */
    public FrameLayout adContainer;
    /**
     * Store for the "mytime" value: the whole seconds at which the last interstitial was closed,
     * read by every elapsed-time check in this class.
     */
    public PrefsHelper prefStore;

    /**
     * Wires both frame buttons; the native ad is not loaded here but in onResume, which runs after
     * this on every start.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_type_layout);
        this.prefStore = new PrefsHelper(this);
        this.adContainer = findViewById(R.id.ads);
        // Square choice has three outcomes: a toast when offline, direct navigation when ads are
        // off or too recent, otherwise an interstitial followed by navigation.
        findViewById(R.id.txt_square).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.isNetworkAvailable(Frame_Type_Activity.this)) {
                    // With interstitials switched off in AppConfig, the time check is skipped and
                    // the stored timestamp is never touched.
                    if (!AppConfig.interstitialEnabled) {
                        Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, SequareFrameActivity.class));
                        Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    } else if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - Frame_Type_Activity.getPrefStore(Frame_Type_Activity.this).getInt("mytime") >= AppConfig.interstitialIntervalSeconds) {
                        // Reached when now minus "mytime" is at least the interval, e.g. now
                        // 1000500 s, stored 1000400 s gives 100, so with an interval of 60 an ad
                        // is loaded.
                        final Dialog dialog = new Dialog(Frame_Type_Activity.this);
                        dialog.setContentView(LayoutInflater.from(Frame_Type_Activity.this).inflate(R.layout.ad_load_dialog, null));
                        // Not cancelable, so the user cannot dismiss the loading dialog; only the
                        // load or fail callback below removes it.
                        dialog.setCancelable(false);
                        dialog.show();
                        // The window background is made transparent so that only the
                        // inflated loading layout is visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // A new interstitial is created on each qualifying tap; the final locals
                        // let the anonymous listener reach both the ad and the dialog.
                        final InterstitialAd interstitialAd = new InterstitialAd(Frame_Type_Activity.this);
                        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                dialog.dismiss();
                                // Shows the ad only while the app process is at least STARTED, so
                                // a load that finishes after the app went to the background does
                                // not pop an ad over another app.
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    interstitialAd.show();
                                }
                            }

                            // A failed load still opens the square screen but leaves "mytime"
                            // unchanged, so the next tap tries again for an ad.
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                dialog.dismiss();
                                Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, SequareFrameActivity.class));
                                Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            }

                            public void onAdOpened() {
                            }

                            public void onAdClicked() {
                            }

                            public void onAdLeftApplication() {
                            }

                            // Closing the ad is the only place the timestamp is saved, so the
                            // interval counts from the end of the last shown ad, not from when it
                            // was requested.
                            public void onAdClosed() {
                                Frame_Type_Activity.getPrefStore(Frame_Type_Activity.this).putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, SequareFrameActivity.class));
                                Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            }
                        });
                    } else {
                        // Inside the interval the square screen opens directly, with the same
                        // slide-in animation as the other paths.
                        Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, SequareFrameActivity.class));
                        Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    }
                } else {
                    // Offline, nothing opens; the user stays on this screen with only a short
                    // toast.
                    Toast.makeText(Frame_Type_Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Landscape choice repeats the square flow step for step; only the target activity,
        // LandscapFrameActivity, differs.
        findViewById(R.id.txt_landscape).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.isNetworkAvailable(Frame_Type_Activity.this)) {
                    if (!AppConfig.interstitialEnabled) {
                        Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, LandscapFrameActivity.class));
                        Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    } else if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - Frame_Type_Activity.getPrefStore(Frame_Type_Activity.this).getInt("mytime") >= AppConfig.interstitialIntervalSeconds) {
                        final Dialog dialog = new Dialog(Frame_Type_Activity.this);
                        dialog.setContentView(LayoutInflater.from(Frame_Type_Activity.this).inflate(R.layout.ad_load_dialog, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final InterstitialAd interstitialAd = new InterstitialAd(Frame_Type_Activity.this);
                        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                dialog.dismiss();
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    interstitialAd.show();
                                }
                            }

                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                dialog.dismiss();
                                Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, LandscapFrameActivity.class));
                                Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            }

                            public void onAdOpened() {
                            }

                            public void onAdClicked() {
                            }

                            public void onAdLeftApplication() {
                            }

                            public void onAdClosed() {
                                Frame_Type_Activity.getPrefStore(Frame_Type_Activity.this).putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, LandscapFrameActivity.class));
                                Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            }
                        });
                    } else {
                        Frame_Type_Activity.this.startActivity(new Intent(Frame_Type_Activity.this, LandscapFrameActivity.class));
                        Frame_Type_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    }
                } else {
                    Toast.makeText(Frame_Type_Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Static accessor through which the anonymous listeners reach prefStore on the enclosing
     * activity.
     */
    public static PrefsHelper getPrefStore(Frame_Type_Activity frame_type_activity) {
        return frame_type_activity.prefStore;
    }

    /**
     * Static wrapper around loadNativeAd, called from onResume and again from the native ad's
     * click callback.
     */
    public static void requestNativeAd(Frame_Type_Activity frame_type_activity, Activity activity, FrameLayout frameLayout) {
        frame_type_activity.loadNativeAd(activity, frameLayout);
    }

    /**
     * The back press follows the same gate as the buttons, but each ending calls finish instead of
     * starting a screen; offline, the press only shows a toast and the activity stays open.
     */
    public void onBackPressed() {
        if (AppConfig.isNetworkAvailable(this)) {
            if (!AppConfig.interstitialEnabled) {
                finish();
            } else if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.prefStore.getInt("mytime") >= AppConfig.interstitialIntervalSeconds) {
                // Enough time has passed since the last interstitial: show one before leaving.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    // Same foreground check as the buttons before the ad is shown.
                    public void onAdLoaded() {
                        dialog.dismiss();
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialAd.show();
                        }
                    }

                    // A failed load still leaves the screen, so the back press is never lost to an
                    // ad error.
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        dialog.dismiss();
                        Frame_Type_Activity.this.finish();
                    }

                    public void onAdOpened() {
                    }

                    public void onAdClicked() {
                    }

                    public void onAdLeftApplication() {
                    }

                    // Saves the close time before finishing, which restarts the interval for the
                    // buttons too, since all three paths share "mytime".
                    public void onAdClosed() {
                        Frame_Type_Activity.getPrefStore(Frame_Type_Activity.this).putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        Frame_Type_Activity.this.finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A native ad is requested, or the cached one is redrawn, each time the screen returns to the
     * foreground.
     */
    public void onResume() {
        super.onResume();
        requestNativeAd(this, this, this.adContainer);
    }

    /**
     * Gets its result in one of two ways: with no cached ad it starts an asynchronous AdLoader
     * request and returns, and the view is filled later in the callback; with a cached ad it
     * inflates and fills the view at once.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout frameLayout) {
        // Clearing first means the container stays empty while a fresh request is pending or if it
        // fails.
        frameLayout.removeAllViews();
        // Reuse the cached native ad if one is already loaded.
        if (AppConfig.cachedNativeAd == null) {
            new AdLoader.Builder(activity, AppConfig.nativeAdUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("Alex.....", "Loading: ");
                    // Kept in the shared AppConfig field so the next call takes the cached branch
                    // instead of requesting again.
                    AppConfig.cachedNativeAd = unifiedNativeAd;
                    View mainView = Frame_Type_Activity.this.getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView adView = mainView.findViewById(R.id.ad_view);
                    Frame_Type_Activity.this.populateNativeAdView(AppConfig.cachedNativeAd, adView);
                    // Cleared again in the callback so the container ends with exactly this one ad
                    // layout, whatever was added while the request was pending.
                    frameLayout.removeAllViews();
                    frameLayout.addView(mainView);
                }
            }).withAdListener(new AdListener() {
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the cache on failure makes the next onResume try a fresh request;
                    // the container stays empty until then.
                    AppConfig.cachedNativeAd = null;
                    Log.e("Alex.....", "onAdFailedToLoad: " + loadAdError);
                }

                public void onAdClicked() {
                    super.onAdClicked();
                    // Dropping the cached ad after a click and requesting again replaces the
                    // clicked ad with a new one in the same container.
                    AppConfig.cachedNativeAd = null;
                    Frame_Type_Activity.requestNativeAd(Frame_Type_Activity.this, activity, frameLayout);
                    Log.e("Alex.....", "onAdClicked: ");
                }
            }).build().loadAd(new AdRequest.Builder().build());
            // The early return keeps the cached-ad branch from running while a request is pending.
            return;
        }
        Log.e("Alex.....", "Already Show...");
        // A fresh layout is inflated each time because the earlier one was removed from the
        // container above.
        View mainView = getLayoutInflater().inflate(R.layout.google_native, null);
        UnifiedNativeAdView adView = mainView.findViewById(R.id.ad_view);
        populateNativeAdView(AppConfig.cachedNativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(mainView);
    }

    /**
     * Registers each asset view with the ad view, fills them from the ad, and calls setNativeAd
     * last, after every asset view has been assigned.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        // Media content is set only if the media view was found in the layout.
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // Headline, body, call-to-action, icon, price and store views must be registered before
        // their text and visibility are set below, since those steps read them back through the
        // getters.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon uses GONE, so it takes no space. A missing price or store uses
        // INVISIBLE, which keeps the layout stable.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // Attaching the ad last binds it to the fully populated view.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }
}
