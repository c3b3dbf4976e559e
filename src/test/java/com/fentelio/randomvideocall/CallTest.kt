/*
 * Drives the app through video calls against StandInServer, with each other user played by a Peer:
 * a socket.io client, registered over HTTP POST, that reacts to the server's VideoClient events by
 * sending offers, answers and candidates. Each test signs a user in through the splash screen to
 * the home screen. It then steps through random calls, friend calls or an incoming call with
 * AppHarness clicks. The until helper polls, pumping AppDriver on each round so that started and
 * finished activities are followed. Every Peer is kept in peers so the After hook can disconnect
 * its socket.
 */
package com.fentelio.randomvideocall

import android.widget.TextView
import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.find
import com.fentelio.randomvideocall.AppHarness.screen
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.activity.VideoCallingActivity
import com.fentelio.randomvideocall.db.api.getCallLog
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.standin.StandInServer
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

class CallTest : AppTest() {
    /**
     * Each Peer adds itself here from its init block, and closePeers disconnects them all after
     * the test.
     */
    private val peers = ArrayList<Peer>()

    @After
    fun closePeers() = peers.forEach { it.socket.disconnect() }

    /**
     * Posts the JSON to the server's base URL. Reading the whole response makes the call wait
     * until the server has answered, and an error status throws from inputStream.
     */
    private fun post(body: JSONObject) {
        val c = URL(base).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        c.inputStream.readBytes()
    }

    /**
     * Registers a user as a UserRegistered event, in the same shape signedIn stores for the app
     * user: for "bob" the token is "t-bob" and the profile is "bob.png".
     */
    private fun register(id: String, name: String) = post(JSONObject().put("eventName", "UserRegistered").put("userId", id)
        .put("token", "t-$id").put("Name", name).put("Gender", 0).put("type", 1).put("Profile", "$id.png"))

    /** The other user: a socket.io client that answers the app's signalling as its call screen does. */
    inner class Peer(val id: String, val name: String) {
        // Every VideoClient message received, in order. It is filled on the socket's thread while
        // tests read it on the test thread, hence the copy-on-write list.
        val got = CopyOnWriteArrayList<JSONObject>()
        val socket: Socket = IO.socket(base)
        // The partner's user id, taken from whichever signalling event named them last.
        // otherSocket is the partner's socket id, which candidate sends to and which the first
        // test's SendFriendReq passes on.
        var other: String? = null
        var otherSocket: String? = null
        // The user object sent inside RandomCall and JoinRoom, built anew on each read.
        private val me get() = JSONObject().put("userId", id).put("Name", name).put("Gender", 0).put("type", 1).put("Profile", "$id.png")

        // The id is registered before anything else. The listener is attached before connect, and
        // UpdateSocket then ties this socket to the id.
        init {
            register(id, name)
            socket.on("VideoClient") { a -> (a[0] as JSONObject).let { got.add(it); react(it) } }
            socket.connect()
            emit("UpdateSocket", "userId", id)
            peers.add(this)
        }

        // Builds the message from alternating keys and values. For example, emit("Status",
        // "userId", "me", "IsPause", 1) sends {eventName: Status, userId: me, IsPause: 1} on
        // VideoServer.
        fun emit(event: String, vararg kv: Any?) {
            val m = JSONObject().put("eventName", event)
            for (i in kv.indices step 2) m.put(kv[i] as String, kv[i + 1])
            socket.emit("VideoServer", m)
        }

        // Puts this peer in the server's random queue with status 3.
        fun random() = emit("RandomCall", "status", 3, "userId", id, "userObj", me, "IsRandom", true)
        // The received event names, which tests poll for a step such as hangup or JoinRoom.
        fun names() = got.map { it.optString("eventName") }
        // Joins as the receiving side: the partner is s_userId, this peer is r_userId, and the SDP
        // is only a version line.
        private fun offer() = emit("JoinRoom", "s_userId", other, "r_userId", id, "userObj", me, "IsRandom", true, "type", "offer", "sdp", "v=0\r\n")
        // Sends one fixed host candidate on the loopback address to the partner's socket.
        private fun candidate() = emit("candidate", "socketId", otherSocket, "id", "audio", "label", 0, "type", "candidate",
            "candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host")

        // A RandomCall match or a friend's CallPing makes this peer send JoinRoom. The app's
        // JoinRoom gets a CallSetup answer and a candidate, and a CallSetup gets a candidate.
        // Other events are only recorded.
        private fun react(m: JSONObject) {
            when (m.optString("eventName")) {
                "RandomCall" -> { other = m.getString("userId"); offer() }
                "CallPing" -> { other = m.getString("s_userId"); offer() }
                "JoinRoom" -> {
                    // The app's JoinRoom names the partner as r_userId and carries the socket id
                    // that the candidate goes to.
                    other = m.getString("r_userId"); otherSocket = m.getString("OtherSocketId")
                    emit("CallSetup", "s_userId", id, "r_userId", other, "type", "answer", "sdp", "v=0\r\n")
                    candidate()
                }
                "CallSetup" -> { otherSocket = m.getString("OtherSocketId"); candidate() }
            }
        }
    }

    /** Stores the user as the app does after registration, then starts the app to its home screen. */
    private fun signedIn(id: String = "me", name: String = "Alice"): MainActivity {
        register(id, name)
        // Every ad placement on the server is set to enable 0 before the app starts and reads
        // them.
        val ads = StandInServer.data.getJSONArray("placements")
        for (i in 0 until ads.length()) ads.getJSONObject(i).put("enable", 0)
        userInfoStore(BDVideoCall.context.realmConnect(), TbUserInfo(id, "t-$id", name, "$id.png", 1, 1, true))
        driver.launch(SplashActivity::class.java)
        // The start button shows only once the splash's start-up is done. If waitFor times out,
        // the click that follows fails with the screen dump.
        waitFor { find("actionStartApp")?.isShown == true }
        click("actionStartApp")
        // pump moves the driver onto the activity the splash started, so top becomes MainActivity
        // once home is created.
        waitFor { driver.pump(); driver.top is MainActivity && find("actionCall")?.isShown == true }
        return driver.top as MainActivity
    }

    /**
     * On time-out, fails with each peer's received event names and the top window's text, which
     * show where the signalling stopped.
     */
    private fun until(ms: Long = 20000, cond: () -> Boolean) {
        if (!waitFor(ms) { driver.pump(); cond() }) fail(peers.joinToString { "${it.id}: ${it.names()}" } + "\n" + screen())
    }

    /**
     * These helpers read the top activity's window. They throw with a cast or null error when the
     * top activity is not a VideoCallingActivity or the view is absent.
     */
    private fun call() = driver.top as VideoCallingActivity
    private fun view(id: String) = find(id, call().window.decorView)!!
    private fun text(id: String) = (view(id) as TextView).text.toString()

    /** From the home screen through gender and room selection to a random call, until it is connected to [name]. */
    private fun randomCall(name: String) {
        click("actionCall"); click("actionMale")
        // callButton is not yet shown right after the gender click, so it is waited for.
        until { find("callButton")?.isShown == true }
        click("callButton")
        connectedTo(name)
    }

    /** Connected: the other user's name shows and the remote video has the big surface. */
    private fun connectedTo(name: String) =
        until { driver.top is VideoCallingActivity && text("tvName") == name && view("remoteGlSurfaceView").state("mirror") == false }

    /** Every text the view shows from now on. */
    private fun texts(id: String) = CopyOnWriteArrayList<String>().also { seen ->
        (view(id) as TextView).addTextChangedListener(object : android.text.TextWatcher {
            // Records each text after it changes. Tests take a new list before an action so that
            // passing texts such as "Connecting…" are caught, not only the final one.
            override fun afterTextChanged(e: android.text.Editable) { seen.add(e.toString()) }
            override fun beforeTextChanged(c: CharSequence?, a: Int, b: Int, d: Int) {}
            override fun onTextChanged(c: CharSequence?, a: Int, b: Int, d: Int) {}
        })
    }

    /** The friends tab of the home screen, then the call button of [name]'s row. */
    private fun callFriend(name: String) {
        // Opens the tab only when it is not already showing, so a second call reuses the open
        // list.
        if (find("friendsName")?.isShown != true) click("actionFriends")
        until { find("friendsName")?.isShown == true && screen().contains(name) }
        val rows = find("rcvList") as android.view.ViewGroup
        // Takes the row whose friendsName equals the name; first throws if none matches.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { (find("friendsName", it) as TextView).text == name }
        find("friendsVideoCall", row)!!.performClick()
        until { driver.top is VideoCallingActivity }
    }

    private fun befriend(a: Peer, b: String) {
        // a sends the request over its socket, and the server's Reqstatus reply is awaited before
        // b accepts by POST.
        a.emit("SendFriendReq", "userId", a.id, "ReqUserId", b)
        until { "Reqstatus" in a.names() }
        post(JSONObject().put("eventName", "RequestAccept").put("userId", b).put("ReqUserId", a.id))
    }

    @Test
    fun randomCallShowsBothUsersAndItsControlsWork() {
        val bob = Peer("bob", "Bob")
        bob.random()
        signedIn()
        randomCall("Bob")
        val img = view("ciUserImage") as android.widget.ImageView
        // Waits until Glide's request, kept in the view's tag, has finished loading the partner's
        // picture.
        until { (img.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as com.bumptech.glide.request.Request).isComplete }
        // The app's JoinRoom must carry the signed-in user's name and picture.
        val join = bob.got.first { it.optString("eventName") == "JoinRoom" }
        assertEquals("Alice", join.getJSONObject("userObj").getString("Name"))
        assertEquals("me.png", join.getJSONObject("userObj").getString("Profile"))
        // Compared as strings: fixed-width hh:mm:ss sorts in time order, so "00:00:02" or later
        // means at least two seconds.
        until { text("tvTimer") >= "00:00:02" }

        // Each control is checked on the track it flips: mute disables the local audio, voice
        // toggles the partner's audio, and the camera button moves the capturer off the front
        // camera.
        click("muteBtn")
        assertEquals(false, call().localAudioTrack!!.state("enabled"))
        click("voiceBtn")
        assertEquals(false, call().remoteAudioTrack!!.state("enabled"))
        click("voiceBtn")
        assertEquals(true, call().remoteAudioTrack!!.state("enabled"))
        click("cameraBtn")
        until { call().videoCapturerAndroid!!.state("front") == false }

        // Away and back: the camera, the mic and the partner's sound work again.
        driver.toBackground()
        driver.toFront()
        // In order: local video not disposed, local video enabled, local audio enabled, partner
        // audio enabled.
        assertEquals(listOf(false, true, true, true), listOf(call().localVideoTrack!!.state("disposed"), call().localVideoTrack!!.state("enabled"),
            call().localAudioTrack!!.state("enabled"), call().remoteAudioTrack!!.state("enabled")))

        // IsPause 1 shows the hold notice in itTv, and 0 empties it.
        bob.emit("Status", "userId", "me", "IsPause", 1)
        until { text("itTv") == "The user put the call on hold" }
        bob.emit("Status", "userId", "me", "IsPause", 0)
        until { text("itTv") == "" }

        // tvStatus goes from Send to Accept on the partner's request, and to Friend on the click.
        // The partner then gets a Reqstatus with status 4.
        assertEquals("Send", text("tvStatus"))
        bob.emit("SendFriendReq", "userId", "bob", "ReqUserId", "me", "SocketId", bob.otherSocket)
        until { text("tvStatus") == "Accept" }
        click("tvStatus")
        until { text("tvStatus") == "Friend" }
        until { bob.got.any { it.optString("eventName") == "Reqstatus" && it.getInt("status") == 4 } }

        // One tap on the remote video hides the call controls and the profile strip, and a second
        // tap shows them again.
        click("remoteGlSurfaceView")
        until { !view("callFragmentContainer").isShown && !view("llProfile").isShown }
        click("remoteGlSurfaceView")
        until { view("callFragmentContainer").isShown && view("llProfile").isShown }

        // Kept before hanging up, because top then becomes MainActivity while the ended screen is
        // still inspected.
        val ended = call()
        click("endCall")
        until { driver.top is MainActivity && "hangup" in bob.names() }
        // The recall dialog is its own window, so all open windows are searched.
        until { AppHarness.windows().any { screen(it).contains("Did you have fun with Bob?") } }
        // The call's thread, tracks and factory are let go.
        until { (ended.state("executor") as java.util.concurrent.ExecutorService).isTerminated }
        assertEquals(listOf(true, true, true), listOf(ended.localVideoTrack!!.state("disposed"), ended.localAudioTrack!!.state("disposed"),
            ended.peerConnectionFactory!!.state("disposed")))
    }

    @Test
    fun nextMatchesAgainAndHangUpEndsBothSides() {
        val bob = Peer("bob", "Bob")
        val carl = Peer("carl", "Carl")
        bob.random()
        signedIn()
        randomCall("Bob")
        carl.random()
        // Recording starts before the click so the brief "Connecting…" is seen.
        var shown = texts("itTv")
        // Going next sends DisContinue to Bob and, with Carl already queued, pairs the app with
        // Carl.
        click("disconnnected")
        until { "DisContinue" in bob.names() && "Connecting…" in shown }
        connectedTo("Carl")
        until { text("tvTimer") >= "00:00:01" }

        // Carl goes next: both sides go back to connecting, and the queue pairs them again.
        shown = texts("itTv")
        carl.emit("DisContinue", "userId", "carl", "OtherUserId", "me", "status", 3)
        // Carl's second JoinRoom shows the server paired the two again.
        until { "Connecting…" in shown && carl.names().count { it == "JoinRoom" } == 2 }
        connectedTo("Carl")

        // Carl hangs up: this side names him in the recall dialog and the call log all the same.
        carl.emit("RandomHangup", "userId", "carl", "OtherUserId", "me")
        until { driver.top is MainActivity && AppHarness.windows().any { screen(it).contains("Did you have fun with Carl?") } }
        // Only Carl is logged: the earlier call with Bob, left with next, has no entry.
        assertEquals(listOf("Carl"), getCallLog(BDVideoCall.context.realmConnect())!!.map { it.name })
    }

    @Test
    fun reportedUserIsSkippedInTheNextMatch() {
        val bob = Peer("bob", "Bob")
        val carl = Peer("carl", "Carl")
        bob.random()
        signedIn()
        randomCall("Bob")
        click("reportUser")
        click("radio1")
        click("submitBtn")
        // The report must reach the server with reporter me and reported bob.
        until { StandInServer.reports.any { it.optString("reportBy") == "me" && it.optString("reportTo") == "bob" } }

        click("disconnnected")
        until { "DisContinue" in bob.names() }
        // Both queue again, yet the app pairs with Carl. Bob's single JoinRoom or RandomCall is
        // the one from the first call, so he was never matched again.
        bob.random()
        carl.random()
        connectedTo("Carl")
        assertEquals(1, bob.names().count { it == "JoinRoom" || it == "RandomCall" })
    }

    @Test
    fun callingFriendsAndAnIncomingCall() {
        val bob = Peer("bob", "Bob")
        val carl = Peer("carl", "Carl")
        befriend(bob, "me")
        befriend(carl, "me")
        // Carl stays a friend but goes offline, so calling him gets the busy message.
        carl.socket.disconnect()
        signedIn()

        // Carl is offline: the busy message, then the call ends by itself.
        callFriend("Carl")
        until { text("itTv") == "The user is on another call" }
        // The call screen has ten seconds of app clock to close by itself.
        until(10000) { driver.top is MainActivity }

        callFriend("Bob")
        until { "CallPing" in bob.names() }
        connectedTo("Bob")
        click("endCall")
        until { driver.top is MainActivity && "hangup" in bob.names() }

        // Bob calls: the incoming-call screen waits for the pick-up.
        bob.emit("CreateCall", "s_userId", "bob", "r_userId", "me", "status", 1, "userObj", JSONObject().put("Name", "Bob").put("type", 1).put("Gender", 0).put("Profile", "bob.png"))
        until { driver.top is VideoCallingActivity && text("tvName") == "Bob" }
        // A second passes first, so the screen is seen still waiting: pick-up shown and mute
        // hidden until callPick.
        AppHarness.settle(1000)
        assertTrue(view("callPick").isShown)
        assertTrue(!view("muteBtn").isShown)
        click("callPick")
        connectedTo("Bob")
        // Bob's hangup closes the call screen on this side.
        bob.emit("hangup", "userId", "bob", "OtherUserId", "me")
        until { driver.top is MainActivity }
    }
}
