// Stand-in for ExoPlayer 2's SimpleExoPlayer: it decodes and renders nothing; it keeps the source
// it was prepared with and whether it should play.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {

    private ExtractorMediaSource source;
    private boolean playWhenReady;
    private boolean released;

    public void prepare(ExtractorMediaSource source) {
        if (released) throw new IllegalStateException("Player is released");
        this.source = source;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void stop() {
        source = null;
        playWhenReady = false;
    }

    public void release() {
        stop();
        released = true;
    }
}
