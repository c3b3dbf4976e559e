package com.fentelio.randomvideocall

import com.fentelio.randomvideocall.callback.isActiveProfileApp
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.tokenApp
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.callback.userInfoList
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.arrayListSpecialCall
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.model.User
import com.fentelio.standin.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the app's tests: one stand-in server for the run, reset before each test, the app pointed
 * at it, and the app-wide values a fresh install starts with (Robolectric keeps a class's statics
 * from test to test, where a device starts a new process).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val base: String by lazy { StandInServer.start(0) }
    }

    val driver = AppDriver()

    @Before
    fun freshInstall() {
        AppHarness.pointAppAt(base)
        StandInServer.reset()
        isActiveProfileApp = false
        userIdApp = ""; nameApp = ""; profileApp = ""; tokenApp = ""
        com.fentelio.randomvideocall.callback.user = User()
        userInfoList = ArrayList()
        isGuestUser = GuestUser.IS_NON_GUEST
        NODE_CONNECTION = ""
        arrayListSpecialCall = ArrayList()
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut(); fname = ""; flastname = ""; com.fentelio.randomvideocall.db.link = "null"
        com.fentelio.randomvideocall.db.isOpenGames = false; com.fentelio.randomvideocall.db.adsCount = 0; com.fentelio.randomvideocall.db.adsOriginalCount = 0
        com.fentelio.randomvideocall.socket.SocketHandler.socketHandler?.disConnectSocket(null)
        com.fentelio.randomvideocall.socket.SocketHandler.socketHandler = null
    }

    /** Lets the app's job chain end, so none of its work lands in the next test's install. */
    @After
    fun stopJobs() {
        val jobs = BDVideoCall.context.mainJobManager
        var idle = 0
        AppHarness.waitFor(20000) {
            var n = 1
            kotlin.concurrent.thread { n = jobs.count() }.join()
            idle = if (n == 0) idle + 1 else 0
            idle > 5
        }
    }
}
