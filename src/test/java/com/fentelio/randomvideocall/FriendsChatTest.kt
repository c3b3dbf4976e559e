/*
 * Drives the app's friend requests, friends list, reporting, chat, call log and profile screens
 * while extra users act as socket.io clients of the StandInServer at `base`. Each test registers
 * users with HTTP posts and connects peer sockets whose incoming "VideoClient" messages go into a
 * queue. It then signs in "me" through signedIn, which disables every placement and stores the
 * user in Realm before launching the splash. The assertions check both the rendered RecyclerView
 * rows and StandInServer's friends, requests and reports sets. Every peer socket is kept in
 * `peers` and disconnected after each test.
 */
package com.fentelio.randomvideocall

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.find
import com.fentelio.randomvideocall.AppHarness.settle
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.activity.ChatActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.activity.VideoCallingActivity
import com.fentelio.randomvideocall.db.api.callLogStore
import com.fentelio.randomvideocall.db.api.retrieveUserInfoStore
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.tb.TbCallLog
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.randomvideocall.fragment.LoginFragment
import com.fentelio.standin.StandInServer
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Friends and requests, chat, call log and profile, with the second user on the stand-in server. */
class FriendsChatTest : AppTest() {
    /**
     * Each socket made by peer is kept here so closePeers can disconnect it once the test ends.
     */
    private val peers = ArrayList<Socket>()

    /**
     * Runs after each test, so the next test starts without the sockets connected here.
     */
    @After
    fun closePeers() = peers.forEach { it.disconnect() }

    /**
     * Sends the JSON body to the server root and returns the HTTP status, closing the connection
     * after the code is read; an I/O failure throws instead of returning a status.
     */
    private fun post(body: JSONObject): Int {
        val c = URL(base).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // With doOutput set, writing to outputStream sends the body, and use closes the stream
        // before responseCode is read.
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return c.responseCode.also { c.disconnect() }
    }

    /**
     * Registers a user through the "UserRegistered" event with token "t-<id>"; gender defaults to
     * 0 and type is always 1. The returned status is ignored by the callers here.
     */
    private fun register(id: String, name: String, gender: Int = 0) =
        post(JSONObject().put("eventName", "UserRegistered").put("userId", id).put("token", "t-$id").put("Name", name).put("Gender", gender).put("type", 1))

    /** The second user: a socket.io client bound to [id]; what the server sends it lands in the queue. */
    private fun peer(id: String, name: String): Pair<Socket, LinkedBlockingQueue<JSONObject>> {
        // Registration comes first so the server knows the id before the socket binds to it.
        register(id, name)
        val got = LinkedBlockingQueue<JSONObject>()
        // The listener is attached before connect so early "VideoClient" messages are not missed;
        // each message's first argument is cast to JSONObject.
        val s = IO.socket(base).apply { on("VideoClient") { got.add(it[0] as JSONObject) }; connect() }
        // "UpdateSocket" binds this connection to the id, so server events for that user land in
        // this queue.
        s.emit("VideoServer", JSONObject().put("eventName", "UpdateSocket").put("userId", id))
        peers.add(s)
        return s to got
    }

    /** The peer asks "me" to be friends; the stand-in confirms it to the peer with Reqstatus 2. */
    private fun Pair<Socket, LinkedBlockingQueue<JSONObject>>.requestFriend(from: String) {
        // The request goes from `from` to "me"; `from` must be the id the peer was created with,
        // since the reply comes back on that socket.
        first.emit("VideoServer", JSONObject().put("eventName", "SendFriendReq").put("userId", from).put("ReqUserId", "me"))
        // Waits for the "Reqstatus" reply, discarding any other events that come first.
        assertEquals(2, second.next("Reqstatus").getInt("status"))
    }

    /**
     * Accepts the pending request from `other` on the server as "me", without the app, so that
     * user is already a friend at sign-in.
     */
    private fun acceptOnBackend(other: String) =
        assertEquals(200, post(JSONObject().put("eventName", "RequestAccept").put("id", "me").put("ReqUserId", other)))

    /**
     * Keeps polling and drops messages with another event name until one matches; it fails with
     * "no <event>" if no message at all comes within 10 seconds. The name is read from
     * "event_name", or from "eventName" when that key is absent. Each poll waits afresh, so the
     * total wait can exceed 10 seconds while unrelated messages keep arriving.
     */
    private fun LinkedBlockingQueue<JSONObject>.next(event: String): JSONObject {
        while (true) {
            val m = poll(10, TimeUnit.SECONDS) ?: error("no $event")
            if (m.optString("event_name", m.optString("eventName")) == event) return m
        }
    }

    /** Stores the user as the app does after registration, then starts the app to its home screen. */
    private fun signedIn(name: String = "Alice", gender: Int = 1): MainActivity {
        register("me", name, gender)
        val ads = StandInServer.data.getJSONArray("placements") // no house ads in the way of these screens
        for (i in 0 until ads.length()) ads.getJSONObject(i).put("enable", 0)
        // The user goes straight into Realm with id "me" and token "t-me", matching register, so
        // the app starts signed in without the login flow.
        userInfoStore(BDVideoCall.context.realmConnect(), TbUserInfo("me", "t-me", name, "", gender, 1, true))
        driver.launch(SplashActivity::class.java)
        // Waits for the splash's start button; the result is not asserted here.
        waitFor { find("actionStartApp")?.isShown == true }
        click("actionStartApp")
        // The pump inside the condition lets the pending start of MainActivity run between checks.
        assertTrue(waitFor { driver.pump(); find("actionFriends")?.isShown == true })
        // The cast assumes MainActivity is on top once the friends action is shown.
        return driver.top as MainActivity
    }

    private fun shown(id: String) = find(id)?.isShown == true

    /**
     * Reads the text of a TextView found under root, which defaults to the current top window; it
     * throws if the view is missing or is not a TextView.
     */
    private fun text(id: String, root: View = AppHarness.top()) = (find(id, root) as TextView).text.toString()

    /**
     * Maps each attached row to the text of its name view. Rows are kept in display order, and two
     * rows with the same name collapse into one entry, the later row winning.
     */
    private fun rows(list: String, nameId: String): Map<String, View> =
        (find(list) as RecyclerView).children.associateBy { (find(nameId, it) as TextView).text.toString() }

    private fun clickText(label: String) {
        // Depth-first walk that yields a view and then all of its descendants.
        fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? android.view.ViewGroup)?.children?.flatMap(::all) ?: emptySequence())
        // Clicks the first TextView in tree order whose text equals label exactly; it throws
        // NoSuchElementException if there is none.
        all(AppHarness.top()).first { it is TextView && it.text.toString() == label }.performClick()
        settle(300)
    }

    /**
     * Searching only inside the given row means the same button id in other rows is never hit; a
     * null row or a missing view throws.
     */
    private fun clickIn(row: View?, id: String) {
        find(id, row!!)!!.performClick()
        settle(300)
    }

    @Test
    fun requestsAreAcceptedOrRejectedAndFriendsComeFromTheBackend() {
        // Three requests are pending before the app starts; dave's is then accepted on the server,
        // so Dave is a friend while Bob and Carl remain requests.
        peer("bob", "Bob").requestFriend("bob")
        peer("carl", "Carl").requestFriend("carl")
        peer("dave", "Dave").requestFriend("dave")
        acceptOnBackend("dave")
        signedIn()
        click("actionFriends")
        assertTrue(waitFor { rows("rcvList", "friendsName").keys == setOf("Dave") })

        click("mayRequest")
        assertTrue(waitFor { rows("rcvListRequest", "friendsRequestName").keys == setOf("Bob", "Carl") })
        clickIn(rows("rcvListRequest", "friendsRequestName")["Bob"], "friendsRequestAccept")
        assertTrue(waitFor { rows("rcvListRequest", "friendsRequestName").keys == setOf("Carl") })
        clickIn(rows("rcvListRequest", "friendsRequestName")["Carl"], "friendsRequestReject")
        // Once the last request is gone, the empty-state text is shown.
        assertTrue(waitFor { rows("rcvListRequest", "friendsRequestName").isEmpty() && shown("txtProgressRequest") })
        // Friend pairs are stored as "<id>\n<id>": accepting in the app gives "bob\nme", the same
        // form as the server-side accept, and rejecting Carl leaves no pair.
        assertEquals(setOf("dave\nme", "bob\nme"), StandInServer.friends)
        assertTrue(StandInServer.requests.isEmpty())

        click("myFriends")
        assertTrue(waitFor { rows("rcvList", "friendsName").keys == setOf("Bob", "Dave") })
        clickIn(rows("rcvList", "friendsName")["Dave"], "friendsDelete")
        click("btnYes")
        assertTrue(waitFor { rows("rcvList", "friendsName").keys == setOf("Bob") })
        assertEquals(setOf("bob\nme"), StandInServer.friends)

        clickIn(rows("rcvList", "friendsName")["Bob"], "friendsReport")
        click("submitBtn")
        // Submitting without a reason only shows this toast.
        assertEquals("Select reason.", ShadowToast.getTextOfLatestToast())
        // radio2 is the "Wrong Gender" reason, as the report check below shows.
        click("radio2")
        click("submitBtn")
        assertTrue(waitFor { StandInServer.reports.any { it.optString("reportTo") == "bob" && it.optString("reason") == "Wrong Gender" } })

        clickIn(rows("rcvList", "friendsName")["Bob"], "friendsChat")
        driver.pump()
        // The chat screen receives the friend's id as the "userId" extra and shows the friend's
        // name.
        assertEquals("bob", (driver.top as ChatActivity).intent.getStringExtra("userId"))
        assertEquals("Bob", text("userName"))
    }

    @Test
    fun answersThatComeAfterTheAppClosedAreStillKept() {
        // The same setup as above without Carl: Bob stays a request and Dave is a friend.
        peer("bob", "Bob").requestFriend("bob")
        peer("dave", "Dave").requestFriend("dave")
        acceptOnBackend("dave")
        val main = signedIn()
        click("actionFriends")
        click("mayRequest")
        assertTrue(waitFor { rows("rcvListRequest", "friendsRequestName").keys == setOf("Bob") })
        // Bob's row is captured while the requests tab is shown, so its accept button can still be
        // clicked after switching tabs.
        val bob = rows("rcvListRequest", "friendsRequestName")["Bob"]!!
        click("myFriends")
        assertTrue(waitFor { rows("rcvList", "friendsName").keys == setOf("Dave") })
        clickIn(rows("rcvList", "friendsName")["Dave"], "friendsDelete")
        // Accept Bob and confirm Dave's removal, then the app closes before either answer is heard.
        find("friendsRequestAccept", bob)!!.performClick()
        // btnYes confirms the delete dialog opened for Dave.
        AppHarness.shown("btnYes")!!.performClick()
        // The activity finishes right after both clicks, so the server's answers arrive with no
        // screen to receive them.
        main.finish()
        driver.pump()
        // The server ends with Bob as the only friend: the accept went through and Dave's pair was
        // removed.
        assertTrue(waitFor { StandInServer.friends == setOf("bob\nme") })
        // Gives the late answers a second to be handled while the activity is finished.
        settle(1000)
    }

    @Test
    fun chatReachesTheFriendAndFollowsTheirPresenceAndTyping() {
        // The pair is kept whole for requestFriend and is also split into the socket and its
        // queue.
        val bobPeer = peer("bob", "Bob")
        val (bob, got) = bobPeer
        bobPeer.requestFriend("bob")
        acceptOnBackend("bob")
        signedIn()
        click("actionFriends")
        assertTrue(waitFor { rows("rcvList", "friendsName").containsKey("Bob") })
        clickIn(rows("rcvList", "friendsName")["Bob"], "friendsChat")
        driver.pump()
        // The online label appears once Bob's presence is known.
        assertTrue(waitFor { shown("tv_online_txt") })

        (find("chat_ed") as TextView).text = "hello Bob"
        // Setting the text makes the app send Bob a typing event with is_typing 1.
        assertEquals(1, got.next("UserTyping").getJSONObject("data").getInt("is_typing"))
        // The stop event, is_typing 0, is expected only after this pause with no further input.
        settle(3500)
        assertEquals(0, got.next("UserTyping").getJSONObject("data").getInt("is_typing"))
        click("sendbtn")
        val msg = got.next("Chatting").getJSONObject("data")
        // The message reaches Bob's queue with the text and Bob as otherUserId.
        assertEquals("hello Bob" to "bob", msg.getString("text") to msg.getString("otherUserId"))
        // After sending, the field is empty and the send button is disabled.
        assertEquals("" to false, text("chat_ed") to find("sendbtn")!!.isEnabled)
        // Rows as (sender name, message text) pairs, in display order.
        fun chat() = (find("rv_chat") as RecyclerView).children.map { text("chatName", it) to text("chatTitle", it) }.toList()
        assertTrue(waitFor { chat() == listOf("Alice" to "hello Bob") })
        // Bob sends on "ChatServer" under the "event_name" key, and the app shows it as a second
        // row under Bob's name.
        bob.emit("ChatServer", JSONObject().put("event_name", "Chatting").put("data", JSONObject().put("userId", "bob").put("otherUserId", "me").put("text", "hi Alice")))
        assertTrue(waitFor { chat() == listOf("Alice" to "hello Bob", "Bob" to "hi Alice") })

        // These events carry IsOnline 1, so the online label comes back when typing stops.
        fun typing(on: Int) = bob.emit("ChatServer", JSONObject().put("eventName", "UserTyping")
            .put("data", JSONObject().put("userId", "bob").put("otherUserId", "me").put("is_typing", on).put("IsOnline", 1)))
        typing(1)
        // While Bob types, the typing label replaces the online label.
        assertTrue(waitFor { shown("tv_typing_txt") && !shown("tv_online_txt") })
        typing(0)
        assertTrue(waitFor { !shown("tv_typing_txt") && shown("tv_online_txt") })
        // Dropping Bob's socket makes the app hide the online label.
        bob.disconnect()
        assertTrue(waitFor { !shown("tv_online_txt") })
    }

    @Test
    fun callLogListsPartnersNewestFirstAndItsButtonsAct() {
        // Only Bob connects; Dave exists only in the local call log.
        val (_, got) = peer("bob", "Bob")
        signedIn()
        click("actionCallLog")
        // No calls are stored yet, so the empty layout shows.
        assertTrue(shown("layoutNotFound"))
        val realm = BDVideoCall.context.realmConnect()
        // Two entries are written straight to Realm; Dave's has the later time, and the two carry
        // different status values.
        callLogStore(realm, TbCallLog("1", "bob", "Bob", "", "2024-05-01 10:00:00", "00:40", status = -1))
        callLogStore(realm, TbCallLog("2", "dave", "Dave", "", "2024-05-02 10:00:00", "01:10", status = 4))
        // Leaving and reopening the screen reloads the list from Realm.
        click("actionBack")
        click("actionCallLog")
        assertTrue(waitFor { rows("rcvList", "logName").size == 2 })
        val logs = rows("rcvList", "logName")
        // Newest first puts Dave's later call above Bob's; the map's keys keep the row order.
        assertEquals(listOf("Dave", "Bob"), logs.keys.toList())
        assertFalse(shown("layoutNotFound"))

        clickIn(logs["Bob"], "logAddToFriend")
        // A request sent from the call log gives Bob status 0, and the server stores the pair with
        // the requester first, "me\nbob".
        assertEquals(0, got.next("Reqstatus").getInt("status"))
        assertEquals(setOf("me\nbob"), StandInServer.requests)

        clickIn(logs["Bob"], "logReport")
        // radio1 is the "Inappropriate Behaviour" reason.
        click("radio1")
        click("submitBtn")
        assertTrue(waitFor { StandInServer.reports.any { it.optString("reportTo") == "bob" && it.optString("reportBy") == "me" && it.optString("reason") == "Inappropriate Behaviour" } })

        clickIn(logs["Bob"], "logChat")
        driver.pump()
        assertEquals("bob", (driver.top as ChatActivity).intent.getStringExtra("userId"))
        // Returns from the chat to the call log before pressing the video button.
        click("actionBack")
        driver.pump()
        clickIn(rows("rcvList", "logName")["Dave"], "logVideoCall")
        assertTrue(waitFor { driver.pump(); driver.top is VideoCallingActivity })
        // The call screen receives the partner's id under "USERID".
        assertEquals("dave", driver.top!!.intent.getStringExtra("USERID"))
    }

    @Test
    fun profileShowsTheUserAndLogoutReturnsToLogin() {
        // Gender 1 is shown as "Female".
        val main = signedIn("Alice", 1)
        click("actionProfile")
        assertEquals("Alice" to "Female", text("txtUserName") to text("txtGender"))
        click("actionLogout")
        // Confirms by matching the button's text anywhere in the top window.
        clickText("Yes")
        // Logout swaps LoginFragment into the same MainActivity, and the stored user is removed.
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag("LoginFragment") is LoginFragment })
        assertTrue(retrieveUserInfoStore(BDVideoCall.context.realmConnect()).isEmpty())
    }

    @Test
    fun guestSeesTheSignUpPrompt() {
        // A user named "Guest" gets the sign-up layout in place of the friends list and the
        // profile.
        signedIn("Guest")
        click("actionFriends")
        assertTrue(shown("layoutGuest") && !shown("layoutList"))
        click("actionBack")
        click("actionProfile")
        assertTrue(shown("layoutGuest") && shown("btnSignUp"))
    }
}
