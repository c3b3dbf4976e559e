/*
 * Each test reaches its screen through chained helpers: start() launches the splash and presses
 * start, intro() goes on through the two intro pages to the consent screen, and login() marks the
 * policy accepted so start() lands on the login screen instead. Sign-in results are fed in by
 * hand: google() answers the app's Google sign-in request with an account intent, and birthday()
 * sets the sign-up form's date picker. Outcomes are checked in three places: StandInServer.users
 * keyed by the registered user id, the app's local tables read through realm(), and app-wide
 * fields such as userIdApp and nameApp. run() waits with the driver pumped, up to 30 s by default.
 */
package com.fentelio.randomvideocall

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.callback.isActiveProfileApp
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.typeApp
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveUserInfoStore
import com.fentelio.randomvideocall.db.fetchDeviceId
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.link
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.standin.StandInServer
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** First launch and sign-in: intro, privacy consent, guest and Google sign-in, sign-up. */
class SignInTest : AppTest() {
    /**
     * Reads whatever activity is on top, so a test that needs one instance across a finish keeps
     * it in a local, as the back test does.
     */
    private val main get() = driver.top as MainActivity
    private fun realm() = BDVideoCall.context.realmConnect()
    private fun run(ms: Long = 30000, done: () -> Boolean) = assertTrue(AppHarness.waitFor(ms) { driver.pump(); done() })
    /**
     * True if a view with that id is shown in any open window, dialogs included.
     */
    private fun shown(id: String) = AppHarness.windows().any { AppHarness.find(id, it)?.isShown == true }
    private fun atHome() = driver.top is MainActivity && main.findViewById<View>(R.id.layoutCall).isShown
    /** A field of the screen (an error popup may be the top window). */
    private fun field(id: String) = AppHarness.windows().firstNotNullOf { AppHarness.find(id, it) } as EditText
    /**
     * Appends to what the field already holds rather than replacing it.
     */
    private fun type(id: String, text: String) = field(id).text.append(text)
    /**
     * The text of the first Material snackbar found in any window, or null when none shows.
     */
    private fun snackbar() = AppHarness.windows().firstNotNullOfOrNull {
        it.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    }?.text?.toString()

    /** Launches the app from its icon and presses the splash's start button. */
    private fun start() {
        driver.launch(SplashActivity::class.java)
        run { shown("actionStartApp") }
        AppHarness.click("actionStartApp")
        run { driver.top is MainActivity }
    }

    /** A new user: the intro's two pages, then the terms and privacy policy screen. */
    private fun intro() {
        start()
        // The first intro page takes a first and last name, which the app joins as Ann Lee; the
        // same continue id sits on the second page, told apart by its Get Start text.
        run { shown("btnContinue") }
        type("name", "Ann")
        type("last_name", "Lee")
        AppHarness.click("btnContinue")
        run { AppHarness.screen().contains("Get Start") }
        AppHarness.click("btnContinue")
        run { shown("acceptPVDialog") }
    }

    /** The policy was accepted before and no one is signed in: the login screen. */
    private fun login() {
        // Setup row 16 as true is what accepting consent writes, so this launch skips intro and
        // consent.
        insertIntoTableAppSetUp(realm(), TbAppManagement(16, "true"))
        start()
        run { shown("googleSignInButton") }
    }

    /** Google sign-in from the login screen; the picker answers with this account. */
    private fun google(email: String, name: String, photo: String?) {
        AppHarness.click("googleSignInButton")
        // Waits until the app has sent a Google sign-in intent out; receiveResult then answers it
        // as the account picker would, with no photo extra when photo is null.
        run { driver.opened.any { GoogleSignIn.ACTION_SIGN_IN in it } }
        val account = Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL, email).putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, name)
        if (photo != null) account.putExtra(GoogleSignIn.EXTRA_ACCOUNT_PHOTO, photo)
        shadowOf(main).receiveResult(Intent(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_OK, account)
    }

    private fun birthday(yearsAgo: Int) {
        AppHarness.click("datPicker")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // A date yearsAgo years before today, e.g. 30 gives today's day and month 30 years back;
        // 17 stays under the 18+ limit.
        val day = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsAgo) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.settle(300)
    }

    @Test
    fun introThenConsentRegistersTheDeviceAsGuestAndTheNextLaunchGoesHome() {
        intro()
        AppHarness.click("chkPrivacyAndUserAgree")
        AppHarness.click("chkAge")
        AppHarness.click("acceptPVDialog")
        run { atHome() }
        // A guest registered from the consent screen is keyed by the device id, with type -1, and
        // is the only user in the local table.
        val device = fetchDeviceId(main)
        val stored = StandInServer.users[device]!!
        assertEquals("Ann Lee", stored.getString("Name"))
        assertEquals(-1, stored.getInt("type"))
        assertEquals("true", retrieveTableAppSetUp(realm(), 16))
        assertEquals(listOf(device), retrieveUserInfoStore(realm()).map { it.userId })

        // The next launch is a new process: its splash loads the stored user and home shows.
        main.finish()
        driver.pump()
        userIdApp = ""; nameApp = ""; isActiveProfileApp = false
        start()
        run { atHome() }
        assertEquals(device, userIdApp)
        assertEquals("Ann Lee", nameApp)
    }

    @Test
    fun loginAsGuestRegistersTheAnonymousUser() {
        login()
        // The guest button opens the privacy dialog first; acceptPP in it completes the sign-in.
        AppHarness.click("anonymousButton")
        run { shown("discardPP") }
        AppHarness.click("acceptPP")
        run { atHome() }
        // An anonymous guest is keyed by its Firebase uid.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val stored = StandInServer.users[uid]!!
        assertEquals("Guest", stored.getString("Name"))
        assertEquals(-1, stored.getInt("type"))
        assertEquals(GuestUser.IS_GUEST, isGuestUser)
        assertEquals(listOf(uid), retrieveUserInfoStore(realm()).map { it.userId })
    }

    @Test
    fun loginWithGoogleRegistersThePickedAccount() {
        login()
        val photo = base + "files/ann.png"
        google("ann@example.com", "Ann Lee", photo)
        run { atHome() }
        val stored = StandInServer.users[userIdApp]!!
        assertEquals("Ann Lee", stored.getString("Name"))
        assertEquals(photo, stored.getString("Profile"))
        // A Google account registers with type 1 and its photo as Profile; its id is whatever
        // userIdApp was set to.
        assertEquals(1, stored.getInt("type"))
        assertEquals(photo, profileApp)
        assertEquals(GuestUser.IS_NON_GUEST, isGuestUser)
        assertEquals(listOf(userIdApp), retrieveUserInfoStore(realm()).map { it.userId })
    }

    @Test
    fun googleAccountWithoutPhotoSignsUpThroughTheForm() {
        login()
        // Without a photo the app shows the sign-up form instead and registers nothing until it is
        // submitted.
        google("bo@example.com", "Bo", null)
        run { shown("btnSubmit") }
        assertTrue(StandInServer.users.isEmpty())
        type("edtName", "Bo Lind")
        birthday(30)
        AppHarness.click("btnSubmit")
        run { atHome() }
        val stored = StandInServer.users[FirebaseAuth.getInstance().currentUser!!.uid]!!
        assertEquals("Bo Lind", stored.getString("Name"))
        assertFalse(stored.has("Profile"))
        assertEquals("Bo Lind", nameApp)
        assertEquals(1, typeApp)
    }

    @Test
    fun signUpFormRefusesAnEmptyNameNoBirthdayAndAnUnderAgeOne() {
        login()
        google("cy@example.com", "Cy", null)
        run { shown("btnSubmit") }
        // The checks run in order: an empty name sets a field error, then a missing birthday and
        // an under-18 one each only toast.
        AppHarness.click("btnSubmit")
        assertEquals("Enter your name", field("edtName").error)
        type("edtName", "Cy")
        AppHarness.click("btnSubmit")
        assertEquals("Enter your correct birthday", ShadowToast.getTextOfLatestToast())
        birthday(17)
        AppHarness.click("btnSubmit")
        assertEquals("Your age not 18+", ShadowToast.getTextOfLatestToast())
        AppHarness.settle(2000)
        assertTrue(shown("btnSubmit"))
        assertTrue(StandInServer.users.isEmpty())
    }

    @Test
    fun consentNeedsBothBoxesAndEachLinkOpensItsOwnText() {
        intro()
        AppHarness.click("acceptPVDialog")
        assertEquals("Please Accept to Terms Of Use And Privacy Policy", ShadowToast.getTextOfLatestToast())

        val sentence = AppHarness.find("txtPPUser") as TextView
        // The one ClickableSpan covering the phrase; single() fails if none or several cover it.
        fun link(words: String) = (sentence.text as Spanned).let { it.getSpans(it.indexOf(words), it.indexOf(words) + words.length, ClickableSpan::class.java).single() }
        // The HTML last loaded into the WebView of the top window's dialog.
        fun dialogText() = shadowOf(AppHarness.top().findViewById<WebView>(R.id.webView)).lastLoadData.data
        link("Terms of Services").onClick(sentence)
        AppHarness.settle(300)
        // Terms come from setup row 13 and privacy text from row 3, each shown as stored.
        assertEquals(retrieveTableAppSetUp(realm(), 13), dialogText())
        AppHarness.click("acceptUserDialog")
        assertTrue((AppHarness.find("chkPrivacyAndUserAgree") as CheckBox).isChecked)
        link("Privacy Policy").onClick(sentence)
        AppHarness.settle(300)
        assertEquals(retrieveTableAppSetUp(realm(), 3), dialogText())
        AppHarness.click("discardPVDialog")

        AppHarness.click("acceptPVDialog")
        // This second toast shows the privacy box passed and only the age box is missing.
        assertEquals("Please Accept I am 18+", ShadowToast.getTextOfLatestToast())
        AppHarness.settle(2000)
        assertTrue(StandInServer.users.isEmpty())
        assertTrue(retrieveUserInfoStore(realm()).isEmpty())
    }

    @Test
    fun consentWhenRegistrationFailsKeepsALocalGuest() {
        intro()
        // Registration goes to another local address instead of StandInServer, so no user reaches
        // it; consent still completes with a local guest whose token is empty.
        SOCKET_CONNECTION = "http://127.0.0.1:9/"
        AppHarness.click("chkPrivacyAndUserAgree")
        AppHarness.click("chkAge")
        AppHarness.click("acceptPVDialog")
        run { atHome() }
        assertTrue(StandInServer.users.isEmpty())
        val local = retrieveUserInfoStore(realm()).single()
        assertEquals(fetchDeviceId(main), local.userId)
        assertEquals("", local.token)
        assertEquals("Ann Lee", local.name)
        assertEquals(-1, local.type)
        assertEquals("true", retrieveTableAppSetUp(realm(), 16))
    }

    @Test
    fun consentOfflineKeepsALocalGuest() {
        intro()
        AppHarness.click("chkPrivacyAndUserAgree")
        AppHarness.click("chkAge")
        val cm = main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val network = cm.activeNetworkInfo
        // With no network the guest is stored locally and nothing reaches the server; the network
        // is restored after home shows.
        shadowOf(cm).setActiveNetworkInfo(null)
        AppHarness.click("acceptPVDialog")
        run { atHome() }
        shadowOf(cm).setActiveNetworkInfo(network)
        assertEquals(listOf(fetchDeviceId(main) to -1), retrieveUserInfoStore(realm()).map { it.userId to it.type })
        assertTrue(StandInServer.users.isEmpty())
    }

    @Test
    fun backOnceThenLeavingTheConsentScreen() {
        // With every placement disabled, Back only asks for a second press; consent keeps the
        // activity because main changes after finish.
        val placements = StandInServer.data.getJSONArray("placements")
        for (i in 0 until placements.length()) placements.getJSONObject(i).put("enable", 0)
        intro()
        val consent = main
        driver.back()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        consent.finish()
        driver.pump()
        // The flag still clears within 2500 ms even though its activity has finished.
        AppHarness.settle(2500)
        assertFalse(consent.doubleBackToExitPressedOnce)
    }

    @Test
    fun signInErrorsShowTheirSnackbars() {
        // With link set, the login launch opens a FirebaseUI sign-in intent, which the test
        // cancels with a no-network error.
        link = "https://example.invalid/signin"
        login()
        run { driver.opened.any { AuthUI.ACTION_SIGN_IN in it } }
        shadowOf(main).receiveResult(Intent(AuthUI.ACTION_SIGN_IN), Activity.RESULT_CANCELED,
            Intent().putExtra(IdpResponse.EXTRA_ERROR_CODE, ErrorCodes.NO_NETWORK))
        AppHarness.settle(300)
        assertEquals(main.getString(R.string.no_internet_connection), snackbar())

        AppHarness.click("googleSignInButton")
        // A cancel with no data, and one with the user-disabled code, each map to their own
        // snackbar string.
        shadowOf(main).receiveResult(Intent(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_CANCELED, null)
        AppHarness.settle(300)
        assertEquals(main.getString(R.string.sign_in_cancelled), snackbar())
        AppHarness.click("googleSignInButton")
        shadowOf(main).receiveResult(Intent(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_CANCELED,
            Intent().putExtra(IdpResponse.EXTRA_ERROR_CODE, ErrorCodes.ERROR_USER_DISABLED))
        AppHarness.settle(300)
        assertEquals(main.getString(R.string.account_disabled), snackbar())
        assertTrue(StandInServer.users.isEmpty())
    }
}
