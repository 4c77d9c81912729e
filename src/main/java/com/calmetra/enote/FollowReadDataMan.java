/*
 * Plays one audio source at a time through a single MediaPlayer held in a static field behind a
 * lazily created singleton. startMediaPlayer resets that player, loads the given path or URL,
 * prepares it synchronously and starts it, and the registered PlayListener receives the duration
 * when preparation finishes and again on completion. isPlaying and stop work on the same player
 * and create it first if it does not exist yet.
 */
package com.calmetra.enote;

import android.media.MediaPlayer;

import com.tormevex.etool.common.dta.SuperDataMan;

public class FollowReadDataMan extends SuperDataMan {
    PlayListener playListener;
    private static FollowReadDataMan instance;
    private static MediaPlayer mediaPlayer;

    private FollowReadDataMan() {
    }

    public static synchronized FollowReadDataMan getDataMan() {
        if (null == instance)
            instance = new FollowReadDataMan();
        return instance;
    }

    /**
     * Only one listener is kept; setting another replaces it, and null silences both callbacks.
     */
    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }


    public synchronized MediaPlayer getMediaPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        return this.mediaPlayer;
    }

    public boolean isPlaying() {
        MediaPlayer mp = this.getMediaPlayer();
        if (mp != null && mp.isPlaying())
            return true;

        return false;
    }

    public void stop() {
        MediaPlayer mp = this.getMediaPlayer();
        if (mp.isPlaying()) {
            mp.stop();
        }
    }

    public synchronized void startMediaPlayer(String audio) {
        MediaPlayer mp = this.getMediaPlayer();

        try {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (playListener != null) {
                        playListener.complete(mp.getDuration());
                    }
                    return;
                }
            });

            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed, so a player reused after earlier playback does not throw here.
            mp.reset();
            mp.setDataSource(audio);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    if (playListener != null) {
                        playListener.start(mp.getDuration());
                    }
                    return;
                }
            });

            mp.prepare();
            mp.start();
        } catch (Exception e) {

        }
    }

    public static interface PlayListener {
        public void start(int duration);

        public void complete(int duration);
    }
}
