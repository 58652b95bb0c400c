/*
 * Lists a lesson's core expressions in a RecyclerView, each row showing getTextEn and getTextCn
 * beside a play button. The owner supplies rows with setExpressions and an AudioListener with
 * setListener. Tapping play goes through onItemClick, which hands that row's audio URL to the
 * listener and then records the click with the tracking helper.
 */
package com.velleria.libtalk.ui.adapter.harvard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.List;

public class CoreExpressionAdapter extends RecyclerView.Adapter<CoreExpressionAdapter.ExpressionHolder> {

    Context context;
    List<LessonDetailResponseBean.CoreExpressionBean> expressions;
    OnItemClickListener practiceAdapter;
    private AudioListener listener;

    public CoreExpressionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ExpressionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpressionHolder(LayoutInflater.from(context).inflate(R.layout.adapter_lesson_core_expression, parent, false));
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty, so the RecyclerView shows no rows
        // before setExpressions.
        return expressions == null ? 0 : expressions.size();
    }

    /**
     * Only the reference is swapped; the adapter is not notified, so the caller must call
     * notifyDataSetChanged or a similar method for the rows to refresh.
     */
    public void setExpressions(List<LessonDetailResponseBean.CoreExpressionBean> expressions) {
        this.expressions = expressions;
    }

    @Override
    public void onBindViewHolder(ExpressionHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.sceneNameText.setText(expressions.get(position).getTextEn());
        holder.targetText.setText(expressions.get(position).getTextCn());
        // The handler keeps the position from bind time; SuppressLint hides the lint warning about
        // using that parameter after binding.
        holder.playButton.setOnClickListener(view -> {
            onItemClick(position, view);
        });
    }

    private void onItemClick(int position, View view) {
        // With no listener set nothing plays, but the click is still tracked.
        if (listener!=null){
            listener.playAudio(expressions.get(position).getAudioUrl());
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    public void setPracticeAdapter(OnItemClickListener practiceAdapter) {
        this.practiceAdapter = practiceAdapter;
    }

    public void setListener(AudioListener audioListener){
        this.listener = audioListener;
    }

    /**
     * Implemented by the owner to play the audio at the given URL; the adapter only passes the URL
     * through.
     */
    public interface AudioListener {
        void playAudio(String audioUrl);
    }

    class ExpressionHolder extends RecyclerView.ViewHolder {

        private final ImageView playButton;
        private final TextView sceneNameText;
        private final TextView targetText;


        public ExpressionHolder(View view) {
            super(view);
            playButton = view.findViewById(R.id.m_play_iv);
            sceneNameText = view.findViewById(R.id.m_scene_name_tv);
            targetText = view.findViewById(R.id.m_target_tv);
        }
    }

}
