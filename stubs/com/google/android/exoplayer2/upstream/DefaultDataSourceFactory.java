// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: it keeps the user agent it was given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
