// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
// that wraps one content view; pulling down at the top refreshes and pulling up at the bottom loads
// more, calling the listeners, and the finish calls put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;

    private int state = IDLE;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean headerTranslationContent = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View headerView;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerView == null && defaultHeaderCreator != null) {
            setRefreshHeader(defaultHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header.getView();
        headerView.setVisibility(INVISIBLE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends a running refresh; a refreshed list starts again with more data to load. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here, and the content snaps back at once, whereas the
        // library passes the flag to the header and animates the way back after a short delay.
        if (state == REFRESHING) {
            noMoreData = false;
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Here the refresh starts at once, without the delay and pull animation the library plays
        // first.
        if (state != IDLE) {
            return false;
        }
        startRefresh();
        return true;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null
                && (loadMoreWhenContentNotFull || canScroll(-1) || canScroll(1));
    }

    /** Starts a pull once the finger has moved past the touch slop where the content can't scroll. */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (state == IDLE && dy > touchSlop && !canScroll(-1)) {
            state = PULL_DOWN;
        } else if (state == IDLE && dy < -touchSlop && !canScroll(1) && canLoadMore()) {
            state = PULL_UP;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev.getY())) {
                    // A plain linear drag at half the finger's travel, whereas the library damps
                    // the pull more the further it goes.
                    float dy = (ev.getY() - downY) / 2;
                    moveTo(state == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= triggerDistance) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= triggerDistance) {
                    startLoadMore();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(headerView != null && headerView.getHeight() > 0 ? headerView.getHeight() : triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    /**
     * There is no footer view here, so only the content moves up; the library shows a loading
     * footer, and a no-more-data footer once finishLoadMoreWithNoMoreData is called.
     */
    private void startLoadMore() {
        state = LOADING;
        moveTo(-triggerDistance);
        loadMoreListener.onLoadMore(this);
    }

    private void reset() {
        state = IDLE;
        moveTo(0);
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        if (headerView != null) {
            headerView.setVisibility(newOffset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(Math.min(0, newOffset - headerView.getHeight()));
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(newOffset > 0 && !headerTranslationContent ? 0 : newOffset);
        }
    }
}
