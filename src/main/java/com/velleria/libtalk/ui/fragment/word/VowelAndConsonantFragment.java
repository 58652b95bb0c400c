/*
 * Shows one group of phonetic entries as a single-column list. newInstance stores the TypeOne
 * group as JSON under "key" in the arguments, and loadLazyData parses it back and hands its
 * getTypetwo() list to the adapter made in initContent.
 */
package com.velleria.libtalk.ui.fragment.word;

import logging.core.util.Logger;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.binding.VowelConsonantBinding;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.velleria.libtalk.ui.adapter.word.VowelConsonantAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.GsonUtils;

public class VowelAndConsonantFragment extends BaseLazyFragment<VowelConsonantBinding> {
    private VowelConsonantAdapter adapter;

    /**
     * Rebuilt from the argument JSON, so it is a parsed object, not the one given to newInstance.
     */
    private GetPhoneticStructureBean.TypeOne typeOne;

    @Override
    protected void loadLazyData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String extraInfo = bundle.getString("key");
            if (extraInfo != null) {
                typeOne = GsonUtils.jsonToBean(extraInfo, GetPhoneticStructureBean.TypeOne.class);
                Logger.logWithTag("mTypeOne", "mTypeOne:" + typeOne);
                // The list is filled only when parsing gave a group with a non-null getTypetwo()
                // and initContent has already created the adapter; otherwise it stays empty.
                if (typeOne != null && typeOne.getTypetwo() != null && adapter != null) {
                    adapter.setNewInstance(typeOne.getTypetwo());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static VowelAndConsonantFragment newInstance(GetPhoneticStructureBean.TypeOne typeOne) {
        Bundle bundle = new Bundle();
        // Kept as a JSON string, so TypeOne only has to round-trip through GsonUtils.
        bundle.putString("key", GsonUtils.beanToJson(typeOne));

        VowelAndConsonantFragment fragment = new VowelAndConsonantFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContent() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new VowelConsonantAdapter(requireContext());
        // A span count of 1 makes the grid a plain vertical list.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        getBinding().recyclerView.setAdapter(adapter);
    }

}
