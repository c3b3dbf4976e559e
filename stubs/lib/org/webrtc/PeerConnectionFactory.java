// Stand-in for Google's org.webrtc (stubs/): factory of peers, sources, tracks and streams; no real media.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
    }

    static boolean initialized;
    final Options options;
    EglBase.Context localEglContext, remoteEglContext;
    boolean disposed;

    public static void initializeAndroidGlobals(Context context, boolean videoHwAcceleration) {
        initialized = true;
    }

    /**
     * This only sets a flag, loads no native code, and always returns true.
     */
    public static boolean initializeAndroidGlobals(Context context, boolean initializeAudio, boolean initializeVideo, boolean videoHwAcceleration) {
        initialized = true;
        return true;
    }

    public PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
        this.localEglContext = localEglContext;
        this.remoteEglContext = remoteEglContext;
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource(capturer);
    }

    /**
     * The source is ignored here; the real track carries the source's frames.
     */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, MediaConstraints constraints, PeerConnection.Observer observer) {
        // The constraints are ignored, and this never returns null, which the real factory does on
        // failure.
        return new PeerConnection(config, observer);
    }

    public void dispose() {
        disposed = true;
    }
}
