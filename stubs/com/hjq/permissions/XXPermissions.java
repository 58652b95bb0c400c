// Stand-in for XXPermissions (com.github.getActivity, not served by a registry): checks the requested
// permissions with ContextCompat.checkSelfPermission and reports the result on the main thread. It
// shows no system dialog, so a permission that isn't granted already is reported as denied.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(@NonNull Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(@NonNull OnPermissionCallback callback) {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (check(context, permission) ? granted : denied).add(permission);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            // Here never is always false, since no system dialog is ever shown; the library sets
            // it when the user has chosen not to be asked again.
            callback.onDenied(denied, false);
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
        });
    }

    /** True when every given permission is granted. */
    public static boolean isGranted(@NonNull Context context, String... permissions) {
        for (String permission : permissions) {
            if (!check(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
