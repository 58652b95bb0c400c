/*
 * Copies text to the system clipboard behind a permission prompt and keeps a history of copies.
 * copyWithPermission decides from two SPUtils flags whether a prompt comes first, and each path
 * that copies goes through copyAndRecord, which writes the clip, shows a toast and appends a
 * PersonalInfo entry to the list PersonalDataManager keeps under clipboardKey. The singleton keeps
 * the Context given when it is first created.
 */
package com.velleria.libtalk.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.CallbackBinder;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.velleria.libtalk.ui.activity.personal.PersonalDataManager;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.List;

public class ClipboardHelper implements AdapterExtras {
    private static ClipboardHelper instance;
    private Context context;
    ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Later calls ignore their context argument; the instance and its ClipboardManager stay bound
     * to the first one.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * The history is read, appended to and saved back as a whole list, so one copy adds one entry.
     */
    private void copyAndRecord(Context context, String content) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
        showToast(context.getString(R.string.复制成功));

        List<PersonalInfo> copyInfoList = PersonalDataManager.getInstance().getInfoList(PersonalDataManager.clipboardKey);
        PersonalInfo copyInfo = new PersonalInfo();
        // time holds a readable date built from the clock in seconds, while timestamp keeps the
        // same moment in milliseconds as text.
        copyInfo.time = ApiConfig.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        copyInfo.content = content;
        copyInfo.timestamp = System.currentTimeMillis() + "";
        copyInfoList.add(copyInfo);
        PersonalDataManager.getInstance().saveInfoList(PersonalDataManager.clipboardKey, copyInfoList);
    }

    /**
     * Returns the text of the first clip item, or null when there is no primary clip or that item
     * carries no text.
     */
    public String readClipboardText() {
        if (!clipboardManager.hasPrimaryClip()) {
            return null;
        }

        ClipData clipData = clipboardManager.getPrimaryClip();
        ClipData.Item item = clipData.getItemAt(0);
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item1 = clipData.getItemAt(i);
        }
        CharSequence text = item.getText();
        return text != null ? text.toString() : null;
    }

    public void copyWithPermission(Context context, String content) {
        // The first-request flag is cleared before the dialog opens, so this path shows its prompt
        // at most once for the stored preferences.
        boolean first = (boolean) SPUtils.get("first_request_clipboard", true);
        if (first) {
            SPUtils.put("first_request_clipboard", false);

            Utils.showRequestPermission(context, context.getString(R.string.剪切板权限), "refuse_clipboard", new DialogCallback() {
                @Override
                public void callBack() {
                    // Accepting clears the refusal flag, so later calls go straight to the copy.
                    SPUtils.put("refuse_clipboard", false);
                    copyAndRecord(context, content);
                }

                @Override
                public void callDismissBack() {
                    CallbackBinder.bind(this);
                }
            });
            return;
        }

        // After the first request, a prompt is shown again only while the refusal flag is true.
        boolean refused = (boolean) SPUtils.get("refuse_clipboard", false);
        if (refused) {
            Utils.showRequestPermission(context, context.getString(R.string.剪切板权限), "refuse_clipboard", new DialogCallback() {
                @Override
                public void callBack() {
                    SPUtils.put("refuse_clipboard", false);
                    copyAndRecord(context, content);
                }

                @Override
                public void callDismissBack() {
                    CallbackBinder.bind(this);
                }
            });
            return;
        }

        // 既不是第一次也没拒绝过，直接执行
        copyAndRecord(context, content);
    }
}
