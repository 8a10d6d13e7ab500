package jsn.hoardingsphotoframe.NewAds.admob;

/**
 * Whether an app-open ad may show when the app comes back to the front. Screens switch it off
 * before sending the user out of the app (store page, share sheet) and on again when they resume.
 */
public class AppOpenManager {
    private static final AppOpenManager INSTANCE = new AppOpenManager();
    public boolean canShowAd = true;

    public static AppOpenManager getInstance() {
        return INSTANCE;
    }
}
