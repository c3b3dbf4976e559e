package com.fentelio.randomvideocall

import com.fentelio.randomvideocall.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun splash() {
        val d = AppDriver()
        d.launch(SplashActivity::class.java)
        repeat(40) { AppHarness.settle(500); if (d.pump()) println("== " + d.top) ; }
        println(d.top); println(AppHarness.screen())
    }
}
