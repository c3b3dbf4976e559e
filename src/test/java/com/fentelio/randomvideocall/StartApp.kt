package com.fentelio.randomvideocall

import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.standin.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start (README): launches SplashActivity with BDVideoCall under Robolectric against the
 * stand-in server (-Dserver=URL, or one started in-process), lets its start-up run and prints each
 * new screen. -Dclicks=id,id,... clicks those views in turn once each shows on a settled screen;
 * an entry id=text types text into that field; -Dseconds=N runs that long (60 by default). Not part of the test run: its name is no test's.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val base = System.getProperty("server")?.takeIf { it.isNotBlank() }?.trimEnd('/')?.plus("/")
            ?: StandInServer.start(0)
        println("stand-in server: $base")
        AppHarness.pointAppAt(base)
        val clicks = System.getProperty("clicks", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
        val driver = AppDriver()
        driver.launch(SplashActivity::class.java)
        var last = ""
        var stable = 0
        val end = System.currentTimeMillis() + 1000 * System.getProperty("seconds", "60").toLong()
        while (System.currentTimeMillis() < end) {
            AppHarness.settle(250)
            driver.pump()
            driver.opened.forEach { println("-- opens outside the app: $it") }
            driver.opened.clear()
            val shown = "${driver.top?.javaClass?.simpleName}\n" + AppHarness.windows().joinToString("---- window\n") { AppHarness.screen(it) }
            if (shown != last) {
                println("==== screen: $shown")
                last = shown
                stable = 0
            } else if (++stable >= 8 && clicks.isNotEmpty() && AppHarness.find(clicks[0].substringBefore('='))?.isShown == true) {
                val id = clicks.removeAt(0)
                println("-- click $id")
                runCatching {
                    if ('=' in id) (AppHarness.find(id.substringBefore('=')) as android.widget.EditText).text.append(id.substringAfter('='))
                    else AppHarness.click(id)
                }.onFailure { println("-- ${it.message}") }
                stable = 0
            }
        }
    }
}
