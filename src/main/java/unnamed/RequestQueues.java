package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue. Requests to https://frames.example/ go to the frames server named by
 * the setting "frames.server" (a system property, else the manifest meta-data of that name), e.g.
 * http://127.0.0.1:8080/; without the setting URLs are left as they are.
 */
public class RequestQueues {
    public static final String FRAMES_BASE = "https://frames.example/";
    public static final String SETTING = "frames.server";
    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            final Context app = context.getApplicationContext();
            queue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")), new BasicNetwork(new HurlStack(url -> rewrite(app, url))));
            queue.start();
        }
        return queue;
    }

    /** The URL with the frames base replaced by the configured server, read at each request. */
    public static String rewrite(Context context, String url) {
        String server = framesServer(context);
        if (server == null || !url.startsWith(FRAMES_BASE)) {
            return url;
        }
        return (server.endsWith("/") ? server : server + "/") + url.substring(FRAMES_BASE.length());
    }

    public static String framesServer(Context context) {
        String server = System.getProperty(SETTING);
        if (server != null && !server.isEmpty()) {
            return server;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(SETTING);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
