/*
 * Binds each scene record as a card with image, name, one-line target text and a horizontal row of
 * tags. The image is a bundled icon for the custom-scene entry and is loaded from the scene's
 * image URL otherwise, and each card builds a fresh SceneTagAdapter from its comma-separated tags.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingyang.common.util.StringUtils;
import com.mingyang.common.widget.GradientView;

import java.util.Arrays;

public class SceneListAdapter extends BaseQuickAdapter<GetSceneListBean.Record, BaseViewHolder> {
    public SceneListAdapter( ) {
        super(R.layout.adapter_scene);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, GetSceneListBean.Record item) {
        getItemPosition(item);
        ImageView mSceneIv=helper.getView(R.id.m_scene_iv);
        TextView mSceneNameTv=helper.getView(R.id.m_scene_name_tv);
        GradientView mCustomizeGv=helper.getView(R.id.m_customize_gv);
        TextView mTargetTv=helper.getView(R.id.m_target_tv);
        RecyclerView mSceneTagRv=helper.getView(R.id.m_scene_tag_rv);


        // The literal is the receiver of equals, so a null id falls through to the Glide load.
        if ("customize_scene".equals(item.getId())) {
            mSceneIv.setImageResource(R.mipmap.icon_custom_scene);
        } else {
            GlideLoader.init(BaseApplication.getInstance())
                    .applyDefault()
                    .load(item.getSceneImg())
                    .into(mSceneIv);
        }


        mSceneNameTv.setText(item.getSceneName());

        // getSceneType must be non-null because equals is called on it; only type "sc_05" shows
        // the GradientView.
        mCustomizeGv.setVisibility(item.getSceneType().equals("sc_05") ? View.VISIBLE : View.GONE);

        if (StringUtils.isEmpty(item.getTarget())) {
            mTargetTv.setText("");
        }else{
            // Line breaks are removed so the target reads as one run, e.g. "Order\nfood" becomes
            // "Orderfood".
            String strWithoutNewLines = item.getTarget().replaceAll("\n", "");
            mTargetTv.setText(strWithoutNewLines);
        }

        String sceneTag = item.getSceneTag();
        if (sceneTag == null || sceneTag.isEmpty()) {
            mSceneTagRv.setAdapter(null);
        }else{
            // split drops trailing empty pieces: "travel,food," gives two tags, while
            // "travel,,food" keeps an empty middle tag.
            String[] tagArray = sceneTag.split(",");

            SceneTagAdapter adapter = new SceneTagAdapter();
            adapter.setNewInstance(Arrays.asList(tagArray));
            mSceneTagRv.setAdapter(adapter);
            mSceneTagRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        }





    }
}
