// Stand-in for ExoPlayer 2's ExtractorMediaSource: it keeps the address of the media to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {

    final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                Object eventListener) {
        this.uri = uri;
    }
}
