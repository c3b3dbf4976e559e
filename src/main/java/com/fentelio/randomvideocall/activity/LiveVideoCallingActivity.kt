/*
 * Runs a video call screen that pairs a prerecorded clip of a randomly chosen stored profile with
 * a live preview of the device camera. onCreate binds the views and checks permissions, and call()
 * runs only once every requested permission is granted, either at once or from
 * onRequestPermissionsResult. call() picks the profile, starts WebRTC capture into the local
 * surface, and after a 2000 ms delay probes the clip URL before building the ExoPlayer. Player
 * state changes drive the call UI; the clip ending or the end button shows an ad, then returns the
 * profile name as the result. onStop releases the player and saves its position, and onDestroy
 * frees the camera, EGL context, factory and executor.
 */
package com.fentelio.randomvideocall.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.Profiles
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.callback.permissionsRequired
import com.fentelio.randomvideocall.callback.permissionsRequiredS
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Log
import de.hdodenhof.circleimageview.CircleImageView
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.webrtc.Camera1Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoRenderer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class LiveVideoCallingActivity : BaseActivity() {

    private var localGlSurfaceView: SurfaceViewRenderer? = null
    private var endCall: AppCompatImageView? = null
    private var cameraBtn: ToggleButton? = null
    private var muteBtn: ToggleButton? = null
    private var voiceBtn: ToggleButton? = null
    private var connection: AppCompatTextView? = null
    private var tvName: AppCompatTextView? = null
    private var exoplayerView: PlayerView? = null
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var playbackPosition: Long = 0
    private var ciUserImage: CircleImageView? = null
    private var layoutFooter: LinearLayout? = null

    private var dataSourceFactory: DataSource.Factory? = null

    /**
     * While true, the end of the clip neither shows the ad nor closes the screen.
     */
    var isReporting: Boolean = false
    var name: String = ""
    var id: String = ""
    var videoCapturerAndroid: VideoCapturer? = null
    private var mp4Url: String = ""
    /**
     * A single thread, so camera switches from repeated taps run one at a time, in tap order, off
     * the main thread.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private fun call() {
        var list = mutableListOf<Profiles>()
        // If either profile list is null or empty, finish() is called but nothing returns here, so
        // list stays empty and the isEmpty check below returns before list[0] is read.
        if (BDVideoCall.context.profileDB?.listProfiles() == null || BDVideoCall.context.profileDB!!.listProfiles().size <= 0
            || BDVideoCall.context.profileDB?.listGroupProfiles() == null || BDVideoCall.context.profileDB!!.listGroupProfiles().size <= 0) {
            finish()
        } else {
            list = BDVideoCall.context.profileDB!!.listGroupProfiles()
        }
        if (list.isEmpty()) {
            finish()
            return
        }
        // Shuffling puts a random group profile at index 0, and that profile is used for the name,
        // id, clip and shown status.
        Collections.shuffle(list)

        ciUserImage = findViewById(R.id.ciUserImage)
        tvName = findViewById(R.id.tvName)

        ciUserImage?.let {
            Glide.with(this).load("").placeholder(R.drawable.ic_female).into(it)
        }
        name = list[0].getpName() ?: ""
        Log.e("playbackState", "****** ${list[0]}")
        tvName?.setText(name)
        id = list[0].getpId() ?: ""

        // Every "vip/" in the base is removed, then "images/video/" and the profile's path with
        // spaces as %20 are appended; a base ending "/videoapp/vip/" and path "my clip.mp4" give
        // ".../videoapp/images/video/my%20clip.mp4".
        mp4Url = System.getProperty("vip.video.base", "https://cdn.example/videoapp/vip/").replace(
        "vip/",
        ""
    ) + "images/video/" + list[0].getvUrl().replace(" ", "%20");


        exoplayerView = findViewById(R.id.exoplayerView)
        exoplayerView?.setUseController(false)

        // Runs on the lifecycle scope, so the delay and the network check do not block the camera
        // setup below. After 2000 ms the URL is probed off the main thread, and the activity
        // closes if the video is missing. It runs only while the screen is started, so a player is
        // never created behind a stopped screen.
        lifecycleScope.launchWhenStarted {
            delay(2000)
            if (checkUrlExists(mp4Url)) {
                initializePlayer(mp4Url)
            } else {
                finish()
            }
        }

        // Marks the chosen profile with status 1 at once, before the delayed URL check, so it
        // stays marked even if the clip later proves missing.
        BDVideoCall.context.profileDB!!.updateISshowStatus(list[0].get_id(), 1)

        // WebRTC globals must be initialised before a PeerConnectionFactory is built on the next
        // lines.
        PeerConnectionFactory.initializeAndroidGlobals(applicationContext, true)
        try {
            val options = PeerConnectionFactory.Options()
            peerConnectionFactory = PeerConnectionFactory(options)
            videoCapturerAndroid = createVideoCapturer()

            val videoSource: VideoSource? = peerConnectionFactory?.createVideoSource(videoCapturerAndroid)
            val myLocalVideoTrack: VideoTrack? = peerConnectionFactory?.createVideoTrack("100", videoSource)
            // Requests 1000 by 1000 frames at 30 per second from the capturer made above.
            videoCapturerAndroid?.startCapture(1000, 1000, 30)
            localGlSurfaceView?.setMirror(true)
            // Kept in a field so onDestroy can release the EGL context after the renderer that
            // uses it.
            val rootEglBase: EglBase = EglBase.create()
            this.rootEglBase = rootEglBase
            localGlSurfaceView?.init(rootEglBase.eglBaseContext, null)
            // The local track is drawn only into localGlSurfaceView, which must be initialised
            // with the EGL context first.
            myLocalVideoTrack?.addRenderer(VideoRenderer(localGlSurfaceView))

            cameraBtn?.setOnClickListener {
                executor.execute {
                    // Only a CameraVideoCapturer can switch cameras; any other capturer, or null,
                    // makes the tap do nothing.
                    val cameraVideoCapturer = videoCapturerAndroid as? CameraVideoCapturer
                    if (cameraVideoCapturer != null) {
                        try {
                            cameraVideoCapturer.switchCamera(null)
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }catch (ex: NullPointerException) {
            ex.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Runs on the IO dispatcher. Only a 404 counts as missing: any other status, such as 403 or
     * 500, returns true. A malformed URL, a 5000 ms connect or read timeout, or any other
     * exception returns false. The body is never read; the connection is closed right after the
     * status arrives.
     */
    private suspend fun checkUrlExists(url: String): Boolean = withContext(Dispatchers.IO) {
        try {
            Log.e("playbackState", url)
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            val responseCode = connection.responseCode
            connection.disconnect()
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                Log.e("playbackState", "URL not found: $url")
                return@withContext false
            } else {
                Log.e("playbackState", "URL is valid, response code: $responseCode")
                return@withContext true
            }
        } catch (e: Exception) {
            Log.e("playbackState", "Exception", e)
            e.printStackTrace()
            return@withContext false
        }
    }

    /**
     * Builds a fresh player every time it is called, seeks to playbackPosition (0 on first start,
     * the saved spot after a restart), and plays once with no repeat, so STATE_ENDED is reached
     * when the clip finishes.
     */
    private fun initializePlayer(path: String) {
        simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        preparePlayer(path)
        exoplayerView?.player = simpleExoPlayer
        simpleExoPlayer?.seekTo(playbackPosition)
        simpleExoPlayer?.playWhenReady = true
        simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_OFF

        simpleExoPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                Log.e("playbackState", "***************************** $playbackState")
                when (playbackState) {
                    // The connection text shows while the clip buffers and hides when it is ready.
                    Player.STATE_BUFFERING -> {
                        connection?.visibility = View.VISIBLE
                    }
                    Player.STATE_READY -> {
                        connection?.visibility = View.GONE
                        // On ready, the camera preview is raised above the player view and the end
                        // button and footer appear, so the call controls only show once the clip
                        // can play.
                        localGlSurfaceView?.bringToFront()
                        endCall?.visibility = View.VISIBLE
                        layoutFooter?.visibility = View.VISIBLE
                    }
                    Player.STATE_ENDED -> {

                        if (!isReporting) {
                            // The result intent carries the profile name under "tvName", the same
                            // extra the end button sends.
                            showAds {
                                val returnIntent = Intent().putExtra("tvName", name)
                                setResult(RESULT_OK, returnIntent)
                                finish()
                            }
                        }
                    }
                    Player.STATE_IDLE -> {
                    }
                }
            }
        })
    }

    private fun preparePlayer(videoUrl: String) {
        // Does nothing if no player has been built yet.
        if (simpleExoPlayer != null) {
            val videoUri = Uri.parse(videoUrl)
            val mediaItem = MediaItem.Builder().setUri(videoUri).build()
            simpleExoPlayer?.setMediaItem(mediaItem)
            simpleExoPlayer?.prepare()
        }
    }

    private fun releasePlayer() {
        simpleExoPlayer?.run {
            // The position is saved before release so that initializePlayer, called again from
            // onRestart, resumes from it; the field still refers to the released player.
            playbackPosition = currentPosition
            release()
        }
    }

    /**
     * Two passes: the first non-null capturer from a front-facing camera wins, and otherwise the
     * first non-null one from any other camera. With devices "0" (back) and "1" (front), the
     * capturer for "1" is returned. It returns null if no camera yields a capturer.
     */
    fun createCameraCapturer(enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                val videoCapturer: VideoCapturer? = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                val videoCapturer: VideoCapturer? = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        return null
    }

    fun createVideoCapturer(): VideoCapturer? {
        try {
            // Camera1Enumerator(false) enumerates cameras without texture capture. checkNotNull
            // turns a null capturer into an IllegalStateException, which is logged before null is
            // returned below.
            return checkNotNull(createCameraCapturer(Camera1Enumerator(false)))
        }  catch (e: IllegalStateException) {
            e.printStackTrace()
        }catch (ex: NullPointerException) {
            return null
        }
        return null
    }

    var peerConnectionFactory: PeerConnectionFactory? = null
    private var rootEglBase: EglBase? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound before the permission check because call() may run from within onCreate
        // and reads localGlSurfaceView, cameraBtn and the other fields.
        setContentView(R.layout.activity_live_video_calling)
        localGlSurfaceView = findViewById(R.id.localGlSurfaceView)
        connection = findViewById(R.id.txtConnection)
        endCall = findViewById(R.id.endCall)
        voiceBtn = findViewById(R.id.voiceBtn)
        cameraBtn = findViewById(R.id.cameraBtn)
        muteBtn = findViewById(R.id.muteBtn)
        layoutFooter = findViewById(R.id.layout_footer)


        voiceBtn?.setOnClickListener {
            // Toggles the player between silent and full volume; before the player exists the tap
            // has no effect.
            if (simpleExoPlayer?.volume == 0f) {
                simpleExoPlayer?.volume = 1f
            } else {
                simpleExoPlayer?.volume = 0f
            }
        }
        endCall?.setOnClickListener {
            // Disabled at once so repeated taps cannot release the camera twice or queue more ads.
            endCall?.isEnabled = false
            localGlSurfaceView?.release()
            try {
                videoCapturerAndroid?.stopCapture()
                videoCapturerAndroid?.dispose()
            } catch (e: InterruptedException){
                e.printStackTrace()
            }

            showAds {
                val returnIntent = Intent().putExtra("tvName", name)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }

        muteBtn?.setOnClickListener {  }
        // On Android 12 and later, both branches request the first three entries of
        // permissionsRequiredS; older versions request the first two of permissionsRequired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permission(arrayOf(permissionsRequiredS[0], permissionsRequiredS[1], permissionsRequiredS[2]))
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission(arrayOf(permissionsRequiredS[0], permissionsRequiredS[1], permissionsRequiredS[2]))
        } else {
            permission(arrayOf(permissionsRequired[0], permissionsRequired[1]))
        }
    }
    /**
     * Stops at the first permission not granted. If all are granted, which includes an empty
     * array, call() runs immediately; otherwise they are requested with code 103 and the answer
     * arrives in onRequestPermissionsResult.
     */
    private fun permission(permissionsRequired: Array<String>){
        var allgranted = true
        for (permission in permissionsRequired) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                allgranted = true
            } else {
                allgranted = false
                break
            }
        }

        if (allgranted) {
            call()
        } else {
            ActivityCompat.requestPermissions(this, permissionsRequired, 103)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Same teardown as the end-call button; the EGL context, the factory and the camera-switch
        // executor are released too. stopCapture can throw InterruptedException.
        localGlSurfaceView?.release()
        try {
            videoCapturerAndroid?.stopCapture()
            videoCapturerAndroid?.dispose()
        } catch (e: InterruptedException){
            e.printStackTrace()
        }
        rootEglBase?.release()
        peerConnectionFactory?.dispose()
        // shutdown lets an already queued camera switch finish but accepts no new tasks.
        executor.shutdown()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so it never closes the call screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 103) {
            // An interrupted request gives an empty grantResults, which is not a grant.
            val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // True when any permission should still show a rationale, meaning the user declined
            // without choosing not to be asked again; if every permission returns false after a
            // refusal, the else branch treats it as permanent and closes the screen.
            val denied = permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
            if (allGranted) {
                call()
            } else if (denied) {//once denied
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Multiple Permissions")
                builder.setMessage("This app needs Audio and Video permissions.")
                builder.setPositiveButton(
                    "Grant"
                ) { dialog, _ ->
                    dialog.cancel()
                    // The same permissions are asked again with code 103, so the answer comes back
                    // into this method.
                    ActivityCompat.requestPermissions(this, permissions, 103)
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, _ ->
                    dialog.cancel()
                    finish()
                }
                builder.show()
            } else {//never ask again selected

                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The player is released each time the screen is hidden, while the camera capture keeps
        // running until onDestroy.
        releasePlayer()
    }

    override fun onRestart() {
        super.onRestart()
        // A player released in onStop is created again, from the saved position.
        if (simpleExoPlayer != null) initializePlayer(mp4Url)
    }
}
