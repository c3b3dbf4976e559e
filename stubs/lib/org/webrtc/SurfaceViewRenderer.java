// Stand-in for Google's org.webrtc (stubs/): a SurfaceView for layouts that keeps its renderer state and counts frames.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    EglBase.Context eglContext;
    RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    boolean mirror, hardwareScaler, initialized;
    int frames;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        eglContext = sharedContext;
        initialized = true;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void release() {
        eglContext = null;
        initialized = false;
    }

    @Override
    public synchronized void renderFrame(VideoRenderer.I420Frame frame) {
        // This draws nothing. It counts the frame and releases it, so the RendererEvents given to
        // init never learn of a first frame or size change.
        frames++;
        VideoRenderer.renderFrameDone(frame);
    }
}
