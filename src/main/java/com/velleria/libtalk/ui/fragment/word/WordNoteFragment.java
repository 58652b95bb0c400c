/*
 * Shows the user's saved words as groups, each with a key and a list of entries, loaded 20 groups
 * per page from the server, with pull-to-refresh and load-more. An RxBus "refresh" event can
 * change the sort order. In "word" order, a letter side bar is built from the group keys; it jumps
 * the list to a letter and follows the scroll. The speak action plays an entry's audio URL, or
 * asks the server to synthesize it once per entry and caches the URL. Delete asks for
 * confirmation, then removes the entry on the server and locally. Tapping a type-1 word searches
 * for it and opens the first result. The items list is shared with the adapter, and the page
 * counter is shared by every load callback.
 */
package com.velleria.libtalk.ui.fragment.word;

import logging.core.util.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.FragmentWordNoteBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AudioSynthesisBean;
import com.velleria.libtalk.network.bean.word.GetOrderPageBean;
import com.velleria.libtalk.network.bean.word.GetOrderPageBean.OrderMapList;
import com.velleria.libtalk.network.bean.word.GetOrderPageBean.ValueListItem;
import com.velleria.libtalk.network.bean.word.SearchWordsBean;
import com.velleria.libtalk.ui.activity.word.PronunciationGuideActivity;
import com.velleria.libtalk.ui.adapter.word.WordNoteAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.widget.DLSideBar;
import com.velleria.libtalk.widget.ShadowlessMaterialHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Implements MediaPlayer.OnPreparedListener; onPrepared only hands off to AudioPlayer.start().
 */
public class WordNoteFragment extends BaseLazyFragment<FragmentWordNoteBinding>
        implements MediaPlayer.OnPreparedListener {
    /**
     * Read from the "key" argument in initData and sent unchanged as the "type" field of every
     * page request.
     */
    private String type;
    private WordNoteAdapter adapter;
    /**
     * The same list instance is handed to the adapter through setNewInstance, so each change here
     * must be followed by a matching notify call for the view to stay consistent.
     */
    private List<OrderMapList> items = new ArrayList<>();
    /**
     * Built in onCreate from hashCode, so each fragment instance gets its own value; it is passed
     * to the adapter as its keyword.
     */
    private String logTag;
    /**
     * Replaced by the desc of a "sort_wordbook" event and sent as the "order" request field; only
     * the value "word" enables the letter side bar.
     */
    private String sortOrder = "time";
    /**
     * 1-based page counter; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;

    /**
     * True from the moment playAudio hands a URL to AudioPlayer until a release; used to release
     * an earlier playback before starting a new one and in onDestroy.
     */
    private boolean isPlaying = false;

    // Synthesized audio URLs keyed by word id (or word when no id)
    private final Map<String, String> speakUrlCache = new HashMap<>();

    // Keys whose audio synthesis request is still running
    private final Set<String> pendingIds = new LinkedHashSet<>();

    /**
     * The type travels in the arguments bundle under "key" and is read back by initData when data
     * is first loaded.
     */
    public static WordNoteFragment newInstance(String type) {
        Bundle args =
                new Bundle();
        args.putString("key", type);
        WordNoteFragment fragment = new WordNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = "WordNoteFragment_" + this.hashCode();
    }

    /**
     * Runs from loadLazyData; type must be set before loadPage because the request body copies it.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("key");
        }
        showLoading();
        page = 1;
        loadPage(getPage());
    }

    /**
     * Does nothing when the letter has no matching group, so tapping a letter with no words leaves
     * the scroll position unchanged.
     */
    private void scrollToLetter(String letter) {
        if (items == null || items.isEmpty()) return;
        int pos = findLetterPosition(letter);
        if (pos != -1) {
            getBinding().recyclerView.smoothScrollToPosition(pos);
        }
    }

    private void setupLayoutManager() {
        // Span count 1 makes the grid a plain vertical list; syncSideBarWithScroll casts the
        // layout manager back to GridLayoutManager, so the two must stay in step.
        GridLayoutManager gridLayout = new GridLayoutManager(requireContext(), 1);
        getBinding().recyclerView.setLayoutManager(gridLayout);
    }

    private void setupAdapter() {
        adapter = new WordNoteAdapter();
        adapter.setKeyword(logTag);
        // Sharing the list lets updateEmptyView read adapter.getData() and see the same groups as
        // items.
        adapter.setNewInstance(items);

        adapter.setOnSpeakClickListener(item -> speakItem(item));

        adapter.setOnDeleteClickListener(id -> confirmDelete(id));
        // Word taps carry group and child positions and are resolved by onItemClick.
        adapter.setOnWordClickListener((adapter, view, groupPosition, childPosition) ->
                onItemChildClick(adapter, view, groupPosition, childPosition));
        getBinding().recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        getBinding().refreshLayout.setRefreshHeader(new ShadowlessMaterialHeader(requireContext()).setShowBezierWave(false).setColorSchemeResources(R.color.theme_color));
        // Keeps the list in place while the refresh header is pulled down.
        getBinding().refreshLayout.setEnableHeaderTranslationContent(false);
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout ->
                reloadFirstPage(refreshLayout));
        getBinding().refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    /**
     * Outside "word" order it only hides the side bar; otherwise it wires letter taps to
     * scrollToLetter and scroll events to syncSideBarWithScroll.
     */
    private void setupListeners() {
        if (!"word".equals(sortOrder)) {
            hideSideBar();
            return;
        }
        getBinding().sidebar.setOnTouchingLetterChangedListener(new DLSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                scrollToLetter(s);
            }
        });
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncSideBarWithScroll();
            }
        });
    }

    /**
     * The RefreshLayout argument is unused; the refresh is finished later by onDataLoaded or by
     * finishLoading on failure.
     */
    private void reloadFirstPage(RefreshLayout refreshLayout) {
        page = 1;
        loadPage(getPage());
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // Pre-increments before the request; for example, with page 2 it requests page 3, and a
        // failed callback moves the counter back to 2.
        loadPage(++page);
    }

    private void showLoading() {
        // The progress bar is shown only for a first-page load; load-more relies on the refresh
        // layout footer.
        if (getPage() == 1 && getBinding() != null) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used on request failure: it finishes refresh or load-more with false depending on which page
     * was being loaded. Only the first-page case updates the empty view.
     */
    private void finishLoading() {
        if (getPage() == 1 && getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
        }
        if (getPage() == 1) {
            getBinding().refreshLayout.finishRefresh(false);
            updateEmptyView();
        } else {
            getBinding().refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Searches every group for the entry with this id. An emptied group is removed with
     * notifyItemRemoved; otherwise the group is redrawn with notifyItemChanged. For example,
     * deleting the only entry of a group at position 4 removes position 4.
     */
    private void removeItemById(String id) {
        for (int i = 0; i < items.size(); i++) {
            OrderMapList group = items.get(i);
            if (group.getValueList() == null) continue;
            for (int k = 0; k < group.getValueList().size(); k++) {
                ValueListItem v = group.getValueList().get(k);
                if (id.equals(v.getId())) {
                    group.getValueList().remove(k);
                    if (group.getValueList().isEmpty()) {
                        items.remove(i);
                        adapter.notifyItemRemoved(i);
                    } else {
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Reads adapter.getData(), which is the shared items list, so it reflects removals and
        // page loads made through items.
        boolean empty = this.adapter.getData().isEmpty();
        getBinding().emptyWork.emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the JSON body with RequestParams.toJsonWithCommonParams for "getOrderPage", asking
     * for 20 groups of the given page in the current order and type.
     */
    private void loadPage(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("currentpage", page);
        map.put("pagesize", 20);
        map.put("order", sortOrder);
        map.put("type", type);
        String jsonBody = RequestParams.toJsonWithCommonParams("getOrderPage", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getOrderPage(ApiConfig.getHeader(), body),
                new GenericResponseCallback<GetOrderPageBean>() {
                    @Override
                    public void onSuccess(ResponseBean<GetOrderPageBean> bean) {
                        // onDataLoaded runs only when the response holds a non-null group list.
                        if (bean != null && bean.data != null && bean.data.getOrderMapLists() != null) {
                            onDataLoaded(bean.data.getOrderMapLists());
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        showToast(msg);
                        finishLoading();
                        // The counter is lowered after finishLoading, so finishLoading still sees
                        // the failed page. For example, a failed page 3 ends load-more as
                        // unsuccessful, then the counter returns to 2 and the next load-more asks
                        // for page 3 again.
                        if (getPage() > 1) WordNoteFragment.this.page--;
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        finishLoading();
                        if (getPage() > 1) WordNoteFragment.this.page--;
                    }
                });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onDataLoaded(List<OrderMapList> data) {
        if (getPage() == 1 && getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
        }
        if (page == 1) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
            if ("word".equals(sortOrder)) {
                // Letters are set before updateSideBar decides visibility, so a shown side bar
                // never has stale letters.
                updateLetterIndex();
                updateSideBar();
            } else {
                hideSideBar();
            }
            getBinding().refreshLayout.finishRefresh(true);
        } else {
            int oldSize = items.size();
            items.addAll(data);
            // Notifies only the appended range. For example, with 40 groups already shown and 20
            // new ones, it inserts positions 40 to 59.
            adapter.notifyItemRangeInserted(oldSize, data.size());
            if ("word".equals(sortOrder)) {
                // Appending can add new initial letters, and refreshSideBarLetters resets the bar
                // only when the letter list changed.
                refreshSideBarLetters();
            }
            getBinding().refreshLayout.finishLoadMore(true);
            // An empty page marks the end, so the footer stops offering load-more.
            if (data.isEmpty()) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        updateEmptyView();
    }

    /**
     * Picks the URL in this order: the entry's own speakUrl, then the cache by key, then a
     * synthesis request that plays the audio when it returns.
     */
    private void speakItem(ValueListItem item) {
        if (item == null) return;
        String url = item.getSpeakUrl();
        if (url == null || url.isEmpty()) {
            // Keys on the id and falls back to the word, the same rule synthesizeAudio uses to
            // store cache entries, so lookups match what was stored.
            String lookupKey = (item.getId() != null) ? item.getId() : item.getWord();
            if (lookupKey == null) {
                synthesizeAudio(item);
                return;
            }
            if (speakUrlCache.containsKey(lookupKey)) {
                url = speakUrlCache.get(lookupKey);
            } else {
                synthesizeAudio(item);
                return;
            }
        }
        playAudio(url);
    }

    /**
     * pendingIds drops repeat taps while a request for the same key is running. Every callback
     * removes the key, so a later tap can try again after a failure.
     */
    private void synthesizeAudio(ValueListItem item) {
        final String uniqueKey = (item.getId() != null) ? item.getId() : item.getWord();
        // With neither id nor word there is no key, so no request is sent and nothing plays.
        if (uniqueKey == null || pendingIds.contains(uniqueKey)) {
            return;
        }
        pendingIds.add(uniqueKey);

        HashMap<String, Object> map = new HashMap<>();
        map.put("text", item.getWord());
        map.put("author", "soft_en-US-JennyMultilingualNeural");
        String jsonBody = RequestParams.toJsonWithCommonParams("audioSynthesis", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().audioSynthesis(ApiConfig.getHeader(), body),
                new GenericResponseCallback<AudioSynthesisBean>() {
                    @Override
                    public void onSuccess(ResponseBean<AudioSynthesisBean> bean) {
                        pendingIds.remove(uniqueKey);
                        if (bean != null && bean.data != null && bean.data.getAudiourl() != null && !bean.data.getAudiourl().isEmpty()) {
                            String url = bean.data.getAudiourl();
                            // The URL is cached and also written back to the entry, so the next
                            // tap plays it directly from speakItem's first check.
                            speakUrlCache.put(uniqueKey, url);
                            item.setSpeakUrl(url);
                            playAudio(url);
                        } else {
                            showToast("音频合成失败");
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        pendingIds.remove(uniqueKey);
                        showToast(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        pendingIds.remove(uniqueKey);
                        showToast(t);
                    }
                });
    }

    /**
     * Only one playback runs at a time through the shared AudioPlayer: an active one is released
     * before the new URL starts.
     */
    private void playAudio(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        if (isPlaying) {
            AudioPlayer.release();
            isPlaying = false;
        }

        try {
            // Set before calling play so that the catch block can reset it if starting fails.
            isPlaying = true;
            // startPlayback and releasePlayer are passed as the two callbacks that AudioPlayer
            // calls with the MediaPlayer.
            AudioPlayer.play(url, 1.0f, this::startPlayback, this::releasePlayer);
        } catch (Exception e) {
            Logger.error("Error initializing audio playback: " + e.getMessage());
            showToast("音频播放初始化失败");
            isPlaying = false;
        }
    }

    /**
     * Starts the prepared player. An IllegalStateException from start is logged, shown as a toast,
     * and clears isPlaying.
     */
    private void startPlayback(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            isPlaying = true;
        } catch (IllegalStateException e) {
            Logger.error("MediaPlayer error on start: " + e.getMessage());
            showToast("音频播放失败");
            isPlaying = false;
        }
    }

    /**
     * Releases the shared player and clears the flag so the next playAudio does not release it
     * again.
     */
    private void releasePlayer(MediaPlayer mediaPlayer) {
        try {
            AudioPlayer.release();
            isPlaying = false;
        } catch (Exception e) {
            Logger.error("Error releasing media player: " + e.getMessage());
        }
    }

    /**
     * Sends "removeWord" with the id; only a response whose message is "SUCCESS" counts as
     * deleted.
     */
    private void deleteWord(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        String jsonBody = RequestParams.toJsonWithCommonParams("removeWord", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().removeWord(ApiConfig.getHeader(), body),
                new GenericResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseBean<String> bean) {
                        if (bean != null && bean.message.equals("SUCCESS")) {
                            showToast("删除成功");
                            removeItemById(id);
                            // Posts refresh_study_plan on the "refresh" tag. Any subscriber to
                            // that tag, including onRefresh here when it is registered, reloads
                            // page 1.
                            RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    private void confirmDelete(String id) {
        DialogUtils.showTipDialog(requireActivity(), "提示", "确定要删除吗？", "取消", "确定", new OnItemClickListener() {
            @Override
            public void onItemsClick(int pos) {
                // Position 1 is the second of the two button labels passed; only that choice sends
                // the delete request.
                if (pos == 1) {
                    deleteWord(id);
                }
            }
        });
    }

    /**
     * The side bar needs "word" order and more than 3 groups, so exactly 3 groups keep it hidden.
     * reloadAll calls it before the new page arrives; onDataLoaded decides again on the loaded
     * groups.
     */
    private void updateSideBar() {
        if ("word".equals(sortOrder) && items.size() > 3) {
            showSideBar();
            setupListeners();
        } else {
            hideSideBar();
        }
    }

    private void hideSideBar() {
        getBinding().sidebar.setVisibility(View.GONE);
    }

    private void showSideBar() {
        getBinding().sidebar.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to page 1 and requests it. updateSideBar here still sees the old groups, and
     * onDataLoaded decides the side bar again from the new ones.
     */
    private void reloadAll() {
        showLoading();
        page = 1;
        loadPage(getPage());
        updateSideBar();
    }

    /**
     * Maps the first visible group to its side bar letter. For example, if the first visible key
     * is "banana", it maps to "B" and that letter's index is selected.
     */
    private void syncSideBarWithScroll() {
        if (items == null || items.isEmpty()) return;

        GridLayoutManager layoutManager = (GridLayoutManager) getBinding().recyclerView.getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

        // Ignores positions outside items, such as -1 when no row is laid out.
        if (firstVisiblePos < 0 || firstVisiblePos >= items.size()) return;

        OrderMapList group = items.get(firstVisiblePos);
        if (group == null || group.getKey() == null) return;

        String letterKey = toLetterKey(group.getKey());
        String[] letters = getSideBarLetters();
        int idx = indexOfLetter(letterKey, letters);

        if (idx != -1) {
            getBinding().sidebar.setCurrentSelected(idx);
        }
    }

    /**
     * Case-insensitive linear search; returns -1 when the letter or the array is null or the
     * letter is absent.
     */
    private int indexOfLetter(String letter, String[] letters) {
        if (letters == null || letter == null) return -1;
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equalsIgnoreCase(letter)) return i;
        }
        return -1;
    }

    /**
     * LinkedHashSet drops duplicate letters but keeps first-seen order. For example, the keys
     * "apple", "avocado", "1st", "Berry" give A, #, B.
     */
    private void updateLetterIndex() {
        if (items == null || items.isEmpty()) {
            setSideBarLetters(new String[0]);
            return;
        }

        Set<String> set = new LinkedHashSet<>();
        for (OrderMapList g : items) {
            if (g != null && g.getKey() != null) {
                set.add(toLetterKey(g.getKey()));
            }
        }
        setSideBarLetters(set.toArray(new String[0]));
    }

    /**
     * Compares old and new letters element by element, in order. A different length or any
     * differing position triggers setSideBarLetters; otherwise the bar is left as it is.
     */
    private void refreshSideBarLetters() {
        if (items == null || items.isEmpty()) {
            setSideBarLetters(new String[0]);
            return;
        }

        String[] oldLetters = getSideBarLetters();

        Set<String> set = new LinkedHashSet<>();
        for (OrderMapList g : items) {
            if (g != null && g.getKey() != null) {
                set.add(toLetterKey(g.getKey()));
            }
        }
        String[] newLetters = set.toArray(new String[0]);

        boolean isSame = false;
        if (oldLetters.length == newLetters.length) {
            isSame = true;
            for (int i = 0; i < oldLetters.length; i++) {
                if (!oldLetters[i].equals(newLetters[i])) {
                    isSame = false;
                    break;
                }
            }
        }

        if (!isSame) {
            setSideBarLetters(newLetters);
        }
    }

    private String[] getSideBarLetters() {
        return getBinding().sidebar.getCurrentLettersArray();
    }

    /**
     * Copies the letters into a CharSequence array because the side bar's setStringArray takes
     * that type.
     */
    private void setSideBarLetters(String[] letters) {
        CharSequence[] seqs = new CharSequence[letters.length];
        System.arraycopy(letters, 0, seqs, 0, letters.length);
        getBinding().sidebar.setStringArray(seqs);
    }

    /**
     * Returns the position of the first group whose key maps to the letter, or -1, so scrolling
     * lands on the start of that letter's run.
     */
    private int findLetterPosition(String letter) {
        if (items == null || items.isEmpty()) return -1;

        for (int i = 0; i < items.size(); i++) {
            OrderMapList g = items.get(i);
            if (g != null && g.getKey() != null) {
                String headerLetter = toLetterKey(g.getKey());
                if (headerLetter.equalsIgnoreCase(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Uppercases a leading letter and maps anything else to "#". For example, "zoo" gives "Z",
     * "3d" gives "#", and an empty or null key gives "#".
     */
    private String toLetterKey(String key) {
        if (key == null || key.isEmpty()) return "#";
        char c = key.charAt(0);
        return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
    }

    /**
     * Runs on the main thread for "refresh" events. "sort_wordbook" switches the order and reloads
     * through reloadAll. "refresh_study_plan" reloads page 1 in the current order.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState newValue) {
        if ("sort_wordbook".equals(newValue.name)) {
            sortOrder = newValue.desc;
            reloadAll();
        } else if ("refresh_study_plan".equals(newValue.name)) {
            showLoading();
            page = 1;
            loadPage(getPage());
        }
    }

    private int getPage() {
        return page;
    }

    /**
     * Delegates to AudioPlayer.start() rather than starting the MediaPlayer passed in.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        AudioPlayer.start();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int groupPosition, int childPosition) {
        onItemClick(groupPosition, childPosition);
    }

    /**
     * Checks both positions against the current lists before reading, because taps can arrive
     * after the list has changed. Only entries with a word and type 1 open the search.
     */
    private void onItemClick(int groupPos, int childPos) {
        if (items == null || groupPos < 0 || groupPos >= items.size()) return;
        OrderMapList group = items.get(groupPos);
        if (group.getValueList() == null || childPos < 0 || childPos >= group.getValueList().size())
            return;

        ValueListItem item = group.getValueList().get(childPos);
        if (item.getWord() != null && item.getType() == 1) {
            searchAndOpenWord(item.getWord());
        } else if (item.getWord() != null) {
            item.getType();
        }
    }

    /**
     * Searches the word and opens PronunciationGuideActivity with the first record under "key"; an
     * empty result opens nothing.
     */
    private void searchAndOpenWord(String word) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", word);
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("dataVersion", "2");
        String jsonBody = RequestParams.toJsonWithCommonParams("searchWords", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);

        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().searchWords(ApiConfig.getHeader(), body),
                new GenericResponseCallback<SearchWordsBean>() {
                    @Override
                    public void onSuccess(ResponseBean<SearchWordsBean> bean) {
                        if (bean != null && bean.data != null && bean.data.getRecords() != null && !bean.data.getRecords().isEmpty()) {
                            Intent it = new Intent();
                            it.setClass(requireActivity(), PronunciationGuideActivity.class);
                            // The record is cast to Parcelable, so the record type must implement
                            // it or the cast throws ClassCastException.
                            it.putExtra("key", (Parcelable) bean.data.getRecords().get(0));
                            startActivity(it);
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        finishLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        finishLoading();
                    }
                });
    }

    /**
     * The layout manager and adapter must be set before any data arrives. updateSideBar runs while
     * items is still empty, so the side bar starts hidden.
     */
    @Override
    protected void initContent() {
        setupLayoutManager();
        setupAdapter();
        initRefreshLayout();
        updateSideBar();
    }

    @Override
    protected void loadLazyData() {
        initData();
    }

    /**
     * Releases any active playback and clears the URL cache and pending keys together with the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPlaying) {
            AudioPlayer.release();
            isPlaying = false;
        }
        speakUrlCache.clear();
        pendingIds.clear();
    }
}
