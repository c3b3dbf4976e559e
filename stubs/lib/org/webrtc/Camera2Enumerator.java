// Stand-in for Google's org.webrtc (stubs/): Camera2 support check; no Camera2 capture here, so always unsupported.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator {
    public static boolean isSupported(Context context) {
        return false;
    }
}
