// Stand-in for Google's org.webrtc (stubs/): an audio source; keeps its state only.
package org.webrtc;

public class AudioSource {
    boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
