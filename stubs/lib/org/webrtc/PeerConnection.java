// Stand-in for Google's org.webrtc (stubs/): a peer whose signalling (SDP offer/answer, ICE candidates, states) is real and whose media is not.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, CLOSED }
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }
    public enum TcpCandidatePolicy { ENABLED, DISABLED }
    public enum BundlePolicy { BALANCED, MAXBUNDLE }
    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    public enum KeyType { RSA, ECDSA }

    public static class IceServer {
        public final String uri, username, password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);
        void onIceConnectionChange(IceConnectionState newState);
        void onIceConnectionReceivingChange(boolean receiving);
        void onIceGatheringChange(IceGatheringState newState);
        void onIceCandidate(IceCandidate candidate);
        void onIceCandidatesRemoved(IceCandidate[] candidates);
        void onAddStream(MediaStream stream);
        void onRemoveStream(MediaStream stream);
        void onDataChannel(DataChannel dataChannel);
        void onRenegotiationNeeded();
        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    // One thread delivers every callback, as the engine's signalling thread does.
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    private static final Random RANDOM = new Random();

    /**
     * The configuration is kept but never read. ICE servers and policies change nothing here,
     * while the real peer gathers through its STUN/TURN servers.
     */
    final RTCConfiguration config;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final String ufrag = token(8), pwd = token(24);
    private SessionDescription localDescription, remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private boolean gathered, connected;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    private static String token(int n) {
        String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return sb.toString();
    }

    private void post(Runnable r) {
        SIGNALING.execute(() -> {
            if (!closed) r.run();
        });
    }

    private String sdp(SessionDescription.Type type) {
        String label = localStreams.isEmpty() ? "ARDAMS" : localStreams.get(0).label;
        String setup = type == SessionDescription.Type.OFFER ? "actpass" : "active";
        // This is one fixed audio and video template, whatever tracks or constraints were given.
        // The real engine builds the SDP from the added tracks.
        StringBuilder sb = new StringBuilder("v=0\r\no=- " + Math.abs(RANDOM.nextLong()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE audio video\r\na=msid-semantic: WMS " + label + "\r\n");
        String[][] media = {{"audio", "111", "opus/48000/2"}, {"video", "96", "VP8/90000"}};
        for (String[] m : media) {
            sb.append("m=").append(m[0]).append(" 9 UDP/TLS/RTP/SAVPF ").append(m[1]).append("\r\nc=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\na=mid:").append(m[0]).append("\r\na=sendrecv\r\na=rtcp-mux\r\n")
                    .append("a=rtpmap:").append(m[1]).append(' ').append(m[2]).append("\r\n");
        }
        return sb.toString();
    }

    private void create(SdpObserver sdpObserver, SessionDescription.Type type) {
        post(() -> {
            if (type == SessionDescription.Type.ANSWER && signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(type, sdp(type)));
            }
        });
    }

    /**
     * The constraints are ignored here, unlike in the real peer.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.OFFER);
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.ANSWER);
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            localDescription = sdp;
            // This never calls onSetFailure and accepts any description in any state. The real
            // peer rejects, for example, an answer while no offer is pending.
            setDescription(sdpObserver, sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            remoteDescription = sdp;
            setDescription(sdpObserver, sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        });
    }

    private void setDescription(SdpObserver sdpObserver, SignalingState state) {
        if (state != signalingState) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
        sdpObserver.onSetSuccess();
        // Gathering waits for both descriptions and yields two loopback host candidates. The real
        // peer starts gathering after setLocalDescription and gathers from the network.
        if (localDescription != null && remoteDescription != null && !gathered) {
            gathered = true;
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            int port = 40000 + RANDOM.nextInt(20000);
            String[] mids = {"audio", "video"};
            for (int i = 0; i < mids.length; i++) {
                observer.onIceCandidate(new IceCandidate(mids[i], i, "candidate:" + (1 + RANDOM.nextInt(999999999))
                        + " 1 udp 2122260223 127.0.0.1 " + (port + i) + " typ host generation 0 ufrag " + ufrag + " network-id 1"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // The first candidate after a remote description jumps straight to CONNECTED, with no
        // CHECKING and no checks, and delivers a fixed stream. The real method returns false when
        // there is no remote description.
        post(() -> {
            if (remoteDescription == null || connected) return;
            connected = true;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            MediaStream remote = new MediaStream("ARDAMS");
            remote.addTrack(new VideoTrack("ARDAMSv0"));
            remote.addTrack(new AudioTrack("ARDAMSa0"));
            observer.onAddStream(remote);
        });
        return !closed;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return !closed;
    }

    public boolean addStream(MediaStream stream) {
        // This always succeeds and never fires onRenegotiationNeeded, which the real peer does.
        localStreams.add(stream);
        return true;
    }

    /** Closes on the signalling thread and returns once the closing callbacks have run, as the engine's close() does. */
    public void close() {
        Future<?> done = SIGNALING.submit(() -> {
            if (closed) return;
            closed = true;
            signalingState = SignalingState.CLOSED;
            observer.onSignalingChange(SignalingState.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
        });
        try {
            done.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }
}
