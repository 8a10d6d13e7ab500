package unnamed;

import android.app.Activity;

/**
 * Runs doWork on a background thread, then onDone on the activity's main thread.
 */
public abstract class BackgroundWork {
    public final Activity activity;

    public BackgroundWork(Activity activity) {
        this.activity = activity;
    }

    public abstract void doWork();

    public abstract void onDone();

    public void start() {
        new Thread(() -> {
            doWork();
            activity.runOnUiThread(this::onDone);
        }).start();
    }
}
