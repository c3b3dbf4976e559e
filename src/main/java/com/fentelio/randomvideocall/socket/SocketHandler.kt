/*
 * Keeps one shared socket.io client for the app, wired to at most one registered SocketConnection.
 * socketConnect fetches the socket from BDVideoCall.context on first use, attaches its listeners,
 * and connects. Incoming "VideoClient" JSON payloads go to the registered client's call, and each
 * connect event triggers its getChat. A client should register before connecting, so the connect
 * callback can find it, and unregister when done.
 */
package com.fentelio.randomvideocall.socket

import android.content.Context

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.callback.userIdApp

import io.socket.client.Socket
import io.socket.emitter.Emitter

import org.json.JSONException
import org.json.JSONObject

class SocketHandler {

    /**
     * Stays null until initSocket succeeds and is never reset, so the listeners are attached only
     * once.
     */
    private var socket: Socket? = null
    var connection: SocketConnection? = null
    var userId: String? = null
    var TAG = "Socket"

    /**
     * If getSocket throws, socket stays null and the next socketConnect tries again.
     */
    private fun initSocket(context: Context?) {
        if (socket == null) {
            try {
                socket = BDVideoCall.context.getSocket()
                userId = userIdApp

                socket?.on("VideoClient", Emitter.Listener { args ->
                    if (connection != null) {
                        try {
                            // A payload that is not a JSONObject throws ClassCastException, which
                            // is logged and dropped.
                            val data = args[0] as JSONObject
                            if (connection != null && data != null) {
                                connection?.call(data)
                            }
                        } catch (e: ClassCastException) {
                            e.printStackTrace()
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                })

                socket?.on(Socket.EVENT_DISCONNECT, Emitter.Listener {
                })

                // Fires on every connect, including reconnects, so getChat runs again after each
                // one.
                socket?.on(Socket.EVENT_CONNECT, Emitter.Listener {
                    if (connection != null) connection?.getChat()
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The unbind message is emitted before disconnect() while the link is still up; the socket
     * object is kept, so a later socketConnect reuses it.
     */
    fun disConnectSocket(context: Context?) {
        if (socket != null && socket!!.connected()) {
            try {
                val j = JSONObject()
                j.put("eventName", "unbinduser")
                socket?.emit("videocall", j)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            socket?.disconnect()
        }
    }

    fun emitMessage(eventName: String?, message: JSONObject?) {
        if (socket != null) {
            // connect() only starts connecting; the emit follows straight away rather than waiting
            // for the connect event.
            if (!socket!!.connected()) {
                socket?.connect()
            }
            try {
                socket?.emit(eventName, message)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Any object may be passed, but it is stored only if it implements SocketConnection, and it
     * replaces any earlier client.
     */
    fun <T> registerClient(activity: T) {
        if (activity is SocketConnection) {
            connection = activity
        }
    }

    fun socketConnect(context: Context) {
        if (socket == null) {
            initSocket(context)
        }
        // When the socket is already connected, no connect event will fire, so getChat is called
        // directly; otherwise the EVENT_CONNECT listener calls it.
        if (socket != null && !socket!!.connected()) {
            socket?.connect()
        } else {
            if (connection != null) {
                connection?.getChat()
            }
        }
    }

    fun unRegisterClient(socketConnection: SocketConnection) {
        // Clears only a matching client, so an older client unregistering late cannot remove a
        // newer one.
        if (socketConnection == connection) {
            connection = null
        }
    }

    companion object {

        var socketHandler: SocketHandler? = null

        /**
         * The handler is created on first access and reused after that.
         */
        val instance: SocketHandler?
            get() {
                if (socketHandler == null) {
                    socketHandler = SocketHandler()
                }
                return socketHandler
            }
    }

}
