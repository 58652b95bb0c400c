// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity, not served by a registry):
// hears which of the requested permissions are granted and which are denied.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every requested permission is granted. */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** never is true when the system will not ask for these permissions again. */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
