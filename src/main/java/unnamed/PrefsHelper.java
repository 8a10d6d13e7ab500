package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences; "mytime" (seconds of the last closed interstitial) lives here.
 */
public class PrefsHelper {

    public final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
