/*
 * Shows a dialog that fetches the scene dictionaries and builds one SceneFragment page per
 * dictionary in a ViewPager, with a tab indicator above it. Choosing a record on any page passes
 * it to the registered listener and closes the dialog. onViewCreated looks up the views and starts
 * the load. The success callback refills the title and page lists in the same order, then calls
 * setupViewPager, so the title at index i labels page i. The lifecycle overrides also report show,
 * hide, pause and resume events to the tracking helper.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.FragmentTrackHelper;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.SceneIndicatorAdapter;
import com.velleria.libtalk.ui.fragment.word.SceneFragment;
import com.velleria.libtalk.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 场景选择弹出框
 */
public class ChoiceSceneDialog extends DialogFragment {
    /**
     * Read only when a record is picked, not when pages are built, so a listener set after the
     * load still receives selections; if it is null, a pick just closes the dialog.
     */
    private SceneSelectListener sceneSelectListener;
    /**
     * Tab titles, kept index-aligned with sceneFragments; the two lists are cleared and refilled
     * together.
     */
    private List<String> dictNames = new ArrayList<>();
    private final ArrayList<Fragment> sceneFragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView closeButton;

    // 加载所有场景字典数据
    private void loadSceneDictionaries() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", "scene_code");
        WordDataManager.getInstance().getDictList(params, new WordDataManager.DictListCallback() {
            @Override
            public void onSuccess(List<GetDictListBean> dictList) {
                // The lists live on the fragment and outlast its view, and onViewCreated runs
                // again whenever the view is recreated. Clearing first stops a second load from
                // doubling the tabs and pages.
                dictNames.clear();
                sceneFragments.clear();
                for (GetDictListBean dict : dictList) {
                    dictNames.add(dict.getDictName());
                    SceneFragment fragment = SceneFragment.newInstance(dict.getDictValue());
                    fragment.setListener(record -> {
                        if (sceneSelectListener != null) {
                            sceneSelectListener.onSceneSelected(record);
                        }
                        // Uses the state-loss-tolerant dismiss because the pick can arrive after
                        // the host's state has been saved, where a plain dismiss would throw.
                        dismissAllowingStateLoss();
                    });
                    sceneFragments.add(fragment);
                }
                // The response may come back after the view is gone, so setupViewPager checks that
                // the view still exists before touching it.
                setupViewPager();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void setSceneSelectListener(SceneSelectListener sceneSelectListener) {
        this.sceneSelectListener = sceneSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreate, while the dialog is still to be created, or
        // it is not applied.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choice_scene, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing these references makes setupViewPager's null check stop a late callback from
        // binding to a destroyed view.
        magicIndicator = null;
        viewPager = null;
        pagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart, once the dialog window exists, so the dialog fills the screen width
            // and is only as tall as its content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magicIndicator = view.findViewById(R.id.m_magic_indicator);
        viewPager = view.findViewById(R.id.m_scene_view_pager);
        closeButton = view.findViewById(R.id.m_close_iv);
        loadSceneDictionaries();
        closeButton.setOnClickListener(v -> {
            onCloseClicked(v);
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    // 设置ViewPager和MagicIndicator
    private void setupViewPager() {
        if (!isAdded() || getView() == null || viewPager == null) return;
        // The child fragment manager ties the pages' lifecycle to this dialog rather than to its
        // host.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
        pagerAdapter.setFragments(sceneFragments);
        viewPager.setAdapter(pagerAdapter);
        // 根据场景数量设置offscreenPageLimit，确保所有页面预加载
        int pageLimit = Math.max(1, sceneFragments.size());
        viewPager.setOffscreenPageLimit(pageLimit);
        MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        BaseIndicatorAdapter indicatorAdapter = new SceneIndicatorAdapter();
        indicatorAdapter.setViewPager(viewPager);
        // Titles are added in the same order as the pages, which keeps each tab matched to its
        // page.
        indicatorAdapter.addTitleList(dictNames);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes page swipes move the indicator, while the indicator adapter's setViewPager
        // handles tab taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    private void onCloseClicked(View v) {
        dismiss();
        // The click is reported after dismissal, using the clicked view.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public interface SceneSelectListener {
        void onSceneSelected(GetSceneListBean.Record record);
    }
}
