// Stand-in for Mobile Vision's CameraSource: there is no camera here, so starting it shows no
// preview and feeds no frames to the detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private CameraSource() {
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        return this;
    }

    public void stop() {
    }

    public static class Builder {
        public Builder(Context context, Detector<?> detector) {
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource();
        }
    }
}
