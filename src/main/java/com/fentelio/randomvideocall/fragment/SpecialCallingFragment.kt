/*
 * Plays a pre-recorded clip as if it were a live video call, with the device camera shown in a
 * small local preview. On view creation it takes a clip from the shared special-call list, starts
 * an ExoPlayer on it, and starts a WebRTC camera capture rendered into localGlSurfaceView. The
 * player's READY state starts a once-a-second call timer. ENDED and the hang-up controls run
 * mCallEnded, which stops the player, lets go of the camera and returns to the menu after an ad.
 * Root-view taps toggle the controls and the profile strip through four animations; their end
 * callbacks flip visibility and move the preview.
 */
package com.fentelio.randomvideocall.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.db.callCount
import com.fentelio.randomvideocall.db.fakeVideoPos
import com.fentelio.randomvideocall.db.api.arrayListSpecialCall
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import com.fentelio.randomvideocall.databinding.FragmentSpecialCallBinding

import org.webrtc.Camera1Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoCapturer
import org.webrtc.VideoRenderer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Serves as the listener for all four panel animations, so onAnimationEnd has to tell them apart
 * by identity.
 */
class SpecialCallingFragment : Fragment(), OnKeyDown, Animation.AnimationListener {
    private lateinit var binding: FragmentSpecialCallBinding
    var topOut: Animation? = null
    var topIn: Animation? = null
    /**
     * Hours, minutes and seconds of the displayed call time, advanced only by runnableTimer.
     * Nothing shown resets them, so a later READY continues from the last value.
     */
    private var HH = 0
    var mm = 0
    private var ss = 0
    var slideDown: Animation? = null
    var slideUp: Animation? = null
    lateinit var player: SimpleExoPlayer
    var handler: Handler? = null
    var linkToFake = ""
    /**
     * Kept apart from the timer handler so onDestroyView can clear every pending end-call message
     * without touching the timer.
     */
    private val endCallHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread runs camera switches one after another, off the main thread; it is shut down
     * in onDestroy.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var fileName = ""
    /**
     * Held in fields so releaseCamera can reach them; nulling them after release turns a second
     * release into a no-op.
     */
    private var videoCapturerAndroid: VideoCapturer? = null
    private var rootEglBase: EglBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Lay out the content behind the status bar.
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSpecialCallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        (activity as MainActivity).findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
        (activity as MainActivity).findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
        // Must exist before the player listener can reach READY, because that branch dereferences
        // it with !!.
        handler = Handler(Looper.getMainLooper())

        // Counted on every view creation, whether or not a clip is available.
        callCount += 1
        if (arrayListSpecialCall.size > 0) {
            // The list is reshuffled before indexing, so fakeVideoPos walks a fresh order each
            // call rather than a fixed rotation.
            arrayListSpecialCall.shuffle()

            // With three clips and fakeVideoPos 2, this picks index 2; the position then becomes
            // 3, equals the size, and wraps to 0. If the list is empty, linkToFake and fileName
            // keep their initial values.
            linkToFake = arrayListSpecialCall[fakeVideoPos].filename
            // Keeps only the last path segment, so ".../clips/a.mp4" gives "a.mp4". With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            fileName = linkToFake.substring(linkToFake.lastIndexOf('/') + 1)
            fakeVideoPos += 1
            if (arrayListSpecialCall.size == fakeVideoPos) {
                fakeVideoPos = 0
            }
        }
        binding.report.setOnClickListener {
            reportDialog("fakeVideo", fileName)
        }

        // itTv doubles as the connection state: root-view taps only toggle panels while it is
        // empty, which only READY sets here.
        binding.itTv.text = getString(R.string.connect)


        slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        topIn = AnimationUtils.loadAnimation(context, R.anim.top_in)
        topOut = AnimationUtils.loadAnimation(context, R.anim.top_out)

        slideDown?.setAnimationListener(this)
        slideUp?.setAnimationListener(this)
        topIn?.setAnimationListener(this)
        topOut?.setAnimationListener(this)

        // A new player per view; mCallEnded, onDestroyView and onDestroy each stop and release it
        // behind an isInitialized guard.
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player.setMediaItem(MediaItem.fromUri(linkToFake))

        binding.playerView.player = player
        player.prepare()
        // With repeat off, the clip reaching its end yields STATE_ENDED, which hangs up.
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.playWhenReady = true

        player.addListener(object : Player.EventListener {
            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onPositionDiscontinuity(reason: Int) {
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray,
            ) {
            }

            override fun onPlayerError(error: ExoPlaybackException) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {

                    Player.STATE_BUFFERING -> {
                        // Restoring the connect text also disables panel toggling until playback
                        // is ready again.
                        binding.itTv.text = getString(R.string.connect)
                    }

                    Player.STATE_READY -> {
                        binding.itTv.text = ""
                        binding.llProfile.visibility = View.VISIBLE
                        // Keep a single timer running when playback becomes ready again.
                        handler!!.removeCallbacks(runnableTimer)
                        // The first tick comes one second after READY; runnableTimer then reposts
                        // itself every second.
                        handler!!.postDelayed(
                            runnableTimer,
                            1000
                        )
                    }

                    Player.STATE_ENDED -> {
                        // A clip that plays to its end closes the call the same way the hang-up
                        // button does.
                        mCallEnded()
                    }

                }
            }


            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onSeekProcessed() {
            }
        })
        // Read once here, so unmuting restores the volume the player had at setup.
        val currentVolume = player.volume
        binding.muteBtn.setOnCheckedChangeListener { _, isChecked -> }

        // Mutes the clip through its volume rather than pausing it, so playback and the call timer
        // keep running.
        binding.voiceBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                player.volume = 0f
            } else {
                player.volume = currentVolume
            }

        }

        binding.disconnnected.setOnClickListener {
            mCallEnded()
        }
        // If the controls are visible, this runs slideDown with topOut; otherwise slideUp with
        // topIn. The actual visibility change waits for onAnimationEnd.
        binding.rootView.setOnClickListener {
            try {
                if (binding.itTv.text.toString() == "") {
                    if (binding.callFragmentContainer.visibility == View.VISIBLE) {
                        binding.callFragmentContainer.startAnimation(slideDown)
                        binding.llProfile.startAnimation(topOut)
                    } else {
                        binding.callFragmentContainer.startAnimation(slideUp)
                        binding.llProfile.startAnimation(topIn)
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        binding.endCall.setOnClickListener {
            // The first tap does not hang up. It schedules, five seconds later, a replacement
            // listener that calls mCallEnded, so only a tap after that delay ends the call.
            endCallHandler.postDelayed(
                {
                    binding.endCall.setOnClickListener {
                        mCallEnded()
                    }
                }, 5000L
            )

        }


        // Sets up the local preview: global init, factory, capturer, source and track, then a
        // renderer into localGlSurfaceView.
        PeerConnectionFactory.initializeAndroidGlobals(context, true, true, true)
        val factory: PeerConnectionFactory
        val options = PeerConnectionFactory.Options()
        factory = PeerConnectionFactory(options)
        val videoCapturerAndroid: VideoCapturer? = createVideoCapturer()
        this.videoCapturerAndroid = videoCapturerAndroid
        val localVideoSource: VideoSource? = factory.createVideoSource(videoCapturerAndroid)
        if (localVideoSource != null) {
            val localVideoTrack: VideoTrack? = factory.createVideoTrack("100", localVideoSource)
            if (videoCapturerAndroid != null) {
                try {
                    // The three arguments are the requested width, height and frame rate. Failures
                    // are only logged, leaving the preview blank.
                    videoCapturerAndroid.startCapture(1000, 1000, 30)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                // Mirrored so the front camera preview looks like a mirror image.
                binding.localGlSurfaceView.setMirror(true)
                // Stored so releaseCamera can release this context after the surface view that was
                // initialised with it.
                val rootEglBase: EglBase = EglBase.create()
                this.rootEglBase = rootEglBase
                binding.localGlSurfaceView.init(rootEglBase.eglBaseContext, null)
                // Runs only if the surface init above succeeded; any exception leaves the clip
                // playing without a preview.
                localVideoTrack!!.addRenderer(VideoRenderer(binding.localGlSurfaceView))
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.cameraBtn.setOnClickListener {
            executor.execute {
                // The smart cast needs the local capturer from setup, not the mutable field. Only
                // CameraVideoCapturer instances can switch cameras.
                if (videoCapturerAndroid is CameraVideoCapturer) {
                    try {
                        videoCapturerAndroid.switchCamera(null)
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (::player.isInitialized) {
            // Resumes playback after the fragment returns to the foreground. The guard is needed
            // because player is lateinit.
            player.playWhenReady = true
            player.playbackState
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer; it restarts only when the player reports READY again.
        handler?.removeCallbacks(runnableTimer)
    }

    /**
     * Also drops the delayed end-call listener and lets go of the camera.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::player.isInitialized) {
            player.playWhenReady = false
            player.playbackState
            player.stop()
            player.release()
        }
        // Drops the pending end-call listener swap so it never runs against a destroyed view.
        endCallHandler.removeCallbacksAndMessages(null)
        releaseCamera()
    }

    /**
     * Stops and disposes the camera and releases the preview and its EGL context; once done, a
     * second call does nothing.
     */
    private fun releaseCamera() {
        try {
            // Stopping before dispose ends capture before the capturer's resources are freed; only
            // InterruptedException is caught here.
            videoCapturerAndroid?.stopCapture()
            videoCapturerAndroid?.dispose()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        videoCapturerAndroid = null
        // The surface view is released before the EGL context it was initialised with.
        binding.localGlSurfaceView.release()
        rootEglBase?.release()
        rootEglBase = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::player.isInitialized) {
            player.playWhenReady = false
            player.playbackState
            player.stop()
            player.release()
        }
        // Under standard ExecutorService rules, already queued camera switches still finish, but
        // new ones are rejected.
        executor.shutdown()
    }

    /**
     * Reached from STATE_ENDED, the disconnected button and the delayed endCall listener. Every
     * step is wrapped, so a NullPointerException is logged rather than thrown.
     */
    fun mCallEnded() {
        try {
            // Hide the status bar.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Stops the ticks first so the timer no longer writes to views during teardown.
            handler?.removeCallbacks(runnableTimer)
            binding.frames.visibility = View.GONE
            // A non-empty text also makes later root-view taps ignore the panel toggle.
            binding.itTv.text = "Hang Up"

            // The guard covers the lateinit player. The same stop and release sequence also runs
            // in onDestroyView and onDestroy, as does letting go of the camera.
            if (::player.isInitialized) {
                player.playWhenReady = false
                player.playbackState
                player.stop()
                player.release()
            }
            // Camera and EGL are released here too, so the later releaseCamera in onDestroyView
            // finds null fields and does nothing.
            releaseCamera()

            (activity as MainActivity).showAds {
                (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    /**
     * Each tap fires exactly one branch from each pair. If the controls are visible, topOut's end
     * hides them and slideDown's end flips the profile strip. Otherwise, slideUp's end shows them
     * and topIn's end flips the strip.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation == slideUp || animation == topOut) {
            if (binding.callFragmentContainer.visibility == View.VISIBLE) {
                // With the controls hidden, the preview drops to the bottom edge and keeps only
                // the right margin of _5sdp.
                binding.callFragmentContainer.visibility = View.INVISIBLE
                val layout_params =
                    (binding.localGlSurfaceView.layoutParams) as FrameLayout.LayoutParams
                layout_params.setMargins(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen._5sdp),
                    0
                )
                binding.localGlSurfaceView.layoutParams = layout_params
            } else {
                binding.callFragmentContainer.visibility = View.VISIBLE
                // With the controls shown, the preview is lifted by _70sdp so it sits above them.
                val margin = resources.getDimensionPixelSize(R.dimen._70sdp)
                val layout_params =
                    (binding.localGlSurfaceView.layoutParams) as FrameLayout.LayoutParams
                layout_params.setMargins(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen._5sdp),
                    margin
                )
                binding.localGlSurfaceView.layoutParams = layout_params
            }
        } else if (animation == slideDown || animation == topIn) {
            if (binding.llProfile.visibility == View.VISIBLE)
                binding.llProfile.visibility = View.INVISIBLE
            else
                binding.llProfile.visibility = View.VISIBLE
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Carries before formatting, then counts the shown second. At ss 59 it shows 00:00:59 and sets
     * ss to 60; the next run resets ss to 0, sets mm to 1 and shows 00:01:00.
     */
    val runnableTimer: Runnable = object : Runnable {

        override fun run() {
            if (ss >= 60) {
                ss = 0
                mm += 1
            }
            if (mm >= 60) {
                mm = 0
                HH += 1
            }

            // requireView throws if the view is gone, which is why onPause and mCallEnded remove
            // this runnable.
            if (requireView().findViewById<AppCompatTextView>(R.id.tv_timer) != null)
                (requireView().findViewById<AppCompatTextView>(R.id.tv_timer)).text =
                    String.format(
                        "%02d:%02d:%02d",
                        HH,
                        mm,
                        ss
                    )
            ss++
            handler!!.postDelayed(this, 1000)
        }
    }

    /**
     * Makes two passes: front-facing devices first, then all others. It returns the first capturer
     * that is actually created, or null if none can be opened.
     */
    fun createCameraCapturer(enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames

        // First, try to find front facing camera
        for (i in deviceNames) {
            if (enumerator.isFrontFacing(i)) {
                val videoCapturer = enumerator.createCapturer(i, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }

        // Front facing camera not found, try something else
        for (i in deviceNames) {
            if (!enumerator.isFrontFacing(i)) {
                val videoCapturer = enumerator.createCapturer(i, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        return null
    }

    fun createVideoCapturer(): VideoCapturer? {
        return createCameraCapturer(Camera1Enumerator(false))
    }

    /**
     * Opens a dialog that cannot be dismissed by back or by an outside touch. Submitting with any
     * of the three reasons closes it; with none selected, a toast appears and the dialog stays
     * open.
     */
    fun reportDialog(type: String?, videoName: String?) {

        val dialog = Dialog(activity as AppCompatActivity)
        dialog.setContentView(R.layout.dialog_report)
        // A transparent window background lets the layout's own shape show through.
        dialog.window!!.decorView.setBackgroundResource(android.R.color.transparent)
        dialog.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val radio = dialog.findViewById<RadioGroup>(R.id.radio)
        val submitBtn = dialog.findViewById<AppCompatButton>(R.id.submitBtn)
        submitBtn.setOnClickListener(View.OnClickListener {
            val selectedId = radio.checkedRadioButtonId
            when (selectedId) {
                R.id.radio1 -> {
                    dialog.dismiss()

                }

                R.id.radio2 -> {
                    dialog.dismiss()

                }

                R.id.radio3 -> {
                    dialog.dismiss()

                }

                else -> {
                    Toast.makeText(
                        activity,
                        "Select reason.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        })
        val display = (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        // Applied after setContentView so the dialog fills the width and wraps its content's
        // height.
        dialog.window!!.setLayout(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }
}
