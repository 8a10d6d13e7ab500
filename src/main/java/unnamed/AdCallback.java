package unnamed;

/**
 * AdListener as some screens write it: onAdFailed / onAdShown / onAdClosed, or the short names
 * onFailed / onShown / onClosed, which the long ones call unless overridden.
 */
public abstract class AdCallback extends AdListener {

    @Override
    public void onAdFailedToShow(AdError adError) {
        onAdFailed(adError);
    }

    public void onAdFailed(AdFailure failure) {
        onFailed(failure);
    }

    public void onFailed(AdFailure failure) {
    }

    @Override
    public void onAdShown() {
        onShown();
    }

    public void onShown() {
    }

    @Override
    public void onAdClosed() {
        onClosed();
    }

    public void onClosed() {
    }
}
