// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: nothing is measured here.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
