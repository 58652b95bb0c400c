/*
 * Wraps XXPermissions to request one or several runtime permissions and to check whether they are
 * granted, relaying grant and denial results to an OnPermissionListener. showToAppSettingDialog
 * asks the user whether to go on. Confirming calls toAppSetting, which requests all-files access
 * for a description containing the storage wording and records the outcome under the refuse_sdcard
 * preference, and otherwise opens the app's system details page. The listener's toAppSetting hook
 * hears 1 for the settings-page path and 2 when the dialog is cancelled.
 */
package com.velleria.libtalk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velleria.libtalk.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtils {
    /**
     * The listener must not be null; XXPermissions reports later through its callback, and the
     * lists and flags are passed on unchanged.
     */
    public static void requestPermission(Context context, String permission, final OnPermissionListener onCallBackListener) {
        XXPermissions.with(context)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        onCallBackListener.onGranted(permissions, all);

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        onCallBackListener.onDenied(permissions, never);
                    }
                });
    }

    /**
     * Same relay as requestPermission, but for an array; all in onGranted tells whether every
     * requested permission was granted.
     */
    public static void requestMorePermission(Context context, String[] permission, final OnPermissionListener onCallBackListener) {
        XXPermissions.with(context)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        onCallBackListener.onGranted(permissions, all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        onCallBackListener.onDenied(permissions, never);
                    }
                });
    }

    /**
     * Returns XXPermissions' granted state as is; the if/else adds no other case.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (XXPermissions.isGranted(context, permission)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when XXPermissions reports every listed permission granted.
     */
    public static boolean checkPermission(Context context, String[] permission) {
        if (XXPermissions.isGranted(context, permission)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * permissionStr is formatted into the message and also tested by toAppSetting for the storage
     * wording, so it must be the readable permission name.
     */
    public static void showToAppSettingDialog(final Context context, final String permissionStr, final OnPermissionListener onPermissionListener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.需要权限))
                .setMessage(String.format(context.getString(R.string.需要开启相关权限), permissionStr))
                .setPositiveButton(context.getString(R.string.前往), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toAppSetting(context, permissionStr, onPermissionListener);
                    }
                })
                .setNegativeButton(context.getString(R.string.取消), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling reports type 2 to the listener and opens nothing.
                        onPermissionListener.toAppSetting(2);
                    }
                })
                .show();
    }

    public static void toAppSetting(Context context, String permissionStr, OnPermissionListener onPermissionListener) {
        // A null permissionStr throws here. A description containing the storage wording takes the
        // all-files-access request instead of the settings page.
        if (permissionStr.contains("存储")) {
            XXPermissions.with(context)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The flag is written before the listener runs, so the listener
                            // already reads the new value through SPUtils.
                            SPUtils.put("refuse_sdcard", false);
                            Utils.initSDCard();
                            onPermissionListener.onGranted(permissions, all);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            SPUtils.put("refuse_sdcard", true);
                            onPermissionListener.onDenied(permissions, never);
                        }
                    });
        } else {
            // Type 1 reaches the listener before the settings activity is started.
            onPermissionListener.toAppSetting(1);
            Intent intent = new Intent();
            // NEW_TASK lets the activity start from a context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each API level is either at least 9 or at most 8, so exactly one branch fills the
            // intent; this one opens the details screen for this package.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        }


    }

    public interface OnPermissionListener {
        void onGranted(List<String> permissions, boolean all);

        void onDenied(List<String> permissions, boolean never);

        /**
         * Implementers may leave this out; the default hands the type to
         * PermissionListenerDefaults.
         */
        default void toAppSetting(int type) {
            PermissionListenerDefaults.toAppSetting(this, type);
        }
    }
}
