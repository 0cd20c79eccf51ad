// Stand-in for ExoPlayer 2's DefaultTrackSelector: there are no tracks to choose here.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
