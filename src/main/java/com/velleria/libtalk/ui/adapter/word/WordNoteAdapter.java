/*
 * Renders groups of GetOrderPageBean.OrderMapList as a key heading above a nested single-column
 * list of values, with a fresh WordNoteValueAdapter built on every bind. Callbacks from the nested
 * adapter are forwarded outward: action clicks go to OnChildItemClickListener together with the
 * group position, value clicks go to OnValueItemClickListener and word clicks go to
 * OnTagClickListener. A single selection across all groups is kept here as a "group-child" string.
 * It is toggled when a nested adapter reports a position change and reapplied to the new nested
 * adapter on each rebind.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetOrderPageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WordNoteAdapter extends BaseQuickAdapter<GetOrderPageBean.OrderMapList, BaseViewHolder> {
    private OnValueItemClickListener valueItemClickListener;
    private OnChildItemClickListener childItemClickListener;
    /**
     * Passed to each nested adapter as its page key during convert, so a new keyword shows only
     * after the groups are rebound.
     */
    private String keyword = "";
    private OnTagClickListener tagClickListener;
    /**
     * For example "2-5" means child 5 of group 2, and null means nothing is selected. It is parsed
     * back with split("-") in restoreSelection and toggleSelection.
     */
    private String selectedPosition = null;  // 选中项，格式为 "组-子项"

    public WordNoteAdapter() {
        super(R.layout.adapter_word_note);
    }

    public WordNoteAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface OnValueItemClickListener {
        void onValueItemClick(GetOrderPageBean.ValueListItem item);
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(BaseQuickAdapter adapter, View view, int position, int childPosition);
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Registers the listener that receives value-item clicks forwarded from the nested adapters.
     */
    public void setOnSpeakClickListener(OnValueItemClickListener listener) {
        this.valueItemClickListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetOrderPageBean.OrderMapList item) {
        // This group index is captured by every nested callback below and added to what they
        // report.
        int position = getItemPosition(item);
        TextView tv_item = helper.getView(R.id.m_key_tv);
        RecyclerView rv_value_list = helper.getView(R.id.m_value_list_rv);
        View line = helper.getView(R.id.m_line);


        tv_item.setText(item.getKey());

        // 设置二级列表适配器
        WordNoteValueAdapter valueAdapter = new WordNoteValueAdapter();
        // Because a new nested adapter is created on every bind, its expanded state comes only
        // from restoreSelection further down.
        valueAdapter.setPageKey(keyword);//设置关键词
        // 设置父RecyclerView
        valueAdapter.setRecyclerView(rv_value_list);
        valueAdapter.setPageIndex(position);

        valueAdapter.setActionListener(new WordNoteValueAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(BaseQuickAdapter adapter, View view, int childPosition) {
                if (childItemClickListener != null) {
                    // Forwards the nested child position together with this group's position, so
                    // the listener can tell which group was hit.
                    childItemClickListener.onChildItemClick(adapter, view, position, childPosition);
                }
            }
        });

        valueAdapter.setValueItemListener(valueListItem -> {
            dispatchValueItemClick(valueListItem);
        });

        valueAdapter.setPositionListener(new WordNoteValueAdapter.OnPositionListener() {
            @Override
            public void onPositionChanged(Integer pos) {
                // A position change in any nested list toggles the shared selection, which in turn
                // rebinds the affected groups.
                onChildSelected(position, pos);
            }
        });

        valueAdapter.setWordClickListener(word -> {
            dispatchTagClick(word);
        });

        // GridLayoutManager with a span count of 1 stacks the values in a single column.
        rv_value_list.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rv_value_list.setAdapter(valueAdapter);
        // 数据不为空时填充数据并恢复选中状态
        if (item.getValueList() != null && !item.getValueList().isEmpty()) {
            // Data is set and the selection restored only when the value list is non-empty;
            // otherwise the nested adapter stays empty and restoreSelection is skipped.
            valueAdapter.setNewData(item.getValueList());
            restoreSelection(valueAdapter, position);
        }


        // The divider is hidden only on the last group, e.g. with 4 groups position 3 hides it.
        line.setVisibility(position == getData().size() - 1 ? View.GONE :
                View.VISIBLE);
    }

    private void dispatchValueItemClick(GetOrderPageBean.ValueListItem item) {
        if (valueItemClickListener != null) {
            valueItemClickListener.onValueItemClick(item);
        }
    }

    /**
     * With a selection of "2-5", group 2 expands child 5 and every other group clears its
     * expansion. With no selection nothing is called and the nested adapter keeps its initial
     * state.
     */
    private void restoreSelection(WordNoteValueAdapter valueAdapter, int position) {
        // 如果有保存的选中项，且与当前位置匹配，则恢复选中状态
        if (selectedPosition != null) {
            String[] parts = selectedPosition.split("-");
            int group = Integer.parseInt(parts[0]);
            if (group == position) {
                valueAdapter.setExpandedPosition(Integer.parseInt(parts[1]));
            } else {
                valueAdapter.clearExpandedPosition();
            }
        }
    }

    private void dispatchTagClick(String word) {
        if (tagClickListener != null) {
            tagClickListener.onTagClick(word);
        }
    }

    /**
     * Registers the listener that receives word clicks from the nested adapters.
     */
    public void setOnDeleteClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    private void onChildSelected(int parentPosition, Integer childPosition) {
        toggleSelection(parentPosition, childPosition);

    }

    /**
     * Registers the listener that receives nested action clicks together with both positions.
     */
    public void setOnWordClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    /**
     * Handles three cases, e.g. starting from "1-2": clicking (1,2) again clears the selection;
     * clicking (3,0) stores "3-0" and refreshes groups 1 and 3; with nothing selected, clicking
     * (3,0) stores it and refreshes only group 3.
     */
    private void toggleSelection(int groupPosition, int childPosition) {
        if (selectedPosition != null) {
            String[] parts = selectedPosition.split("-");
            int previousGroup = Integer.parseInt(parts[0]);
            int previousChild = Integer.parseInt(parts[1]);

            if (previousGroup == groupPosition && previousChild == childPosition) {//点击同一个条目，取消选中状态
                selectedPosition = null;
                // The rebind builds a new nested adapter, and with the selection null
                // restoreSelection leaves it unexpanded.
                notifyItemChanged(groupPosition);
            } else {
                // 选中新项并刷新先前选中项
                selectedPosition = groupPosition + "-" + childPosition;
                // The old group is rebound so that restoreSelection sees a different group and
                // clears its expansion.
                notifyItemChanged(previousGroup);
                notifyItemChanged(groupPosition);
            }
        } else {
            // 选中新项
            selectedPosition = groupPosition + "-" + childPosition;
            notifyItemChanged(groupPosition);
        }
    }

}
