// Stand-in for ExoPlayer 2's DefaultRenderersFactory: there is no renderer here.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_ON = 1;

    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
