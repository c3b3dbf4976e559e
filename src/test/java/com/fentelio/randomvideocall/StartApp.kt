package com.fentelio.randomvideocall

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.standin.StandInServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * The app's start (README): launches SplashActivity with BDVideoCall under Robolectric against the
 * stand-in server (-Dserver=URL, or one started in-process), lets its start-up run and prints each
 * new screen. -Dclicks=id,id,... clicks those views in turn once each shows on a settled screen;
 * an entry id=text types text into that field; back, home, front and launch act as the device does;
 * google=EMAIL/NAME[/PHOTO] answers the Google account picker (google= cancels); date=YYYY-MM-DD
 * sets the open date picker. -Dseconds=N runs that long (60 by default). Not part of the test run: its name is no test's.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val driver = AppDriver()

    @Test
    fun start() {
        val base = System.getProperty("server")?.takeIf { it.isNotBlank() }?.trimEnd('/')?.plus("/")
            ?: StandInServer.start(0)
        println("stand-in server: $base")
        AppHarness.pointAppAt(base)
        val clicks = System.getProperty("clicks", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
        // Android creates the manifest's providers with the process; Robolectric creates none.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        driver.launch(SplashActivity::class.java)
        var last = ""
        var stable = 0
        var toasts = 0
        var signIn = false // a Google sign-in request waits for the account picker's answer
        val end = System.currentTimeMillis() + 1000 * System.getProperty("seconds", "60").toLong()
        while (System.currentTimeMillis() < end) {
            AppHarness.settle(250)
            driver.pump()
            driver.opened.forEach { println("-- opens outside the app: $it"); signIn = signIn || GoogleSignIn.ACTION_SIGN_IN in it }
            driver.opened.clear()
            if (ShadowToast.shownToastCount() > toasts) println("-- toast: ${ShadowToast.getTextOfLatestToast()}")
            toasts = ShadowToast.shownToastCount()
            val shown = "${driver.top?.javaClass?.simpleName}\n" + AppHarness.windows().joinToString("---- window\n") { AppHarness.screen(it) }
            val steady = shown.replace(Regex("\\d\\d:\\d\\d:\\d\\d"), "") // a call's timer ticks on a steady screen
            if (steady != last) {
                println("==== screen: $shown")
                last = steady
                stable = 0
            } else if (++stable >= 8 && clicks.isNotEmpty() && ready(clicks[0], signIn)) {
                val id = clicks.removeAt(0)
                val value = id.substringAfter('=')
                println("-- click $id")
                runCatching {
                    when {
                        id == "back" -> driver.back()
                        id == "home" -> driver.toBackground()
                        id == "front" -> driver.toFront()
                        id == "launch" -> driver.launch(SplashActivity::class.java)
                        id.startsWith("google=") -> { signIn = false; pick(base, value.split('/')) }
                        id.startsWith("date=") -> LocalDate.parse(value).let { (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(it.year, it.monthValue - 1, it.dayOfMonth) }
                        '=' in id -> (AppHarness.shown(id.substringBefore('=')) as EditText).text.append(value)
                        else -> AppHarness.shown(id)!!.performClick()
                    }
                    AppHarness.settle(300)
                }.onFailure { println("-- ${it.message}") }
                stable = 0
            }
        }
    }

    /** Whether the entry can run now: a view of its name shows, or what it answers is open. */
    private fun ready(entry: String, signIn: Boolean) = when {
        entry in listOf("back", "home", "front", "launch") -> true
        entry.startsWith("google=") -> signIn
        entry.startsWith("date=") -> (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true
        else -> AppHarness.shown(entry.substringBefore('=')) != null
    }

    /** The account picker answers the open Google sign-in: EMAIL/NAME[/PHOTO under files/], or no email to cancel. */
    private fun pick(base: String, account: List<String>) {
        val data = Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL, account[0]).putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, account.getOrNull(1))
        account.getOrNull(2)?.let { data.putExtra(GoogleSignIn.EXTRA_ACCOUNT_PHOTO, base + "files/" + it) }
        shadowOf(driver.top).receiveResult(Intent(GoogleSignIn.ACTION_SIGN_IN),
            if (account[0].isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, data.takeIf { account[0].isNotEmpty() })
    }
}
