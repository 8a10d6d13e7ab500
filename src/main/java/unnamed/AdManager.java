package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jsn.hoardingsphotoframe.R;

/**
 * Loads and shows the app's interstitial and native ads (InterstitialAdManager is the same
 * manager). A load hands back a holder at once; it fills when the ad arrives. Showing an ad that
 * is not loaded fails at once, so the caller's onAdClosed / onAdDismissed still runs.
 */
public class AdManager {

    public AdManager() {
    }

    /** Starts the ads SDK; the screens then use getInstance(). */
    public AdManager(Context context) {
        MobileAds.initialize(context);
    }

    public static AdManager getInstance() {
        return InterstitialAdManager.getInstance();
    }

    /** Starts loading an interstitial of the unit; the returned holder fills when it loads. */
    public InterstitialAdHolder load(Activity activity, String adUnitId) {
        InterstitialAdHolder holder = new InterstitialAdHolder();
        holder.adUnitId = adUnitId;
        fill(activity, holder);
        return holder;
    }

    public InterstitialAdHolder loadInterstitial(Activity activity, String adUnitId) {
        return load(activity, adUnitId);
    }

    /** Loads the holder's unit into it; the loading flag clears when the load ends. */
    public void fill(Context context, final InterstitialAdHolder holder) {
        InterstitialAd.load(context, holder.adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                holder.interstitialAd = interstitialAd;
                AppConfig.interstitialLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.w("AdManager", "interstitial not loaded: " + loadAdError);
                AppConfig.interstitialLoading = false;
            }
        });
    }

    /** Shows the held interstitial; reload loads the next one into the holder once it is used. */
    public void show(Activity activity, InterstitialAdHolder holder, final AdListener listener, boolean reload) {
        InterstitialCallback callback = new InterstitialCallback() {
            @Override
            public void onAdFailed(AdFailure failure) {
                listener.onAdFailedToShow(new AdError(failure.getMessage()));
            }

            @Override
            public void onAdShown() {
                listener.onAdShown();
            }

            @Override
            public void onAdFinished() {
                listener.onAdDismissed();
                listener.onAdClosed();
            }
        };
        if (holder == null || !holder.isLoaded()) {
            callback.onAdFailed(new AdFailure("no interstitial loaded"));
            callback.onAdFinished();
            return;
        }
        InterstitialShower.getInstance().show(activity, holder.interstitialAd,
                new InterstitialContentCallback(this, callback, reload, activity, holder));
    }

    public void showInterstitial(Activity activity, InterstitialAdHolder holder, AdListener listener, boolean reload) {
        show(activity, holder, listener, reload);
    }

    /** Offers the held ad to the callback (onAdReady), which shows it; onAdDismissed follows. */
    public void showInterstitial(final Activity activity, final InterstitialAdHolder holder,
                                 final AdShowCallback callback, final boolean reload) {
        if (holder == null || !holder.isLoaded()) {
            callback.onAdFailed();
            return;
        }
        callback.onAdReady(new PendingAd() {
            @Override
            public void show() {
                AdManager.this.show(activity, holder, new AdListener() {
                    @Override
                    public void onAdFailedToShow(AdError adError) {
                        callback.onAdFailed();
                    }

                    @Override
                    public void onAdClosed() {
                        callback.onAdDismissed();
                    }
                }, reload);
            }
        });
    }

    /** Fills the ad view (ad_view) inside view with the ad's headline, body and call to action. */
    public static void bindNativeAd(View view, UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads a native ad of the unit into container with the given layout (its ad view is ad_view);
     * the shimmer placeholder stops and hides when the load ends either way.
     */
    public void loadNativeAd(final Activity activity, String adUnitId, final int layoutId,
                             final FrameLayout container, final ShimmerFrameLayout shimmer) {
        new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                View view = activity.getLayoutInflater().inflate(layoutId, null);
                bindNativeAd(view, nativeAd);
                container.removeAllViews();
                container.addView(view);
                stop(shimmer);
            }
        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.w("AdManager", "native ad not loaded: " + error);
                stop(shimmer);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    private static void stop(ShimmerFrameLayout shimmer) {
        if (shimmer != null) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
    }
}
