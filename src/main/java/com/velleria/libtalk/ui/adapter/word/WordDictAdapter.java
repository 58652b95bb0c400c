/*
 * Binds each word dictionary as a card showing its cover, loaded by Glide from getDictimgUrl with
 * default options, its name, and how many users finished it.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.ImageView;
import android.widget.TextView;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class WordDictAdapter extends BaseQuickAdapter<WordDictBean, BaseViewHolder> {
    public WordDictAdapter( ) {
        super(R.layout.adapter_word_dict);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, WordDictBean item) {
        ImageView mDictIv=helper.getView(R.id.m_dict_iv);
        TextView mDictNameTv=helper.getView(R.id.m_dict_name_tv);
        TextView mUserCountTv=helper.getView(R.id.m_user_count_tv);

        GlideLoader.init(BaseApplication.getInstance()).applyDefault().load(item.getDictimgUrl()).into(mDictIv);
        mDictNameTv.setText(item.getDictName());
        // The count is followed by a fixed suffix, e.g. 250 becomes "250人完成学习".
        mUserCountTv.setText( item.getUserCount()+"人完成学习");

    }
}
