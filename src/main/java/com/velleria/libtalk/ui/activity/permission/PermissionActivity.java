/*
 * Walks the user through the permissions passed in the intent, one at a time, while a list shows
 * each permission's tip and description. currentIndex marks the permission in progress.
 * checkCurrentPermission picks one of three paths: a direct request, a confirmation tip before the
 * request, or a dialog pointing to app settings. Which path it takes depends on the permission and
 * on a "refused before" flag kept in SPUtils. Every outcome ends in requestNextPermission, which
 * moves on or finishes the activity after the last entry. waitingForSettings lets onResume move on
 * once the user comes back from the settings screen.
 */
package com.velleria.libtalk.ui.activity.permission;

import android.Manifest;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.PermissionBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.PermissionAdapter;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseVBActivity<PermissionBinding> {

    private List<String> tips = new ArrayList<>();
    /**
     * Replaced by the intent's "permissions" extra in initData2; currentIndex indexes into it.
     */
    private List<String> permissions = new ArrayList<>();
    private HashMap<String, String> permissionDescriptionMap = new HashMap<>();
    /**
     * Maps each permission to the SPUtils key of its "refused" flag; the media permissions share
     * one key, and the two storage permissions share another.
     */
    private HashMap<String, String> permissionKeyMap = new HashMap<>();
    /**
     * Parallel to permissions: entry i is the description of permissions[i], and showSettingDialog
     * uses it for the dialog text.
     */
    private List<String> permissionDescriptions;
    private PermissionAdapter permissionAdapter;
    private int currentIndex;
    /**
     * Set when the user has gone to app settings, so onResume advances the flow on return instead
     * of stalling on the current index.
     */
    private boolean waitingForSettings;


    /**
     * Advances to the next permission or closes the activity; for example, with 3 permissions and
     * currentIndex 2, 2 + 1 == 3, so the activity finishes.
     */
    private void requestNextPermission() {
        if (currentIndex + 1 == permissions.size()) {
            waitingForSettings = false;
            finish();
            return;
        }
        waitingForSettings = true;
        ++currentIndex;
        checkCurrentPermission();
    }

    /**
     * Reads the stored "refused" flag for the current permission; SPUtils returns FALSE if the
     * flag was never written.
     */
    private void checkCurrentPermission() {
        waitingForSettings = false;
        String permissionKey = permissionKeyMap.get(permissions.get(currentIndex));
        boolean refuseAccessed = (boolean) SPUtils.get(permissionKey, Boolean.FALSE);
        // The three media permissions skip the refused check and are always requested directly,
        // even after an earlier denial.
        if (permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_IMAGES) ||
                permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_VIDEO) ||
                permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_AUDIO)) {
            requestCurrentPermission(permissionKey);
        } else {
            // Any other permission that was denied before gets the settings dialog instead of a
            // new request.
            if (refuseAccessed) {
                showSettingDialog();
            } else {
                if (permissions.get(currentIndex).equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    // Special permissions first show a tip; only a callback value of 1 leads to
                    // the request, and any other value leaves currentIndex unchanged.
                    Utils.showTip(this, getString(R.string.授予读写权限), getString(R.string.取消), getString(R.string.确定), item -> {
                        if (item == 1) {
                            requestCurrentPermission(permissionKey);
                        }
                    });
                } else if (permissions.get(currentIndex).equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    Utils.showTip(this, getString(R.string.授予悬浮框权限), getString(R.string.取消), getString(R.string.确定), item -> {
                        if (item == 1) {
                            requestCurrentPermission(permissionKey);
                        }
                    });
                } else {
                    requestCurrentPermission(permissionKey);
                }
            }
        }
    }

    /**
     * Both callbacks store the result under the shared key and then advance, so the flag decides
     * which path the next visit takes.
     */
    private void requestCurrentPermission(String permissionKey) {
        PermissionUtils.requestPermission(this, permissions.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A grant clears the flag, so a later run requests this permission normally.
                SPUtils.put(permissionKey, false);
                requestNextPermission();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial sets the flag, so a later run of a non-media permission goes to the
                // settings dialog.
                SPUtils.put(permissionKey, true);
                requestNextPermission();
            }
        });
    }

    private void showSettingDialog() {
        PermissionUtils.showToAppSettingDialog(PermissionActivity.this, permissionDescriptions.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                requestNextPermission();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                requestNextPermission();
            }

            @Override
            public void toAppSetting(int temp) {
                if (temp == 1) {
                    waitingForSettings = true;
                } else {
                    requestNextPermission();
                }
            }

        });
    }

    private void initData2() {
        if (getIntent() != null) {
            // Values from the intent replace the empty default lists; tips feed the adapter
            // alongside the descriptions.
            tips = getIntent().getStringArrayListExtra("tips");
            permissions = getIntent().getStringArrayListExtra("permissions");
        }

        permissionDescriptionMap = new HashMap<>();
        permissionDescriptionMap.put(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.读取手机存储权限));
        permissionDescriptionMap.put(Manifest.permission.READ_MEDIA_VIDEO, getString(R.string.读取手机存储权限));
        permissionDescriptionMap.put(Manifest.permission.READ_MEDIA_AUDIO, getString(R.string.读取手机存储权限));
        permissionDescriptionMap.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, getString(R.string.读取手机存储权限));
        permissionDescriptionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.读取手机存储权限));
        permissionDescriptionMap.put(Manifest.permission.CAMERA, getString(R.string.相机权限));
        permissionDescriptionMap.put(Manifest.permission.RECORD_AUDIO, getString(R.string.录音权限));
        permissionDescriptionMap.put(Manifest.permission.READ_CONTACTS, getString(R.string.读取通讯录权限));
        permissionDescriptionMap.put(Manifest.permission.SYSTEM_ALERT_WINDOW, getString(R.string.悬浮框权限));

        permissionKeyMap = new HashMap<>();
        permissionKeyMap.put(Manifest.permission.READ_MEDIA_IMAGES, "refuse_sdcard2");
        permissionKeyMap.put(Manifest.permission.READ_MEDIA_VIDEO, "refuse_sdcard2");
        permissionKeyMap.put(Manifest.permission.READ_MEDIA_AUDIO, "refuse_sdcard2");
        permissionKeyMap.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard");
        permissionKeyMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "refuse_sdcard");
        permissionKeyMap.put(Manifest.permission.CAMERA, "refuse_camera");
        permissionKeyMap.put(Manifest.permission.RECORD_AUDIO, "refuse_record");
        permissionKeyMap.put(Manifest.permission.READ_CONTACTS, "refuse_read_contacts");
        permissionKeyMap.put(Manifest.permission.SYSTEM_ALERT_WINDOW, "refuse_system_alert");

        permissionDescriptions = new ArrayList<>();
        // Builds descriptions in the same order as permissions; a permission missing from the map
        // adds a null entry.
        for (String item : permissions) {
            permissionDescriptions.add(permissionDescriptionMap.get(item));
        }

        permissionAdapter = new PermissionAdapter(this);
        permissionAdapter.setTips(tips);
        permissionAdapter.setPermissions(permissionDescriptions);
        getViewBinding().listView.setAdapter(permissionAdapter);

        // Starts the flow at the first permission once the list is bound.
        currentIndex = 0;
        waitingForSettings = false;
        checkCurrentPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only runs the advance when the flag shows a return from app settings, so an ordinary
        // resume does not skip a permission.
        if (waitingForSettings) {
            requestNextPermission();
        }
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().container);
        updateTitle("系统权限");
        initData2();
    }
}
