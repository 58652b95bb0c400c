/*
 * Shows one letter at a time from a list of alphabet entries in a bottom sheet, with previous,
 * next, play and close buttons. Every constructor inflates the layout and wires the buttons at
 * once, so setData can be called before the sheet is shown. setData stores the list and the
 * starting position and redraws. Previous and next then move the shared index, redraw through
 * updateContent and report the new position to the index listener. Play hands the current entry's
 * UK audio to the audio listener, and the message and posting methods are passed on to
 * AdapterDefaults.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetAlphabetListBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;

import java.util.List;

/**
 * 字母表弹窗
 * 用于显示英文字母，支持上一个、播放、下一个、关闭功能
 */
public class AlphabetDialog extends BottomSheetDialog implements AdapterExtras {
    
    /**
     * Supplied by setData and never modified here; it stays null until then, which the drawing,
     * next and play paths check before reading it.
     */
    private List<GetAlphabetListBean> alphabetList;
    /**
     * Position of the letter on screen; each previous or next click moves it by exactly one step,
     * and only when the move stays within the list.
     */
    private int index;
    
    // UI 组件
    private TextView letterTv;           // 大写字母显示
    private TextView lowerLetterTv;     // 小写字母显示
    private TextView phoneticTv;        // 音标显示
    private ImageView previousIv;       // 上一个按钮
    private ImageView playIv;           // 播放按钮
    private ImageView nextIv;           // 下一个按钮
    private ImageView closeIv;          // 关闭按钮
    private View rootView;              // 根视图
    
    // 回调接口
    private OnIndexChangeListener indexListener;
    /**
     * Receives the UK audio URL of the current letter at a fixed speed of 1.0; when it is not set,
     * the play button has no effect beyond tracking.
     */
    private OnAudioPlayListener audioListener;
    
    public interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }
    
    public interface OnAudioPlayListener {
        void onPlayAudio(String audioUrl, float speed);
    }
    
    public AlphabetDialog(@NonNull Context context) {
        super(context);
        initViews();
    }
    
    public AlphabetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }
    
    protected AlphabetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        // 设置对话框布局
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alphabet, null);
        // Runs inside the constructor, so every view exists before show() and setData may safely
        // be called first.
        setContentView(rootView);
        
        // 获取视图组件
        letterTv = rootView.findViewById(R.id.m_letter_tv);
        lowerLetterTv = rootView.findViewById(R.id.m_lower_letter_tv);
        phoneticTv = rootView.findViewById(R.id.m_phonetic_tv);
        previousIv = rootView.findViewById(R.id.m_previous_iv);
        playIv = rootView.findViewById(R.id.m_play_iv);
        nextIv = rootView.findViewById(R.id.m_next_iv);
        closeIv = rootView.findViewById(R.id.m_close_iv);
        
        // 设置点击事件
        previousIv.setOnClickListener(this::onPreviousClick);
        nextIv.setOnClickListener(this::onNextClick);
        playIv.setOnClickListener(this::onPlayClick);
        closeIv.setOnClickListener(this::onCloseClick);
        
    }
    
    
    /**
     * 更新内容显示
     */
    private void updateContent() {
        // An out-of-range starting index from setData leaves the letter texts and button states as
        // they were, with no error.
        if (alphabetList == null || alphabetList.isEmpty() || index < 0 || index >= alphabetList.size()) {
            return;
        }
        
        GetAlphabetListBean currentAlphabet = alphabetList.get(index);
        
        // 更新字母显示
        letterTv.setText(currentAlphabet.getLetter());
        lowerLetterTv.setText(currentAlphabet.getLowerLetter());
        
        // 更新音标显示
        phoneticTv.setText(currentAlphabet.getPhonetic());
        
        // 更新按钮状态
        previousIv.setEnabled(index > 0);
        // With 26 letters, index 25 gives 25 < 25, false, so next is disabled on the last letter;
        // index 0 likewise disables previous.
        nextIv.setEnabled(index < alphabetList.size() - 1);
    }
    
    /**
     * 上一个按钮点击事件
     */
    private void onPreviousClick(View view) {
        showPrevious();
        // The click is recorded for tracking after the action has run, whether or not the action
        // changed anything.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 播放按钮点击事件
     */
    private void onPlayClick(View view) {
        playUkAudio();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 下一个按钮点击事件
     */
    private void onNextClick(View view) {
        showNext();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 设置索引变化监听器
     */
    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.indexListener = listener;
    }
    
    /**
     * 设置音频播放监听器
     */
    public void setOnAudioPlayListener(OnAudioPlayListener listener) {
        this.audioListener = listener;
    }
    
    /**
     * 设置字母数据
     */
    public void setData(List<GetAlphabetListBean> alphabetList, int index) {
        this.alphabetList = alphabetList;
        this.index = index;
        // Redraws immediately but does not notify the index listener; only navigation by button
        // reports a change.
        updateContent();
    }
    
    /**
     * 显示上一个字母
     */
    private void showPrevious() {
        // At index 0 the click is ignored: no redraw and no callback.
        if (index > 0) {
            index--;
            updateContent();
            if (indexListener != null) {
                // The listener is told only after the views already show the new letter.
                indexListener.onIndexChanged(index);
            }
        }
    }
    
    /**
     * 显示下一个字母
     */
    private void showNext() {
        // The list check comes first so a click before setData cannot read a null list; on the
        // last entry the click is ignored.
        if (alphabetList != null && index < alphabetList.size() - 1) {
            index++;
            updateContent();
            if (indexListener != null) {
                indexListener.onIndexChanged(index);
            }
        }
    }
    
    /**
     * 播放音频
     */
    private void playUkAudio() {
        // Uses the same bounds as updateContent, so audio is requested only for an entry that
        // could be displayed.
        if (alphabetList != null && !alphabetList.isEmpty() && index >= 0 && index < alphabetList.size()) {
            String audioUrl = alphabetList.get(index).getUkAudio();
            if (audioListener != null) {
                audioListener.onPlayAudio(audioUrl, 1.0f);
            }
        }
    }

    /**
     * Each of these AdapterExtras methods passes the dialog itself to AdapterDefaults, which does
     * the actual work.
     */
    @Override
    public void showMessage(CharSequence sequence) {
        AdapterDefaults.showMessage(this, sequence);
    }

    @Override
    public void postDelayed(Object o, long delay) {
        AdapterDefaults.postDelayed(this, o, delay);
    }

    @Override
    public void showMessageRes(int resId) {
        AdapterDefaults.showMessageRes(this, resId);
    }

    @Override
    public void showLongMessage(CharSequence sequence) {
        AdapterDefaults.showLongMessage(this, sequence);
    }

    @Override
    public void post(Object o) {
        AdapterDefaults.post(this, o);
    }
}
