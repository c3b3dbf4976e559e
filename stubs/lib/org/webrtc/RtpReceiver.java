// Stand-in for Google's org.webrtc (stubs/): the receiving side of a track.
package org.webrtc;

public class RtpReceiver {
}
