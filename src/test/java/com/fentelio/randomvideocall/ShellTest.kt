/*
 * Robolectric tests that drive the app's shell as a user would: splash, home buttons and their
 * fragments, the call flow, the exit prompt and the dialog after a call. Each test seeds state
 * first, placements() switching ad placements in StandInServer's data and home() storing a
 * registered user in the app's local store, then launches SplashActivity and waits with until(),
 * which pumps the driver between checks. main reads whatever activity is on top, so tests read it
 * after a wait has put MainActivity there. hangUp() ends the call screen itself, handing back the
 * partner's result extras that fill the recall dialog.
 */
package com.fentelio.randomvideocall

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.fentelio.randomvideocall.AppHarness.click
import com.fentelio.randomvideocall.AppHarness.find
import com.fentelio.randomvideocall.AppHarness.screen
import com.fentelio.randomvideocall.AppHarness.settle
import com.fentelio.randomvideocall.AppHarness.waitFor
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.activity.VideoCallingActivity
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.standin.StandInServer
import io.socket.client.IO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ShellTest : AppTest() {
    /**
     * Casts whichever activity is on top, so reading it while another screen is in front throws
     * ClassCastException.
     */
    private val main get() = driver.top as MainActivity

    /**
     * Polls cond for up to ms milliseconds, pumping the driver before each check; on failure the
     * assertion message is the current screen.
     */
    private fun until(ms: Long = 20000, cond: () -> Boolean) = assertTrue(screen(), waitFor(ms) { driver.pump(); cond() })

    /** Keeps only the named ad placements active in the backend's data. */
    private fun placements(vararg active: String) {
        // Sets enable to 1 on each placement whose name is in active and 0 on the rest, so calling
        // it with no names turns all of them off.
        val all = StandInServer.data.getJSONArray("placements")
        for (i in 0 until all.length()) all.getJSONObject(i).let { it.put("enable", if (it.getString("fentelio_placment_name") in active) 1 else 0) }
    }

    /** A user the app stored after registration starts the app: splash, start button, home. */
    private fun home(vararg ads: String = arrayOf("native_exit")): MainActivity {
        placements(*ads)
        // Stored before the splash starts, so the splash finds a user; its id me is what the
        // signalling and report checks use.
        userInfoStore(BDVideoCall.context.realmConnect(), TbUserInfo("me", "t-me", "Alice", "me.png", 1, 1, true))
        driver.launch(SplashActivity::class.java)
        until { find("actionStartApp")?.isShown == true }
        click("actionStartApp")
        until { driver.top is MainActivity && find("actionCall")?.isShown == true }
        return main
    }

    /**
     * An open fragment screen hides this layout, so shown means home with nothing over it.
     */
    private fun atHome() = main.findViewById<View>(R.id.layoutCall).isShown

    /** A view's text, in whichever open window holds it. */
    private fun text(name: String) = (AppHarness.windows().reversed().firstNotNullOf { find(name, it) } as TextView).text.toString()

    @Test
    fun signedInUserGoesFromSplashToHome() {
        driver.launch(SplashActivity::class.java).also { assertFalse(find("actionStartApp")!!.isShown) }
        home()
        assertNull(main.fragment)
        assertTrue(driver.top !is SplashActivity)
    }

    @Test
    fun startButtonShowsOnlyAfterTheSplashTicker() {
        placements()
        driver.launch(SplashActivity::class.java)
        // Still hidden after 8 s yet shown within the next 6 s: the ticker ends between 8 and 14
        // s.
        settle(8000)
        assertFalse(find("actionStartApp")!!.isShown)
        assertFalse(find("viewActionStartApp")!!.isShown)
        until(6000) { find("actionStartApp")!!.isShown && find("viewActionStartApp")!!.isShown }
    }

    @Test
    fun offlineSplashOffersRetry() {
        val cm = BDVideoCall.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so it can be restored before Retry; a null active network makes the app see no
        // connection.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        driver.launch(SplashActivity::class.java)
        settle(15000)
        // The dialog opens in onCreate, before the activity's own window: look in every window.
        assertTrue(screen(), AppHarness.windows().any { find("actionRetry", it)?.isShown == true })
        assertFalse(find("actionStartApp", driver.top!!.window.decorView)!!.isShown)
        shadowOf(cm).setActiveNetworkInfo(network)
        click("actionRetry")
        assertTrue(AppHarness.windows().none { find("actionRetry", it) != null })
        until { find("actionStartApp")?.isShown == true }
    }

    @Test
    fun eachHomeButtonOpensItsScreenAndBackReturnsHome() {
        home()
        // Each home button with the fragment tag it opens; Back must return home before the next
        // one is tried.
        for ((button, tag) in listOf("actionCallLog" to "CallLogFragment", "actionFriends" to "FriendsFragment", "actionProfile" to "ProfileFragment", "actionCall" to "GenderSelectionFragment")) {
            click(button)
            until { main.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true && !atHome() }
            driver.back()
            until { atHome() }
        }
    }

    @Test
    fun callGoesThroughGenderAndRoomToTheCallScreen() {
        home()
        click("actionCall")
        click("actionFemale")
        assertTrue(main.isGirls)
        until { main.fragment?.tag == "RoomSelectionFragment" && find("callButton")?.isShown == true }
        click("actionBack")
        until { atHome() }
        click("actionCall")
        click("actionMale")
        assertFalse(main.isGirls)
        until { find("callButton")?.isShown == true }
        click("callButton")
        until { driver.top is VideoCallingActivity }
        assertTrue(driver.top!!.intent.getBooleanExtra("BYRANDOM", false))
    }

    @Test
    fun backAtHomeShowsTheExitDialog() {
        home()
        // A volume key is not Back.
        driver.press(KeyEvent.KEYCODE_VOLUME_UP)
        assertNull(find("btnNo"))
        driver.back()
        assertTrue(screen(), find("btnNo")?.isShown == true)
        click("btnNo")
        assertNull(find("btnNo"))
        // No closes the dialog and keeps the activity; Yes then finishes it.
        assertFalse(main.isFinishing)
        driver.back()
        click("btnYes")
        assertTrue(main.isFinishing)
    }

    @Test
    fun withoutTheExitPlacementBackAsksForASecondPress() {
        // No names turns off every placement, native_exit included, so the exit dialog is
        // disabled.
        home(*arrayOf<String>())
        assertFalse(main.exitDialogIsEnable())
        driver.back()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        assertNull(find("btnNo"))
        assertTrue(main.doubleBackToExitPressedOnce)
        // The flag set by the first Back clears again within 2100 ms.
        settle(2100)
        assertFalse(main.doubleBackToExitPressedOnce)
    }

    @Test
    fun homeRegistersWithTheSignallingServerOnResume() {
        home()
        val answers = LinkedBlockingQueue<JSONObject>()
        val peer = IO.socket(base)
        peer.on("VideoClient") { answers.add(it[0] as JSONObject) }
        peer.connect()
        try {
            var status = 0
            // Asked again on each try until an answer has status 1; nothing within 500 ms, or an
            // answer without status, counts as 0.
            waitFor {
                peer.emit("ChatServer", JSONObject().put("eventName", "IsOnline").put("userId", "me"))
                status = answers.poll(500, TimeUnit.MILLISECONDS)?.optInt("status") ?: 0
                status == 1
            }
            assertEquals(1, status)
        } finally {
            peer.disconnect()
        }
    }

    /** Home, then a random call whose screen ends with the partner's result extras. */
    private fun endedCall(): MainActivity {
        home()
        click("actionCall")
        click("actionMale")
        until { find("callButton")?.isShown == true }
        click("callButton")
        until { driver.top is VideoCallingActivity }
        hangUp()
        return main
    }

    private fun hangUp() {
        val call = driver.top as VideoCallingActivity
        // MainActivity fills the recall dialog from these extras: partner name, call time, both
        // user ids and photo.
        call.setResult(android.app.Activity.RESULT_OK, Intent().putExtra("tvName", "Bob").putExtra("txtTimerdata", "00:00:42")
            .putExtra("userId", "me").putExtra("OtherUserId", "bob").putExtra("Profile", "bob.png"))
        call.finish()
        until { driver.top is MainActivity && main.dialogRecall?.isShowing == true }
    }

    @Test
    fun recallDialogAfterACall() {
        endedCall()
        assertEquals("Bob", text("dialogtvname"))
        assertEquals("00:00:42", text("txtTimerdata"))
        assertEquals("Did you have fun with Bob?", text("tx"))
        // The countdown runs from 00:05 to 00:00 (the test's clock may skip some seconds).
        val shown = ArrayList<String>()
        // Records each new non-empty value until 00:00, e.g. 00:05, 00:03, 00:01, 00:00 when
        // seconds are skipped.
        until(8000) { text("txtTimer").also { if (it.isNotEmpty() && shown.lastOrNull() != it) shown.add(it) } == "00:00" }
        // Matching its descending sort means it never counted up; more than two values, all under
        // ten seconds, means it really ticked.
        assertEquals(shown.sortedDescending(), shown)
        assertTrue(shown.toString(), shown.size > 2 && shown.all { it.startsWith("00:0") })
        click("actionCallVideo")
        until { driver.top is VideoCallingActivity }
        hangUp()
        click("actionBack1")
        until { atHome() }
        assertNull(find("dialogtvname"))
    }

    @Test
    fun recallDialogTakesFeedbackAndReports() {
        endedCall()
        click("happy")
        assertTrue(screen(), screen().contains("Thank you for your feedback!"))
        // One rating disables the other face; the thank-you popup is the latest dialog, so it is
        // dismissed directly.
        assertFalse(main.dialogRecall!!.findViewById<View>(R.id.sad).isEnabled)
        ShadowDialog.getLatestDialog().dismiss()
        click("block_report")
        click("submitBtn")
        // With no reason chosen there is only a toast, and the form stays open.
        assertEquals("Select reason.", ShadowToast.getTextOfLatestToast())
        click("radio2")
        click("submitBtn")
        assertNull(find("submitBtn"))
        // The report arrives asynchronously; radio2 is the Wrong Gender reason.
        until { StandInServer.reports.isNotEmpty() }
        val report = StandInServer.reports[0]
        assertEquals(listOf("me", "bob", "Wrong Gender"), listOf(report.getString("reportBy"), report.getString("reportTo"), report.getString("reason")))
        // The next call can be rated and reported again.
        until(8000) { text("txtTimer") == "00:00" }
        click("actionCallVideo")
        until { driver.top is VideoCallingActivity }
        hangUp()
        assertTrue(listOf(R.id.happy, R.id.sad, R.id.block_report).all { main.dialogRecall!!.findViewById<View>(it).isEnabled })
    }
}
