/*
 * Shows study plans as swipe-to-reveal rows. Each row has the dictionary name and cover, a
 * read-only progress bar, a pending review count, and either a start or a review button. Each
 * row's swipe listener records its position in expandedPosition. When a row opens, it closes the
 * previously recorded one through closeSwipeAt, which relies on the RecyclerView passed to
 * setRecyclerView. Taps on delete, start, review and the review count go to four separately set
 * listeners, and each tap is recorded as a click event.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;

public class StudyingDictAdapter extends BaseQuickAdapter<GetStudyPlanBean.StudyingPlanItem, BaseViewHolder> implements AdapterExtras{

    public StudyingDictAdapter() {
        super(R.layout.adapter_studying_word_dict);
    }

    private OnDeleteClickListener deleteListener;
    private OnReviewCountClickListener reviewCountListener;
    private OnStartLearningClickListener startListener;
    private OnReviewClickListener reviewListener;

    /**
     * Position of the row currently swiped open, or -1 when no open row is recorded.
     */
    private int expandedPosition = -1;
    /**
     * Null until setRecyclerView is called; until then closeSwipeAt does nothing.
     */
    private RecyclerView recyclerView;

    public void setDeleteListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void setReviewCountListener(OnReviewCountClickListener reviewCountListener) {
        this.reviewCountListener = reviewCountListener;
    }

    public void setStartListener(OnStartLearningClickListener startListener) {
        this.startListener = startListener;
    }

    public void setReviewListener(OnReviewClickListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    public interface OnReviewCountClickListener {
        void onClick(int position, GetStudyPlanBean.StudyingPlanItem item);
    }

    public interface OnStartLearningClickListener {
        void onClick(int position, GetStudyPlanBean.StudyingPlanItem item);
    }

    public interface OnReviewClickListener {
        void onClick(int position, GetStudyPlanBean.StudyingPlanItem item);
    }

    /**
     * 关闭指定位置的 SwipeRevealLayout
     * @param position 要关闭的位置
     */
    public void closeSwipeAt(int position) {
        // Returns early when there is no RecyclerView or the position is outside the data list.
        if (recyclerView == null || position < 0 || position >= getData().size()) {
            return;
        }

        // The RecyclerView must already have a layout manager. findViewByPosition returns null for
        // a row that isn't laid out, such as one scrolled off screen, and then nothing is closed.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            SwipeRevealLayout swipeLayout = itemView.findViewById(R.id.swipe_reveal_layout);
            if (swipeLayout != null && swipeLayout.isOpened()) {
                swipeLayout.close(true);
            }
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetStudyPlanBean.StudyingPlanItem bean) {

        // The position is captured once per bind and used by the swipe listener and every click
        // handler, so they all report the index as of the last bind.
        int position = getItemPosition(bean);
        SwipeRevealLayout swipeLayout = holder.getView(R.id.swipe_reveal_layout);
        swipeLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);  // 设置从右向左滑动
        // A new listener replaces the old one on each bind, so a recycled holder reports its
        // current row's position.
        swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {

            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                // 如果有其他项已展开，先关闭它
                if (expandedPosition != -1 && expandedPosition != position) {
                    closeSwipeAt(expandedPosition);
                }
                expandedPosition = position;
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                // Only the recorded row clears the marker, so a close event from some other row
                // can't wipe out the record of a newer open row.
                if (expandedPosition == position) {
                    expandedPosition = -1;
                }
            }
        });


        TextView dictNameTv = holder.getView(R.id.m_dict_name_tv);
        TextView reviewNumTv = holder.getView(R.id.m_review_num_tv);
        SeekBar studyingSb = holder.getView(R.id.m_studying_sb);
        TextView studyingNumTv = holder.getView(R.id.m_studying_num_tv);
        ImageView dictIv = holder.getView(R.id.m_dict_iv);
        TextView m_studying_start_tv = holder.getView(R.id.m_studying_start_tv);
        TextView m_review_tv = holder.getView(R.id.m_review_tv);

        // A finished plan shows only the review button; an unfinished plan shows only the start
        // button.
        if(bean.isAllComplete()){
            m_review_tv.setVisibility(View.VISIBLE);
            m_studying_start_tv.setVisibility(View.GONE);
        }else {
            m_studying_start_tv.setVisibility(View.VISIBLE);
            m_review_tv.setVisibility(View.GONE);
        }

        dictNameTv.setText(bean.getDictName());
        reviewNumTv.setText("待复习词：" + bean.getReviewCount());
        // Example: a plan with 200 words and 50 studied gets max 200 and progress 50, which fills
        // a quarter of the bar, and the text 已学：50/200.
        studyingSb.setMax(bean.getWordNum());
        studyingSb.setProgress(bean.getStudyNum());
        studyingSb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 拦截所有触摸事件（禁止拖动）
            }
        });
        studyingNumTv.setText("已学：" + bean.getStudyNum() + "/" + bean.getWordNum());
        // When getDataVersion() returns 1, the bundled default cover is shown instead of loading
        // getDictImgUrl(). The Glide load uses the application instance as its context.
        if (bean.getDataVersion() == 1) {
            dictIv.setImageResource(R.mipmap.img_dict_default_cover);
        }else {
            GlideLoader.init(BaseApplication.getInstance()).applyDefault().load(bean.getDictImgUrl()).into(dictIv);
        }
        m_studying_start_tv.setOnClickListener(v -> onStartClick(position, bean, v));
        m_review_tv.setOnClickListener(v -> onReviewClick(position, bean, v));
        reviewNumTv.setOnClickListener(v -> onReviewCountClick(bean, position, v));
        ImageView m_delete_iv = holder.getView(R.id.m_delete_iv);
        m_delete_iv.setOnClickListener(v -> onDeleteClick(position, v));

    }

    private void onDeleteClick(int position, View v) {
        // The swipe menu is closed only when a delete listener is set; the click is tracked either
        // way.
        if (deleteListener != null) {
            deleteListener.onClick(position);
            closeSwipeAt(position); // 删除后自动关闭侧滑菜单
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onReviewCountClick(GetStudyPlanBean.StudyingPlanItem bean, int position, View v) {
        // A zero review count makes the label inert: the click is tracked but the listener isn't
        // called.
        if (bean.getReviewCount() == 0) {
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (reviewCountListener != null) reviewCountListener.onClick(position, bean);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onStartClick(int position, GetStudyPlanBean.StudyingPlanItem bean, View v) {
        if (startListener != null) startListener.onClick(position, bean);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onReviewClick(int position, GetStudyPlanBean.StudyingPlanItem bean, View v) {
        if (reviewListener != null) reviewListener.onClick(position, bean);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * These AdapterExtras message methods pass this adapter and their arguments straight to
     * AdapterDefaults.
     */
    @Override
    public void showMessage(CharSequence text) {
        AdapterDefaults.showMessage(this, text);
    }

    @Override
    public void showMessageDelayed(Object message, long delayMillis) {
        AdapterDefaults.showMessageDelayed(this, message, delayMillis);
    }

    @Override
    public void showMessage(int resId) {
        AdapterDefaults.showMessage(this, resId);
    }

    @Override
    public void showDebugMessage(CharSequence text) {
        AdapterDefaults.showDebugMessage(this, text);
    }

    @Override
    public void showMessage(Object message) {
        AdapterDefaults.showMessage(this, message);
    }
}
