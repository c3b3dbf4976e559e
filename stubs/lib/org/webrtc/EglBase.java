// Stand-in for Google's org.webrtc (stubs/): an EGL context holder with no real EGL.
package org.webrtc;

public class EglBase {
    public static class Context {
    }

    private Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
