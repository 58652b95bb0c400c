/*
 * One tab page of a word's extra info, showing a single list chosen by an integer type from the
 * arguments. newInstance stores the type, the list JSON and the sentence JSON. initContent parses
 * the JSON that matches the type with Gson and hands the result to the adapter for that type. Only
 * the type 3 page keeps its adapter in a field. So only that page reacts to updateItem and routes
 * sentence clicks through dispatchSentenceClick to the listener given by setListener. setListener
 * may be called before or after the view exists.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.binding.WordExtraTabPageBinding;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.velleria.libtalk.ui.adapter.word.ExchangeAdapter;
import com.velleria.libtalk.ui.adapter.word.RelWordsAdapter;
import com.velleria.libtalk.ui.adapter.word.SentenceAdapter;
import com.velleria.libtalk.ui.adapter.word.SynonymAdapter;
import com.velleria.libtalk.ui.fragment.BaseVBFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WordExtraTabPageFragment extends BaseVBFragment<WordExtraTabPageBinding> {
    private static final String ARG_TYPE = "type";
    private static final String ARG_DATA = "data";
    private static final String ARG_SENTENCES = "sentences";

    private int tabType;
    /**
     * May be null; dispatchSentenceClick then drops the click.
     */
    private SentenceClickListener listener;
    /**
     * Non-null only on a type 3 page, from initContent until onDestroyView.
     */
    private SentenceAdapter sentenceAdapter;


    public static WordExtraTabPageFragment newInstance(int type, String itemsJson, String sentenceJson) {
        WordExtraTabPageFragment f = new WordExtraTabPageFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_TYPE, type);
        b.putString(ARG_DATA, itemsJson);
        b.putString(ARG_SENTENCES, sentenceJson);
        f.setArguments(b);
        return f;
    }

    private void dispatchSentenceClick(int position, StartLearningV2Bean.SentenceBean item) {
        if (listener == null) {
            return;
        }
        listener.onSentenceClick(position, item);
    }

    /**
     * Null or empty JSON gives an empty list. So does JSON that Gson parses to null, such as
     * "null". This way the adapters never receive null.
     */
    private static <T> List<T> parseList(Gson gson, String json, Type type) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> parsed = gson.fromJson(json, type);
        return parsed == null ? new ArrayList<>() : parsed;
    }

    private void bindSentenceClicks() {
        // The method reference reads the listener field at click time, so a listener set after
        // binding is still used.
        sentenceAdapter.setListener(this::dispatchSentenceClick);
    }


    /**
     * Does nothing on pages other than type 3 or after the view is destroyed. The index and URL
     * pass straight to SentenceAdapter.setAudioUrl2.
     */
    public void updateItem(int sentenceIndex, String audioUrl2) {
        if (sentenceAdapter != null) {
            sentenceAdapter.setAudioUrl2(sentenceIndex, audioUrl2);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the field stops updateItem and setListener from touching an adapter whose view
        // is gone.
        sentenceAdapter = null;
        super.onDestroyView();
    }

    /**
     * 按类型绑定列表：0 变形，1 同根词，2 同近义词，3 例句
     */
    @Override
    protected void initContent() {
        Bundle args = getArguments();
        // Missing arguments or type give -1, which matches no branch, so the list gets no adapter.
        tabType = args == null ? -1 : args.getInt(ARG_TYPE, -1);
        // A span count of 1 lays the grid out as a single column.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        getBinding().recyclerView.setItemAnimator(null);
        getBinding().recyclerView.setClipToPadding(true);
        Gson gson = new Gson();
        String itemsJson = args == null ? null : args.getString(ARG_DATA);
        if (tabType == 0) {
            ExchangeAdapter adapter = new ExchangeAdapter(requireContext());
            List<getWordExtraInfoBean.ExtraInfo.ExchangeItem> items = parseList(
                    gson,
                    itemsJson,
                    new TypeToken<List<getWordExtraInfoBean.ExtraInfo.ExchangeItem>>() {
                    }.getType()
            );
            adapter.setNewInstance(items);
            getBinding().recyclerView.setAdapter(adapter);
        } else if (tabType == 1) {
            RelWordsAdapter adapter = new RelWordsAdapter(requireContext());
            // For type 1 the JSON is a single RelWordInfo object, not a list, so it is parsed
            // directly. Null JSON makes Gson return null, and that case, like missing rels, falls
            // back to an empty list.
            getWordExtraInfoBean.ExtraInfo.RelWordInfo relWordInfo = gson.fromJson(
                    itemsJson,
                    getWordExtraInfoBean.ExtraInfo.RelWordInfo.class
            );
            List<getWordExtraInfoBean.ExtraInfo.RelItem> items =
                    (relWordInfo == null || relWordInfo.getRels() == null)
                            ? new ArrayList<>()
                            : relWordInfo.getRels();
            adapter.setNewInstance(items);
            getBinding().recyclerView.setAdapter(adapter);
        } else if (tabType == 2) {
            SynonymAdapter adapter = new SynonymAdapter(requireContext());
            List<getWordExtraInfoBean.ExtraInfo.SynonymItem> items = parseList(
                    gson,
                    itemsJson,
                    new TypeToken<List<getWordExtraInfoBean.ExtraInfo.SynonymItem>>() {
                    }.getType()
            );
            adapter.setNewInstance(items);
            getBinding().recyclerView.setAdapter(adapter);
        } else if (tabType == 3) {
            sentenceAdapter = new SentenceAdapter(requireContext());
            Type type = new TypeToken<List<StartLearningV2Bean.SentenceBean>>() {
            }.getType();
            // Type 3 ignores the data argument and reads its list from the sentences argument
            // instead.
            List<StartLearningV2Bean.SentenceBean> items = parseList(
                    gson,
                    args == null ? null : args.getString(ARG_SENTENCES),
                    type
            );
            sentenceAdapter.setNewInstance(items);
            bindSentenceClicks();
            getBinding().recyclerView.setAdapter(sentenceAdapter);
        }
    }

    public void setListener(SentenceClickListener listener) {
        this.listener = listener;
        // Rebinding is only possible once the type 3 adapter exists. Before that, initContent
        // binds clicks itself when it creates the adapter.
        if (sentenceAdapter != null) {
            bindSentenceClicks();
        }
    }

    /**
     * Receives the clicked sentence and its position in the page's list.
     */
    public interface SentenceClickListener {
        void onSentenceClick(int index, StartLearningV2Bean.SentenceBean item);
    }
}
