package unnamed;

/**
 * An ad show failure as AdListener receives it.
 */
public class AdError extends AdFailure {

    public AdError(String message) {
        super(message);
    }

    public void handle() {
        report();
    }
}
