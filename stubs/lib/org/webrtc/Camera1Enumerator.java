// Stand-in for Google's org.webrtc (stubs/): two pretend cameras (back, front) whose capturers keep state only.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
    private static final String[] NAMES = {"Camera 0, Facing back", "Camera 1, Facing front"};
    final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        // These are fixed names. The real enumerator reads them from the device's cameras, and its
        // names also carry the orientation.
        return NAMES.clone();
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return NAMES[1].equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // The events handler is never called here, and captureToTexture changes nothing.
        return new Capturer(isFrontFacing(deviceName));
    }

    static class Capturer implements CameraVideoCapturer {
        boolean front, capturing, disposed;
        int width, height, framerate;

        Capturer(boolean front) {
            this.front = front;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
            capturing = true;
        }

        @Override
        public synchronized void stopCapture() {
            capturing = false;
        }

        @Override
        public synchronized void dispose() {
            disposed = true;
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            synchronized (this) {
                front = !front;
            }
            // This flips the flag and calls back at once on the caller's thread. The real capturer
            // switches on its camera thread and can report onCameraSwitchError.
            if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(front);
        }
    }
}
