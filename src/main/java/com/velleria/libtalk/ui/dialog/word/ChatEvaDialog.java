/*
 * Bottom dialog showing a pronunciation result for one word: the word, its phonemes joined into a
 * phonetic string, a similarity percentage with a circular progress and a per-phoneme list.
 * setInfo and setWord must be called before the first show, because onCreate reads both once to
 * build the views. Tapping the outer root dismisses it.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.SpeakEvaInfo;
import com.velleria.libtalk.ui.adapter.mine.SpeakEvaAdapter;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.CircleProgress;

public class ChatEvaDialog extends Dialog implements View.OnClickListener {
    Context context;
    RelativeLayout rootLayout;
    LinearLayout layoutLl;
    SpeakEvaInfo info;
    String word;
    TextView wordTv;
    TextView phoneticTv;
    TextView similarTv;
    CircleProgress progressTv;
    ListView readListView;
    SpeakEvaAdapter adapter;

    public ChatEvaDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setInfo(SpeakEvaInfo info){
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.root){
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_eva);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        rootLayout = findViewById(R.id.root);
        layoutLl = findViewById(R.id.m_layout_ll);
        wordTv = findViewById(R.id.m_word_tv);
        phoneticTv = findViewById(R.id.m_phonetic_tv);
        similarTv = findViewById(R.id.m_similar_tv);
        progressTv = findViewById(R.id.m_progress_tv);
        readListView = findViewById(R.id.m_read_lv);

        rootLayout.setOnClickListener(this);
        // The content layout shares this listener but its id is not root, so taps inside the card
        // are absorbed instead of closing the dialog.
        layoutLl.setOnClickListener(this);

        // Fills each phoneme's description in place on the supplied info, before the adapter
        // receives the same list.
        for (int i = 0; i < info.phonemes.size(); i++) {
            info.phonemes.get(i).description = Utils.getDescByPhonic(context, info.phonemes.get(i).phoneme);
        }
        adapter = new SpeakEvaAdapter(context);
        adapter.setPronunciationMode(1);
        adapter.setData(info.phonemes);
        readListView.setAdapter(adapter);

        wordTv.setText(word);
        StringBuilder stringBuilder = new StringBuilder();
        for (SpeakEvaInfo phoneme : info.phonemes) {
            stringBuilder.append(phoneme.phoneme);
        }
        // Phonemes "k", "æ", "t" are joined with no separator and wrapped as "/kæt/".
        phoneticTv.setText("/" + stringBuilder + "/");
        similarTv.setText("你的发音与母语者有 " + info.pronunciation + "% 的相似度");
        // pronunciation must hold a whole number as text, such as "85", for parseInt to succeed;
        // the same text is shown in the similarity sentence.
        progressTv.setProgress(Integer.parseInt(info.pronunciation));

    }

    public void setWord(String word) {
        this.word = word;
    }
}
