/*
 * Implements WebRTC's SdpObserver by only logging each create and set result under the given tag.
 * The class is open, so a subclass can override just the callbacks it needs and keep the logging
 * for the rest.
 */
package com.fentelio.randomvideocall.callback

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class CustomSdpObserver(private val tag: String) : SdpObserver {
    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        Log.d(tag, "onCreateSuccess: ${sessionDescription.type}")
    }

    override fun onSetSuccess() {
        Log.d(tag, "onSetSuccess")
    }

    override fun onCreateFailure(s: String) {
        Log.d(tag, "onCreateFailure: $s")
    }

    override fun onSetFailure(s: String) {
        Log.d(tag, "onSetFailure: $s")
    }
}
