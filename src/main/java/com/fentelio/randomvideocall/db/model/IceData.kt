/*
 * Holds a list of ICE servers, each with URLs, a username and a credential; both classes are
 * Serializable.
 */
package com.fentelio.randomvideocall.db.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class IceData(
    var iceServers: List<IceServer> = ArrayList()
) : Serializable {
    @Keep
    class IceServer(
        var urls: List<String> = ArrayList(),
        var username: String = "",
        var credential: String = ""
    ) : Serializable
}
