/*
 * Shows grammar topics as an accordion list in which at most one group row is expanded at a time.
 * Binding reads the row's adapter position and uses it to cycle the numbered badge color. For
 * groups with children, binding builds a fresh nested child list whose visibility and arrow
 * rotation follow the shared expanded position. Tapping a group calls toggleExpanded, which
 * updates that position and redraws only the affected rows. Tapping a child checks the login state
 * first and then opens GrammarContentActivity.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.word.GetGrammarListBean;
import com.velleria.libtalk.ui.activity.word.GrammarContentActivity;
import com.velleria.libtalk.utils.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;

public class GrammarAdapter extends BaseQuickAdapter<GetGrammarListBean, BaseViewHolder> implements AdapterExtras {
    private int expandedPosition = -1; // 记录当前展开的位置
    /**
     * Badge drawables are picked by position modulo the array length. With these eight entries,
     * position 9 gets the second drawable, the same as position 1.
     */
    private final int[] backgroundColors = {
            R.drawable.rect_3a82ff_7,
            R.drawable.rect_36cd33_7,
            R.drawable.rect_ff9320_7,

            R.drawable.rect_ff6458_7,
            R.drawable.rect_42a8ff_7,
            R.drawable.rect_ec66ff_7,

            R.drawable.rect_ff6da1_7,
            R.drawable.rect_35cb74_7
    };


    public GrammarAdapter() {
        super(R.layout.adapter_grammar_knowledge);
    }

    @NonNull
    private GrammarKnowledgeChildAdapter buildChildAdapter(GetGrammarListBean item) {
        GrammarKnowledgeChildAdapter adapter = new GrammarKnowledgeChildAdapter();
        // The listener reads the clicked child from this same adapter and captures the parent
        // item, so the topic title can be passed along.
        adapter.setOnItemClickListener((adpt, view1, position1) -> onChildClick(adapter, item, adpt, view1, position1));
        adapter.setList(item.getChildren());
        return adapter;
    }

    private void toggleExpanded(int position) {
        int oldExpanded = expandedPosition;

        // Tapping the open row sets the position to -1 and redraws that row only. Tapping another
        // row opens it and redraws the old open row (if any) and the new one; for example, with
        // row 2 open, tapping row 5 redraws rows 2 and 5.
        if (position == oldExpanded) {
            expandedPosition = -1;
            notifyItemChanged(oldExpanded);
        } else {
            expandedPosition = position;
            if (oldExpanded != -1) {
                notifyItemChanged(oldExpanded);
            }
            notifyItemChanged(expandedPosition);
        }
    }

    private void onChildClick(GrammarKnowledgeChildAdapter adapter, GetGrammarListBean item, BaseQuickAdapter adpt, View view1, int position1) {
        // A true result from the guest-login attempt ends the click here. Otherwise, a user who is
        // still not logged in is sent to the login screen instead of the content page.
        if (UserLoginManager.getInstance().tryGuestLogin(BaseApplication.currentActivity)) {
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(BaseApplication.currentActivity);
            return;
        }

        GetGrammarListBean.ChildrenDTO getChildBean = adapter.getItem(position1);
        Intent intent = new Intent(getContext(), GrammarContentActivity.class);
        // The topic title travels under "key" and the chosen child bean under "key2".
        intent.putExtra("key", item.getTitle());
        intent.putExtra("key2", getChildBean);
        getContext().startActivity(intent);
    }

    private void onGroupClick(int position, View v) {
        toggleExpanded(position);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetGrammarListBean item) {
        // The position is looked up from the item on every bind and drives both the badge color
        // and the comparison with expandedPosition.
        int position = getItemPosition(item);

        LinearLayout grammarRoot = helper.getView(R.id.m_grammar_ll);

        ImageView arrowImg = helper.getView(R.id.m_arrow_iv);
        TextView indexTv = helper.getView(R.id.m_num_tv);
        TextView titleTv = helper.getView(R.id.m_title_tv);
        TextView titleEnTv = helper.getView(R.id.m_title_en_tv);
        RecyclerView childRv = helper.getView(R.id.m_child_rv);

        titleTv.setText(item.getTitle());
        titleEnTv.setText(item.getTitleEn());
        indexTv.setText(String.valueOf(item.getId()));
        indexTv.setBackgroundResource(backgroundColors[position % backgroundColors.length]);

        // Rows without children reset the arrow rotation, clear the group click listener and
        // return here.
        if (item.getChildren() == null || item.getChildren().isEmpty()) {
            childRv.setVisibility(View.GONE);
            arrowImg.setRotation(0);
            grammarRoot.setOnClickListener(null);
            return;
        }

        // A new layout manager and child adapter are created on each bind, so a recycled row
        // always shows this item's children.
        childRv.setLayoutManager(new LinearLayoutManager(getContext()));
        GrammarKnowledgeChildAdapter childAdapter = buildChildAdapter(item);
        childRv.setAdapter(childAdapter);
        childRv.setNestedScrollingEnabled(false);

        if (position == expandedPosition) {
            childRv.setVisibility(View.VISIBLE);
            arrowImg.setRotation(90);
        } else {
            childRv.setVisibility(View.GONE);
            arrowImg.setRotation(0);
        }

        // This listener is set on every bind that has children, so it replaces the null listener
        // left by a childless row that used this view before.
        grammarRoot.setOnClickListener(v -> onGroupClick(position, v));
    }

    // 委托给接口的默认实现
    @Override
    public void showText(CharSequence text) {
        AdapterDefaults.showText(this, text);
    }

    @Override
    public void showObjectDelayed(Object object, long time) {
        AdapterDefaults.showObjectDelayed(this, object, time);
    }

    @Override
    public void showTextRes(int id) {
        AdapterDefaults.showTextRes(this, id);
    }

    @Override
    public void printText(CharSequence text) {
        AdapterDefaults.printText(this, text);
    }

    @Override
    public void showObject(Object object) {
        AdapterDefaults.showObject(this, object);
    }
}
