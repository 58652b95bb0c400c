/*
 * Static helpers that build and show the app's prompt dialogs in two styles. The add, delete, tip
 * and consent dialogs each use a CustomDialog.Builder: set a layout, position, animation and
 * cancel rules, fill the views whose text was given, attach click handlers by view id, then show.
 * Their confirm buttons call the caller's listener with 1 before dismissing, while close buttons
 * only dismiss. The alert helpers instead create a CommonTipsDialog, make it cancelable and show
 * it with one or two buttons, so its DialogCallback receives the result.
 */
package com.velleria.libtalk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.StringUtils;

public class DialogUtils {
    public static void showAddWordDialog(Activity activity, String contentStr, String cancelText, String confirmTest, OnItemClickListener listener) {
        // Returns without showing anything when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) return;
        CustomDialog.Builder dialog = new CustomDialog.Builder<>(activity);
        dialog.setContentView(R.layout.dialog_add_word_dict)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Views are looked up through the builder after setContentView; each is null-checked
        // before use in case the layout lacks that id.
        TextView contentTv = (TextView) dialog.findViewById(R.id.tv_content);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.m_submit_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.m_close_tv);

        if (contentStr != null && contentTv != null) {
            String conStr = "确定将《" + contentStr + "》添加到词书学习列表吗？";
            SpannableString spannableString = new SpannableString(conStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_color));//设置颜色
            // The text is "确定将《" + name + "》..." so index 3 is 《 and the name starts at 4; the end
            // 5 + length is one past 》. For a name of length 4 the span covers 3 to 9, coloring 《,
            // the name and 》 in the theme color.
            spannableString.setSpan(colorSpan, 3, 5 + contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置范围
            contentTv.setText(spannableString);
        }

        if (confirmTest != null && confirmTv != null) {
            confirmTv.setText(confirmTest);
        }

        if (cancelText != null && cancelTv != null) {
            cancelTv.setText(cancelText);
        }
        //自定义控件事件
        dialog.setOnClickListener(R.id.m_close_tv, (dialog1, view) -> {
            // The close text only dismisses; the listener is not told.
            if (dialog1 != null) dialog1.dismiss();
        }).setOnClickListener(R.id.m_submit_tv, (dialog1, view) -> {
            if (listener != null) {
                // 1 is the only value this handler passes, so listeners see the same argument on
                // every confirm.
                listener.onItemsClick(1);
            }
            if (dialog1 != null) dialog1.dismiss();
        }).show();
    }

    /**
     * Slides a privacy consent sheet up from the bottom. The two link texts open HelpActivity with
     * a title and a URL from Utils without closing the sheet; only the close icon and the OK
     * button dismiss it.
     */
    public static void showConsentDialog(Activity activity, CustomDialog.OnViewClickListener dialogCallback) {
        CustomDialog.Builder dialog = new CustomDialog.Builder<>(activity);
        dialog.setContentView(R.layout.dialog_consent_privacy)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.iv_close, (dialog1, view) -> {
                    if (dialog1 != null) dialog1.dismiss();
                })
                .setOnClickListener(R.id.user_statement, (dialog1, view) ->
                        HelpActivity.startWithTitle(activity, "用户服务条款", Utils.getUserStatementUrl())
                )
                .setOnClickListener(R.id.privacy, (dialog1, view) ->
                        HelpActivity.startWithTitle(activity, activity.getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl())
                )
                .setOnClickListener(R.id.tv_ok, new CustomDialog.OnViewClickListener<View>() {
                    @Override
                    public void onClick(CustomDialog dialog1, View view) {
                        if (dialogCallback != null) {
                            dialogCallback.onClick(dialog1, view);
                        }
                        // The sheet is dismissed after the callback, and also when dialogCallback
                        // is null.
                        dialog1.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Same flow as showAddWordDialog, but the content is shown as given with no colored span,
     * using the delete layout and its own content id.
     */
    public static void showDelWordDialog(Activity activity, String contentStr, String cancelText, String confirmTest, OnItemClickListener listener) {
        if (activity == null || activity.isFinishing()) return;
        CustomDialog.Builder dialog = new CustomDialog.Builder<>(activity);
        dialog.setContentView(R.layout.dialog_del_word_dict)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        TextView contentTv = (TextView) dialog.findViewById(R.id.m_content_tv);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.m_submit_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.m_close_tv);

        if (contentStr != null && contentTv != null) {
            contentTv.setText(contentStr);
        }

        if (confirmTest != null && confirmTv != null) {
            confirmTv.setText(confirmTest);
        }

        if (cancelText != null && cancelTv != null) {
            cancelTv.setText(cancelText);
        }
        //自定义控件事件
        dialog.setOnClickListener(R.id.m_close_tv, (dialog1, view) -> {
            if (dialog1 != null) dialog1.dismiss();
        }).setOnClickListener(R.id.m_submit_tv, (dialog1, view) -> {
            if (listener != null) {
                listener.onItemsClick(1);
            }
            if (dialog1 != null) dialog1.dismiss();
        }).show();
    }


    /**
     * 显示只有我知道了的提示对话框
     *
     * @param content 对话框的文本内容
     */
    public static void showAlert(Context context, String content) {
        // The callback does nothing, so the button's only effect is closing the dialog.
        CommonTipsDialog commonDialog = new CommonTipsDialog(context, new CommonTipsDialog.DialogCallback() {

            @Override
            public void onDialogConfirm() {

            }

            @Override
            public void onDialogCancel() {


            }

        });
        // Lets the back key close the dialog as well.
        commonDialog.setCancelable(true);
        commonDialog.showWithConfirm(content, "我知道了");
    }


    /**
     * Returns null when the activity is missing or finishing; otherwise returns the builder it
     * showed.
     */
    public static CustomDialog.Builder<?> showTipDialog(Activity activity, String title, String contentStr, String cancelText, String confirmTest, OnItemClickListener listener) {
        if (activity == null || activity.isFinishing()) return null;
        CustomDialog.Builder dialog = new CustomDialog.Builder<>(activity);
        dialog.setContentView(R.layout.dialog_tip)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) dialog.findViewById(R.id.tv_content);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.m_submit_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.m_close_tv);

        if (title != null && titleTv != null) {
            titleTv.setText(title);
        }
        if (contentStr != null && contentTv != null) {
            contentTv.setText(contentStr);
        }

        if (confirmTest != null && confirmTv != null) {
            confirmTv.setText(confirmTest);
        }

        // A null cancel text hides the cancel button, leaving the confirm text and the close icon.
        if (cancelText != null) {
            if (cancelTv != null) {
                cancelTv.setText(cancelText);
                cancelTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (cancelTv != null) cancelTv.setVisibility(View.GONE);
        }

        //自定义控件事件
        dialog.setOnClickListener(R.id.m_close_iv, (dialog1, view) -> {
            // The close icon and the cancel text both dismiss without calling the listener.
            if (dialog1 != null) dialog1.dismiss();
        }).setOnClickListener(R.id.m_close_tv, (dialog1, view) -> {
            if (dialog1 != null) dialog1.dismiss();
        }).setOnClickListener(R.id.m_submit_tv, (dialog1, view) -> {
            if (listener != null) {
                listener.onItemsClick(1);
            }
            if (dialog1 != null) dialog1.dismiss();
        }).show();
        return dialog;
    }


    /**
     * rightButton comes before leftButton here but is passed second to showWithButtons, matching
     * its left, right order; the right button triggers onDialogConfirm.
     */
    public static CommonTipsDialog showDialogWithCallback(Context context, String title, String content, String rightButton, String leftButton, CommonTipsDialog.DialogCallback callback) {
        CommonTipsDialog commonDialog = new CommonTipsDialog(context, callback);
        commonDialog.setCancelable(true);
        // 没有正文时，把标题作为正文显示
        if (StringUtils.isEmpty(content)) {
            // setTitle is not called in this branch, so the title view keeps its layout state.
            commonDialog.showWithButtons(title, leftButton, rightButton);
        } else {
            commonDialog.setTitle(title);
            commonDialog.showWithButtons(content, leftButton, rightButton);
        }
        // Returned so the caller can later dismiss it or check isShowing.
        return commonDialog;
    }

    /**
     * 显示只有我知道了的提示对话框，并设置回调函数
     *
     * @param callback 点击按钮的回调函数
     * @param content  对话框的文本内容
     */
    public static void showAlertWithCallback(Context context, CommonTipsDialog.DialogCallback callback, String content) {
        // Like showAlert, but the caller's callback gets onDialogConfirm on the button and
        // onDialogCancel on a back press; a null callback becomes a no-op inside CommonTipsDialog.
        CommonTipsDialog commonDialog = new CommonTipsDialog(context, callback);
        commonDialog.setCancelable(true);
        commonDialog.showWithConfirm(content, "我知道了");
    }

}
