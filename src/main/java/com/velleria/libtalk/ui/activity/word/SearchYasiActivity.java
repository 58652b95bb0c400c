/*
 * Searches scenes by keyword, lists the matches and opens a detail screen when one is tapped.
 * Every text change, search-key press or search-button tap goes through performSearch, which
 * clears the list and, for a non-empty trimmed keyword, calls requestSearch with a fresh id taken
 * from requestSequence. The network callbacks compare that id with requestSequence and drop any
 * reply from an older search, so only the latest keyword can fill the adapter. SearchResultAdapter
 * holds the list and keyword it is given and colours the keyword inside each scene name; its
 * clicks come back to the activity, which reads the tapped item from searchResults.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.SearchYasiBinding;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索雅思Activity
 */
public class SearchYasiActivity extends BaseVBActivity<SearchYasiBinding> {

        /**
         * Results of the latest accepted search; onSuccess replaces it with the response list,
         * which is also the list handed to the adapter, so click positions index the same data
         * that is displayed.
         */
        private List<Datas> searchResults = new ArrayList<>();
        private SearchResultAdapter resultAdapter;
        /**
         * Counter bumped by performSearch; its value when a request is sent becomes that request's
         * id, and a reply is applied only while its id still equals this counter.
         */
        private long requestSequence;

        /**
         * Must run before any call to performSearch, since that method uses resultAdapter;
         * initData therefore calls it before initSearchInput installs the text watcher.
         */
        private void initRecyclerView() {
                resultAdapter = new SearchResultAdapter(this);
                getViewBinding().searchResultRv.setLayoutManager(new LinearLayoutManager(this));
                getViewBinding().searchResultRv.setAdapter(resultAdapter);
                resultAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                                // The bounds check covers a position bound before the list was
                                // cleared or replaced, e.g. a tap on row 5 after a new search
                                // emptied searchResults.
                                if (searchResults != null && !searchResults.isEmpty() && pos >= 0
                                                && pos < searchResults.size()) {
                                        final Datas work = searchResults.get(pos);
                                        Intent intent = new Intent(SearchYasiActivity.this, YaSiDetailActivity.class);
                                        // The detail screen receives the tapped scene's fields as
                                        // extras; the item is read from searchResults, which after
                                        // a successful search is the same list the adapter shows.
                                        intent.putExtra("target", work.target);
                                        intent.putExtra("sceneName", work.sceneName);
                                        intent.putExtra("sceneNameEn", work.sceneNameEn);
                                        intent.putExtra("sceneImg", work.sceneImg);
                                        intent.putExtra("sceneId", work.id);
                                        startActivity(intent);
                                }
                        }
                });
        }

        private void bindClickListeners() {
                getViewBinding().searchTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // An empty or whitespace-only field shows a prompt instead of
                                // searching; the click is tracked on both paths.
                                if (StringUtils
                                                .isEmpty(getViewBinding().searchEt.getText().toString().trim())) {
                                        showInfoMessage("请输入搜索内容");
                                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                                        return;
                                }
                                performSearch();
                                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        }
                });

                getViewBinding().includeTitle.backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                finish();
                                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        }
                });
        }

        /**
         * Null-safe equality: two nulls are equal, a null and a non-null are not, otherwise
         * String.equals decides.
         */
        static boolean stringEquals(String a, String b) {
                return a == null ? b == null : a.equals(b);
        }

        private void performSearch() {
                // Surrounding spaces are dropped, so for " tea " the keyword sent and later
                // compared is "tea".
                String keyword = getViewBinding().searchEt.getText().toString().trim();
                // Each search gets a new id so that late responses of older searches are ignored
                long requestId = ++requestSequence;

                // An empty keyword sends no request and hides both the list and the empty-state
                // view; because the counter was already bumped above, a reply still pending for
                // the previous keyword is discarded rather than refilling the cleared list.
                if (keyword.isEmpty()) {
                        searchResults.clear();
                        resultAdapter.setItems(new ArrayList<>());
                        getViewBinding().searchResultRv.setVisibility(View.GONE);
                        getViewBinding().emptyWork.emptyLayout.setVisibility(View.GONE);
                        return;
                }

                // Old results are cleared and the empty-state view hidden before the request goes
                // out, so nothing from the previous keyword shows while the new reply is pending.
                getViewBinding().searchResultRv.setVisibility(View.VISIBLE);
                searchResults.clear();
                resultAdapter.setItems(new ArrayList<>());
                getViewBinding().emptyWork.emptyLayout.setVisibility(View.GONE);
                requestSearch(keyword, requestId);
        }

        private void initSearchInput() {
                getViewBinding().searchEt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                // Searches on every edit, so typing "abc" sends three requests
                                // with ids n+1, n+2 and n+3; replies for the first two fail the id
                                // check in onSuccess and are ignored.
                                performSearch();
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                });

                getViewBinding().searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Only the keyboard's search action is consumed; returning false
                                // for other actions leaves them to the default handling.
                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                        performSearch();
                                        return true;
                                }
                                return false;
                        }
                });
        }

        private void requestSearch(String keyword, long requestId) {
                // Builds a JSON body holding the keyword plus the common parameters for the
                // "getScene" call and posts it with the stored token.
                java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                params.put("keyword", keyword);
                String json = com.velleria.libtalk.api.RequestParams.toJsonWithCommonParams("getScene", params);
                okhttp3.RequestBody body = okhttp3.RequestBody
                                .create(okhttp3.MediaType
                                                .parse("application/json"), json);
                com.velleria.libtalk.api.HttpRequestUtil.getDatasList(
                                com.velleria.libtalk.api2.SpeakHttpManager.getService()
                                                .getScene(com.mingyang.common.util.ApiConfig.getToken(),
                                                                body),
                                new com.velleria.libtalk.api2.ResponseCallback() {
                                        @Override
                                        public void onSuccess(com.velleria.libtalk.network.bean.ResponseBean response) {
                                                // The activity may have been closed while the
                                                // request was in flight; its views are then left
                                                // untouched.
                                                if (isFinishing() || isDestroyed()) {
                                                        return;
                                                }
                                                // Drops replies from superseded searches: if the
                                                // user typed "ab" (id 4) and then "abc" (id 5), a
                                                // late reply for id 4 returns here.
                                                if (requestId != requestSequence) {
                                                        return;
                                                }
                                                // A second guard: the reply is applied only if its
                                                // keyword still matches the current trimmed text of
                                                // the field.
                                                if (!stringEquals(keyword,
                                                                getViewBinding().searchEt.getText().toString()
                                                                                .trim())) {
                                                        return;
                                                }
                                                // A null data field is treated as no results, so
                                                // neither the activity nor the adapter holds null
                                                // after a reply.
                                                searchResults = (List<Datas>) response.data;
                                                if (searchResults == null) {
                                                        searchResults = new ArrayList<>();
                                                }
                                                // Each setter refreshes the whole list; the keyword
                                                // drives the highlight in onBindViewHolder.
                                                resultAdapter.setItems(searchResults);
                                                resultAdapter.setKeyword(keyword);
                                                // The empty-state view appears only for a non-empty
                                                // keyword that returned nothing.
                                                if (!keyword.isEmpty() && (searchResults == null || searchResults.isEmpty())) {
                                                        getViewBinding().emptyWork.emptyLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                        getViewBinding().emptyWork.emptyLayout.setVisibility(View.GONE);
                                                }
                                        }

                                        @Override
                                        public void onDefeat(String code, String msg) {
                                                // Errors of superseded searches are ignored; for the
                                                // current one only the empty-state view is shown,
                                                // over a list that performSearch had already
                                                // cleared.
                                                if (requestId != requestSequence) {
                                                        return;
                                                }
                                                getViewBinding().emptyWork.emptyLayout.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                                if (requestId != requestSequence) {
                                                        return;
                                                }
                                                getViewBinding().emptyWork.emptyLayout.setVisibility(View.VISIBLE);
                                        }
                                });
        }

        @Override
        protected void initData() {
                applyImmersionBar(getViewBinding().includeTitle.titleLayout, true,true);
                updateTitle("搜索");
                initExtras();
                bindClickListeners();
                initRecyclerView();
                initSearchInput();
        }

        private void initExtras() {
        }

        /**
         * Shows one scene name per row; the list and keyword are set from outside and each setter
         * redraws every row.
         */
        public static class SearchResultAdapter
                        extends androidx.recyclerview.widget.RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {
                private List<Datas> items;
                private OnItemClickListener itemClickListener;
                private Context context;
                private String keyword;

                protected class ResultViewHolder
                                extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
                        TextView titleView;

                        public ResultViewHolder(android.view.View itemView) {
                                super(itemView);
                                titleView = itemView
                                                .findViewById(com.velleria.libtalk.R.id.m_result_tv);
                        }
                }

                public SearchResultAdapter(Context context) {
                        this.context = context;
                }

                @Override
                public int getItemCount() {
                        // A null list, as before the first setItems call, counts as zero rows.
                        return items != null ? items.size() : 0;
                }

                public void setKeyword(String keyword) {
                        this.keyword = keyword;
                        notifyDataSetChanged();
                }

                @Override
                public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        android.view.View view = android.view.LayoutInflater
                                        .from(context)
                                        .inflate(com.velleria.libtalk.R.layout.item_search_result, parent, false);
                        return new ResultViewHolder(view);
                }

                @Override
                public void onBindViewHolder(ResultViewHolder holder, final int position) {
                        if (items == null || items.isEmpty()) {
                                return;
                        }
                        String title = items.get(position).sceneName;

                        // Highlight the first occurrence of the keyword in the title
                        if (keyword != null && !keyword.isEmpty() && title.contains(keyword)) {
                                android.text.SpannableString spannableString = new android.text.SpannableString(title);
                                // For title "Airport check-in" and keyword "port", indexOf gives 3
                                // and the end is 3 + 4 = 7, so exactly "port" gets the theme
                                // colour; contains is case-sensitive, so "Port" would not be
                                // coloured.
                                int startIndex = title.indexOf(keyword);
                                int endIndex = startIndex + keyword.length();

                                android.text.style.ForegroundColorSpan colorSpan = new android.text.style.ForegroundColorSpan(
                                                context.getResources().getColor(
                                                                com.velleria.libtalk.R.color.theme_color));
                                spannableString.setSpan(colorSpan, startIndex, endIndex,
                                                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.titleView.setText(spannableString);
                        } else {
                                holder.titleView.setText(title);
                        }

                        // The listener keeps the position it was bound with and reports it to the
                        // activity, which maps it back to searchResults with its own bounds check.
                        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                        if (itemClickListener != null) {
                                                itemClickListener.onItemsClick(position);
                                        }
                                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                                }
                        });
                }

                public void setOnItemClickListener(OnItemClickListener listener) {
                        this.itemClickListener = listener;
                }

                /**
                 * Stores the given list itself rather than a copy and redraws every row; the
                 * activity passes either a fresh empty list or searchResults.
                 */
                public void setItems(List<Datas> items) {
                        this.items = items;
                        notifyDataSetChanged();
                }
        }
}
