// Stand-in for Google's org.webrtc (stubs/): hands frames to a renderer's callbacks.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static class I420Frame {
        public final int width, height;

        public I420Frame(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * This is empty here; the real method frees the frame's native buffers.
     */
    public static void renderFrameDone(I420Frame frame) {
    }
}
