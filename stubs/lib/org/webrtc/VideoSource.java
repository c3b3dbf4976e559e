// Stand-in for Google's org.webrtc (stubs/): a video source fed by a capturer; keeps its state only.
package org.webrtc;

public class VideoSource {
    final VideoCapturer capturer;
    boolean disposed;

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public void dispose() {
        disposed = true;
    }
}
