/*
 * Shows a signed-in user's friends and incoming friend requests in two tabs, and shows only a
 * sign-out prompt to guest users. onViewCreated reads both lists from local storage once and binds
 * them to two RecyclerView adapters. It also registers change listeners that keep each tab's
 * spinner, empty text and panel in step with the row count, then queues background jobs that ask
 * the server for the first 100 friends and requests. The isFriends flag, flipped by the two tab
 * buttons, decides which panel those listeners and the five-second fallback timers update.
 * Accepting or rejecting a request goes through acceptReject, and deleting a friend goes through a
 * confirm dialog and a direct Retrofit call; apart from the friend row stored up front on accept,
 * local rows change only after the server answers.
 */
package com.fentelio.randomvideocall.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.ChatActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.adapter.FriendsAdapter
import com.fentelio.randomvideocall.adapter.RequestAdapter
import com.fentelio.randomvideocall.asynctask.GetFriendsJobs
import com.fentelio.randomvideocall.asynctask.GetFriendsRequestJobs
import com.fentelio.randomvideocall.asynctask.RejectAcceptFriendJob
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.FriendsClick
import com.fentelio.randomvideocall.callback.FriendsEnum
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.callback.OnRequestSent
import com.fentelio.randomvideocall.callback.RequestClick
import com.fentelio.randomvideocall.callback.RequestEnum
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.api.deleteMyFriends
import com.fentelio.randomvideocall.db.api.deleteRequestFriends
import com.fentelio.randomvideocall.db.api.deleteUserInformation
import com.fentelio.randomvideocall.db.api.getMyFriends
import com.fentelio.randomvideocall.db.api.getRequest
import com.fentelio.randomvideocall.db.api.myFriendsStore
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.tb.TbMyFriend
import com.fentelio.randomvideocall.db.tb.TbRequest
import com.fentelio.randomvideocall.rest.getApiService
import com.firebase.ui.auth.AuthUI
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by MainActivity: nearly every handler casts activity to it, and that cast throws
 * if the fragment is hosted elsewhere or has no activity. Implementing OnKeyDown lets a caller
 * forward key presses to onKeyDown.
 */
class FriendsFragment : Fragment(), OnKeyDown {

    /**
     * Which tab is showing: true for friends, false for requests. It starts true, so the first
     * load updates the friends panel. The change listeners and delayed timers read it when they
     * fire, not when they were set up, so switching tabs changes which panel a later update
     * touches.
     */
    var isFriends = true

    /**
     * Covers the deprecated Handler() constructor and the resources.getDrawable and getColor calls
     * used for tab styling below.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back arrow behaves like the back key in onKeyDown: navigation to the menu is handed
        // to showAds as a callback instead of being done here directly.
        view.findViewById<AppCompatImageView>(R.id.actionBack).setOnClickListener {
            (activity as MainActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
        }
        (activity as MainActivity).findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
        (activity as MainActivity).findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE

        // Guest users get only a sign-out prompt; every list, listener and server load below runs
        // for IS_NON_GUEST only.
        when (isGuestUser) {

            GuestUser.IS_NON_GUEST -> {
                // Both results are read once here and then shared by the empty-state checks, the
                // change listeners and the two adapters below.
                val request = getRequest(BDVideoCall.context.realmConnect())
                val friends = getMyFriends(BDVideoCall.context.realmConnect())

                // With rows already stored, the loading state ends at once if the friends tab is
                // active. With no rows, the spinner is left for the change listener or the timer
                // below to end.
                if (friends!!.size > 0) {
                    try {
                        if (isFriends) {
                            // The code treats layoutNotFoundFriends as the friends tab's panel: it
                            // is shown whether or not the list is empty, and txtProgressFriends is
                            // the part that follows emptiness.
                            getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                            getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility = View.GONE
                            getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressFriends).visibility = View.GONE
                        }
                    }catch (e: IllegalStateException){
                        e.printStackTrace()
                    }

                } else {
                    // Fallback for an empty store. If the friends spinner is still up after 5000
                    // ms, the load is treated as finished and the list's current size decides the
                    // empty text. Example: the user is on the requests tab when friends arrive, so
                    // the listener skips its update; at 5 s this block finds the spinner visible
                    // and a size above 0, and it hides both the empty text and the spinner.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        // If the view is gone when the timer fires, getView()!! throws and the
                        // NullPointerException catch drops the update silently.
                        try {
                            if (getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility == View.VISIBLE) {
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                                // friends is read again when the timer fires, so rows stored
                                // during the wait count here.
                                if (friends.size > 0) {
                                    getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressFriends).visibility = View.GONE
                                } else {
                                    getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressFriends).visibility = View.VISIBLE
                                }
                                getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility = View.GONE
                            }
                        } catch (e: NullPointerException) {

                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }, 5000)
                }
                // check friends change here
                friends.addChangeListener { results ->
                    if (results!!.size > 0) {
                        // Runs on each change to the stored friends. Only the active friends tab
                        // is updated; while the requests tab shows, the friends spinner is left as
                        // it was for the timer or a tab click to settle.
                        if (isFriends) {
                            try {
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                                getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility = View.GONE
                                getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressFriends).visibility =
                                    View.GONE
                            }catch (e: IllegalStateException){
                            }catch (e: NullPointerException){
                                e.printStackTrace()
                            }
                        }

                    } else {
                        // An empty list on the friends tab keeps the panel shown, turns the empty
                        // text on and the spinner off.
                        if (isFriends) {
                            try {
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                                getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressFriends).visibility =
                                    View.VISIBLE
                                getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility = View.GONE
                            }catch (e: IllegalStateException){
                            }catch (e: NullPointerException){
                                e.printStackTrace()
                            }
                        }
                    }
                }
                //  request
                if (request!!.size > 0) {
                    if (!isFriends) {
                        try {
                            getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                            getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility = View.GONE
                            getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressRequest).visibility = View.GONE
                        }catch (e: IllegalStateException){
                            e.printStackTrace()
                        }

                    }
                } else {
                    // Handler() binds to the current thread's looper; onViewCreated runs on the
                    // main thread, so this posts to the same looper as the friends timer above.
                    Handler().postDelayed({
                        try {
                            if (getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility == View.VISIBLE) {
                                // This timer sets the request panel by the active tab, so it stays
                                // hidden while the friends tab shows.
                                if (!isFriends) {
                                    getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                                } else {
                                    getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.GONE
                                }

                                if (request.size > 0) {
                                    getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressRequest).visibility = View.GONE
                                } else {
                                    getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressRequest).visibility = View.VISIBLE
                                }
                                getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility = View.GONE
                            }
                        }catch (e: NullPointerException){

                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }, 5000)
                }

                if(request != null){
                    // With rows, only the active request tab is updated. When the list empties,
                    // the empty text is shown and the spinner hidden whichever tab is active, and
                    // only the panel follows the tab.
                    request.addChangeListener { results ->
                        if (results!!.size > 0) {
                            if (!isFriends) {
                                try {
                                    getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                                    getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility = View.GONE
                                    getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressRequest).visibility = View.GONE
                                }catch (e: IllegalStateException){
                                    e.printStackTrace()
                                }catch (e: Exception){

                                }
                            }
                        } else {
                            try {
                                try {
                                    if (!isFriends) {
                                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                                    } else {
                                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.GONE
                                    }
                                }catch (e: Exception){

                                }
                                getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressRequest).visibility = View.VISIBLE
                                getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility = View.GONE
                            }catch (e: IllegalStateException){
                                e.printStackTrace()
                            }catch (e: Exception){

                            }
                        }

                    }
                }

                getView()!!.findViewById<RecyclerView>(R.id.rcvListRequest).layoutManager = LinearLayoutManager((activity as MainActivity), LinearLayoutManager.VERTICAL, false)
                // Clicks on a request row arrive here with the row and the button pressed; a null
                // row is ignored.
                getView()!!.findViewById<RecyclerView>(R.id.rcvListRequest).adapter = RequestAdapter(request, true, object : RequestClick {
                    override fun onClick(data: TbRequest?, from: RequestEnum) {
                        if (data != null) {
                            when (from) {
                                RequestEnum.ACCEPT -> {

                                    // add friends

                                    val tb = TbMyFriend().apply {
                                        // Copies the request's profile fields into a new friend
                                        // row; the userId carried over is what later delete, chat
                                        // and call actions pass on.
                                        gender = data.gender
                                        name = data.name
                                        profile = data.profile
                                        type = data.type
                                        userId = data.userId
                                        token = data.token
                                    }
                                    // The friend row is stored before the server is asked. If the
                                    // accept job then fails, onFailed in acceptReject deletes this
                                    // row by the same userId and the request stays listed; on
                                    // success only the request row is removed.
                                    myFriendsStore(BDVideoCall.context.realmConnect(), tb)

                                    //  friends request accept
                                    acceptReject(true, data.userId)

                                }
                                RequestEnum.REJECT -> {
                                    // Reject stores nothing locally; the request row is removed
                                    // only when the job reports success.
                                    acceptReject(false, data.userId)
                                }
                                else -> {

                                }
                            }

                        }
                    }
                })

                getView()!!.findViewById<RecyclerView>(R.id.rcvList).layoutManager = LinearLayoutManager((activity as MainActivity), LinearLayoutManager.VERTICAL, false)
                // Friend row actions; each one identifies the other user by the row's userId.
                getView()!!.findViewById<RecyclerView>(R.id.rcvList).adapter = FriendsAdapter(friends, true, object : FriendsClick {
                    override fun onClick(data: TbMyFriend?, from: FriendsEnum) {
                        if (data != null) {
                            when (from) {
                                FriendsEnum.REPORT -> {
                                    val reportId = data.userId
                                    val reportGender = data.gender
                                    // A profile may be a full URL or a value relative to
                                    // CONNECTION_VIDEO_NODE; a relative one is prefixed, so
                                    // "img/a.png" becomes CONNECTION_VIDEO_NODE followed by
                                    // "img/a.png".
                                    val reportImage = if (isValidUrl(data.profile)) {
                                        data.profile
                                    } else {
                                        "$CONNECTION_VIDEO_NODE${data.profile}"
                                    }
                                    val reportName = data.name
                                    reportDialog(requireActivity(), reportId, reportGender, reportImage, reportName)
                                }
                                FriendsEnum.DELETE -> {
                                    // Deleting asks for confirmation first, and the local row is
                                    // removed only after the server accepts; see deleteFriends.
                                    deleteFriends(data.userId)
                                }
                                FriendsEnum.CHAT -> {
                                    // The friend's id travels to ChatActivity as the "userId"
                                    // extra.
                                    startActivity(
                                        Intent(
                                            (activity as MainActivity),
                                            ChatActivity::class.java
                                        ).putExtra("userId", data.userId)
                                    )
                                }
                                FriendsEnum.CALL -> {

                                    // If checkIceServer returns true the call starts at once with
                                    // callOne; otherwise the same id goes to callIceServerPing.
                                    if ((activity as MainActivity).checkIceServer())
                                        (activity as MainActivity).callOne(data.userId)
                                    else
                                        (activity as MainActivity).callIceServerPing(data.userId)

                                }
                                else -> {

                                }
                            }
                        }
                    }
                })

                // Requests tab: restyles both tab labels, then sets isFriends to false so later
                // listener and timer updates target the request panel.
                view.findViewById<RelativeLayout>(R.id.mayRequest).setOnClickListener {
                    getView()!!.findViewById<AppCompatTextView>(R.id.textMyRequest).background =
                        resources.getDrawable(R.drawable.bg_tags_selected)
                    getView()!!.findViewById<AppCompatTextView>(R.id.textMyRequest).setTextColor(
                        resources.getColor(R.color.colorPrimaryDark)
                    )

                    getView()!!.findViewById<AppCompatTextView>(R.id.txtMyFriends).background =
                        resources.getDrawable(R.drawable.bg_tags)

                    getView()!!.findViewById<AppCompatTextView>(R.id.txtMyFriends).setTextColor(Color.BLACK)

                    getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility = View.GONE


                    isFriends = false
                    if (getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility != View.VISIBLE) {
                        // Stored requests show the panel as it is; with none, the empty text is
                        // also turned on and the spinner off.
                        if (request!!.size > 0) {
                            try {
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.GONE
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                            }catch (e: IllegalStateException){
                                e.printStackTrace()
                            }

                        } else {
                            getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.GONE
                            getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                            getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressRequest).visibility = View.VISIBLE
                            getView()!!.findViewById<ProgressBar>(R.id.progressRequest).visibility = View.GONE
                        }
                    } else {
                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.GONE
                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.VISIBLE
                    }
                }

                // Friends tab: mirror of the requests tab, except that the spinner is not hidden
                // first. If the friends spinner is still showing, the else branch ends loading at
                // once and shows the empty text.
                view.findViewById<RelativeLayout>(R.id.myFriends).setOnClickListener {
                    getView()!!.findViewById<AppCompatTextView>(R.id.txtMyFriends).background =
                        resources.getDrawable(R.drawable.bg_tags_selected)

                    getView()!!.findViewById<AppCompatTextView>(R.id.txtMyFriends).setTextColor(
                        resources.getColor(R.color.colorPrimaryDark)
                    )

                    getView()!!.findViewById<AppCompatTextView>(R.id.textMyRequest).background =
                        resources.getDrawable(R.drawable.bg_tags)

                    getView()!!.findViewById<AppCompatTextView>(R.id.textMyRequest).setTextColor(Color.BLACK)

                    isFriends = true
                    if (getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility != View.VISIBLE) {
                        if (friends!!.size > 0) {
                            try {
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.GONE
                                getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                            }catch (e: IllegalStateException){
                                e.printStackTrace()
                            }

                        } else {
                            getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.GONE
                            getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                        }

                    } else {
                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.GONE
                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundFriends).visibility = View.VISIBLE
                        getView()!!.findViewById<AppCompatTextView>(R.id.txtProgressFriends).visibility = View.VISIBLE
                        getView()!!.findViewById<ProgressBar>(R.id.progressFriends).visibility = View.GONE

                        getView()!!.findViewById<RelativeLayout>(R.id.layoutNotFoundRequest).visibility = View.GONE
                    }
                }

                // Asks the server for the first page of friends: this user's id, offset 0, at most
                // 100 rows. The job is queued on the app's background job manager; if
                // mainJobManager is null nothing is queued, and any spinner still up is left for
                // the 5 s timers.
                val obj = JsonObject()
                obj.addProperty("eventName", "GetFriend")
                obj.addProperty("id", userIdApp)
                // skip is reset right before each payload reads it, so both requests send offset
                // 0.
                skip = 0
                obj.addProperty("skip", skip)
                obj.addProperty("limit", 100)

                BDVideoCall.context.mainJobManager?.addJobInBackground(GetFriendsJobs(obj.toString()))

                // Same request shape for incoming friend requests, under eventName GetRequest.
                val obj1 = JsonObject()
                obj1.addProperty("eventName", "GetRequest")
                obj1.addProperty("id", userIdApp)
                skip = 0
                obj1.addProperty("skip", skip)
                obj1.addProperty("limit", 100)

                BDVideoCall.context.mainJobManager?.addJobInBackground(GetFriendsRequestJobs(obj1.toString()))
            }

            else -> {
                // Guest branch: the guest layout replaces the list area, and only the sign-up
                // button is wired.
                getView()!!.findViewById<RelativeLayout>(R.id.layoutGuest).visibility = View.VISIBLE
                getView()!!.findViewById<LinearLayout>(R.id.layoutList).visibility = View.GONE

                getView()!!.findViewById<AppCompatButton>(R.id.btnSignUp).setOnClickListener {
                    // Signing up means leaving the guest session first. Yes signs out through
                    // AuthUI, deletes the stored user data for userIdApp and opens the login
                    // screen; Cancel only closes the dialog.
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(getString(R.string.logout))
                    builder.setMessage(getString(R.string.guestLogOut))
                    builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
                        AuthUI.getInstance().signOut((activity as MainActivity))

                        deleteUserInformation(userIdApp)
                        (activity as MainActivity).navigationMenuFragment(AppEnum.LOGIN)
                    }
                    builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                        dialogInterface.cancel()
                    }
                    builder.show()
                }

            }

        }

    }

    /**
     * Paging offset sent with both load requests; this class only ever sets it to 0.
     */
    var skip: Int = 0

    /**
     * Uses the activity's shared progress dialog and creates it first if needed. On success the
     * request row is deleted locally. On failure the request stays listed, and an accepted one's
     * friend row is removed again. The job gets this user's id first, then the other user's id.
     */
    fun acceptReject(isAccept: Boolean, id: String) {
        if ((activity as MainActivity).dialogProgress == null)
            (activity as MainActivity).dialogProgressFun()
        (activity as MainActivity).dialogProgress?.show()
        // The answer may come after the fragment has left its activity; the dialog went with it.
        RejectAcceptFriendJob(isAccept, object : OnRequestSent {
            override fun onFailed() {
                if (isAccept) deleteRecord(id)
                (activity as MainActivity?)?.dialogProgress?.dismiss()
            }

            override fun onSuccess() {
                deleteRecordRequest(id)
                (activity as MainActivity?)?.dialogProgress?.dismiss()
            }
        }).execute(userIdApp, id)
    }

    /**
     * Removes the friend row with this userId through a fresh connection. It is used to roll back
     * a failed accept and after the server confirms a delete.
     */
    fun deleteRecord(id: String) {
        deleteMyFriends(BDVideoCall.context.realmConnect(), id)
    }

    /**
     * Removes the request row with this userId; it is called only after the accept or reject job
     * reports success.
     */
    fun deleteRecordRequest(id: String) {
        deleteRequestFriends(BDVideoCall.context.realmConnect(), id)
    }

    fun request() {

    }

    /**
     * Shows a full-screen confirmation before removing userId as a friend. Back presses and
     * outside touches do not close it; only its two buttons do.
     */
    fun deleteFriends(userId: String) {
        val dialog = Dialog((activity as MainActivity))
        dialog.setContentView(R.layout.dialog_confirm)
        dialog.window?.setBackgroundDrawableResource(R.color.dialog_bg)
        // Hides the status and navigation bars in sticky immersive mode, where a swipe brings them
        // back only briefly.
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.findViewById<AppCompatButton>(R.id.btnNo).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatButton>(R.id.btnYes).setOnClickListener {
            dialog.dismiss()
            // The confirm dialog closes first, then the activity's shared progress dialog is
            // shown, created if missing, until the server call ends.
            if ((activity as MainActivity).dialogProgress == null)
                (activity as MainActivity).dialogProgressFun()
            (activity as MainActivity).dialogProgress?.show()
            //  remove friend here

            val serverInterface =
                getApiService(SOCKET_CONNECTION)
            // No request is sent when getApiService returns null; the progress dialog closes.
            if (serverInterface!= null) {
                // DeleteFriend body: id is this user and ReqUserId is the friend being removed.
                val obj = JsonObject()
                obj.addProperty("eventName", "DeleteFriend")
                obj.addProperty("id", userIdApp)
                obj.addProperty("ReqUserId", userId)

                // enqueue runs the request off the main thread; on Android, Retrofit delivers the
                // callbacks on the main thread, where touching the dialog and local rows is
                // allowed.
                val call = serverInterface.userBody(obj)

                call.enqueue(object : Callback<JsonObject> {
                    // Retrofit calls onResponse for any HTTP status, so the local friend row is
                    // deleted only when the server deleted it. The answer may come after the
                    // fragment has left its activity; the dialog went with it.
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        if (response.isSuccessful) deleteRecord(userId)
                        (activity as MainActivity?)?.dialogProgress?.dismiss()
                    }

                    // On a network or conversion failure nothing local changes, so the friend
                    // stays listed.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        (activity as MainActivity?)?.dialogProgress?.dismiss()
                    }
                })
            } else {
                (activity as MainActivity).dialogProgress?.dismiss()
            }
        }
        val displayMetrics = DisplayMetrics()
        ((activity as MainActivity).getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )

        // MATCH_PARENT on both sides makes the dialog window fill the screen; it is set after
        // setContentView and before show.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.show()
    }

    /**
     * Consumes the back key by returning true and sends the user to the menu through showAds, like
     * the back arrow. Any other key returns false so it can be handled elsewhere.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            (activity as MainActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
            true
        } else {
            false
        }
    }

    /**
     * Inflates fragment_friends without attaching it, because the fragment manager adds the
     * returned view itself; onViewCreated then wires it up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_friends, container, false)
    }
}
