/*
 * Shows a two-column grid of assembly-sentence items that belong to one parent id, and opens a
 * detail screen for the tapped item. The list is built lazily: loadLazyData wires the adapter and
 * the grid, then sends the first getGroupList request, and every callback of that request ends in
 * refreshList. The fields items and loaded are shared by the request callbacks, the click handler
 * and onSelected, which a host can call to load a page that has not yet shown data.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.FragmentAssemblySentenceBinding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AssemblyItemListBean;
import com.velleria.libtalk.ui.activity.word.AssemblySentenceDetailActivity;
import com.velleria.libtalk.ui.adapter.word.AssemblySentenceAdapter;
import com.velleria.libtalk.ui.adapter.write.EqualHeightGridLayoutManager;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AssemblySentenceFragment extends BaseLazyFragment<FragmentAssemblySentenceBinding> {

    private AssemblySentenceAdapter adapter;
    private String parentId;
    private List<AssemblyItemListBean> items;
    /**
     * Set by refreshList after any response and by onSelected before it requests, so while it
     * stays false onSelected triggers at most one extra load.
     */
    private boolean loaded = false;

    /**
     * Stores the parent id in the fragment arguments under "parentId", where setupList reads it
     * back, so the value is kept when the framework recreates the fragment from its arguments.
     */
    public static AssemblySentenceFragment newInstance(String parentId) {
        AssemblySentenceFragment fragment = new AssemblySentenceFragment();
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadLazyData() {
        setupList();
    }

    @Override
    protected void initContent() {}

    /**
     * Shows whatever items currently holds, which is null before any successful load; the
     * empty-state container is visible for a null or empty list and hidden otherwise.
     */
    private void refreshList() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        loaded = true;
        if (items == null || items.isEmpty()) {
            getBinding().emptyState.container.setVisibility(View.VISIBLE);
        } else {
            getBinding().emptyState.container.setVisibility(View.GONE);
        }
    }

    private void setupList() {
        if (getArguments() != null) {
            parentId = getArguments().getString("parentId");
        }
        adapter = new AssemblySentenceAdapter(getActivity());
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // A true result from tryGuestLogin ends the click here; otherwise a user who is
                // not logged in goes to the login screen instead of the detail page.
                if (UserLoginManager.getInstance().tryGuestLogin(requireActivity())) return;
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), AssemblySentenceDetailActivity.class);
                // The position indexes items, the same list that refreshList last gave the
                // adapter.
                intent.putExtra("itemId", items.get(position).getId());
                startActivity(intent);
            }
        });
        getBinding().list.setAdapter(adapter);
        getBinding().list.setLayoutManager(new EqualHeightGridLayoutManager(requireContext(), 2));
        loadGroupList();
    }

    public void loadGroupList() {
        // A page whose list is not set up yet loads when it is first shown.
        if (adapter == null) return;
        HashMap<String, Object> params = new HashMap<>();
        // parentId stays null when the fragment was built without arguments, and it is sent as it
        // is.
        params.put("parentId", parentId);
        String paramsRaw = RequestParams.toJsonWithCommonParams("getGroupList", params);
        RequestBody paramsBody = RequestBody.create(MediaType.parse("application/json"), paramsRaw);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getGroupList(ApiConfig.getToken(), paramsBody), new GenericResponseCallback<List<AssemblyItemListBean>>() {

            // Both error callbacks still call refreshList, so loaded becomes true and the empty
            // state matches the items already held.
            @Override
            public void onDefeat(String message, String status) {
                refreshList();
            }

            @Override
            public void onFailure(String message) {
                refreshList();
            }

            @Override
            public void onSuccess(ResponseBean<List<AssemblyItemListBean>> result) {
                // An empty or missing result keeps the items already shown
                if (result != null && result.data != null && !result.data.isEmpty()) {
                    items = result.data;
                }
                refreshList();
            }
        });
    }

    public void onSelected() {
        if (isAdded() && adapter != null && !loaded) {
            loaded = true;
            loadGroupList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
