// Small working replacement for the nabinbhandari Android permissions library (not available
// here), with only the members the app calls.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks permissions and asks for the missing ones. The answer reaches the callback through
 * onResult, which the asking activity (BaseActivity) calls from onRequestPermissionsResult.
 */
public class Permissions {

    public static final int REQUEST_CODE = 0x7e57;
    private static PermissionHandler pending;

    /** Dialog titles: of the rationale dialog, and of the library's settings dialog (kept unused). */
    public static class Options {
        public String rationaleDialogTitle = "Permissions";
        public String settingsDialogTitle = "Permissions denied";
    }

    /**
     * Calls callback.onGranted() when every permission is held; otherwise asks for the missing
     * ones, first explaining why with the rationale when the system says it should.
     */
    public static void check(final Context context, String[] permissions, String rationale, Options options,
                             final PermissionHandler callback) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            callback.onDenied(context, missing);
            return;
        }
        final Activity activity = (Activity) context;
        pending = callback;
        boolean explain = false;
        for (String permission : missing) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(options == null ? null : options.rationaleDialogTitle)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Hands the system's answer to the callback that asked. */
    public static void onResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionHandler callback = pending;
        pending = null;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(context, denied);
        }
    }
}
