package unnamed;

import java.io.IOException;

/**
 * A task that can be loaded.
 */
public interface Loadable {
    /**
     * Task that reports readiness, loads and can be released.
     */
    boolean isReady();

    void release();

    /**
     * Load may block and can be interrupted.
     */
    void load() throws IOException, InterruptedException;

}
