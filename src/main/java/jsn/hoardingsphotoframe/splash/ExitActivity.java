/*
 * Shows a closing screen with a five-star prompt, yes/no buttons, links to more apps, the privacy
 * policy and sharing, and a native ad. Star taps repaint the stars and record whether all five
 * were chosen. "Yes" then opens the store listing only for a five-star rating, and always closes
 * the whole task. The native ad is kept in the static AppConfig.nativeAd, so later visits reuse it
 * without a new request. A click or a load failure clears it, so the next load fetches a fresh
 * one. onResume calls loadNativeAd every time the screen comes to the front.
 */
package jsn.hoardingsphotoframe.splash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import jsn.hoardingsphotoframe.More_App.PlayStoreActivity;
import jsn.hoardingsphotoframe.R;

import unnamed.AppConfig;
import unnamed.BaseActivity;

public class ExitActivity extends BaseActivity {


    public Button noButton;
    public Button yesButton;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public ImageView moreAppsIcon;
    public ImageView privacyIcon;
    public ImageView shareIcon;

    /**
     * Holds at most one inflated ad view; it is emptied before each fill.
     */
    public FrameLayout adContainer;

    // True only when the fifth star is selected; then "yes" opens the store page
    public boolean fiveStarRated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        this.adContainer = findViewById(R.id.ads);
        this.noButton = findViewById(R.id.btn_no);
        this.yesButton = findViewById(R.id.btn_yes);
        LinearLayout linearLayout = findViewById(R.id.linear_bb);
        this.star1 = findViewById(R.id.star_1);
        this.star2 = findViewById(R.id.star_2);
        this.star3 = findViewById(R.id.star_3);
        this.star4 = findViewById(R.id.star_4);
        this.star5 = findViewById(R.id.star_5);

        TextView textView = findViewById(R.id.txt_enjoy_);
        TextView textView2 = findViewById(R.id.txt_enjoy_s);

        this.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, so the user returns to the one below it.
                ExitActivity.this.finish();
            }
        });
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ExitActivity.this.fiveStarRated) {
                    // The market scheme targets the store app. NO_HISTORY keeps the store out of
                    // this task's history, and MULTIPLE_TASK with NEW_DOCUMENT opens it as a
                    // separate document.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ExitActivity.this.getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        ExitActivity.this.startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app handles the market scheme; the same listing opens
                        // through a web URL instead.
                        ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + ExitActivity.this.getPackageName())));
                    }
                }
                // Runs whether or not a rating was given, finishing this activity and every
                // activity below it in the task that shares its affinity.
                ExitActivity.this.finishAffinity();
            }
        });
        // Tapping star N fills stars 1 to N and empties the rest. Only star 5 sets the flag, so
        // tapping 5 then 4 leaves it false and "yes" just exits.
        this.star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.fiveStarRated = false;

                ExitActivity.this.star1.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star2.setImageResource(R.drawable.exit_star);
                ExitActivity.this.star3.setImageResource(R.drawable.exit_star);
                ExitActivity.this.star4.setImageResource(R.drawable.exit_star);
                ExitActivity.this.star5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.fiveStarRated = false;

                ExitActivity.this.star1.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star2.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star3.setImageResource(R.drawable.exit_star);
                ExitActivity.this.star4.setImageResource(R.drawable.exit_star);
                ExitActivity.this.star5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.fiveStarRated = false;

                ExitActivity.this.star1.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star2.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star3.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star4.setImageResource(R.drawable.exit_star);
                ExitActivity.this.star5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.fiveStarRated = false;
                ExitActivity.this.star1.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star2.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star3.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star4.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.fiveStarRated = true;
                ExitActivity.this.star1.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star2.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star3.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star4.setImageResource(R.drawable.exit_star1);
                ExitActivity.this.star5.setImageResource(R.drawable.exit_star1);
            }
        });

        this.moreAppsIcon = findViewById(R.id.exit_more_app);
        this.privacyIcon = findViewById(R.id.exit_privacy);
        this.shareIcon = findViewById(R.id.exit_share_app);

        this.moreAppsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.startActivity(new Intent(ExitActivity.this, PlayStoreActivity.class));
            }
        });

        this.privacyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.openPrivacyPolicy(ExitActivity.this);
            }
        });

        this.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.shareApp(ExitActivity.this);
            }
        });
    }

    //Load and Show Ads
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front, so coming back from the store or privacy page
        // rebuilds the ad view, from the cache when possible.
        loadNativeAd(this, this.adContainer);
    }

    public final void loadNativeAd(final Activity activity, final FrameLayout adContainer) {

        // Cleared first so no earlier ad view stays visible while a new request is still pending.
        adContainer.removeAllViews();
        // A network request is made only when no ad is cached; otherwise the else branch shows the
        // cached one at once.
        if (AppConfig.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AppConfig.adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("Alex.....", "Loading: ");
                    // Cached statically so later visits to this screen show this ad without
                    // loading again.
                    AppConfig.nativeAd = unifiedNativeAd;
                    View adView = ExitActivity.this.getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView unifiedsmallNativeAdView = adView.findViewById(R.id.ad_view);
                    ExitActivity.this.populateNativeAdView(AppConfig.nativeAd, unifiedsmallNativeAdView);
                    // The load finishes asynchronously, so the container is emptied again here to
                    // leave exactly one ad view in it.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click drops the cached ad and requests a new one right away, so the next
                    // visit shows a different ad.
                    AppConfig.nativeAd = null;
                    ExitActivity.this.loadNativeAd(activity, adContainer);
                    Log.e("Alex.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // After a failure the container stays empty until the next onResume tries
                    // again.
                    AppConfig.nativeAd = null;
                    Log.e("Alex.....", "onAdFailedToLoad: " + adError);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("Alex.....", "Already Show...");
            // Same inflation and binding as the load callback, but using the cached ad.
            View adView = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView smallNativeAdView = adView.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.nativeAd, smallNativeAdView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }


    /**
     * Each asset view is looked up by id in the inflated layout and registered with the ad view,
     * then filled from the ad; setNativeAd is called last, after every asset view is registered
     * and filled.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // The media content goes into the layout's ad_media view when it has one.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        // Applied whether or not media content was set above.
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

        // A missing icon uses GONE, which gives up its space, while a missing price or store below
        // uses INVISIBLE and keeps the layout's spacing.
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

        adView.setNativeAd(nativeAd);
    }

    //Apps Methods
    public static void shareApp(Context context) {
        // Builds a plain-text share message from this app's package name and sends it through
        // ACTION_SEND without a chooser.
        String appPackageName = context.getPackageName();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);

    }

    public static void openPrivacyPolicy(Context context) {
        // Without a network only a toast is shown. With one, any exception from starting the
        // browser is dropped and nothing is shown.
        if (AppConfig.isNetworkAvailable(context)) {
            try {
                Uri uri = Uri.parse(AppConfig.privacyPolicyUrl);
                Intent goToWebsite = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets this static helper start the browser even when it is handed a
                // context that is not an Activity.
                goToWebsite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToWebsite);

            } catch (Exception ex) {

            }

        } else {
            Toast.makeText(context, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
        }
    }

}
