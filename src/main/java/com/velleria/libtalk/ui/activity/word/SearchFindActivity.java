/*
 * Filters the locally held sort list by text in each item's description and opens the feature for
 * the tapped match. Every text change, the search button and the IME search action all run
 * searchSortInfos. It rebuilds sortInfos from SortManager's list and passes the results and the
 * keyword to SortResultAdapter. Tapping a row maps its position back into sortInfos to choose the
 * destination activity. The nested adapter adds a per-row click callback on top of
 * SearchResultAdapter.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.ActivitySearchFindBinding;
import com.velleria.libtalk.manager.SortManager;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.activity.write.CreateActivity;
import com.velleria.libtalk.ui.activity.write.TranslateActivity;
import com.velleria.libtalk.ui.adapter.word.SearchResultAdapter;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFindActivity extends BaseVBActivity<ActivitySearchFindBinding> {
    private SortResultAdapter sortAdapter;
    /**
     * Current matches. Row positions from the adapter index into this list, so it has to hold the
     * same items last passed to setItems.
     */
    private List<SortInfo> sortInfos = new ArrayList<>();

    private void initExtras() {
    }

    private void setupResultList() {
        sortAdapter = new SortResultAdapter(this);
        getViewBinding().searchResultList.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().searchResultList.setAdapter(sortAdapter);

        sortAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Ignores positions that no longer fit the current matches, such as a tap on a row
                // bound before the list shrank.
                if (sortInfos == null || sortInfos.isEmpty() || position < 0 || position >= sortInfos.size()) {
                    return;
                }

                SortInfo sortInfo = sortInfos.get(position);
                // Destinations are checked in order. Id "111" or description "拍照翻译" opens photo
                // translation, id "113" opens sentence assembly, promptNo "1002" opens
                // translation, and anything else opens CreateActivity. id and description are
                // dereferenced here, so they must be non-null, while promptNo may be null.
                if (sortInfo.id.equals("111") || sortInfo.description.equals("拍照翻译")) {
                    Intent intent = new Intent(SearchFindActivity.this, PhotoTranslationActivity.class);
                    startActivity(intent);
                } else if (sortInfo.id.equals("113")) {
                    Intent intent = new Intent(SearchFindActivity.this, AssemblySentenceActivity.class);
                    startActivity(intent);
                }else if ("1002".equals(sortInfo.promptNo)) {
                    Intent intent = new Intent(SearchFindActivity.this, TranslateActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchFindActivity.this, CreateActivity.class);
                    intent.putExtra("promptId", sortInfo.promptNo);
                    intent.putExtra("title", sortInfo.description);
                    // putExtra needs a Serializable, so this cast fails at runtime if
                    // promptArray's list type is not serializable.
                    intent.putExtra("creaters", (Serializable) sortInfo.promptArray);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps items whose description contains the keyword as a case-sensitive substring. For
     * example, "翻译" keeps every description containing it. An empty keyword produces no results.
     */
    private void searchSortInfos() {
        String keyword = getViewBinding().searchEdit.getText().toString().trim();
        List<SortInfo> allSortInfos = SortManager.getInstance().getSortList();
        sortInfos.clear();
        if (!keyword.isEmpty() && allSortInfos != null && !allSortInfos.isEmpty()) {
            for (SortInfo info : allSortInfos) {
                if (info.description != null && info.description.contains(keyword)) {
                    sortInfos.add(info);
                }
            }
        }
        sortAdapter.setItems(sortInfos);
        sortAdapter.setKeyword(keyword);
        // The empty view appears only when a non-empty keyword matched nothing, so a blank field
        // shows neither results nor the empty notice.
        if (!keyword.isEmpty() && sortInfos.isEmpty()) {
            getViewBinding().emptyWork.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            getViewBinding().emptyWork.emptyLayout.setVisibility(View.GONE);
        }
    }

    private void bindClicks() {
        getViewBinding().searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input gets a prompt. Otherwise this reruns the filter that typing has
                // already applied.
                if (StringUtils.isEmpty(getViewBinding().searchEdit.getText().toString().trim())) {
                    showInfoMessage("请输入搜索内容");
                } else {
                    searchSortInfos();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        getViewBinding().titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

    }

    private void bindSearchInput() {
        getViewBinding().searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Clearing the text therefore empties the results
                // straight away.
                searchSortInfos();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getViewBinding().searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchSortInfos();
                    return true;

                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.titleLayout, true, true);
        updateTitle("搜索");
        initExtras();
        bindClicks();
        setupResultList();
        bindSearchInput();
    }

    /**
     * Each bind installs a click listener that reports the bound position to the activity's
     * callback.
     */
    public static class SortResultAdapter extends SearchResultAdapter {

        private OnItemClickListener clickListener;

        public SortResultAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(SearchResultAdapter.ResultViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows bound before a listener is set stay silent until they are rebound.
                    if (clickListener != null) {
                        clickListener.onItemsClick(position);
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }
    }

}
