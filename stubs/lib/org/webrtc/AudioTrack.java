// Stand-in for Google's org.webrtc (stubs/): an audio track; keeps its state only.
package org.webrtc;

public class AudioTrack {
    final String id;
    boolean enabled = true, disposed;
    double volume = 1.0;

    AudioTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void dispose() {
        disposed = true;
    }
}
