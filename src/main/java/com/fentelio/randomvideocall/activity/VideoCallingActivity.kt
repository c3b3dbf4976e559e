/*
 * Runs a one-to-one WebRTC video call whose offers, answers and ICE candidates travel as JSON
 * messages through the shared SocketHandler. onCreate() reads the ICE servers from the extras,
 * places CallingFragment and checks permissions, and init() then sets up the handler, animations,
 * network monitor and socket client. The first getChat() call starts the media in startActive().
 * startConnection() then builds the peer and sends an incoming-call, direct-call or random-call
 * request, chosen by the extras. Socket events arrive in call(), and nearly all peer work is
 * serialized on one executor. The call ends in remoteHangUp(), or, between random matches, the
 * peer is rebuilt in resetVideoCall().
 */
package com.fentelio.randomvideocall.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.Toast
import android.widget.ToggleButton

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.asynctask.ReportUserJob
import com.fentelio.randomvideocall.audio.AppRTCAudioManager
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.CustomSdpObserver
import com.fentelio.randomvideocall.callback.OnCallEvents
import com.fentelio.randomvideocall.callback.genderApp
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.permissionsRequired
import com.fentelio.randomvideocall.callback.permissionsRequiredS
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.replaceFragment
import com.fentelio.randomvideocall.callback.typeApp
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.db.adsIsActive
import com.fentelio.randomvideocall.db.appName
import com.fentelio.randomvideocall.db.builder
import com.fentelio.randomvideocall.db.getCurrentDate
import com.fentelio.randomvideocall.db.api.checkUserIsReported
import com.fentelio.randomvideocall.db.api.userReportStore
import com.fentelio.randomvideocall.db.model.IceData
import com.fentelio.randomvideocall.db.tb.TbUserReport
import com.fentelio.randomvideocall.fragment.CallingFragment
import com.fentelio.randomvideocall.socket.SocketConnection
import com.fentelio.randomvideocall.socket.SocketHandler
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.novoda.merlin.Merlin

import java.util.LinkedList
import java.util.concurrent.Executors

import com.fentelio.randomvideocall.databinding.CallActivityBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoCapturer
import org.webrtc.VideoRenderer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Socket events arrive through call(). The OnCallEvents overrides handle hang up, pick up, camera
 * switch, voice and mic toggles, and reporting. The click and animation listeners show and hide
 * the call controls when the large video is tapped.
 */
class VideoCallingActivity : BaseActivity(), SocketConnection, OnCallEvents, View.OnClickListener,
    Animation.AnimationListener {
    private lateinit var binding: CallActivityBinding
    /**
     * Empty constraints, used only when startConnection() creates the audio source.
     */
    var audioConstraints: MediaConstraints? = null
    private var permissionStatus: SharedPreferences? = null
    /**
     * Created and started in startActive(), then stopped and set to null on hang up. A non-null
     * value is also the signal that the audio mode and speakerphone must be restored, so a second
     * hang-up path skips that restore.
     */
    private var appRTCAudioManager: AppRTCAudioManager? = null
    val TAG = "LiveVideoCallingActivity"
    var audioManager: AudioManager? = null

    var endcallad = false
    /**
     * Guards against posting runnableTimer twice when ICE reports CONNECTED more than once.
     * resetVideoCall() clears it so the next match starts its own timer.
     */
    var IsTimerRunning = false

    /**
     * remoteStream() applies this value to each new remote audio track, and onToggleVoice() stores
     * its argument here.
     */
    var IsAudioTrack = true
    var rootEglBase: EglBase? = null
    /**
     * Single-thread executor. All peer connection work (factory setup, offer and answer, candidate
     * queueing, reset and teardown) runs here in submission order. That ordering is what lets the
     * queue check in remoteIceCandidate() and drainCandidates() run without locks.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Front camera capturer, falling back to a back camera. It is created on the main thread in
     * startActive(), started in startConnection(), and stopped and disposed in onDestroy().
     */
    var videoCapturerAndroid: VideoCapturer? = null
    /**
     * Filled in onCreateLoading() from the IceServer extra. Both startConnection() and
     * resetVideoCall() build their peer configuration from this list.
     */
    var iceServers: List<PeerConnection.IceServer>? = null
    var peerConnectionFactory: PeerConnectionFactory? = null
    var audioSource: AudioSource? = null
    var videoSource: VideoSource? = null
    var localAudioTrack: AudioTrack? = null
    var remoteAudioTrack: AudioTrack? = null
    var remoteVideoTrack: VideoTrack? = null
    var localVideoTrack: VideoTrack? = null

    private var callbackGame: (() -> Unit)? = null
    /**
     * Set once a remote offer or answer has arrived. It selects "CallSetup" over "JoinRoom" in
     * SDPObserver and lets resetVideoCall() close the current peer.
     */
    var Isjoinroom = false

    /**
     * Tracks render into the two proxies rather than into the views. swappedFeeds() can then point
     * each proxy at either surface without touching the tracks.
     */
    private val remoteProxyRenderer = ProxyRenderer()

    private val localProxyRenderer = ProxyRenderer()
    private val pcObserver = PCObserver()
    private val sdpObserver = SDPObserver()
    /**
     * The current peer, read and replaced on the executor. resetVideoCall() closes it and builds a
     * new one for each random rematch.
     */
    var localPeer: PeerConnection? = null
    /**
     * Set from r_userId on JoinRoom, from userId on RandomCall, from s_userId in the JsonObject
     * extra, or from the USERID extra. resetVideoCall() clears it after sending its request.
     */
    var OtherUserId: String? = null
    /**
     * Set from the OtherSocketId field of an offer or answer. While it is null, onIceCandidate()
     * does not send local candidates.
     */
    var OtherSocketId: String? = null
    /**
     * The other user's profile object. showProfile(), updateLiveStatus() and the report dialog
     * read its type, Profile, Name and Gender keys, and a type below zero marks the user as
     * anonymous.
     */
    var OtherUserObj: JSONObject? = null
    var OtherUserObj1: String? = null
    /**
     * True means this side ended the call and must notify the server in remoteHangUp(). It is
     * cleared when the server already sent "hangup" or "FinishSingleCall", or when the user cancels
     * the permission dialog.
     */
    private var KillByButton = true

    var CurrentUserId: String? = null
    /**
     * Built in init() from the app-wide user values, then sent as userObj with CreateCall,
     * RandomCall and JoinRoom.
     */
    var CurrentUserObj: JSONObject? = null
    /**
     * A non-null queue means remote ICE candidates must be held back. remoteIceCandidate() adds to
     * it, and drainCandidates() applies it once and sets it to null. From then on, candidates go
     * straight to localPeer. It is created in init(), so candidates that arrive before init() has
     * run skip the queue.
     */
    private var queuedRemoteCandidates: LinkedList<IceCandidate>? = null

    private var callingFragment: Fragment? = null

    private var slide_down: Animation? = null
    private var slide_up: Animation? = null
    private var top_in: Animation? = null
    private var top_out: Animation? = null

    /**
     * Holds remoteProxyRenderer, added once in startActive(). remoteStream() attaches one
     * VideoRenderer per entry to the remote video track.
     */
    private var remoteRenderers = ArrayList<VideoRenderer.Callbacks>()
    /**
     * Network monitor. Losing connectivity ends the call through remoteHangUp(), which also
     * unbinds the monitor.
     */
    var merlin: Merlin? = null
    /**
     * Main-looper handler created in init(). It carries idleRunnable, runnableTimer and the
     * delayed hang-up for FinishSingleCall, so the !! uses elsewhere expect init() to have run.
     */
    var handlerTimer: Handler? = null
    /**
     * Set only in startConnection()'s random branch. It selects RandomHangup over hangup, is sent
     * with JoinRoom and RandomCall, and keeps the friend-status view visible.
     */
    var IsRandom = false
    /**
     * True when typeApp is negative. It hides the friend-status view and is sent as the inverse in
     * IsSignupUser on hang up.
     */
    var IsAnonymous = false
    /**
     * Set when the JsonObject extras also contain BYPUSH. remoteHangUp() then adds Push: true to
     * its message.
     */
    var IsByPush = false
    /**
     * Reports stored on the device, loaded in onCreateLoading() and added to by the report dialog.
     * isUserReported() scans this list when a new match arrives.
     */
    var tbReport = ArrayList<TbUserReport>()
    /**
     * Created in startConnection() with DtlsSrtpKeyAgreement and reused by resetVideoCall() for
     * each new peer.
     */
    private var pcConstraints: MediaConstraints? = null

    /**
     * Posted by startActive() with a 20 s delay. It ends the call through remoteHangUp() with
     * KillByButton unchanged, so the server is notified.
     */
    var idleRunnable = Runnable {
        runOnUiThread {
            remoteHangUp()
        }
    }

    /**
     * Stores a string under key in the "MySharedPrefs" file. apply() writes it asynchronously.
     */
    fun saveDataToSharedPreferences(context: Context, key: String, value: String) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("MySharedPrefs", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Elapsed call time. Hang-up and DisContinue messages send it in seconds as HH*3600 + mm*60 +
     * ss; for example, 0 h 2 min 5 s gives 125.
     */
    var HH = 0
    var mm = 0
    var ss = 0
    /**
     * Displays the current value, then adds a second and posts itself again 1 s later. It keeps
     * running until hang up, onPause() or resetVideoCall() removes it.
     */
    var runnableTimer: Runnable = object : Runnable {
        override fun run() {
            // The carries run before formatting, so the display never shows 60. After 00:00:59 is
            // shown, ss becomes 60, and the next tick resets it to 0, increments mm and shows
            // 00:01:00.
            if (ss >= 60) {
                ss = 0
                mm++
            }
            if (mm >= 60) {
                mm = 0
                HH++
            }
            binding.tvTimer.text = String.format("%02d:%02d:%02d", HH, mm, ss)
            ss++
            handlerTimer?.postDelayed(this, 1000)
        }
    }

    /**
     * Runs only once every required permission is granted, either straight from permission() or
     * from onRequestPermissionsResult(). The handler is created first because later steps and
     * callbacks post to it.
     */
    private fun init() {
        handlerTimer = Handler(Looper.getMainLooper())
        slide_down = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down_call)
        slide_up = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_call)
        top_in = AnimationUtils.loadAnimation(applicationContext, R.anim.top_in)
        top_out = AnimationUtils.loadAnimation(applicationContext, R.anim.top_out)
        slide_down?.setAnimationListener(this)
        slide_up?.setAnimationListener(this)
        top_in?.setAnimationListener(this)
        top_out?.setAnimationListener(this)
        // A tap on the large remote surface reaches onClick(), which toggles the controls.
        binding.remoteGlSurfaceView.setOnClickListener(this)
        merlin = Merlin.Builder().withConnectableCallbacks().withDisconnectableCallbacks()
            .build(this)
        // The connectable callback does nothing. Only disconnection acts.
        merlin?.registerConnectable {
        }
        merlin?.registerDisconnectable { runOnUiThread { remoteHangUp() } }
        merlin?.bind()

        // An empty queue means remote candidates are held back until drainCandidates() runs after
        // a remote description.
        queuedRemoteCandidates = LinkedList<IceCandidate>()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Sets the media stream to a fixed volume index without showing the system volume UI.
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0)

        try {
            CurrentUserObj = JSONObject()
            CurrentUserObj?.put("Gender", genderApp)
            CurrentUserObj?.put("Name", nameApp)
            CurrentUserObj?.put("Profile", profileApp)
            CurrentUserObj?.put("type",typeApp)
            CurrentUserObj?.put("userId", userIdApp)
            // A negative typeApp means an anonymous user, who gets no friend-request status view.
            IsAnonymous = typeApp < 0
            if (IsAnonymous) {
                binding.tvStatus.visibility = View.GONE
            }
            CurrentUserId = userIdApp
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Connecting the socket comes last, after CurrentUserObj and CurrentUserId are ready for
        // any event that follows.
        bindService()
    }

    /**
     * Registers first so call() receives events, then opens the socket connection.
     */
    private fun bindService() {
        SocketHandler.instance?.registerClient(this)
        SocketHandler.instance?.socketConnect(this)
    }

    /**
     * Called only from the teardown task in onDestroy(), so the socket stops sending events to
     * this activity.
     */
    private fun unBindService() {
        SocketHandler.instance?.unRegisterClient(this)
    }

    /**
     * Handles CallSetup, the remote answer to this side's offer. The flag and the idle-timer
     * cancel happen on the calling thread. Reading the socket id, setting the remote description
     * and draining queued candidates then run on the executor, in that order.
     */
    private fun answerReceived(data: JSONObject) {
        Isjoinroom = true
        handlerTimer?.removeCallbacks(idleRunnable)
        executor.execute {
            try {
                OtherSocketId = data.getString("OtherSocketId")
                // showProfile() touches views, so it is posted to the main thread.
                runOnUiThread { showProfile() }
                val sessionDescription =
                    SessionDescription(SessionDescription.Type.ANSWER, data.getString("sdp"))
                localPeer?.setRemoteDescription(
                    CustomSdpObserver("localSetRemoteDesc"),
                    sessionDescription
                )
                // Runs right after setRemoteDescription() is issued on the same thread. Candidates
                // queued earlier are applied, and later ones go straight to the peer.
                drainCandidates()
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e2: NullPointerException) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * The id, label and candidate keys map to sdpMid, sdpMLineIndex and sdp, which is the reverse
     * of sendIceCandidate(). A malformed message is logged and dropped.
     */
    private fun iceCandidateReceived(data: JSONObject) {
        try {
            remoteIceCandidate(
                IceCandidate(
                    data.getString("id"),
                    data.getInt("label"),
                    data.getString("candidate")
                )
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a long Snackbar on the root view with the given string resource.
     */
    fun snackbar(@StringRes errorMessageRes: Int) {
        Snackbar.make(binding.rootView, errorMessageRes, Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Must run on the executor so it cannot interleave with remoteIceCandidate(). Candidates are
     * applied in arrival order. A candidate that fails with a null peer is skipped, and the queue
     * is still set to null. A second call does nothing.
     */
    private fun drainCandidates() {
        queuedRemoteCandidates?.let {
            try {
                for (candidate in it) {
                    try {
                        localPeer!!.addIceCandidate(candidate)
                    } catch (e2: NullPointerException) {
                        e2.printStackTrace()
                    }
                }
            } catch (e3: IllegalStateException) {
                e3.printStackTrace()
            }
            queuedRemoteCandidates = null
        }
    }

    /**
     * Dispatches socket messages by eventName, ignoring case. Unknown events are ignored, and a
     * missing eventName or required key is logged and the message dropped. View changes are posted
     * with runOnUiThread.
     */
    override fun call(jsonObject: JSONObject) {

        try {
            val evtName = jsonObject.getString("eventName")
            when {
                // An incoming offer. The sender put its own id in r_userId, as shown in
                // SDPObserver. A user already in the local report list is hung up on at once,
                // without telling the server.
                evtName.equals("JoinRoom", ignoreCase = true) -> {
                    OtherUserId = jsonObject.getString("r_userId")
                    OtherUserObj = jsonObject.getJSONObject("userObj")
                    if (isUserReported(OtherUserId)) {
                        remoteHangUpReported()
                    } else {
                        // optInt gives 0 when status is absent, and status() maps 0 to "Accept".
                        updateLiveStatus(status(jsonObject.optInt("status")))
                        offerReceived(jsonObject)
                    }
                }

                // The server paired this side in random mode, and this side now creates the offer.
                // The answer comes back as CallSetup and is handled in answerReceived().
                evtName.equals("RandomCall", ignoreCase = true) -> {
                    OtherUserId = jsonObject.getString("userId")
                    OtherUserObj = jsonObject.getJSONObject("userObj")
                    if (isUserReported(OtherUserId)) {
                        remoteHangUpReported()
                    } else {
                        // Here getInt is used, so a message without status throws and no offer is
                        // created.
                        updateLiveStatus(status(jsonObject.getInt("status")))
                        // Queued on the executor behind any pending peer creation, so the offer
                        // uses the peer that exists at that point.
                        executor.execute {
                            localPeer?.createOffer(
                                sdpObserver,
                                MediaConstraints()
                            )
                        }
                    }
                }

                evtName.equals("CallSetup", ignoreCase = true) -> {
                    answerReceived(jsonObject)
                }

                evtName.equals("candidate", ignoreCase = true) -> {
                    iceCandidateReceived(jsonObject)
                }

                // The other side hung up. Clearing KillByButton keeps remoteHangUp() from sending
                // a hangup back.
                evtName.equals("hangup", ignoreCase = true) -> {
                    KillByButton = false
                    runOnUiThread { remoteHangUp() }
                }

                // The other user is already in another call. The message is shown for 5 s before
                // the call ends, with no notice sent to the server.
                evtName.equals("FinishSingleCall", ignoreCase = true) -> {
                    KillByButton = false
                    runOnUiThread {
                        binding.itTv.text = getString(R.string.user_another_call)
                        handlerTimer!!.postDelayed({ this.remoteHangUp() }, 5000)
                    }
                }

                // Mirrors the other side's onPause() and onRestart(): IsPause 0 clears the hold
                // text, and any other value shows it and tells CallingFragment.
                evtName.equals("Status", ignoreCase = true) -> {
                    runOnUiThread {
                        try {
                            if (jsonObject.getInt("IsPause") == 0) {
                                binding.itTv.text = ""
                            } else {
                                binding.itTv.text = getString(R.string.user_hold)
                                callingFragment?.let { (it as CallingFragment).holduser() }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

                // The other side reported a dropped connection. This side rebuilds its peer and
                // asks the server for a new random match with status 3. Any exception is
                // swallowed.
                evtName.equals("DisContinue", ignoreCase = true) -> {
                    runOnUiThread {
                        try {
                            val obj = JSONObject()
                            obj.put("status", 3)
                            obj.put("userId", CurrentUserId)
                            obj.put("eventName", "RandomCall")
                            resetVideoCall(obj)
                        } catch (e3: Exception) {
                        }
                    }
                }

                // Updates only the label. An unknown code returns null and leaves the current
                // text.
                evtName.equals("Reqstatus", ignoreCase = true) -> {
                    runOnUiThread {
                        status(jsonObject.optInt("status"))?.let { binding.tvStatus.text = it }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the call locally. When KillByButton is true, it first tells the server ("RandomHangup"
     * for random calls, otherwise "hangup"). Either way it returns the call summary as the activity
     * result. A JSONException from a missing Profile is thrown before setResult, so in that case no
     * result is set. Renderer and audio cleanup always runs, and finish() waits until the ad callback
     * returns.
     */
    private fun remoteHangUp() {
        try {
            merlin?.unbind()

            // Only the side that ended the call sends the hangup, so the server does not get it
            // from both sides.
            if (KillByButton) {
                val json = JSONObject()
                json.put("OthersocketId", OtherSocketId)
                json.put("userId", CurrentUserId)
                json.put("OtherUserId", OtherUserId)
                if (IsByPush) json.put("Push", true)
                json.put("IsSignupUser", !IsAnonymous)
                json.put("eventName", if (IsRandom) "RandomHangup" else "hangup")
                // Duration is sent in whole seconds, for example 1 h 2 min 3 s gives 3723.
                json.put("duration", HH * 60 * 60 + mm * 60 + ss)
                SocketHandler.instance?.emitMessage("VideoServer", json)
            }
            val returnIntent = Intent()
            returnIntent.putExtra("tvName", binding.tvName.text.toString())
            returnIntent.putExtra("txtTimerdata", binding.tvTimer.text.toString())
            returnIntent.putExtra("userId", CurrentUserId)
            returnIntent.putExtra("OtherUserId", OtherUserId)
            returnIntent.putExtra("Profile", OtherUserObj?.getString("Profile"))
            setResult(Activity.RESULT_OK, returnIntent)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e2: NullPointerException) {
            e2.printStackTrace()
        } catch (e3: IllegalArgumentException) {
            e3.printStackTrace()
        }
        // The cleanup runs in its own try, so it still happens when building the result fails.
        try {
            handlerTimer?.removeCallbacks(idleRunnable)
            handlerTimer?.removeCallbacks(runnableTimer)
            binding.localGlSurfaceView.release()
            binding.remoteGlSurfaceView.release()
            remoteProxyRenderer.setTarget(null)
            localProxyRenderer.setTarget(null)
            // The audio mode and speakerphone are restored only when the audio manager was
            // running, so a repeated hang up skips this.
            if (appRTCAudioManager != null) {
                appRTCAudioManager?.stop()
                appRTCAudioManager = null
                audioManager?.mode = AudioManager.MODE_NORMAL
                audioManager?.isSpeakerphoneOn = false
            }
        } catch (e4: NullPointerException) {
            e4.printStackTrace()
        } catch (e5: IllegalArgumentException) {
            e5.printStackTrace()
        }

        showAds {
            finish()
        }

    }

    /**
     * Ends a match with a user this device has reported. It sends nothing to the server and
     * returns an empty result, then does the same view and audio cleanup as remoteHangUp() before
     * the ad and finish().
     */
    private fun remoteHangUpReported() {
        merlin?.unbind()
        val returnIntent = Intent()
        setResult(Activity.RESULT_OK, returnIntent)
        try {
            handlerTimer!!.removeCallbacks(idleRunnable)
            handlerTimer!!.removeCallbacks(runnableTimer)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        binding.localGlSurfaceView.release()
        binding.remoteGlSurfaceView.release()
        remoteProxyRenderer.setTarget(null)
        localProxyRenderer.setTarget(null)
        if (appRTCAudioManager != null) {
            try {
                appRTCAudioManager?.stop()
            } catch (e5: IllegalArgumentException) {
                e5.printStackTrace()
            } catch (e6: IllegalStateException) {
                e6.printStackTrace()
            }
            appRTCAudioManager = null
            audioManager?.mode = AudioManager.MODE_NORMAL
            audioManager?.isSpeakerphoneOn = false
        }

        showAds {
            finish()
        }

    }

    /**
     * Posted to the main thread. The status view is hidden when the code is unknown (null), when
     * this user is anonymous, or when the other user's type is negative; otherwise it shows the
     * label.
     */
    private fun updateLiveStatus(data: String?) {
        runOnUiThread {
            try {
                if (data == null || IsAnonymous || OtherUserObj!!.getInt("type") < 0) {
                    binding.tvStatus.visibility = View.GONE
                } else {
                    binding.tvStatus.text = data
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles an incoming offer. Isjoinroom is set before createAnswer() so SDPObserver sends the
     * answer as CallSetup. Setting the remote description, creating the answer and draining
     * candidates run in that order on the executor. With no peer yet, the offer is skipped, but
     * the flag stays set.
     */
    private fun offerReceived(data: JSONObject) {
        Isjoinroom = true
        handlerTimer!!.removeCallbacks(idleRunnable)
        executor.execute {
            try {
                OtherSocketId = data.getString("OtherSocketId")
                runOnUiThread { showProfile() }

                if (localPeer != null) {
                    val sessionDescription = SessionDescription(
                        SessionDescription.Type.OFFER, data.getString("sdp")
                    )
                    localPeer?.setRemoteDescription(sdpObserver, sessionDescription)
                    localPeer?.createAnswer(sdpObserver, MediaConstraints())
                    drainCandidates()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With true, the local camera fills the large remote surface, which is used while waiting for
     * a match. With false, set once ICE connects, each feed goes to its own surface. Either way,
     * the surface showing the local feed is mirrored.
     */
    private fun swappedFeeds(isSwappedFeeds: Boolean) {
        try {
            localProxyRenderer.setTarget(if (isSwappedFeeds) binding.remoteGlSurfaceView else binding.localGlSurfaceView)
            remoteProxyRenderer.setTarget(if (isSwappedFeeds) binding.localGlSurfaceView else binding.remoteGlSurfaceView)
            binding.remoteGlSurfaceView.setMirror(isSwappedFeeds)
            binding.localGlSurfaceView.setMirror(!isSwappedFeeds)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Maps a friend-request status code to the status button label and sets its click action.
    fun status(code: Int): String? {
        // -1 shows "Send" and a tap emits SendFriendReq. 0 shows "Accept", a tap emits
        // RequestAccept, and a snackbar appears. 1, 2 and 3 show a fixed label with no tap action.
        // 4 shows "Friend" with a snackbar. Any other code returns null and leaves the listener as
        // it was.
        return if (code == -1) {
            binding.tvStatus.setOnClickListener {
                try {
                    val socketObj = JSONObject()
                    socketObj.put("userId", CurrentUserId)
                    socketObj.put("ReqUserId", OtherUserId)
                    socketObj.put("SocketId", OtherSocketId)
                    socketObj.put("eventName", "SendFriendReq")
                    SocketHandler.instance?.emitMessage("VideoServer", socketObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            "Send"
        } else if (code == 0) {
            binding.tvStatus.setOnClickListener {
                try {
                    val socketObj = JSONObject()
                    socketObj.put("userId", CurrentUserId)
                    socketObj.put("ReqUserId", OtherUserId)
                    socketObj.put("SocketId", OtherSocketId)
                    socketObj.put("eventName", "RequestAccept")
                    SocketHandler.instance?.emitMessage("VideoServer", socketObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            runOnUiThread {
                snackbar(R.string.got_request)
            }
            "Accept"
        } else if (code == 1) {
            binding.tvStatus.setOnClickListener(null)
            "Rejected"
        } else if (code == 2) {
            binding.tvStatus.setOnClickListener(null)
            "Sent"
        } else if (code == 3) {
            binding.tvStatus.setOnClickListener(null)
            "rejectedByUser"
        } else if (code != 4) {
            null
        } else {
            binding.tvStatus.setOnClickListener(null)
            runOnUiThread {
                snackbar(R.string.both_friend)
            }
            "Friend"
        }
    }

    /**
     * Linear scan of tbReport that returns true on the first entry whose reportTo equals userId.
     */
    fun isUserReported(userId: String?): Boolean {
        val size = tbReport.size
        for (i in 0 until size) {
            if (tbReport[i].reportTo == userId) {
                return true
            }
        }
        return false
    }

    /**
     * Must run on the main thread. The call options appear once a room is joined, or for any call
     * not started from a JsonObject extra. An incoming call waits for onPickUpCall() to show them.
     */
    private fun showProfile() {

        try {
            binding.llProfile.visibility = View.VISIBLE
            binding.itTv.text = ""
            callingFragment =
                supportFragmentManager.findFragmentByTag(CallingFragment::class.java.name)
            if (callingFragment != null && (Isjoinroom || !intent.hasExtra("JsonObject"))) {
                (callingFragment as CallingFragment).showCallOptions()
            }

            if (OtherUserObj != null) {
                // Type zero or above shows the real profile. A Profile that is not a full URL gets
                // CONNECTION_VIDEO_NODE prefixed, and Gender 0 picks the male placeholder.
                if (checkNotNull(OtherUserObj?.getInt("type")) > -1) {

                    var userImagePath = OtherUserObj?.getString("Profile")
                    if (!isValidUrl(userImagePath)) {
                        userImagePath = "$CONNECTION_VIDEO_NODE$userImagePath"
                    }
                    Glide.with(binding.ciUserImage.context).load(userImagePath)
                        .placeholder(if (OtherUserObj!!.getInt("Gender") == 0) R.drawable.ic_male else R.drawable.ic_female)
                        .into(binding.ciUserImage)

                    binding.tvName.text = OtherUserObj!!.getString("Name")
                } else {
                    binding.tvName.text = getString(R.string.anonymous)
                }
            } else {
                binding.tvName.text = getString(R.string.anonymous)
            }

            // The endCall view appears 5 s after each showProfile() call, if the layout contains
            // it.
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                findViewById<View>(R.id.endCall)?.visibility = View.VISIBLE
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e2: IllegalArgumentException) {
            e2.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startActive() {
        try {
            val extras = intent.extras

            rootEglBase = EglBase.create()
            with(binding.localGlSurfaceView) {
                init(rootEglBase?.eglBaseContext, null)
                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                // Keeps the small local surface drawn above the remote one.
                binding.localGlSurfaceView.setZOrderOnTop(true)
                binding.localGlSurfaceView.setZOrderMediaOverlay(true)
            }

            with(binding.remoteGlSurfaceView) {
                init(rootEglBase?.eglBaseContext, null)
                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
            }

            binding.localGlSurfaceView.setEnableHardwareScaler(true)
            binding.remoteGlSurfaceView.setEnableHardwareScaler(true)
            remoteRenderers.add(remoteProxyRenderer)
            // Before a match connects, the local preview fills the large surface.
            swappedFeeds(true)

            executor.execute {
                PeerConnectionFactory.initializeAndroidGlobals(applicationContext, true)
                val options = PeerConnectionFactory.Options()
                // A mask of 0 tells WebRTC not to ignore any network type.
                options.networkIgnoreMask = 0
                peerConnectionFactory = PeerConnectionFactory(options)

                runOnUiThread {
                    try {
                        appRTCAudioManager = AppRTCAudioManager.create(this)
                        appRTCAudioManager?.start { _, _ -> }
                        videoCapturerAndroid = videoCapturer()
                        executor.execute {
                            try {
                                startConnection(extras)
                            } catch (e2: RuntimeException) {
                                e2.printStackTrace()
                            }
                        }
                    } catch (e3: RuntimeException) {
                        e3.printStackTrace()
                    }
                }
            }
            // If no offer or answer arrives within 20 s, idleRunnable hangs up. offerReceived() and
            // answerReceived() cancel it.
            handlerTimer!!.postDelayed(idleRunnable, 20000)
        } catch (e4: RuntimeException) {
            e4.printStackTrace()
        }
    }

    @Throws(RuntimeException::class)
    private fun startConnection(bundle: Bundle?) {
        var localPeer: PeerConnection? = null
        val eGLContext = rootEglBase?.eglBaseContext
        // The same EGL context is given for hardware encoding and decoding, so both share the
        // renderers' context.
        peerConnectionFactory?.setVideoHwAccelerationOptions(eGLContext, eGLContext)
        pcConstraints = MediaConstraints()
        pcConstraints?.optional?.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager?.isSpeakerphoneOn = true
        audioConstraints = MediaConstraints()
        videoSource = peerConnectionFactory?.createVideoSource(videoCapturerAndroid)
        localVideoTrack = peerConnectionFactory?.createVideoTrack("100", videoSource)
        localVideoTrack?.setEnabled(true)
        localVideoTrack?.addRenderer(VideoRenderer(localProxyRenderer))
        audioSource = peerConnectionFactory?.createAudioSource(audioConstraints)
        localAudioTrack = peerConnectionFactory?.createAudioTrack("101", audioSource)
        localAudioTrack?.setEnabled(true)
        localAudioTrack?.setVolume(10.0)
        // With no camera the capturer is null, and this throws. startActive() catches it as a
        // RuntimeException, so no peer is created.
        videoCapturerAndroid!!.startCapture(1280, 720, 24)

        val lstream = peerConnectionFactory?.createLocalMediaStream("ARDAMS")
        lstream?.addTrack(localAudioTrack)
        lstream?.addTrack(localVideoTrack)
        val configuration = PeerConnection.RTCConfiguration(iceServers)
        // No TCP candidates, all media bundled on one transport, RTCP multiplexing required,
        // continuous gathering and ECDSA certificates. resetVideoCall() builds the same
        // configuration, so a change here must be made there too.
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        configuration.continualGatheringPolicy =
            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        configuration.keyType = PeerConnection.KeyType.ECDSA
        localPeer = peerConnectionFactory?.createPeerConnection(
            configuration,
            pcConstraints,
            pcObserver
        )

        // The local val shadows the field until here. The field must be set before addStream() and
        // before any socket reply can reach offerReceived() or answerReceived().
        this.localPeer = localPeer
        localPeer?.addStream(lstream)
        if (bundle != null) {
            // An incoming call whose caller is s_userId. This side only refreshes its socket here,
            // and it sends the offer later, from onPickUpCall().
            if (bundle.containsKey("JsonObject")) {
                try {
                    val jsonObject = JSONObject(checkNotNull(bundle.getString("JsonObject")))
                    OtherUserId = jsonObject.getString("s_userId")
                    OtherUserObj = jsonObject.getJSONObject("userObj")
                    runOnUiThread { showProfile() }
                    IsByPush = bundle.containsKey("BYPUSH")
                    val json = JSONObject()
                    json.put("userId", CurrentUserId)
                    json.put("eventName", "UpdateSocket")
                    SocketHandler.instance?.emitMessage("VideoServer", json)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e2: IllegalStateException) {
                    e2.printStackTrace()
                }
            } else if (bundle.containsKey("USERID")) {
                runOnUiThread { binding.itTv.text = getString(R.string.connect) }
                OtherUserId = bundle["USERID"] as String?
                try {
                    val json = JSONObject()
                    json.put("r_userId", OtherUserId)
                    json.put("status", 1)
                    json.put("userObj", CurrentUserObj)
                    json.put("s_userId", CurrentUserId)
                    json.put("eventName", "CreateCall")
                    SocketHandler.instance?.emitMessage("VideoServer", json)
                } catch (e3: JSONException) {
                    e3.printStackTrace()
                }
            } else {
                IsRandom = true
                runOnUiThread { binding.itTv.text = getString(R.string.connect) }
                try {
                    val json = JSONObject()
                    json.put("status", 3)
                    json.put("userId", CurrentUserId)
                    json.put("userObj", CurrentUserObj)
                    json.put("IsRandom", IsRandom)
                    json.put("eventName", "RandomCall")
                    SocketHandler.instance?.emitMessage("VideoServer", json)
                } catch (e4: JSONException) {
                    e4.printStackTrace()
                }
            }
            // The friend-request status view is shown only in random calls.
            runOnUiThread { if (!IsRandom) binding.tvStatus.visibility = View.GONE }
        }
    }

    /**
     * Reapplies the full-screen UI flags each time the activity resumes, then runs callbackGame if
     * one is set.
     */
    override fun onResume() {
        super.onResume()
        try {
            window.decorView.systemUiVisibility = 1280
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        callbackGame?.invoke()
    }

    /**
     * The call cannot start without extras, so the activity finishes at once. An OutOfMemoryError
     * during setup also finishes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            val extras = intent.extras

            if (extras != null) {
                try {
                    window.decorView.systemUiVisibility = 1280
                } catch (e: java.lang.NullPointerException) {
                    e.printStackTrace()
                }
                window.setFlags(6825088, 6825088)
                binding = CallActivityBinding.inflate(layoutInflater)
                setContentView(binding.root)


                // The banner loads only when the ad configuration marks it active; otherwise its
                // container is hidden.
                if (adsIsActive("banner_call_src")) {
                    bannerAdsLoading(
                        binding.layoutAdsContainer,
                        "banner_call_src", builder("banner_call_src")
                    )
                } else {
                    binding.layoutAdsContainer.visibility = View.GONE
                }


                onCreateLoading(extras)
            } else {
                finish()
            }
        } catch (e2: OutOfMemoryError) {
            finish()
        }
    }

    /**
     * Builds the ICE server list. A URL containing "stun" is added without credentials, and any
     * other URL gets the entry's username and credential. For example, one entry with a STUN URL
     * and a TURN URL yields two servers. A missing IceServer extra throws IllegalStateException,
     * which is caught, leaving the list empty.
     */
    fun onCreateLoading(bundle: Bundle) {
        permissionStatus =
            getSharedPreferences("permissionStatus", MODE_PRIVATE)
        iceServers = ArrayList<PeerConnection.IceServer>()
        try {
            val iceData: IceData = checkNotNull(bundle.getSerializable("IceServer") as IceData?)
            for (messageIceServer in iceData.iceServers) {
                for (url in messageIceServer.urls) {
                    if (url.contains("stun")) {
                        (iceServers as ArrayList<PeerConnection.IceServer>).add(PeerConnection.IceServer(url))
                    } else {
                        (iceServers as ArrayList<PeerConnection.IceServer>).add(
                            PeerConnection.IceServer(
                                url,
                                messageIceServer.username,
                                messageIceServer.credential
                            )
                        )
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // Receives the same bundle as the activity. showProfile() and onPickUpCall() later look it
        // up by its class name.
        val callingFragment = CallingFragment()
        replaceFragment(
            context = this,
            ft = supportFragmentManager,
            addToBackStack = false,
            fr = callingFragment,
            bundle = bundle,
            container = R.id.callFragmentContainer
        )



        // API 31 and above request three permissions from permissionsRequiredS, and older versions
        // request two from permissionsRequired. The two newer branches are identical.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            permission(
                arrayOf(
                    permissionsRequiredS[0],
                    permissionsRequiredS[1],
                    permissionsRequiredS[2]
                )
            )
        } else if (sdkInt >= Build.VERSION_CODES.S) {
            permission(
                arrayOf(
                    permissionsRequiredS[0],
                    permissionsRequiredS[1],
                    permissionsRequiredS[2]
                )
            )
        } else {
            permission(arrayOf(permissionsRequired[0], permissionsRequired[1]))
        }

        binding.reportUser.setOnClickListener {
            blockUserDialog()
        }
        // The local report list is loaded here and checked in call() for every JoinRoom and
        // RandomCall.
        tbReport = checkUserIsReported(BDVideoCall.context.realmConnect())
    }

    /**
     * If every permission is already granted, init() runs right away. Otherwise they are requested
     * with code 103, the first one is recorded in the "permissionStatus" preferences, and init()
     * waits for onRequestPermissionsResult().
     */
    private fun permission(permissionsRequired: Array<String>) {
        var checkResult = true

        for (permission in permissionsRequired) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                checkResult = false
                break
            }
        }

        if (!checkResult) {
            ActivityCompat.requestPermissions(this, permissionsRequired, 103)
            val editor: SharedPreferences.Editor? = permissionStatus?.edit()
            editor?.putBoolean(permissionsRequired[0], true)
            editor?.apply()
        } else {

            init()

        }
    }

    /**
     * The peer, sources, capturer, local tracks and factory are disposed on the executor behind any
     * queued peer work, and the executor then shuts down. The socket client is also unregistered
     * there.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.execute {
            try {
                localPeer?.close()
                localPeer = null
                audioSource?.dispose()
                audioSource = null
                if (videoCapturerAndroid != null) {
                    try {
                        videoCapturerAndroid?.stopCapture()
                        videoCapturerAndroid?.dispose()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                videoSource?.dispose()
                videoSource = null
                localVideoTrack?.dispose()
                localAudioTrack?.dispose()
                peerConnectionFactory?.dispose()
                unBindService()
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
            }
            // Last in the queue: work queued before the teardown still runs.
            executor.shutdown()
        }
        // Released here on the main thread, not on the executor.
        rootEglBase?.release()
    }

    /**
     * The local tracks are disabled, and onRestart() enables them again; they are disposed in
     * onDestroy(). Whenever a local video track exists, the other user receives "Status" with
     * IsPause 1, which shows the hold message there.
     */
    override fun onPause() {
        super.onPause()

        handlerTimer?.removeCallbacks(runnableTimer)
        if (localVideoTrack != null) {
            try {
                localVideoTrack?.setEnabled(false)
                localAudioTrack?.setEnabled(false)
            } catch (e3: java.lang.RuntimeException) {
                e3.printStackTrace()
            }
            try {
                val json = JSONObject()
                json.put("userId", OtherUserId)
                json.put("IsPause", 1)
                json.put("eventName", "Status")
                SocketHandler.instance?.emitMessage("VideoServer", json)
            } catch (e2: JSONException) {
                e2.printStackTrace()
            }
        }


    }

    /**
     * Restarts the timer and local media, restores the sound and sends IsPause 0. The renderer is
     * added again before the video track is shown.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            handlerTimer?.postDelayed(runnableTimer, 1000)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        if (localAudioTrack != null) {
            try {
                localVideoTrack?.setEnabled(true)
                localVideoTrack?.addRenderer(VideoRenderer(localProxyRenderer))

                localAudioTrack?.setEnabled(true)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        // The sound goes back to what the voice toggle shows.
        onToggleVoice(findViewById<ToggleButton>(R.id.voiceBtn)?.isChecked == true)
        try {
            val json = JSONObject()
            json.put("userId", OtherUserId)
            json.put("IsPause", 0)
            json.put("eventName", "Status")
            SocketHandler.instance?.emitMessage("VideoServer", json)
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
    }

    /**
     * Two passes: the first usable front camera wins, then any back camera. It returns null when
     * no device yields a capturer.
     */
    private fun cameraCapturer(enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        return null
    }

    private fun useCamera2(): Boolean {
        return Camera2Enumerator.isSupported(this)
    }

    /**
     * Uses the Camera1 enumerator with captureToTexture off.
     */
    private fun videoCapturer(): VideoCapturer? {
        return cameraCapturer(Camera1Enumerator(false))
    }

    /**
     * Runs on the executor. Only a stream with exactly one video track is used, and its first
     * audio track is taken with it. The remote audio gets the current IsAudioTrack value.
     */
    private fun remoteStream(stream: MediaStream) {
        executor.execute {
            if (stream.videoTracks.size == 1) {
                remoteVideoTrack = stream.videoTracks[0]
                remoteAudioTrack = stream.audioTracks[0]
                remoteVideoTrack?.setEnabled(true)
                remoteAudioTrack?.setEnabled(IsAudioTrack)
                for (i in remoteRenderers) {
                    remoteVideoTrack?.addRenderer(VideoRenderer(i))
                }
            }
        }
    }

    /**
     * Sends a local candidate to the other user's socket. The label, id and candidate keys are the
     * ones iceCandidateReceived() reads.
     */
    private fun sendIceCandidate(iceCandidate: IceCandidate, socketId: String) {
        try {
            val json = JSONObject()
            json.put("type", "candidate")
            json.put("label", iceCandidate.sdpMLineIndex)
            json.put("id", iceCandidate.sdpMid)
            json.put("candidate", iceCandidate.sdp)
            json.put("socketId", socketId)
            json.put("eventName", "candidate")
            SocketHandler.instance?.emitMessage("VideoServer", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The queue check runs on the executor so it cannot race drainCandidates(). Held candidates
     * are applied later in order, and direct ones go to whichever peer is current.
     */
    private fun remoteIceCandidate(candidate: IceCandidate) {
        executor.execute {
            val linkedList = queuedRemoteCandidates
            if (linkedList != null) {
                linkedList.add(candidate)
            } else {
                localPeer?.addIceCandidate(candidate)
            }
        }
    }

    /**
     * Runs on the executor. If a peer exists and a room was joined, it closes the peer, stops the
     * timer and resets it and the profile UI on the main thread. It then builds a fresh peer that
     * reuses the same local tracks, sends obj and forgets the other user's ids. If a peer exists
     * but no room was joined, neither branch runs and obj is not sent.
     */
    private fun resetVideoCall(obj: JSONObject?) {
        executor.execute(object : Runnable {
            override fun run() {
                if (localPeer != null && Isjoinroom) {
                    localPeer?.close()
                    localPeer = null
                    Isjoinroom = false
                    // The timer stops here, before the next peer can connect and start it again.
                    handlerTimer!!.removeCallbacks(runnableTimer)
                    IsTimerRunning = false
                    // The counters are zeroed on the main thread, where runnableTimer also runs,
                    // and the big surface returns to the local preview.
                    runOnUiThread {
                        HH = 0
                        mm = 0
                        ss = 0

                        binding.llProfile.visibility = View.INVISIBLE
                        binding.itTv.text = getString(R.string.connect)
                        binding.tvTimer.text = ""
                        swappedFeeds(true)

                    }
                }
                // Also taken when no peer existed at all. A new peer is built from the existing
                // local tracks and the stored constraints.
                if (localPeer == null) {
                    try {
                        val stream = peerConnectionFactory?.createLocalMediaStream("ARDAMS")
                        stream?.addTrack(localAudioTrack)
                        stream?.addTrack(localVideoTrack)

                        val configuration = PeerConnection.RTCConfiguration(iceServers)
                        configuration.tcpCandidatePolicy =
                            PeerConnection.TcpCandidatePolicy.DISABLED
                        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
                        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
                        configuration.continualGatheringPolicy =
                            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
                        configuration.keyType = PeerConnection.KeyType.ECDSA
                        localPeer = peerConnectionFactory!!.createPeerConnection(
                            configuration,
                            pcConstraints,
                            pcObserver
                        )
                        localPeer?.addStream(stream)
                        // obj is either the DisContinue notice from onDisconnected() or a fresh
                        // RandomCall request. The ids are cleared after sending, so the new peer's
                        // candidates are not sent until a new OtherSocketId arrives.
                        if (obj != null) {
                            SocketHandler.instance?.emitMessage("VideoServer", obj)
                            OtherUserId = null
                            OtherSocketId = null
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }


    /**
     * KillByButton is left as it is, so unless an earlier event cleared it, the server is told
     * about the hang up.
     */
    override fun onCallHangUp() {
        Isjoinroom = false
        endcallad = true
        remoteHangUp()
    }

    /**
     * Runs on the executor. A camera capturer switches to the next camera, and any other capturer
     * shows a snackbar.
     */
    override fun onCameraSwitch() {
        executor.execute {
            if (videoCapturerAndroid != null) {
                if (videoCapturerAndroid is CameraVideoCapturer) {
                    try {
                        (videoCapturerAndroid as CameraVideoCapturer?)!!.switchCamera(null)
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                } else {
                    snackbar(R.string.camera_unable)
                }
            }
        }
    }

    /**
     * The first call, with no EGL base yet, starts the media pipeline. Later calls only
     * re-announce this socket to the server with UpdateSocket.
     */
    override fun getChat() {
        if (rootEglBase != null) {
            try {
                val json = JSONObject()
                json.put("userId", CurrentUserId)
                json.put("eventName", "UpdateSocket")
                SocketHandler.instance?.emitMessage("VideoServer", json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            runOnUiThread { startActive() }
        }
    }

    override fun onBlockUser() {
        TODO("Not yet implemented")
    }

    override fun onSendText(text: String?) {
    }

    override fun onReportUser() {
        blockUserDialogCommon()
    }

    override fun blockUserDialogCommon() = blockUserDialog()

    /**
     * Each of the three reasons stores a TbUserReport on the device, adds it to tbReport, and
     * queues a ReportUserJob with the same payload and that reason. The added entry makes
     * isUserReported() reject this user in later matches. With no reason selected, a toast appears
     * and the dialog stays open.
     */
    private fun blockUserDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_report)
        val window = dialog.window!!
        window.decorView.setBackgroundResource(android.R.color.transparent)
        dialog.window?.decorView?.systemUiVisibility = 5382
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val radio = dialog.findViewById<RadioGroup>(R.id.radio)
        val submit = dialog.findViewById<AppCompatButton>(R.id.submitBtn)
        submit.setOnClickListener {
            val selectedId = radio.checkedRadioButtonId
            // These stay empty when OtherUserObj is null or lacks a key, and the report is still
            // sent.
            var gender = ""
            var profile = ""
            var name: String? = ""
            if (OtherUserObj != null) {
                try {
                    gender = "" + OtherUserObj?.getInt("Gender")
                    // A full URL in Profile is sent as it is. A relative path is sent with
                    // CONNECTION_VIDEO_NODE prefixed.
                    profile =
                        if (isValidUrl(OtherUserObj?.getString("Profile")))
                            "" + OtherUserObj?.getString("Profile")
                        else
                            CONNECTION_VIDEO_NODE + OtherUserObj?.getString("Profile")
                    name = OtherUserObj?.getString("Name")
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            }
            if (selectedId == R.id.radio1) {
                try {
                    val obj = JsonObject()
                    obj.addProperty("eventName", "report")
                    obj.addProperty("app_name", appName)
                    obj.addProperty("reportBy", userIdApp)
                    obj.addProperty("reportTo", OtherUserId)
                    obj.addProperty("reason", "Inappropriate Behaviour")
                    // With no OtherUserId, the stored report uses an empty reportTo.
                    userReportStore(BDVideoCall.context.realmConnect(), TbUserReport(OtherUserId ?: "", userIdApp, "Inappropriate Behaviour", getCurrentDate()).also { tbReport.add(it) })
                    obj.addProperty("gender", gender)
                    obj.addProperty("profile", profile)
                    obj.addProperty("name", name)
                    obj.addProperty("datetime", getCurrentDate())
                    BDVideoCall.context.mainJobManager?.addJobInBackground(ReportUserJob(obj.toString()))
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                } catch (e2: IllegalStateException) {
                    e2.printStackTrace()
                }
                dialog.dismiss()
            } else if (selectedId == R.id.radio2) {
                try {
                    val obj = JsonObject()
                    obj.addProperty("eventName", "report")
                    obj.addProperty("app_name", appName)
                    obj.addProperty("reportBy", userIdApp)
                    obj.addProperty("reportTo", OtherUserId)
                    obj.addProperty("reason", "Wrong Gender")
                    userReportStore(BDVideoCall.context.realmConnect(), TbUserReport(OtherUserId ?: "", userIdApp, "Wrong Gender", getCurrentDate()).also { tbReport.add(it) })
                    obj.addProperty("gender", gender)
                    obj.addProperty("profile", profile)
                    obj.addProperty("name", name)
                    obj.addProperty("datetime", getCurrentDate())
                    BDVideoCall.context.mainJobManager?.addJobInBackground(ReportUserJob(obj.toString()))
                } catch (e5: JsonSyntaxException) {
                    e5.printStackTrace()
                } catch (e6: IllegalStateException) {
                    e6.printStackTrace()
                }
                dialog.dismiss()
            } else if (selectedId == R.id.radio3) {
                try {
                    val obj = JsonObject()
                    obj.addProperty("eventName", "report")
                    obj.addProperty("app_name", appName)
                    obj.addProperty("reportBy", userIdApp)
                    obj.addProperty("reportTo", OtherUserId)
                    obj.addProperty("reason", "Nudity")
                    userReportStore(BDVideoCall.context.realmConnect(), TbUserReport(OtherUserId ?: "", userIdApp, "Nudity", getCurrentDate()).also { tbReport.add(it) })
                    obj.addProperty("gender", gender)
                    obj.addProperty("profile", profile)
                    obj.addProperty("name", name)
                    obj.addProperty("datetime", getCurrentDate())
                    BDVideoCall.context.mainJobManager?.addJobInBackground(ReportUserJob(obj.toString()))
                } catch (e7: JsonSyntaxException) {
                    e7.printStackTrace()
                } catch (e8: IllegalStateException) {
                    e8.printStackTrace()
                }
                dialog.dismiss()
            } else {
                Toast.makeText(this@VideoCallingActivity, "Select reason.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        val wm =
            this.getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        // Full width and content height, set before the dialog is shown.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    /**
     * Only the large remote surface reacts. Visible controls slide down and the profile moves out;
     * hidden ones come back. The visibility flips happen in onAnimationEnd().
     */
    override fun onClick(view: View) {
        if (view.id == R.id.remoteGlSurfaceView) {
            if (binding.callFragmentContainer.visibility == View.VISIBLE) {
                binding.callFragmentContainer.startAnimation(slide_down)
                binding.llProfile.startAnimation(top_out)
            } else {
                binding.callFragmentContainer.startAnimation(slide_up)
                binding.llProfile.startAnimation(top_in)
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Each tap starts two animations, and each one's end flips one view. Hiding: slide_down hides
     * llProfile, and top_out hides the container and drops the preview's bottom margin. Showing:
     * slide_up shows the container and raises the preview by 60sdp, and top_in shows llProfile.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation === slide_down || animation === top_in) {
            if (findViewById<View>(R.id.llProfile).visibility == View.VISIBLE) {
                binding.llProfile.visibility =
                    View.INVISIBLE
            } else {
                binding.llProfile.visibility = View.VISIBLE
            }
        } else if (animation === slide_up || animation === top_out) {
            if (findViewById<View>(R.id.callFragmentContainer).visibility == View.VISIBLE) {
                findViewById<View>(R.id.callFragmentContainer).visibility =
                    View.INVISIBLE
                var params =
                    this.findViewById<View>(R.id.localGlSurfaceView).layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, this.resources.getDimensionPixelSize(R.dimen._5sdp), 0)
                findViewById<View>(R.id.localGlSurfaceView).layoutParams = params
                binding.remoteGlSurfaceView.setOnClickListener(this)
            } else {
                findViewById<View>(R.id.callFragmentContainer).visibility = View.VISIBLE
                val bottomMargin = this.resources.getDimensionPixelSize(
                    R.dimen._60sdp
                )
                val params =
                    this.findViewById<View>(R.id.localGlSurfaceView).layoutParams as FrameLayout.LayoutParams

                params.setMargins(
                    0,
                    0,
                    this.resources.getDimensionPixelSize(R.dimen._5sdp),
                    bottomMargin
                )
                findViewById<View>(R.id.localGlSurfaceView).layoutParams = params
                binding.remoteGlSurfaceView.setOnClickListener(this)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * Called when an incoming call is accepted. Isjoinroom is still false, so SDPObserver sends
     * this offer as JoinRoom.
     */
    override fun onPickUpCall() {

        val callingFragment =
            supportFragmentManager.findFragmentByTag(CallingFragment::class.java.name)

        if (callingFragment != null) {
            (callingFragment as CallingFragment).showCallOptions()
        }

        executor.execute { localPeer?.createOffer(sdpObserver, MediaConstraints()) }


    }

    /**
     * With a remote track, true mutes it and false unmutes it, and the flag is stored for later
     * streams. Before any remote track exists, the media volume is set to 0 or to index 20
     * instead.
     */
    override fun onToggleVoice(idVoice: Boolean) {
        if (remoteAudioTrack != null) {
            IsAudioTrack = idVoice
            remoteAudioTrack?.setEnabled(!idVoice)
        } else {
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, if (idVoice) 0 else 20, 0)
        }
    }

    /**
     * true mutes the microphone by disabling the local audio track.
     */
    override fun onToggleMic(isMic: Boolean) {
        localAudioTrack?.setEnabled(!isMic)
    }

    /**
     * Offers and answers both pass through here, and Isjoinroom decides the event name. Before a
     * room is joined, the description is an offer sent as "JoinRoom", with s_userId set to the
     * other user and r_userId set to this user. That is why the receiver reads r_userId as
     * OtherUserId in call(). Once joined (offerReceived() sets the flag before createAnswer), the
     * description is an answer sent as "CallSetup", and the other side handles it in
     * answerReceived().
     */
    inner class SDPObserver : SdpObserver {
        /**
         * A copy of the description is set locally with the same observer, whose set callbacks do
         * nothing. The original text is what gets sent.
         */
        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            val sessionDescription2 =
                SessionDescription(sessionDescription.type, sessionDescription.description)
            localPeer?.setLocalDescription(sdpObserver, sessionDescription2)
            try {
                if (Isjoinroom) {
                    val jsonObject = JSONObject()
                    jsonObject.put("eventName", "CallSetup")
                    jsonObject.put("s_userId", CurrentUserId)
                    jsonObject.put("r_userId", OtherUserId)
                    jsonObject.put("type", sessionDescription.type.canonicalForm())
                    jsonObject.put("sdp", sessionDescription.description)
                    SocketHandler.instance?.emitMessage("VideoServer", jsonObject)
                } else {
                    val jsonObject = JSONObject()
                    jsonObject.put("s_userId", OtherUserId)
                    jsonObject.put("r_userId", CurrentUserId)
                    jsonObject.put("userObj", CurrentUserObj)
                    jsonObject.put("IsRandom", IsRandom)
                    jsonObject.put("eventName", "JoinRoom")
                    jsonObject.put("type", sessionDescription.type.canonicalForm())
                    jsonObject.put("sdp", sessionDescription.description)
                    SocketHandler.instance?.emitMessage("VideoServer", jsonObject)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Set results and create or set failures are ignored, so a failed description gives no
         * retry and no message.
         */
        override fun onSetSuccess() {}
        override fun onCreateFailure(s: String) {}
        override fun onSetFailure(s: String) {}
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 103 matches the request in permission(). An empty grantResults, which Android delivers
        // when the request is interrupted, is not a grant.
        if (requestCode == 103) {
            // Any denied entry fails the check; for example, results [granted, denied] give false.
            var allgranted = grantResults.isNotEmpty()

            for (i in 0 until grantResults.size) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allgranted = false
                    break
                }
            }
            // When any permission may still show a rationale, the dialog offers another request or
            // a cancel. Cancel ends the call without notifying the server. Otherwise only a
            // snackbar appears, and init() does not run.
            var shouldShowRationale = false

            for (permission in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    shouldShowRationale = true
                    break
                }
            }


            if (allgranted) {
                init()
            } else if (shouldShowRationale) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Multiple Permissions")
                builder.setMessage("This app needs Audio and Video permissions.")
                builder.setPositiveButton("Grant") { dialog: DialogInterface, which: Int ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        this,
                        permissions,
                        103
                    )
                }
                builder.setNegativeButton("Cancel") { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                    KillByButton = false
                    remoteHangUp()
                }
                builder.show()
            } else {
                snackbar(R.string.unable_permission)
            }

        }
    }

    /**
     * A result with request code 102 repeats the version-specific permission check, so init() runs
     * if everything is now granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                permission(
                    arrayOf(
                        permissionsRequiredS[0],
                        permissionsRequiredS[1],
                        permissionsRequiredS[2]
                    )
                )
            } else if (sdkInt >= Build.VERSION_CODES.S) {
                permission(
                    arrayOf(
                        permissionsRequiredS[0],
                        permissionsRequiredS[1],
                        permissionsRequiredS[2]
                    )
                )
            } else {
                permission(arrayOf(permissionsRequired[0], permissionsRequired[1]))
            }
        }
    }

    /**
     * Back does nothing, so the call ends only through the controls, socket events or loss of
     * network.
     */
    override fun onBackPressed() {
    }

    /**
     * Builds a DisContinue notice with the call duration. IsSignupUser is added only when typeApp
     * is positive. resetVideoCall() sends the notice after the old peer is closed and a new one
     * built.
     */
    override fun onDisconnected() {
        try {
            val obj = JSONObject()
            obj.put("OtherUserId", OtherUserId)
            obj.put("status", 3)
            obj.put("userId", CurrentUserId)
            obj.put("duration", HH * 60 * 60 + mm * 60 + ss)
            if (typeApp > 0) obj.put("IsSignupUser", true)
            obj.put("eventName", "DisContinue")
            resetVideoCall(obj)
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
    }

    /**
     * Lets the views be swapped while frames keep arriving. Both methods are synchronized, so a
     * frame never goes to a target that is being replaced. With no target, the frame is handed
     * back through renderFrameDone().
     */
    class ProxyRenderer : VideoRenderer.Callbacks {
        private var target: VideoRenderer.Callbacks? = null
        @Synchronized
        override fun renderFrame(frame: VideoRenderer.I420Frame) {
            val callbacks = target
            if (callbacks == null) {
                VideoRenderer.renderFrameDone(frame)
                return
            }
            callbacks.renderFrame(frame)
        }

        @Synchronized
        fun setTarget(target: VideoRenderer.Callbacks?) {
            this.target = target
        }
    }

    /**
     * These callbacks come from WebRTC threads, and each one moves its work onto the executor so
     * it is ordered with the rest of the peer work.
     */
    inner class PCObserver : PeerConnection.Observer {
        override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaStream>) {}
        override fun onSignalingChange(signalingstate: PeerConnection.SignalingState) {
        }

        /**
         * On CONNECTED the call timer starts once per match, and the feeds switch so the remote
         * video fills the large surface.
         */
        override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
            executor.execute {
                if (iceConnectionState === PeerConnection.IceConnectionState.CONNECTED) {
                    if (!IsTimerRunning) {
                        handlerTimer?.postDelayed(runnableTimer, 1000)
                        IsTimerRunning = true
                    }
                    runOnUiThread {
                        swappedFeeds(false)
                    }
                }
            }
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {
        }

        override fun onIceGatheringChange(icegstate: PeerConnection.IceGatheringState) {
        }

        /**
         * Local candidates are sent only once the other user's socket id is known.
         */
        override fun onIceCandidate(icecandidate: IceCandidate) {
            executor.execute {
                if (OtherSocketId != null) {
                    sendIceCandidate(icecandidate, OtherSocketId!!)
                }
            }
        }

        /**
         * Draining first means queued candidates are added before any of them can be removed.
         */
        override fun onIceCandidatesRemoved(arr: Array<IceCandidate>) {
            executor.execute {
                drainCandidates()
                localPeer?.removeIceCandidates(arr)
            }
        }

        override fun onAddStream(mediastream: MediaStream) {
            remoteStream(mediastream)
        }

        /**
         * Only the reference is cleared. Renderers attached to the old track are not removed here.
         */
        override fun onRemoveStream(mediastream: MediaStream) {
            executor.execute { remoteVideoTrack = null }
        }

        override fun onDataChannel(dc: DataChannel) {
        }

        override fun onRenegotiationNeeded() {}
    }

}
