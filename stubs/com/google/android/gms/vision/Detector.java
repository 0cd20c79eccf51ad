// Stand-in for Mobile Vision's Detector: it hands detections to its processor. There is no
// camera here, so no frame ever arrives and nothing is detected.
package com.google.android.gms.vision;

import android.util.SparseArray;

public class Detector<T> {

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }
}
