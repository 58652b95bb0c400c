/*
 * Supplies the pages of an image banner, each showing a CardModel's local image resource and its
 * title, from the list handed to the BannerAdapter base. onCreateHolder inflates item_card and
 * CardHolder looks up the image and title views once, so onBindView only has to set content on
 * them.
 */
package com.velleria.libtalk.ui.adapter.harvard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.harvard.CardModel;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.mingyang.common.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CardBannerAdapter extends BannerAdapter<CardModel, CardBannerAdapter.CardHolder> {

    int selectedIndex;
    /**
     * Glide options: the same mipmap shows while loading and on failure, all variants are cached
     * on disk, the memory cache stays on, and requests run at high priority with no fade-in.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.bg_network_error).error(R.mipmap.bg_network_error)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).priority(Priority.HIGH).dontAnimate();

    /**
     * Storing the index is followed by notifyDataSetChanged, so every page already bound is bound
     * again after the index changes.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public CardBannerAdapter(List<CardModel> list) {
        super(list);
    }

    @Override
    public void onBindView(final CardHolder holder, CardModel item, final int position, final int size) {
        holder.cardImage.setImageResource(item.getImageResId());
        holder.titleText.setText(item.getTitle());
        // The tag is built from the bound position, so the page at position 2 is tagged "card_2".
        holder.itemView.setTag("card_" + position);
    }

    @Override
    public CardHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        return new CardHolder(view);
    }

    class CardHolder extends RecyclerView.ViewHolder {

        RoundImageView cardImage;
        TextView titleText;

        public CardHolder(@NonNull View view) {
            super(view);
            cardImage = view.findViewById(R.id.iv);
            titleText = view.findViewById(R.id.card_title);
        }
    }
}
