/*
 * Lists pronunciation evaluation results as rows, each with a sound wrapped in slashes, a
 * description and a coloured number. pronunciationMode picks which SpeakEvaInfo fields are shown:
 * mode 1 uses phoneme and pronunciation, and any other value, including the default 0, uses
 * phonetic and score. Rows are recycled through a holder kept in the view's tag. setData and
 * setPronunciationMode only store values, so the caller must refresh the list after either.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.SpeakEvaInfo;
import com.mingyang.common.util.StringUtils;

import java.util.List;

public class SpeakEvaAdapter extends BaseAdapter {
    Context context;
    List<SpeakEvaInfo> data;
    /**
     * Defaults to 0, which selects the phonetic and score branch in getView.
     */
    int pronunciationMode;

    public SpeakEvaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SpeakEvaInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpeakEvaViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_eva, null);
            viewHolder = new SpeakEvaViewHolder();
            viewHolder.standardText = (TextView) view.findViewById(R.id.m_standard_tv);
            viewHolder.statusText = (TextView) view.findViewById(R.id.m_status_tv);
            viewHolder.speakText = (TextView) view.findViewById(R.id.m_speak_tv);
            viewHolder.answerText = (TextView) view.findViewById(R.id.m_answer_tv);
            viewHolder.playView = (ImageView) view.findViewById(R.id.m_play_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SpeakEvaViewHolder) view.getTag();
        }

        // Both branches follow the same pattern: the sound is wrapped in slashes, an empty
        // description becomes "-", and the number's colour depends on a threshold.
        if(pronunciationMode == 1){
            viewHolder.standardText.setText("/" + data.get(position).phoneme + "/");
            if (StringUtils.isEmpty(data.get(position).description)) {
                viewHolder.answerText.setText("-");
            } else {
                viewHolder.answerText.setText(data.get(position).description);
            }
            // The value must be integer text, or parseInt throws NumberFormatException. Above 84
            // is blue and 84 or below is red, so 85 turns blue while 84 stays red.
            if(Integer.parseInt(data.get(position).pronunciation) > 84){
                viewHolder.statusText.setTextColor(Color.parseColor("#2A72FF"));
            }else {
                viewHolder.statusText.setTextColor(Color.parseColor("#FA5555"));
            }
            viewHolder.statusText.setText(data.get(position).pronunciation);

        } else {
            viewHolder.standardText.setText("/" + data.get(position).phonetic + "/");
            if (StringUtils.isEmpty(data.get(position).description)) {
                viewHolder.answerText.setText("-");
            } else {
                viewHolder.answerText.setText(data.get(position).description);
            }
            // Applies the same 84 threshold and parse rule as mode 1, but to score instead of
            // pronunciation.
            if(Integer.parseInt(data.get(position).score) > 84){
                viewHolder.statusText.setTextColor(Color.parseColor("#2A72FF"));
            }else {
                viewHolder.statusText.setTextColor(Color.parseColor("#FA5555"));
            }
            viewHolder.statusText.setText(data.get(position).score);

        }

        return view;
    }

    /**
     * Only stores the mode, so rows already on screen keep their old fields until they are
     * rebound.
     */
    public void setPronunciationMode(int pronunciationMode){
        this.pronunciationMode = pronunciationMode;
    }
    static class SpeakEvaViewHolder {
        TextView standardText;
        TextView statusText;
        TextView speakText;
        TextView answerText;
        ImageView playView;
    }
}
