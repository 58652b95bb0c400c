/*
 * Lazily shows a two-column grid of scenes for one scene type and opens YaSiDetailActivity for a
 * tapped or random scene. newInstance stores the type. When loadLazyData runs, setupList reads the
 * type and builds the adapter and grid. It fetches at once only for type "sc_06"; other types wait
 * for loadIfNeeded. loadScene posts the type as "query" to getScene and, on success, stores the
 * returned list in items, which item clicks and openRandomScene both read.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.content.Intent;
import android.os.Bundle;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.FragmentYasiBinding;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.word.YaSiDetailActivity;
import com.velleria.libtalk.ui.adapter.write.CreateAdapter;
import com.velleria.libtalk.ui.adapter.write.EqualHeightGridLayoutManager;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class YaSiFragment extends BaseLazyFragment<FragmentYasiBinding> {
    /**
     * Null until the first successful response; replaced on each success.
     */
    private List<Datas> items;
    private String sceneType;
    private CreateAdapter adapter;
    /**
     * Set before the request is sent, so loadIfNeeded does not start another fetch even if the
     * first one fails.
     */
    private boolean loaded = false;

    /**
     * 加载雅思场景列表数据
     */
    private void loadScene() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", sceneType);

        // The query map is combined with the common request parameters under the method name
        // "getScene" and sent as a JSON body.
        String json = RequestParams.toJsonWithCommonParams("getScene", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.request(
                SpeakHttpManager.getService().getScene(ApiConfig.getApiUrl(), body),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        // An unchecked cast: the response data must hold a List of Datas.
                        items = (List<Datas>) responseBean.data;
                        adapter.setDatas(items);
                        adapter.notifyDataSetChanged();
                    }

                    // Both failure callbacks do nothing, so the grid keeps its previous data and
                    // loaded stays true.
                    @Override
                    public void onDefeat(String code, String message) {

                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );
    }

    /**
     * 列表判断参数并设置是否加载数据
     */
    private void setupList() {
        if (getArguments() != null) {
            sceneType = getArguments().getString("type");
        }
        adapter = new CreateAdapter(getActivity());
        adapter.setMode(1);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                Intent intent = new Intent(getActivity(), YaSiDetailActivity.class);
                // Sends the same five extras as openRandomScene, taken from the tapped item.
                intent.putExtra("target", items.get(position).target);
                intent.putExtra("sceneName", items.get(position).sceneName);
                intent.putExtra("sceneNameEn", items.get(position).sceneNameEn);
                intent.putExtra("sceneImg", items.get(position).sceneImg);
                intent.putExtra("sceneId", items.get(position).id);
                startActivity(intent);
            }
        });
        getBinding().yasiList.setAdapter(adapter);
        getBinding().yasiList.setLayoutManager(new EqualHeightGridLayoutManager(requireContext(), 2));
        // Only type "sc_06" loads when the fragment first becomes visible; other types load
        // through loadIfNeeded.
        if (sceneType.equals("sc_06")) {
            loaded = true;
            loadScene();
        }
    }

    @Override
    protected void initContent() {

    }

    /**
     * 构建实例
     *
     * @param params 场景类型
     */
    public static YaSiFragment newInstance(String params) {
        YaSiFragment f = new YaSiFragment();
        Bundle b = new Bundle();
        b.putString("type", params);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void loadLazyData() {
        setupList();
    }

    /**
     * 打开场景随机页面
     */
    public void openRandomScene() {
        // nextInt(size) gives an index from 0 to size - 1; for example, six items give 0 to 5.
        // items must already hold at least one scene, since nextInt rejects a bound of zero.
        int index = new Random().nextInt(items.size());
        Datas obj = items.get(index);
        Intent intent = new Intent(getActivity(), YaSiDetailActivity.class);
        intent.putExtra("target", obj.target);
        intent.putExtra("sceneName", obj.sceneName);
        intent.putExtra("sceneNameEn", obj.sceneNameEn);
        intent.putExtra("sceneImg", obj.sceneImg);
        intent.putExtra("sceneId", obj.id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载数据判断
     */
    public void loadIfNeeded() {
        // Returns when the fragment is not attached or a fetch has already started.
        if (!isAdded() || loaded) {
            return;
        }
        loaded = true;
        loadScene();
    }
}
