package unnamed;

/**
 * The one ad manager, under the name AdUtils and CropActivity use (AdManager.getInstance() is it).
 */
public class InterstitialAdManager extends AdManager {
    private static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }
}
