/*
 * Receives a player's completion, duration and position reports in milliseconds.
 */
package com.torrerio.inter5.player;

public interface ProgressCallback {
    void onPlaybackCompleted();
    void onDurationChanged(int durationInMs);
    void onPositionChanged(int positionInMs);
}
