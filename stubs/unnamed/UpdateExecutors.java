// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Play's TaskExecutors: runs callbacks on the main thread. */
public class UpdateExecutors {
    public static final Executor mainThread = new Handler(Looper.getMainLooper())::post;
}
