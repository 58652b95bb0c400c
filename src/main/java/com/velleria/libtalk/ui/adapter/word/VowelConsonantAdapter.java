/*
 * Renders each phonetic group as a titled row containing a nested single-column list, built by a
 * new VowelConsonantAdapter2 from the group's getTypethree items.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class VowelConsonantAdapter extends BaseQuickAdapter<GetPhoneticStructureBean.TypeTwo, BaseViewHolder> {
    private Context context;
    public VowelConsonantAdapter( Context context) {
        super(R.layout.adapter_vowel_and_consonant);
        this.context=context;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, GetPhoneticStructureBean.TypeTwo item) {
        getItemPosition(item);
        TextView nameTv=helper.getView(R.id.m_name_tv);
        RecyclerView recyclerView=helper.getView(R.id.m_recycler_view);

        nameTv.setText(item.getName());

        // Only groups with a non-empty getTypethree list get a layout manager and a nested
        // adapter; for the rest the nested list is left as it is.
        if(item.getTypethree()!=null &&!item.getTypethree().isEmpty()){
            GridLayoutManager layoutManager = new GridLayoutManager(context,1);
            recyclerView.setLayoutManager(layoutManager);
            VowelConsonantAdapter2 phQuestionBigTreeAdapter=new VowelConsonantAdapter2(context);
            // setNewInstance gives the group's list to the nested adapter as its data.
            phQuestionBigTreeAdapter.setNewInstance(item.getTypethree());
            recyclerView.setAdapter(phQuestionBigTreeAdapter);
        }
    }
}
