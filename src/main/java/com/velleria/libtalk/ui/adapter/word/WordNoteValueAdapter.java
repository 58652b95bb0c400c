/*
 * Binds noted words as swipeable rows showing the word, a collapsible translation, a play button
 * and a delete action revealed by swiping. Taps are forwarded rather than handled: row taps to
 * OnItemActionListener, play to OnValueItemListener, the translation toggle to OnPositionListener,
 * delete to OnWordClickListener with the item's id. Only the row at expandedPosition shows its
 * translation. Closing open rows needs setRecyclerView, since collapseItem finds views through its
 * layout manager, and KeyCache registration needs setPageKey and setPageIndex before
 * setNewInstance.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.word.KeyCache;
import com.velleria.libtalk.network.bean.word.GetOrderPageBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.List;

/**
 * Word rows with swipe-to-delete. The last swiped row is shared through KeyCache
 * under a key built from pageKey, pageIndex and position.
 */
public class WordNoteValueAdapter extends BaseQuickAdapter<GetOrderPageBean.ValueListItem, BaseViewHolder> {
    private RecyclerView recyclerView;
    private OnWordClickListener wordClickListener;
    private OnValueItemListener valueItemListener;
    /**
     * Index of the single row whose translation is shown; null means all are hidden.
     */
    private Integer expandedPosition = null;
    private OnPositionListener positionListener;
    private OnItemActionListener actionListener;
    /**
     * With these defaults KeyCache registration stays off and a row key looks like "--1-3" for
     * position 3.
     */
    private String pageKey = "";
    private int pageIndex = -1;

    public WordNoteValueAdapter() {
        super(R.layout.adapter_word_note_value_list);
    }

    public WordNoteValueAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, GetOrderPageBean.ValueListItem item) {
        // position is read from the item's index at bind time and captured by every listener
        // below, so keys and callbacks use the position of the last bind.
        int position = getItemPosition(item);

        SwipeRevealLayout swipeRevealLayout = helper.getView(R.id.swipe_reveal_layout);
        LinearLayout mContentLl = helper.getView(R.id.m_content_ll);
        TextView mWordTv = helper.getView(R.id.m_word_tv);
        ImageView mPlayIv = helper.getView(R.id.m_play_iv);
        ImageView mShowTranslationIv = helper.getView(R.id.m_show_translation_iv);
        LinearLayout mTranslationLl = helper.getView(R.id.m_translation_ll);
        TextView mTranslationTv = helper.getView(R.id.m_translation_tv);
        TextView mDeleteTv = helper.getView(R.id.m_delete_tv);

        mWordTv.setText(item.getWord());
        mTranslationTv.setText(item.getTranslation());
        swipeRevealLayout.setDragEdge(2);
        // 滑动状态按 "pageKey-pageIndex-position" 记录
        swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onSlide(SwipeRevealLayout view, float mOffset) {
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                // Closing passes this row's key to clearIfLast; opening records the same key with
                // setLastKey.
                String currentKey = pageKey + "-" + pageIndex + "-" + position;
                KeyCache.getInstance().clearIfLast(currentKey);
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                // Example: pageKey "notes", pageIndex 2, position 5 gives "notes-2-5".
                String currentKey = pageKey + "-" + pageIndex + "-" + position;
                KeyCache.getInstance().setLastKey(currentKey);
            }
        });

        // Every row is set to shown or hidden on each bind because rows are recycled; the unboxing
        // comparison runs only after the null check.
        if (expandedPosition != null && expandedPosition == position) {
            mTranslationLl.setVisibility(View.VISIBLE);
            mShowTranslationIv.setImageResource(R.mipmap.icon_show_translation);
        } else {
            mTranslationLl.setVisibility(View.GONE);
            mShowTranslationIv.setImageResource(R.mipmap.icon_hide_translation);
        }


        mContentLl.setOnClickListener(v -> {
            onItemClicked(position, v);
        });

        mPlayIv.setOnClickListener(v -> {
            onPlayClicked(item, v);
        });

        mShowTranslationIv.setOnClickListener(v -> {
            // The adapter does not toggle expandedPosition itself; it changes only through
            // setExpandedPosition and clearExpandedPosition.
            onShowTranslationClicked(position, v);
        });

        mDeleteTv.setOnClickListener(v -> {
            onDeleteClicked(position, item, v);
        });
    }

    private void onItemClicked(int pos, View view) {
        if (actionListener != null) {
            actionListener.onItemAction(this, view, pos);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPlayClicked(GetOrderPageBean.ValueListItem item, View view) {
        if (valueItemListener != null) {
            valueItemListener.onValueItemClick(item);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onShowTranslationClicked(int pos, View view) {
        if (positionListener != null) {
            positionListener.onPositionChanged(pos);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClicked(int pos, GetOrderPageBean.ValueListItem item, View view) {
        // The shared key is read before the listener and the collapse run, so the comparison uses
        // the key as it was at the tap.
        String currentKey = pageKey + "-" + pageIndex + "-" + pos;
        String lastPressedKey = KeyCache.getInstance().getLastKey();

        if (wordClickListener != null) {
            wordClickListener.onWordClick(item.getId());
        }

        collapseItem(pos);

        if (lastPressedKey != null && lastPressedKey.equals(currentKey)) {
            KeyCache.getInstance().clearLastKey();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setNewInstance(List<GetOrderPageBean.ValueListItem> list) {
        super.setNewInstance(list);
        // Registration happens on every new list but only when both page fields are set, so
        // setPageKey and setPageIndex must come first.
        if (pageIndex != -1 && !pageKey.isEmpty()) {
            KeyCache.getInstance().register(pageKey, pageIndex, this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@androidx.annotation.NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        // Unregisters under the same page key and index used for registration.
        if (pageIndex != -1 && !pageKey.isEmpty()) {
            KeyCache.getInstance().unregister(pageKey, pageIndex);
        }
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setPageKey(String key) {
        this.pageKey = key;
    }

    /**
     * Unlike delete, this reports the given string rather than an item id, and rebinds the row
     * afterwards with notifyItemChanged.
     */
    public void onWordSelected(int position, String item) {
        if (wordClickListener != null) {
            wordClickListener.onWordClick(item);
        }
        String currentKey = pageKey + "-" + pageIndex + "-" + position;
        String lastPressedKey = KeyCache.getInstance().getLastKey();
        collapseItem(position);
        if (lastPressedKey != null && lastPressedKey.equals(currentKey)) {
            KeyCache.getInstance().clearLastKey();
        }
        notifyItemChanged(position);
    }

    public void setExpandedPosition(int position) {
        this.expandedPosition = position;
        // A full redraw is needed so the previously expanded row hides its translation too.
        notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setActionListener(WordNoteValueAdapter.OnItemActionListener listener) {
        this.actionListener = listener;
    }

    public void clearExpandedPosition() {
        this.expandedPosition = null;
        notifyDataSetChanged();
    }

    public void setPositionListener(OnPositionListener positionListener) {
        this.positionListener = positionListener;
    }
    public void setValueItemListener(OnValueItemListener valueItemListener) {
        this.valueItemListener = valueItemListener;
    }
    public void setWordClickListener(OnWordClickListener wordClickListener) {
        this.wordClickListener = wordClickListener;
    }
    public interface OnItemActionListener {
        void onItemAction(BaseQuickAdapter adapter, View view, int pos);
    }
    public interface OnPositionListener {
        void onPositionChanged(Integer pos);
    }
    public interface OnValueItemListener {
        void onValueItemClick(GetOrderPageBean.ValueListItem valueItem);
    }
    public interface OnWordClickListener {
        void onWordClick(String word);
    }

    public void collapseOthers(int currentPos) {
        // Closes every open row except currentPos; rows out of view are skipped inside
        // collapseItem.
        for (int i = 0; i < getData().size(); i++) {
            if (i != currentPos) {
                collapseItem(i);
            }
        }
    }

    public void collapseItem(int pos) {

        // Without setRecyclerView, or for a position outside the data, nothing happens; the
        // RecyclerView must also have a layout manager.
        if (recyclerView == null || pos < 0 || pos >= getData().size()) {
            return;
        }
        // findViewByPosition returns null for rows not laid out, so only on-screen rows can be
        // closed; close(true) animates the swipe shut.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(pos);
        if (itemView != null) {
            SwipeRevealLayout swipeRevealLayout = itemView.findViewById(R.id.swipe_reveal_layout);
            if (swipeRevealLayout != null && swipeRevealLayout.isOpened()) {
                swipeRevealLayout.close(true);
            }
        }
    }
}
