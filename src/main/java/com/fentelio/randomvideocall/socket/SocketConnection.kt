package com.fentelio.randomvideocall.socket

import org.json.JSONObject

interface SocketConnection {
    /**
     * Each "VideoClient" event from the socket.
     */
    fun call(jsonObject: JSONObject)

    /**
     * Called once the socket is connected.
     */
    fun getChat()
}
