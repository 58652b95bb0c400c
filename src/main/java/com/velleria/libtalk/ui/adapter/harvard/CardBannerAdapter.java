package com.velleria.libtalk.ui.adapter.harvard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.harvard.CardModel;
import com.bumptech.glide.oO8u3007.ou30070o_2;
import com.bumptech.glide.u3007oOOo8_2;
import com.mingyang.common.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner adapter for CardModel pages. Images come from local resource ids, not URLs.
 */
public class CardBannerAdapter extends BannerAdapter<CardModel, CardBannerAdapter.CardHolder> {

    int selectedIndex;
    private ou30070o_2 requestOptions = new ou30070o_2().OO8o〇88(R.mipmap.bg_network_error).O8Oo0o080(R.mipmap.bg_network_error)
            .〇〇〇o8oo8O(com.bumptech.glide.load.oO0.u3007oOOo8_2.Oo0_4).oOOoOoOo(false).〇oo〇08〇Oo(u3007oOOo8_2.HIGH).Oo80O();

    /**
     * Every call rebinds all pages through notifyDataSetChanged.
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
        // getImageResId must return a valid drawable id, because it is passed straight to
        // setImageResource.
        holder.cardImage.setImageResource(item.getImageResId());
        holder.titleText.setText(item.getTitle());
        // Tagging each page "card_" plus the position passed in lets a page be found later with
        // findViewWithTag; for example, position 2 gives "card_2".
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
            cardImage = view.findViewById(R.ViewIds.iv);
            titleText = view.findViewById(R.ViewIds.card_title);
        }
    }
}
