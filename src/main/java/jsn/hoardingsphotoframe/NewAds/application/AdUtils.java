/*
 * Decides, on each user click, whether to show a loaded interstitial ad before running the click's
 * action, and keeps ad settings in static fields shared across the whole process. showInterstitial
 * first checks connectivity through isNetworkAvailable and the adsRemoved flag. With a non-empty
 * clickID it shows the ad held in interstitialLoader and runs the action from onAdFinished. If no
 * ad is loaded, it starts a load keyed by clickID and runs the action at once. A load started on
 * one call therefore serves a later call, so callers are expected to route every click through
 * here.
 */
package jsn.hoardingsphotoframe.NewAds.application;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import java.util.Objects;

import unnamed.AdFailure;
import unnamed.InterstitialAdHolder;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialContentCallback;
import unnamed.SecondaryInterstitialContentCallback;
import unnamed.InterstitialShower;
import unnamed.InterstitialCallback;

public class AdUtils {

    public static boolean adsInitialized;
    /**
     * Starts equal to adCounterLimit, rises by one on each call that shows no ad, and is set back
     * to adCounterLimit when an ad is shown.
     */
    public static int adCounter = 3;
    public static int adCounterLimit = 3;
    public static int adType = 1;
    public static String bannerAdUnitId = "";
    public static String nativeAdUnitId = "";
    public static String appOpenAdUnitId = "";
    public static String rewardedAdUnitId = "";
    public static String adPlacementKey = "";
    public static String adNetworkName = "";
    public static String adSourceTag = "";
    public static String adLabel = "";
    public static boolean consentRequired;
    public static String primaryColor = "#FF7A00";
    public static String secondaryColor = "#068abf";
    public static Boolean adsRemoved = Boolean.FALSE;
    public static int loadAttempts = 0;

    public static boolean adLoading = false;
    /**
     * Starts as an empty holder so that isLoaded can be called before any load has run; each load
     * replaces it with the holder that load returns.
     */
    public static InterstitialAdHolder interstitialLoader = new InterstitialAdHolder();

    ///////////////////////////////////        INTERSTITIAL ADS         //////////////////////////

    public interface InterClick {
        void ClickAds();
    }

    /**
     * The action runs once per call: either right away at the end, or later from onAdFinished when
     * an ad is shown. The early returns keep it from running twice.
     */
    public static void showInterstitial(Activity myActivity, String clickID, InterClick interClick) {

        // With ads removed no ad is loaded or shown, as when offline.
        if (isNetworkAvailable(myActivity) && !adsRemoved) {
            if (!adsRemoved) {
                // An empty clickID names no ad unit, so the click is only counted and the action
                // runs at the end.
                if (clickID.equals("")) {
                    adCounter++;
                } else {
                    if (interstitialLoader.isLoaded()) {
                        InterstitialAdManager manager = InterstitialAdManager.getInstance();
                        InterstitialAdHolder holder = interstitialLoader;
                        InterstitialCallback callback = new InterstitialCallback() {
                            @Override
                            public void onAdFailed(@Nullable AdFailure failure) {
                                // Throws NullPointerException if the failure arrives as null.
                                Objects.requireNonNull(failure).report();
                            }

                            @Override
                            public void onAdShown() {

                            }

                            @Override
                            public void onAdFinished() {
                                // The null check is needed here because the shown-ad path allows a
                                // null interClick; the fallthrough at the end does not.
                                if (interClick != null) {
                                    interClick.ClickAds();
                                }
                            }
                        };
                        // Re-checks the holder before its interstitialAd is handed to the shower,
                        // which would otherwise get an ad that is not ready.
                        if (holder != null && holder.isLoaded()) {
                            InterstitialContentCallback contentCallback =
                                    new InterstitialContentCallback(manager, callback, true, myActivity, holder);
                            // reset the click counter once an ad is shown
                            adCounter = adCounterLimit;
                            InterstitialShower.getInstance().show(myActivity, holder.interstitialAd, contentCallback);
                            // Returning here keeps the final ClickAds call from firing while the
                            // ad is on screen; the action waits for onAdFinished.
                            return;
                        }
                        // Runs the action through the same callback, so the null check on
                        // interClick still applies, then returns to avoid a second run.
                        callback.onAdFinished();
                        return;
                    } else {
                        adCounter++;
                        // Starts no second load while one is in flight or an ad is already held.
                        // For example, two quick clicks with nothing loaded begin only one load.
                        if (!adLoading && !interstitialLoader.isLoaded()) {
                            adLoading = true;
                            // The load result is stored for a later call. This call still runs the
                            // action immediately at the end, without waiting for the ad.
                            interstitialLoader = InterstitialAdManager.getInstance().load(myActivity, clickID);
                        }
                    }
                }
            } else {
                if (clickID.equals("")) {
                    adCounter++;
                } else {
                    if (interstitialLoader.isLoaded()) {
                        InterstitialAdManager manager = InterstitialAdManager.getInstance();
                        InterstitialAdHolder holder = interstitialLoader;
                        InterstitialCallback callback = new InterstitialCallback() {
                            @Override
                            public void onAdFailed(@Nullable AdFailure failure) {
                                Objects.requireNonNull(failure).report();
                            }

                            @Override
                            public void onAdShown() {

                            }

                            @Override
                            public void onAdFinished() {
                                if (interClick != null) {
                                    interClick.ClickAds();
                                }
                            }
                        };
                        if (!holder.isLoaded()) {
                            return;
                        }
                        SecondaryInterstitialContentCallback contentCallback =
                                new SecondaryInterstitialContentCallback(manager, callback, true, myActivity, holder);
                        InterstitialShower.getInstance().show(myActivity, holder.interstitialAd, contentCallback);
                        return;
                    } else {
                        adCounter++;
                        if (!adLoading && !interstitialLoader.isLoaded()) {
                            adLoading = true;
                            interstitialLoader = InterstitialAdManager.getInstance().load(myActivity, clickID);
                        }
                    }
                }
            }
        } else {
            // Offline or with ads removed, the click is still counted, so the counter rises the
            // same way as when no ad is loaded.
            adCounter++;
        }

        // Reached when no ad was shown: offline, ads removed, empty clickID, or no ad loaded.
        // interClick must be non-null on these paths.
        interClick.ClickAds();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network of null means no connection, which yields false; otherwise the result
        // is true while that network is connected or connecting.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
