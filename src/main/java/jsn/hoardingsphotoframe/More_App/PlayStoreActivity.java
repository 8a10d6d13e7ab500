package jsn.hoardingsphotoframe.More_App;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jsn.hoardingsphotoframe.R;

/**
 * "More apps": opens the store's list of the developer's apps (on the web when no store app is
 * present) and closes.
 */
public class PlayStoreActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = "search?q=pub:" + Uri.encode(getString(R.string.developer_name));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + query)));
        }
        finish();
    }
}
