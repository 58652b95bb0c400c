/*
 * Binds each studying plan as a word-book card: cover, name, count of words awaiting review, and a
 * completion icon. The count uses the red colour while any review is pending and second_color at
 * zero.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ReviewWordBooksAdapter extends BaseQuickAdapter<GetStudyPlanBean.StudyingPlanItem, BaseViewHolder> {
    private Context context;

    public ReviewWordBooksAdapter( Context context) {
        super(R.layout.adapter_review_word_books);
        this.context = context;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, GetStudyPlanBean.StudyingPlanItem item) {
        getItemPosition(item);
        ImageView mDictImgUrlIv=helper.getView(R.id.m_dict_img_url_iv);
        TextView mDictNameTv=helper.getView(R.id.m_dict_name_tv);
        ImageView mStateIv=helper.getView(R.id.m_state_iv);
        TextView mReviewCountTv=helper.getView(R.id.m_review_count_tv);

        // Plans with dataVersion 1 show the bundled default cover; any other version loads
        // getDictImgUrl through Glide with its default options.
        if(item.getDataVersion()==1){
            mDictImgUrlIv.setImageResource(R.mipmap.img_dict_default_cover);
        }else{
            //封面
            GlideLoader.init(BaseApplication.getInstance()).applyDefault().load(item.getDictImgUrl()).into(mDictImgUrlIv);
        }

        mDictNameTv.setText(item.getDictName());
        // The label is the fixed prefix followed by the count, e.g. "待复习词 12".
        mReviewCountTv.setText("待复习词 "+item.getReviewCount());
        if(item.getReviewCount()==0){
            mReviewCountTv.setTextColor(context.getResources().getColor(R.color.second_color));
        }else{
            mReviewCountTv.setTextColor(context.getResources().getColor(R.color.red));

        }

        //总词汇和已学习词汇数 相等设置
        if(item.getWordNum()==item.getStudyNum()){
            mStateIv.setImageResource(R.mipmap.ic_word_books_complete);
        }else{
            mStateIv.setImageResource(R.mipmap.ic_word_books_no_complete);

        }

    }


}
