/*
 * Bottom dialog showing a word's US and UK pronunciations with normal and slow playback, an
 * overall score and a per-phoneme score list. setData and setOnAudioPlayListener belong before the
 * first show, because onCreate binds views, listeners and data once in a fixed order. After the
 * first layout pass it caps the height, so a long phoneme list scrolls instead of overflowing the
 * screen. Play clicks read the URL from the stored word and pass it with a speed of 1.0 or 0.5 to
 * the listener. scrollToDetail and resetScroll let the caller move the scroll position once the
 * dialog is shown.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.WordEvalBean;
import com.velleria.libtalk.ui.adapter.word.PronunciationDetailAdapter;

import java.util.List;

/**
 * 发音优化弹窗
 * 显示单词的音标、评分和每个音素的详细评分
 */
public class PronunciationOptimizeDialog extends Dialog {
    /**
     * When setData passes this mode, both play containers are hidden and only the texts, the score
     * and the list remain.
     */
    private static final int MODE_COMPACT = 1;
    private Context context;
    
    // 数据
    private List<WordEvalBean.PhoneticItem> phoneticItems;
    private int score;
    private StartLearningV2Bean.WordBean word;
    private int mode;
    
    // UI 组件
    private ConstraintLayout dialogRootLayout;
    private TextView wordTv;
    private TextView usPronunciationTv;
    private TextView ukPronunciationTv;
    private TextView pronunciationTv;
    private LinearLayout usPlayLl;  // 美式发音播放容器
    private LinearLayout ukPlayLl;  // 英式发音播放容器
    private RecyclerView phoneticDetailRv;
    private NestedScrollView scrollView;
    private LinearLayout fixedTopLayout;
    
    // 播放按钮
    private ImageView playUsIv;
    private ImageView playSlowUsIv;
    private ImageView playUkIv;
    private ImageView playSlowUkIv;
    
    // 回调接口
    private OnAudioPlayListener audioListener;
    
    // 播放音频回调
    public interface OnAudioPlayListener {
        /**
         * speed is 1.0 for normal playback and 0.5 for slow playback.
         */
        void onPlayAudio(String audioUrl, float speed);
    }
    
    public PronunciationOptimizeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pronunciation_optimize);
        
        // Order matters: views must be found before listeners and data are bound, and the height
        // check has to measure the content after the data is bound.
        setupWindow();
        initViews();
        bindClickListeners();
        bindData();
        setupLayoutListener();
    }
    
    /**
     * 设置窗口属性
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // 设置宽度为MATCH_PARENT
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 
                           ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // 设置弹窗动画，并置于底部
            window.setWindowAnimations(R.style.DialogStyle);
            window.setGravity(Gravity.BOTTOM);
        }
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        // 根布局
        dialogRootLayout = findViewById(R.id.dialog_root_layout);
        fixedTopLayout = findViewById(R.id.fixed_top_layout);
        
        // 标题相关
        wordTv = findViewById(R.id.m_word_tv);
        
        // 音标区域
        usPlayLl = findViewById(R.id.m_us_play_ll);
        ukPlayLl = findViewById(R.id.m_uk_play_ll);
        usPronunciationTv = findViewById(R.id.m_us_pronunciation_tv);
        playUsIv = findViewById(R.id.m_play_us_audio_iv);
        playSlowUsIv = findViewById(R.id.m_play_slow_us_audio_iv);
        ukPronunciationTv = findViewById(R.id.m_uk_pronunciation_tv);
        playUkIv = findViewById(R.id.m_play_uk_audio_iv);
        playSlowUkIv = findViewById(R.id.m_play_slow_uk_audio_iv);
        
        // 发音评分
        pronunciationTv = findViewById(R.id.m_pronunciation_tv);
        
        // 音素详情列表
        phoneticDetailRv = findViewById(R.id.m_phonetic_detail_rv);
        
        // ScrollView
        scrollView = findViewById(R.id.nested_scroll_view);
        
        // 设置RecyclerView
        if (phoneticDetailRv != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            phoneticDetailRv.setLayoutManager(layoutManager);
            // Nested scrolling is disabled so the list grows to full height inside the
            // NestedScrollView, which the height cap below relies on for scrolling.
            phoneticDetailRv.setNestedScrollingEnabled(false); // 由外层ScrollView负责滑动
        }
    }
    
    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        // 播放按钮点击事件
        if (playUsIv != null) {
            playUsIv.setOnClickListener(this::onPlayUsClick);
        }
        if (playSlowUsIv != null) {
            playSlowUsIv.setOnClickListener(this::onPlaySlowUsClick);
        }
        if (playUkIv != null) {
            playUkIv.setOnClickListener(this::onPlayUkClick);
        }
        if (playSlowUkIv != null) {
            playSlowUkIv.setOnClickListener(this::onPlaySlowUkClick);
        }
    }
    
    /**
     * 播放美式发音（正常速度）
     */
    private void onPlayUsClick(View view) {
        // A missing word yields a null URL, which playAudio reports with a toast instead of
        // calling the listener.
        String audioUrl = word != null ? word.getUsAudio() : null;
        playAudio(audioUrl, 1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 播放美式发音（慢速）
     */
    private void onPlaySlowUsClick(View view) {
        String audioUrl = word != null ? word.getUsAudio() : null;
        playAudio(audioUrl, 0.5f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 播放英式发音（正常速度）
     */
    private void onPlayUkClick(View view) {
        String audioUrl = word != null ? word.getUkAudio() : null;
        playAudio(audioUrl, 1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 播放英式发音（慢速）
     */
    private void onPlaySlowUkClick(View view) {
        String audioUrl = word != null ? word.getUkAudio() : null;
        playAudio(audioUrl, 0.5f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 播放音频
     * @param audioUrl 音频URL
     * @param speed 播放速度（1.0为正常，0.5为慢速）
     */
    private void playAudio(String audioUrl, float speed) {
        // Null and empty URLs are both rejected before the listener is checked, so the toast
        // appears even when no listener is registered.
        if (audioUrl == null || audioUrl.isEmpty()) {
            Toast.makeText(context, "音频文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // With no listener, a valid URL is silently ignored.
        if (audioListener != null) {
            audioListener.onPlayAudio(audioUrl, speed);
        }
    }
    
    /**
     * 设置布局监听器，在布局完成后判断高度
     */
    private void setupLayoutListener() {
        if (dialogRootLayout == null) {
            return;
        }
        
        ViewTreeObserver observer = dialogRootLayout.getViewTreeObserver();
        // Fires on the first global layout after show, when the measured height reflects the bound
        // word and phoneme list; removing itself makes the cap a one-time check.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复调用
                dialogRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                
                // 获取布局的实际高度
                int layoutHeight = dialogRootLayout.getHeight();
                
                // 获取屏幕高度
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                
                // 获取最大高度限制（不超过屏幕高度减去40dp）
                int maxHeight = (int) context.getResources().getDimension(R.dimen.pronunciation_optimize_dialog_max_height);
                // Example: a 2000 px screen at density 3 gives 40 dp = 120 px and a limit of 1880;
                // the smaller of that and the dimension resource becomes the cap.
                int screenLimitHeight = screenHeight - dpToPx(40);
                maxHeight = Math.min(maxHeight, screenLimitHeight);
                
                // 如果当前高度超过最大高度，设置固定高度
                if (layoutHeight > maxHeight) {
                    // The root is fixed to maxHeight only when the content is taller; shorter
                    // content keeps its wrap-content height.
                    ViewGroup.LayoutParams params = dialogRootLayout.getLayoutParams();
                    params.height = maxHeight;
                    dialogRootLayout.setLayoutParams(params);
                    dialogRootLayout.requestLayout();
                    
                    // ScrollView需要设置为fillViewport，确保可以滚动
                    if (scrollView != null) {
                        scrollView.setFillViewport(true);
                    }
                }
            }
        });
    }
    
    /**
     * dp 转 px
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel; at density 2.75, 40 dp
        // gives 110.5, truncated to 110.
        return (int) (dp * density + 0.5f);
    }
    
    /**
     * 绑定数据
     */
    private void bindData() {
        // Without a word nothing is bound, so the layout keeps its default texts and the phoneme
        // list gets no adapter.
        if (word == null) {
            return;
        }
        if (mode == MODE_COMPACT) {
            if (usPlayLl != null) {
                usPlayLl.setVisibility(View.GONE);
            }
            if (ukPlayLl != null) {
                ukPlayLl.setVisibility(View.GONE);
            }
        }
        // 设置单词名称
        if (wordTv != null) {
            wordTv.setText(word.getWord());
        }
        
        // 设置美式发音
        if (usPronunciationTv != null) {
            String usPron = word.getUsPronunciation();
            usPronunciationTv.setText(usPron != null ? usPron : "");
            usPronunciationTv.setSelected(true); // 启动跑马灯
        }
        
        // 设置英式发音
        if (ukPronunciationTv != null) {
            String ukPron = word.getUkPronunciation();
            ukPronunciationTv.setText(ukPron != null ? ukPron : "");
            ukPronunciationTv.setSelected(true); // 启动跑马灯
        }
        
        // 设置发音评分
        if (pronunciationTv != null) {
            // A score of 87 produces "您的发音综合评分为 87分".
            String scoreText = "您的发音综合评分为 " + score + "分";
            pronunciationTv.setText(scoreText);
        }
        
        // 设置RecyclerView适配器
        if (phoneticDetailRv != null && phoneticItems != null) {
            // A null list leaves the RecyclerView without an adapter, so no rows appear.
            PronunciationDetailAdapter adapter = new PronunciationDetailAdapter(context, phoneticItems);
            phoneticDetailRv.setAdapter(adapter);
        }
    }
    
    /**
     * 滚动到详情区域
     */
    public void scrollToDetail() {
        if (scrollView != null) {
            // Posting defers the scroll until queued layout work has run, so it reaches the real
            // bottom of the content.
            scrollView.post(() -> {
                // 按向下方向（130）滚动
                scrollView.fullScroll(130);
            });
        }
    }
    
    /**
     * 重置滚动位置到顶部
     */
    public void resetScroll() {
        if (scrollView != null) {
            // Unlike scrollToDetail, this scrolls immediately without posting.
            scrollView.scrollTo(0, 0);
        }
    }
    
    /**
     * 设置数据
     */
    public void setData(List<WordEvalBean.PhoneticItem> phoneticItems, int score, StartLearningV2Bean.WordBean word, int mode) {
        // The values are only stored here; bindData reads them in onCreate, so a call after the
        // first show does not change what is displayed.
        this.phoneticItems = phoneticItems;
        this.score = score;
        this.word = word;
        this.mode = mode;
    }
    
    /**
     * 设置音频播放监听器
     */
    public void setOnAudioPlayListener(OnAudioPlayListener listener) {
        this.audioListener = listener;
    }
}
