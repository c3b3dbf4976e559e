// Stand-in for Google's org.webrtc (stubs/): a video track; keeps its state and renderers, carries no frames.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    final String id;
    final List<VideoRenderer> renderers = new ArrayList<>();
    boolean enabled = true, disposed;

    VideoTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void dispose() {
        renderers.clear();
        disposed = true;
    }
}
