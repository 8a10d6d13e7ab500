// Small working replacement for the nabinbhandari Android permissions library (not available
// here), with only the members the app calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told by Permissions.check whether the asked permissions were granted.
 */
public interface PermissionHandler {
    void onGranted();

    void onDenied(Context context, ArrayList<String> deniedPermissions);
}
