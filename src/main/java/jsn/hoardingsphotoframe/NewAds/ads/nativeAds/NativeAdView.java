/*
 * loadAd requests a native ad for the unit. When one arrives, it inflates google_native, binds the
 * ad into it through AdManager.bindNativeAd and replaces the slot's children with it. It then
 * shows the slot and tells the caller's listener. When loading fails, the slot is only hidden.
 */
package jsn.hoardingsphotoframe.NewAds.ads.nativeAds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import jsn.hoardingsphotoframe.R;
import unnamed.AdListener;
import unnamed.AdManager;

/**
 * A native ad slot: loads a native ad of the unit, shows it in the google_native layout and hides
 * when none comes.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(final Activity activity, String adUnitId, final AdListener listener) {
        new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(nativeAd -> {
            // Inflating with attachToRoot false gives a detached view that can be bound before it
            // replaces the slot's contents.
            View view = activity.getLayoutInflater().inflate(R.layout.google_native, this, false);
            AdManager.bindNativeAd(view, nativeAd);
            removeAllViews();
            addView(view);
            setVisibility(View.VISIBLE);
            listener.onAdLoaded();
        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
