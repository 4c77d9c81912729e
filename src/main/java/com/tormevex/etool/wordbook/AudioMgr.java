package com.tormevex.etool.wordbook;

import android.media.MediaPlayer;

import com.calmetra.enote.FollowReadDownloadMgr;
import com.tormevex.etool.util.MessageUtil;

/**
 * Plays a pronunciation url. The file is fetched (and cached) through FollowReadDownloadMgr and
 * played on a player of its own, so the follow-read player is left alone.
 */
public class AudioMgr {
    private static MediaPlayer mediaPlayer;

    public static void startPlayVoice(String url, final SuccessListener listener) {
        FollowReadDownloadMgr.loadAudio(url, new FollowReadDownloadMgr.AudioLoadListener() {
            @Override
            public void load(String audioPath, String audioUrl) {
                play(audioPath, listener);
            }

            @Override
            public void fail(String why, String audioUrl) {
                MessageUtil.show("读取数据失败，请检查网络");
            }
        });
    }

    /**
     * Failures to play are dropped silently, as in FollowReadDataMan.
     */
    private static synchronized void play(String path, final SuccessListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.playover();
                }
            });
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            listener.success();
        } catch (Exception e) {

        }
    }

    public interface SuccessListener {
        void success();

        void playover();
    }
}
