/*
 * loadAd replaces this frame's children with a new AdView of an anchored adaptive size and starts
 * a request. When the ad loads, the frame becomes visible and the caller's listener is told. When
 * loading fails, the frame is hidden.
 */
package jsn.hoardingsphotoframe.NewAds.ads.bannerAds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import unnamed.AdListener;

/** A banner slot: loads an adaptive banner of the unit into itself and hides when none comes. */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(Activity activity, String adUnitId, final AdListener listener) {
        AdView adView = new AdView(activity);
        // Converts the screen width from pixels to dp. For example, 1080 px at density 3.0 gives
        // 360, the width the adaptive size call takes.
        int width = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width));
        adView.setAdUnitId(adUnitId);
        // The SDK listener is named in full because unnamed.AdListener uses the same simple name.
        // Only a successful load reaches the caller's listener.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                setVisibility(View.VISIBLE);
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                setVisibility(View.GONE);
            }
        });
        // Any earlier AdView is removed, so repeated loadAd calls leave one banner in the frame.
        removeAllViews();
        addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
