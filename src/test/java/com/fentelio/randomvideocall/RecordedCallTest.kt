/*
 * Runs the two calls that play recorded video instead of connecting to a peer, both reached from
 * the home's call button with every placement disabled. call() stores a signed-in user and goes
 * from the splash to the home and through gender choice to the call. The tests set StandInServer's
 * fack_call and remove fakevideo or iceServers to choose which screen appears. They then check
 * playback, the call timer, the end-call guard, and the release of the camera and preview, read
 * through state(). until wraps waitFor with a pump on every check and fails with a dump of the
 * screen.
 */
package com.fentelio.randomvideocall

import android.view.View
import android.widget.TextView
import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.find
import com.fentelio.randomvideocall.AppHarness.screen
import com.fentelio.randomvideocall.AppHarness.settle
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.activity.LiveVideoCallingActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.randomvideocall.fragment.SpecialCallingFragment
import com.fentelio.standin.StandInServer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The two recorded-video calls: the special call (fake videos) and the live call (VIP profiles). */
class RecordedCallTest : AppTest() {
    private val main get() = driver.top as MainActivity

    /**
     * Pumps the main looper before each check, and the failure message is the current screen dump.
     */
    private fun until(ms: Long = 30000, cond: () -> Boolean) = assertTrue(screen(), waitFor(ms) { driver.pump(); cond() })

    /**
     * The home counts as shown when MainActivity is on top and its call layout is visible.
     */
    private fun atHome() = driver.top is MainActivity && main.findViewById<View>(R.id.layoutCall).isShown

    /** A signed-in user goes from the splash through gender and room selection and presses the call button. */
    private fun call() {
        val placements = StandInServer.data.getJSONArray("placements")
        for (i in 0 until placements.length()) placements.getJSONObject(i).put("enable", 0)
        userInfoStore(BDVideoCall.context.realmConnect(), TbUserInfo("u1", "u1", "Ann Lee", "", 1, 1, true))
        driver.launch(SplashActivity::class.java)
        until { find("actionStartApp")?.isShown == true }
        click("actionStartApp")
        until { atHome() }
        click("actionCall")
        click("actionMale")
        until { find("callButton")?.isShown == true }
        click("callButton")
    }

    @Test
    fun specialCallPlaysAStoredClipAndEndsAfterItsGuard() {
        // fack_call 1 routes the call to recorded video.
        StandInServer.data.put("fack_call", 1)
        call()
        until { main.supportFragmentManager.findFragmentByTag("SpecialCallingFragment")?.isVisible == true }
        val fragment = main.supportFragmentManager.findFragmentByTag("SpecialCallingFragment") as SpecialCallingFragment
        until { fragment.player.playbackState == Player.STATE_READY && fragment.player.playWhenReady }
        val timer = fragment.requireView().findViewById<TextView>(R.id.tv_timer)
        // The capturer is read now so its state can be checked after the fragment is gone.
        val camera = fragment.state("videoCapturerAndroid")
        until { timer.text.toString() == "00:00:02" }
        // A press in the first seconds is ignored, so the fragment is still visible a second
        // later.
        click("end_call")
        settle(1000)
        assertTrue(fragment.isVisible)
        // After the guard time has passed, the second press ends the call.
        settle(4500)
        click("end_call")
        until { atHome() }
        // The camera is stopped and let go, and the preview released.
        assertEquals(listOf(false, true), listOf(camera.state("capturing"), camera.state("disposed")))
        assertEquals(false, timer.rootView.findViewById<View>(R.id.local_gl_surface_view).state("initialized"))
    }

    @Test
    fun withoutClipsTheLiveCallPlaysAVipVideoAndEndsWithTheRecallDialog() {
        StandInServer.data.put("fack_call", 1)
        // Without fakevideo, the call plays a VIP profile in the live call screen instead.
        StandInServer.data.remove("fakevideo")
        call()
        // Left within the first two seconds: no video plays behind the stopped screen; back, it plays.
        until { (driver.top as? LiveVideoCallingActivity)?.name?.isNotEmpty() == true }
        val video = find("exoplayerView") as PlayerView
        driver.toBackground()
        settle(3000)
        // Backgrounded before playback starts, the PlayerView has no player.
        assertNull(video.player)
        driver.toFront()
        until { find("endCall")?.isShown == true }
        // Left and back once it plays: the video plays again.
        driver.toBackground()
        // Backgrounding during playback leaves the player idle; it is ready again after returning
        // to the front.
        assertEquals(Player.STATE_IDLE, video.player!!.playbackState)
        driver.toFront()
        until { video.player!!.playbackState == Player.STATE_READY }
        val name = (find("tvName") as TextView).text.toString()
        assertTrue(name, name.isNotEmpty())
        val shown = BDVideoCall.context.profileDB!!.listProfiles().filter { it.isShow == 1 }
        // Exactly one profile is marked shown, and it is the one named on screen.
        assertEquals(listOf(name), shown.map { it.pName })
        click("endCall")
        until { driver.top is MainActivity && main.dialogRecall?.isShowing == true }
        assertTrue(screen(main.dialogRecall!!.window!!.decorView).contains("Did you have fun with $name?"))
    }

    @Test
    fun withoutIceServersTheCallButtonFallsBackToTheLiveCall() {
        // Without iceServers, the call button leads to the live call screen.
        StandInServer.data.remove("iceServers")
        call()
        until { driver.top is LiveVideoCallingActivity }
    }
}
