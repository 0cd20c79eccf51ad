// Stand-in for ExoPlayer 2's DefaultRenderersFactory: there is no renderer here; it only keeps
// the extension mode it was given.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_ON = 1;

    final int extensionRendererMode;

    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
        this.extensionRendererMode = extensionRendererMode;
    }
}
