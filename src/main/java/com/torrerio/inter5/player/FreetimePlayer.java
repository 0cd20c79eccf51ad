package com.torrerio.inter5.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Plays MP3s from the "freetime" asset folder and reports duration and position through callback.
 */
public final class FreetimePlayer {

    public MediaPlayer player;
    public String assetName;
    public ProgressCallback callback;
    private final Context context;
    private ScheduledExecutorService executor;
    private Runnable ticker;

    public FreetimePlayer(Context context) {
        // The application context is kept, so the player does not hold on to the activity.
        this.context = context.getApplicationContext();
    }

    /** Stops the progress updates first, so no tick reaches the released player. */
    public synchronized void releasePlayer() {
        stopProgressUpdates();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void load(String assetName) {
        // Stored so a caller can reload the same track after a reset.
        this.assetName = assetName;

        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopProgressUpdates();
                    if (callback != null) callback.onPlaybackCompleted();
                }
            });
        }
        try {
            // The asset is opened by offset and length within the package file. On a failure here
            // or in prepare nothing is reported and no duration is read.
            AssetFileDescriptor descriptor = context.getAssets().openFd("freetime/" + assetName + ".mp3");
            long start = descriptor.getStartOffset();
            long end = descriptor.getLength();
            player.setDataSource(descriptor.getFileDescriptor(), start, end);
            descriptor.close();

        } catch (Exception e) {
            return;
        }

        try {
            player.prepare();
        } catch (Exception e) {
            return;
        }

        int duration = player.getDuration();

        if (callback != null) {
            // Duration is sent before position 0, so the listener sets its range first.
            callback.onDurationChanged(duration);
            callback.onPositionChanged(0);
        }
    }

    public void startProgressUpdates() {
        if (player != null) {
            // Calling this while already playing adds no second schedule.
            if (!player.isPlaying()) {
                player.start();
                if (executor == null) executor = Executors.newSingleThreadScheduledExecutor();

                if (ticker == null) {
                    ticker = new Runnable() {
                        public void run() {
                            // Locked like releasePlayer, so a tick never uses a released player.
                            synchronized (FreetimePlayer.this) {
                                if (player != null) {
                                    if (player.isPlaying()) {
                                        int position = player.getCurrentPosition();
                                        if (callback != null) {
                                            callback.onPositionChanged(position);
                                        }
                                    }
                                }
                            }
                        }
                    };
                    // The first tick runs at once, then one runs every 1000 ms on the executor's own
                    // thread. Ticks are skipped while paused, and a resume keeps this one schedule.
                    executor.scheduleAtFixedRate(ticker, 0L, 1000, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    public void stopProgressUpdates() {
        if (executor != null) {
            // Both fields are cleared, so the next start builds a fresh executor and ticker.
            // Position 0 is reported only if updates were running.
            executor.shutdownNow();
            executor = null;
            ticker = null;
            if (callback != null) callback.onPositionChanged(0);
        }
    }


}
