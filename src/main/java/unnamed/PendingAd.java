package unnamed;

/**
 * A loaded ad waiting to be shown.
 */
public interface PendingAd {
    void show();
}
