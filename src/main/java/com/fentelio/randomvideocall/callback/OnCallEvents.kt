/*
 * Call screen actions: hang up, camera switch, pick up, voice and mic toggles, disconnect, report,
 * block and text.
 */
package com.fentelio.randomvideocall.callback

interface OnCallEvents {
    fun onCallHangUp()
    fun onCameraSwitch()
    fun onPickUpCall()
    fun onToggleVoice(idVoice: Boolean)
    fun onToggleMic(isMic: Boolean)
    fun onDisconnected()
    fun onReportUser()
    fun onBlockUser()
    fun onSendText(text: String?)
}
