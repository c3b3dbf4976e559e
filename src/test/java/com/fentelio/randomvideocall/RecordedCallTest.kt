package com.fentelio.randomvideocall

import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.screen
import com.fentelio.randomvideocall.AppHarness.settle
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.standin.StandInServer
import org.junit.Test

class RecordedCallTest : AppTest() {

    private fun signedIn() {
        userInfoStore(BDVideoCall.context.realmConnect(), TbUserInfo("u1", "u1", "Ann Lee", "", 1, -1, true))
    }

    private fun step(ms: Long = 500) { settle(ms); driver.pump() }
    private fun show(tag: String) = println("==== $tag ${driver.top?.javaClass?.simpleName}\n" + AppHarness.windows().joinToString("--\n") { screen(it) })

    private fun toCall() {
        val pl = StandInServer.data.getJSONArray("placements")
        for (i in 0 until pl.length()) if (pl.getJSONObject(i).getString("fentelio_placment_name") == "full_common") pl.getJSONObject(i).put("enable", 0)
        signedIn()
        driver.launch(SplashActivity::class.java)
        waitFor(30000) { AppHarness.find("actionStartApp")?.isShown == true }
        click("actionStartApp"); step()
        click("actionCall"); step()
        click("actionMale"); step()
        org.robolectric.shadows.ShadowLog.stream = System.out
        click("callButton")
    }

    @Test
    fun special() {
        StandInServer.data.put("fack_call", 1)
        toCall()
        step(100)
        val f = (driver.top as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("SpecialCallingFragment") as com.fentelio.randomvideocall.fragment.SpecialCallingFragment
        println("state now " + f.player.playbackState + " sel " + (0 until f.player.currentTrackSelections.length).map { f.player.currentTrackSelections[it] } + " groups " + f.player.currentTrackGroups.length + " fmt " + f.player.videoFormat + " dur " + f.player.duration)
        f.player.addListener(object : com.google.android.exoplayer2.Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { println("STATE $state at ${f.player.currentPosition}") }
            override fun onPlayerError(error: com.google.android.exoplayer2.ExoPlaybackException) { println("ERR $error") }
        })
        for (i in 0 until 25) { step(1000); show("t$i") }
        org.robolectric.shadows.ShadowLog.stream = null
    }

    @Test
    fun live() {
        StandInServer.data.put("fack_call", 1)
        StandInServer.data.remove("fakevideo")
        toCall()
        for (i in 0 until 8) { step(500); show("t$i") }
        click("endCall"); step(1000); show("e1")
        step(2000); show("e2")
        org.robolectric.shadows.ShadowLog.stream = null
    }

    @Test
    fun iceFails() {
        StandInServer.data.remove("iceServers")
        toCall()
        for (i in 0 until 8) { step(500); show("t$i") }
        org.robolectric.shadows.ShadowLog.stream = null
    }
}
