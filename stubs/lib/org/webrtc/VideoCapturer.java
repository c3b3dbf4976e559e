// Stand-in for Google's org.webrtc (stubs/): a frame source that can be started and stopped.
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);
    void stopCapture() throws InterruptedException;
    void dispose();
}
