// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: nothing is fetched here.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
