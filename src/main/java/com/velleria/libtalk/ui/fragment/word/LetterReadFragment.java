/*
 * Shows the alphabet as a four-column grid and opens AlphabetDialog at the tapped letter, whose
 * audio requests are played through AudioPlayer. Both the grid and the alphabet request are set up
 * in loadLazyData, so nothing is built until the page first loads. The playing flag tracks whether
 * AudioPlayer may hold a clip: playAudio, the two playback callbacks and onDestroy read and reset
 * it, so that a new clip, or the end of the fragment, releases the old one first.
 */
package com.velleria.libtalk.ui.fragment.word;

import logging.core.util.Logger;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.binding.LetterReadFragmentBinding;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetAlphabetListBean;
import com.velleria.libtalk.ui.adapter.word.AlphabetAdapter;
import com.velleria.libtalk.ui.dialog.word.AlphabetDialog;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LetterReadFragment extends BaseLazyFragment<LetterReadFragmentBinding> {

    private AlphabetAdapter adapter;
    private List<GetAlphabetListBean> letters = new ArrayList<>();

    /**
     * True from the moment play is requested until a release or a start or setup error; onDestroy
     * releases the player only when it is set.
     */
    private boolean playing = false;

    @Override
    protected void initContent() {}

    @Override
    protected void loadLazyData() {
        setupViews();
    }

    private void setupViews() {
        setupRecycler();
        loadAlphabets();
    }

    private void loadAlphabets() {
        HashMap<String, Object> params = new HashMap<>();
        WordDataManager.getInstance().getAlphabetList(params, new WordDataManager.AlphabetListCallback() {
            @Override
            public void onSuccess(List<GetAlphabetListBean> list) {
                // Refills letters in place and hands the list to the adapter, and the dialog later
                // receives this same list; onFailure leaves the grid as it was.
                letters.clear();
                letters.addAll(list);
                adapter.setNewInstance(letters);
            }

            @Override
            public void onFailure() {}
        });
    }

    private void setupRecycler() {
        adapter = new AlphabetAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) { showPicker(position); }
        });
        binding.alphabetList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        binding.alphabetList.setAdapter(adapter);
    }

    private void showPicker(int position) {
        AlphabetDialog picker = new AlphabetDialog(requireContext());
        picker.setData(letters, position);
        // Index changes in the dialog are ignored, and only its audio requests reach this
        // fragment.
        picker.setOnIndexChangeListener(index -> {});
        picker.setOnAudioPlayListener(this::playAudio);
        picker.show();
    }

    private void playAudio(String url, float speed) {
        if (url == null || url.isEmpty()) {
            showToast("音频文件不存在");
            return;
        }
        // Stop the clip that is still playing before starting a new one
        if (playing) {
            AudioPlayer.release();
            playing = false;
        }
        try {
            // playing is set before play so that an exception thrown below can put it back to
            // false.
            playing = true;
            // startPlayback and releasePlayer go to AudioPlayer as callbacks that receive the
            // MediaPlayer; the first starts it, and the second releases AudioPlayer and clears the
            // flag.
            AudioPlayer.play(url, speed, this::startPlayback, this::releasePlayer);
        } catch (Exception e) {
            Logger.error("Error initializing audio playback: " + e.getMessage());
            showToast("音频播放初始化失败");
            playing = false;
        }
    }

    private void startPlayback(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            playing = true;
        } catch (IllegalStateException e) {
            Logger.error("MediaPlayer error on start: " + e.getMessage());
            showToast("音频播放失败");
            playing = false;
        }
    }

    private void releasePlayer(MediaPlayer mediaPlayer) {
        try {
            AudioPlayer.release();
            playing = false;
        } catch (Exception e) {
            Logger.error("Error releasing media player: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playing) {
            AudioPlayer.release();
            playing = false;
        }
    }
}
