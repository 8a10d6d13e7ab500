package unnamed;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

/**
 * Base of the app's screens: hands permission results on to the permission helper that asked.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permissions.onResult(this, requestCode, permissions, grantResults);
    }
}
