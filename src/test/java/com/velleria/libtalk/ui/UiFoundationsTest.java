/*
 * Drives real screens under Robolectric, with FeedBackResultActivity as the host of every test:
 * its binding and back button are checked, a CreateFragment is added to it and refreshed through
 * RxBus, and four dialogs are shown and clicked. Dialogs are found with
 * ShadowDialog.getLatestDialog, so each check has to read its dialog right after the call that
 * shows it. Results from lambdas and callbacks go into one-element arrays, because captured locals
 * must be effectively final.
 */
package com.velleria.libtalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.CreateFragmentBinding;
import com.velleria.libtalk.binding.FeedbackResultBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.dialog.CommonTipsDialog;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.SortManager;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.ui.activity.mine.ChargeActivity;
import com.velleria.libtalk.ui.activity.mine.FeedBackResultActivity;
import com.velleria.libtalk.ui.dialog.word.WordLevelDialog;
import com.velleria.libtalk.ui.fragment.write.CreateFragment;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Base screens inflate their binding, fragments hear the bus, and the dialogs show and call back. */
@RunWith(RobolectricTestRunner.class)
public class UiFoundationsTest {

    /**
     * setup runs create, start and resume, so the views exist before any findViewById.
     */
    private FeedBackResultActivity start() {
        return Robolectric.buildActivity(FeedBackResultActivity.class).setup().get();
    }

    @Test
    public void screenInflatesItsBindingAsContentAndBackCloses() {
        FeedBackResultActivity activity = start();
        // The first child of android.R.id.content is the view handed to setContentView, so the
        // identity check shows that the binding's own root was installed.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(activity.getViewBinding() instanceof FeedbackResultBinding);
        assertSame(activity.getViewBinding().getRoot(), content.getChildAt(0));
        assertEquals("我要投诉", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());

        activity.findViewById(R.id.m_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscribedFragmentBindsAndReceivesPostedEvent() {
        FeedBackResultActivity activity = start();
        // An empty collect list is the state in which the test expects emptyWork.createList to be
        // visible.
        SortManager.getInstance().clearCollectList();
        CreateFragment fragment = CreateFragment.newInstance("收藏");
        // commitNow attaches the fragment at once so its view and binding exist, and idling the
        // main looper then runs any work it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        CreateFragmentBinding binding = fragment.getBinding();
        assertSame(binding.getRoot(), fragment.getView());
        assertEquals(View.VISIBLE, binding.emptyWork.createList.getVisibility());

        SortInfo info = new SortInfo();
        info.id = "7";
        SortManager.getInstance().addCollect(info);
        // Adding to SortManager is not expected to change the view by itself; the event posted
        // under the tag "refresh" is, once the looper delivers it.
        RxBus.get().post("refresh", new CouponState("refresh_create_collect"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.emptyWork.createList.getVisibility());
    }

    @Test
    public void dialogsShowTheirLayoutsAndCallBack() {
        FeedBackResultActivity activity = start();
        // One-element arrays let the lambdas and the anonymous callback write results the test
        // reads back.
        int[] picked = {-1};
        boolean[] confirmed = {false};

        // CustomDialog through DialogUtils: no cancel text hides that button; confirm reports 1.
        DialogUtils.showTipDialog(activity, "提示", "删除这条记录？", null, "确定", position -> picked[0] = position);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("删除这条记录？", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.m_close_tv).getVisibility());
        tip.findViewById(R.id.m_submit_tv).performClick();
        assertEquals(1, picked[0]);
        assertFalse(tip.isShowing());

        // CommonTipsDialog: the right button confirms and closes.
        DialogUtils.showDialogWithCallback(activity, "提示", "网络不可用", "好的", null, new CommonTipsDialog.DialogCallback() {
            @Override
            public void onDialogConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onDialogCancel() {
            }
        });
        Dialog common = ShadowDialog.getLatestDialog();
        assertEquals("网络不可用", ((TextView) common.findViewById(R.id.dialog_common_content)).getText().toString());
        common.findViewById(R.id.dialog_common_tv_rigth).performClick();
        assertTrue(confirmed[0]);
        assertFalse(common.isShowing());

        // Mine: the non-VIP dialog's activate button opens the member center.
        Utils.goChargeNoVip(activity);
        Dialog vip = ShadowDialog.getLatestDialog();
        vip.findViewById(R.id.m_activate_tv).performClick();
        // getNextStartedActivity takes the oldest start not yet read, which here is the one made
        // by the activate click.
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(vip.isShowing());

        // Word: tapping the current level keeps the dialog open; another level is reported.
        WordLevelDialog levels = new WordLevelDialog(activity);
        // Two default beans are enough for two rows, and the clicks below expect row 0 to be
        // treated as the current level.
        levels.setLevels(Arrays.asList(new GetDictListBean(), new GetDictListBean()));
        levels.setOnItemsClickListener(position -> picked[0] = position);
        levels.show();
        ListView list = levels.findViewById(R.id.m_level_lv);
        // performItemClick needs a row view, so one is built from the adapter, and the position
        // doubles as the id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(levels.isShowing());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, picked[0]);
        assertFalse(levels.isShowing());
    }
}
