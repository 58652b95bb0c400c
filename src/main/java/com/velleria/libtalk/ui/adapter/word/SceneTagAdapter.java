/*
 * Shows each scene tag string as a single text view in an item_scene_tag row.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SceneTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SceneTagAdapter() {
        super(R.layout.item_scene_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String itemData) {

        TextView textView = baseViewHolder.getView(R.id.tag_text_view);
        // Surrounding whitespace is removed from the tag before it is displayed.
        textView.setText(itemData.trim());
    }
}
