/*
 * A one-to-one chat screen that shows a peer's stored profile in its header and exchanges text,
 * typing and online-status events with that peer over a shared socket. The activity registers
 * itself as a socket client in both onCreate and onResume, and unregisters in onDestroy. Incoming
 * events arrive in call, which may run off the UI thread, so view changes are posted with
 * runOnUiThread. Sending a message emits a "Chatting" event and adds the text locally. Typing
 * emits typing events, limited by isTyping, and the online label's visibility is reused as the
 * IsOnline flag on outgoing events.
 */
package com.fentelio.randomvideocall.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.adapter.ChatAdapter
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.db.api.getUserInfoFromID
import com.fentelio.randomvideocall.db.tb.TbMyFriend
import com.fentelio.randomvideocall.socket.SocketConnection
import com.fentelio.randomvideocall.socket.SocketHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class ChatActivity : BaseActivity(), SocketConnection, TextWatcher {

    /**
     * Peer's user id from the "userId" intent extra; when it is missing, the header is left
     * unfilled.
     */
    var id: String? = null
    /**
     * Stays false until the first getChat call; only later calls re-send the UserStatus event.
     */
    var isDataLoad: Boolean = false
    var isOnPause = false
    /**
     * True from a typing=1 event until its delayed reset runs, so keystrokes in between send
     * nothing.
     */
    var isTyping = false
    /**
     * Peer's stored friend record, used for the header and for rows of messages received from the
     * peer.
     */
    var user: TbMyFriend? = null
    private val chatAdapter = ChatAdapter()

    /**
     * Runs from both onCreate and onResume, so a fresh launch registers and connects twice.
     */
    private fun bindService() {
        SocketHandler.instance?.registerClient(this)
        SocketHandler.instance?.socketConnect(this)
    }

    /**
     * Formats the current local time in the device's default locale, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    private fun mGetCurrentTimeDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Sends the typing flag under the key "eventName", unlike "event_name" used for Chatting; JSON
     * errors are silently dropped.
     */
    private fun sendTyping(isType: Boolean) {
        try {
            val jsonObject = JSONObject()
            val data = JSONObject()
            data.put("userId", userIdApp)
            data.put("otherUserId", id)
            data.put("is_typing", if (isType) 1 else 0)
            // Reports 1 whenever the online label is visible, which call toggles on IsOnline and
            // typing events.
            data.put("IsOnline", if (findViewById<AppCompatTextView>(R.id.tv_online_txt).visibility == View.VISIBLE) 1 else 0)
            jsonObject.put("data", data)
            jsonObject.put("eventName", getString(R.string.user_typing))
            SocketHandler.instance?.emitMessage("ChatServer", jsonObject)
        } catch (e: JSONException) {
        }
    }


    private fun unBindService() {
        SocketHandler.instance?.unRegisterClient(this)
    }

    //Message Enum
    enum class ChatMessageType {
        TEXT,
        IMAGE,
        CONTACT,
        ForwardInside
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        id = intent.getStringExtra("userId")
        if (id != null) {
            // Looks up the friend record by id in the local database.
            val realmInstance = BDVideoCall.context.realmConnect()
            user = getUserInfoFromID(realmInstance, id!!)
            findViewById<AppCompatTextView>(R.id.userName).text = user?.name
            // A valid URL is loaded as is, otherwise CONNECTION_VIDEO_NODE is prefixed; gender 0
            // gets the male placeholder, any other value or null gets the female one, and disk
            // caching is off.
            Glide.with(BDVideoCall.context).load(
                if (isValidUrl(user?.profile)) user?.profile else CONNECTION_VIDEO_NODE + user?.profile
            ).placeholder(if (user?.gender == 0) R.drawable.ic_male else R.drawable.ic_female)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(findViewById<CircleImageView>(R.id.chatProfile))
        }

        findViewById<RecyclerView>(R.id.rv_chat).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_chat).adapter = chatAdapter
        // onTextChanged below enables the send button and emits typing events.
        findViewById<AppCompatEditText>(R.id.chat_ed).addTextChangedListener(this)
        findViewById<AppCompatImageView>(R.id.actionBack).setOnClickListener { finish() }
        // Builds a "Chatting" event with tickType -1 and a uniqueID, attaches the current user as
        // Gson JSON, emits it, then shows it locally and clears the box.
        findViewById<AppCompatImageView>(R.id.sendbtn).setOnClickListener {
            val jsonObject = JSONObject()
            val data = JSONObject()
            data.put("userId", userIdApp)
            data.put("otherUserId", id)
            data.put("timestamp", mGetCurrentTimeDate())
            data.put("IsOnline", if (findViewById<AppCompatTextView>(R.id.tv_online_txt).visibility == View.VISIBLE) 1 else 0)
            data.put("uniqueID", GetUnique(id))
            data.put("text", findViewById<AppCompatEditText>(R.id.chat_ed).text.toString().trim())
            data.put("tickType", -1)
            data.put("type", ChatMessageType.TEXT.ordinal)
            jsonObject.put("event_name", "Chatting")
            jsonObject.put("data", data)
            jsonObject.put("userObj", pojoTojson(com.fentelio.randomvideocall.callback.user))
            SocketHandler.instance?.emitMessage("ChatServer", jsonObject)
            val me = com.fentelio.randomvideocall.callback.user
            // Reads the text back from data so the local row shows the same trimmed text that was
            // sent.
            showMessage(me.name, me.profile, me.gender, data.getString("text"))
            findViewById<AppCompatEditText>(R.id.chat_ed).text?.clear()
        }
        bindService()


    }

    override fun onDestroy() {
        super.onDestroy()
        unBindService()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        // Sends UserStatus with status 0 on every resume, before binding to the socket.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("userId", userIdApp)
            jsonObject.put("status", 0)
            jsonObject.put("event_name", "UserStatus")
            SocketHandler.instance?.emitMessage(
                "ChatServer",
                jsonObject
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        bindService()
    }

    /** Adds a message as the chat's last row and scrolls to it. */
    private fun showMessage(name: String?, profile: String?, gender: Int?, text: String) {
        findViewById<RecyclerView>(R.id.rv_chat).scrollToPosition(chatAdapter.add(name, profile, gender, text))
    }

    /**
     * Concatenates the current millis with the peer id, e.g. 1700000000000 and "42" give
     * "170000000000042"; a null id appends "null".
     */
    fun GetUnique(peerId: String?): String? {
        return "" + System.currentTimeMillis() + peerId
    }

    @SuppressLint("SetTextI18n")
    override fun call(jsonObject: JSONObject) {
        try {
            val event = jsonObject.getString("event_name")
            val data = jsonObject.toString()
            when {
                event.equals("IsOnline", ignoreCase = true) -> {
                    // Ignores events without OtherUserId and applies only the peer's status, where
                    // 1 shows the online label.
                    if (!jsonObject.has("OtherUserId"))
                        return
                    if (jsonObject.getString("OtherUserId")
                            .equals(id, ignoreCase = true)
                    ) {
                        runOnUiThread {
                            try {
                                findViewById<AppCompatTextView>(R.id.tv_online_txt).visibility =
                                    if (jsonObject.getInt("status") == 1) View.VISIBLE else View.GONE
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Shows only messages addressed to this user and sent by the peer, using the
                // peer's stored name and profile.
                event.equals("Chatting", ignoreCase = true) -> {
                    if (jsonObject.getJSONObject("data").getString("otherUserId")
                            .equals(userIdApp, ignoreCase = true)
                    ) {
                        val message = jsonObject.getJSONObject("data")
                        if (message.getString("userId").equals(id, ignoreCase = true))
                            runOnUiThread { showMessage(user?.name, user?.profile, user?.gender, message.getString("text")) }
                    }
                }

                event.equals("TickUpdate", ignoreCase = true) -> {
                    jsonObject.getJSONObject("data")
                }

                event.equals("TickUpdatePersonal", ignoreCase = true) -> {
                }

                event.equals(
                    "UpdateReceiverTick",
                    ignoreCase = true
                ) -> {
                }

                // Matches the typing event name exactly, not ignoring case; while the peer types,
                // the typing label replaces the online label, and is_typing 0 shows the online
                // label again whatever the peer's real status.
                event == getString(R.string.user_typing) -> if (jsonObject.getJSONObject("data")
                        .getString("userId").equals(id, ignoreCase = true)
                ) {
                    runOnUiThread {
                        try {
                            findViewById<AppCompatTextView>(R.id.tv_typing_txt).visibility =
                                if (jsonObject.getJSONObject("data").getInt("is_typing") == 1) View.VISIBLE else View.GONE
                            if (jsonObject.getJSONObject("data").getInt("is_typing") == 1) {
                                findViewById<AppCompatTextView>(R.id.tv_online_txt).visibility = View.GONE
                            } else {
                                findViewById<AppCompatTextView>(R.id.tv_online_txt).visibility = View.VISIBLE
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * The first call only sets isDataLoad; later calls re-send UserStatus status 0. Every call
     * asks for the peer's online status under the key "eventName".
     */
    override fun getChat() {
        if (!isDataLoad) {
            runOnUiThread { isDataLoad = true }
        } else {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("userId", userIdApp)
                jsonObject.put("status", 0)
                jsonObject.put("event_name", "UserStatus")
                SocketHandler.instance?.emitMessage(
                    "ChatServer",
                    jsonObject
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("userId", id)
            jsonObject.put("eventName", "IsOnline")
            SocketHandler.instance?.emitMessage(
                "ChatServer",
                jsonObject
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Measures the trimmed text, so "  hi " counts as 2 and whitespace alone as 0; the button
        // is enabled for 1 to 999 characters.
        val strLen: Int = findViewById<AppCompatEditText>(R.id.chat_ed).text.toString().trim().length
        findViewById<AppCompatImageView>(R.id.sendbtn).isEnabled = strLen > 0 && strLen < 1000
        // Starts a typing burst only while sending is possible and no burst is pending.
        if (findViewById<AppCompatImageView>(R.id.sendbtn).isEnabled && !isTyping) {
            isTyping = true
            sendTyping(true)
            // Reset the typing state after a short delay
            handler.postDelayed(Thread {
                isTyping = false
                sendTyping(false)
            }, 3000)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Serializes any object to a JSON string with Gson; used for the sender's userObj.
     */
    fun <T> pojoTojson(response: T): String? {
        return Gson().toJson(response)
    }

}
