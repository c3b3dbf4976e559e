/*
 * Signs a user in through Google, anonymous Firebase sign-in, or a sign-in intent supplied by
 * MainActivity, then registers them with the server and opens the menu. Each successful sign-in
 * builds a "UserRegistered" JSON payload from the current Firebase user. registerFunctionUser
 * either shows the sign-up form (name and birth date, sent from btnSubmit) or passes the payload
 * straight to register. register sends it with RegisterUser and copies the reply into TbUserInfo,
 * the app-wide fields and `user`, then stores it in Realm before switching to AppEnum.MENU. The
 * host must be MainActivity: every cast assumes it, and auth, dialogProgress, the exit flag and
 * the policy handlers are read from it.
 */
package com.fentelio.randomvideocall.fragment

import android.app.Activity.RESULT_OK
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.asynctask.RegisterUser
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.LOG_IN
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.callback.OnResponse
import com.fentelio.randomvideocall.callback.isActiveProfileApp
import com.fentelio.randomvideocall.callback.genderApp
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.tokenApp
import com.fentelio.randomvideocall.callback.typeApp
import com.fentelio.randomvideocall.callback.user
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.db.FIELD_APP_PP
import com.fentelio.randomvideocall.db.FIELD_APP_USERAGREE
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.api.privacyPolicyAccept
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.fetchDeviceId
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.link
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Implements OnKeyDown so back presses can be routed into onKeyDown below. Attached to any other
 * activity, each `activity as MainActivity` cast would throw ClassCastException.
 */
class LoginFragment : Fragment(), OnKeyDown {
    /**
     * Built again on every googleLogin call and only read there to get the sign-in intent.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Sent as "Gender" in every payload. Nothing in this class assigns it, so it stays 0 unless
     * other code sets it.
     */
    var gender = 0

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Registering later, for example inside a click listener once the fragment is started, throws
     * IllegalStateException.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val response = IdpResponse.fromResultIntent(result.data)
            if (result.resultCode == RESULT_OK) {
                CustomAdsUtil.isNetworkConnected(requireContext())
                val task: Task<GoogleSignInAccount> =
                    GoogleSignIn.getSignedInAccountFromIntent(result.data)
                // An ApiException from the sign-in result shows the generic error; the buttons stay
                // as they are.
                try {
                    val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                    // The ID token is expected because googleLogin asks for it with
                    // requestIdToken. It is handed to Firebase to finish sign-in.
                    firebaseAuthWithGoogle(account!!.idToken!!)
                } catch (_: ApiException) {
                    (activity as MainActivity).showSnackbarMessage(R.string.unknown_error)
                }
            } else {
                if (response == null) {
                    (activity as MainActivity).showSnackbarMessage(R.string.sign_in_cancelled)
                    return@registerForActivityResult
                }
                // Only NO_NETWORK and ERROR_USER_DISABLED get their own messages. Any other code,
                // or a response without an error, falls through to the generic unknown_error
                // snackbar.
                if (response.error != null) {

                    if (response.error?.errorCode == ErrorCodes.NO_NETWORK) {
                        (activity as MainActivity).showSnackbarMessage(R.string.no_internet_connection)
                        return@registerForActivityResult
                    }

                    if (response.error?.errorCode == ErrorCodes.ERROR_USER_DISABLED) {
                        (activity as MainActivity).showSnackbarMessage(R.string.account_disabled)
                        return@registerForActivityResult
                    }
                }
                (activity as MainActivity).showSnackbarMessage(R.string.unknown_error)
            }
        }

    /**
     * Exchanges the Google ID token for a Firebase credential; null is passed as the access token.
     * On success the Firebase user becomes a type 1 payload. On failure the start buttons are
     * reset and the error is mapped to a snackbar, the same way as in resultLauncher.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential: AuthCredential = GoogleAuthProvider.getCredential(idToken, null)
        (activity as MainActivity).auth
            .signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                val response = task.exception?.let { IdpResponse.from(it) }
                if (task.isSuccessful) {
                    CustomAdsUtil.isNetworkConnected(requireContext())
                    val user: FirebaseUser? = (activity as MainActivity).auth.currentUser
                    // A user with an empty uid is dropped silently: no payload, no message.
                    if (!TextUtils.isEmpty(user?.uid)) {
                        val json = JsonObject()
                        json.addProperty("eventName", "UserRegistered")
                        json.addProperty("userId", user?.uid)
                        json.addProperty("token", fetchDeviceId(requireActivity()))
                        json.addProperty("Gender", gender)
                        // Type 1 marks a signed-in account. guestLogin sends -1 instead.
                        json.addProperty("type", 1)
                        var isEmailVerification = false
                        var isMobileNumber = false

                        // A missing photo sets isMobileNumber, which sends the user to the sign-up
                        // form unless a later check clears it. With a photo, the URL goes out as
                        // "Profile".
                        if (user?.photoUrl != null) {
                            json.addProperty("Profile", java.lang.String.valueOf(user.photoUrl))
                        } else {
                            isMobileNumber = true
                        }

                        // A phone number switches the reason to isEmailVerification. Either way
                        // the sign-up form is shown, because registerFunctionUser treats both
                        // flags alike.
                        if (!TextUtils.isEmpty(user?.phoneNumber)) {
                            isMobileNumber = false
                            isEmailVerification = true
                        }

                        if (!TextUtils.isEmpty(user?.displayName)) {
                            json.addProperty("Name", user?.displayName)
                        }

                        // With no email, no display name and no phone, the name becomes "Guest"
                        // and both flags are cleared, so the payload is registered at once.
                        // Example: no photo and nothing else gives isMobileNumber true at first,
                        // then false here, then direct registration.
                        if (TextUtils.isEmpty(user?.email) && TextUtils.isEmpty(user?.displayName) && TextUtils.isEmpty(user?.phoneNumber)) {
                            json.addProperty("Name", "Guest")
                            isEmailVerification = false
                            isMobileNumber = false
                        }
                        // Set before registration, but register's onSuccess sets it again from the
                        // returned name. So an account that was sent as "Guest" ends up IS_GUEST.
                        isGuestUser = GuestUser.IS_NON_GUEST
                        // registerFunctionUser acts the same whichever flag is true: either one
                        // opens the sign-up form, and both false registers directly.
                        registerFunctionUser(json, isEmailVerification, isMobileNumber)
                    }
                } else {
                    // After a failed credential sign-in, actionStart is hidden and both sign-in
                    // buttons are shown again so the user can retry.
                    requireView().findViewById<AppCompatButton>(R.id.actionStart).visibility =
                        View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.googleSignInButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.anonymousButton).visibility =
                        View.VISIBLE

                    if (response == null) {
                        (activity as MainActivity).showSnackbarMessage(R.string.sign_in_cancelled)
                        return@addOnCompleteListener
                    }
                    if (response.error != null) {
                        if (response.error?.errorCode == ErrorCodes.NO_NETWORK) {
                            (activity as MainActivity).showSnackbarMessage(R.string.no_internet_connection)
                            return@addOnCompleteListener
                        }
                        if (response.error?.errorCode == ErrorCodes.ERROR_USER_DISABLED) {
                            (activity as MainActivity).showSnackbarMessage(R.string.account_disabled)
                            return@addOnCompleteListener
                        }
                    }
                    (activity as MainActivity).showSnackbarMessage(R.string.unknown_error)
                }
            }
    }

    /**
     * Asks for an ID token for the default web client id, which firebaseAuthWithGoogle needs, plus
     * the email address. The account picker's result arrives in resultLauncher.
     */
    fun googleLogin() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        val signInIntent: Intent? = googleSignInClient?.signInIntent
        resultLauncher.launch(signInIntent)
    }

    /**
     * Anonymous Firebase sign-in that builds the same payload as the Google path, with type -1 and
     * IS_GUEST.
     */
    fun guestLogin() {
        (activity as MainActivity).auth.signInAnonymously()
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    (activity as MainActivity).auth.currentUser
                    // When offline, a successful anonymous sign-in ends here with no payload and
                    // no message.
                    if (CustomAdsUtil.isNetworkConnected(requireContext())) {
                        val user = FirebaseAuth.getInstance().currentUser
                        if (!TextUtils.isEmpty(user?.uid)) {
                            val json = JsonObject()
                            json.addProperty("eventName", "UserRegistered")
                            json.addProperty("userId", user?.uid)
                            json.addProperty("token", fetchDeviceId(requireActivity()))
                            json.addProperty("Gender", gender)
                            // Type -1 marks the anonymous path. Other paths send 1.
                            json.addProperty("type", -1)
                            var isEmailVerification = false
                            var isMobileNumber = false

                            if (user?.photoUrl != null) {
                                json.addProperty(
                                    "Profile",
                                    java.lang.String.valueOf(user.photoUrl)
                                )
                            } else {
                                isMobileNumber = true
                            }

                            if (!TextUtils.isEmpty(user?.phoneNumber)) {
                                isMobileNumber = false
                                isEmailVerification = true
                            }

                            if (!TextUtils.isEmpty(user?.displayName)) {
                                json.addProperty("Name", user?.displayName)
                            }

                            // An anonymous account normally has no email, name or phone. This
                            // branch then names it "Guest" and clears both flags, so registration
                            // goes straight to register without the form.
                            if (TextUtils.isEmpty(user?.email) && TextUtils.isEmpty(user?.displayName) && TextUtils.isEmpty(user?.phoneNumber)) {
                                json.addProperty("Name", "Guest")
                                isEmailVerification = false
                                isMobileNumber = false
                            }
                            isGuestUser = GuestUser.IS_GUEST
                            registerFunctionUser(json, isEmailVerification, isMobileNumber)
                        }
                    }
                } else {
                    // A failed anonymous sign-in only shows a toast. Button visibility is left as
                    // it is.
                    Toast.makeText(activity, "sign in error", Toast.LENGTH_LONG).show()
                }
            }
    }

    /**
     * Shows the activity's exit dialog when that is enabled. Otherwise a second back press within
     * 2000 ms of the first ends the process. Returns false in every path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((requireActivity() as MainActivity).exitDialogIsEnable()) {
            (requireActivity() as MainActivity).dialog.show()
        } else {
            if ((activity as MainActivity).doubleBackToExitPressedOnce) {
                // exitProcess(0) stops the process at once, so no lifecycle callbacks run.
                exitProcess(0)
            } else {
                (activity as MainActivity).doubleBackToExitPressedOnce = true
                Toast.makeText(requireContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                // The activity is taken now: the fragment may be gone when the reset runs.
                val main = activity as MainActivity
                // Example: a press at 0 s sets the flag and a press at 1.5 s exits. A press at 2.5
                // s comes after the reset, so the toast shows again.
                Handler(Looper.getMainLooper()).postDelayed({
                    main.doubleBackToExitPressedOnce = false
                }, 2000)
            }
        }
        return false
    }

    /**
     * Hides the activity's call layout and shows the fragment container. It then loads the policy
     * and user-agreement texts from Realm, schedules retries for missing ones, starts a pending
     * link sign-in and wires every button of the login, sign-up and policy layouts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
        (activity as MainActivity).findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE

        (activity as MainActivity).policy = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_APP_PP)

        (activity as MainActivity).userAgree = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_APP_USERAGREE)

        // The literal string "null" marks a missing value. In that case the activity's
        // runnablePolicy is posted after 2000 ms; the agreement check below does the same with
        // runnableUserAgree.
        if ((activity as MainActivity).policy == "null") {
            (activity as MainActivity).handlerPolicy.postDelayed((activity as MainActivity).runnablePolicy, 2000)
        }

        if ((activity as MainActivity).userAgree == "null") {
            (activity as MainActivity).handlerUserAgree.postDelayed((activity as MainActivity).runnableUserAgree, 2000)
        }

        // When `link` holds anything other than "null", sign-in starts right away with request
        // code LOG_IN. The result comes back in onActivityResult.
        if (link != "null") {
            startActivityForResult(
                (activity as MainActivity).signInIntent(link),
                LOG_IN
            )
        }

        // If the privacy policy is already accepted in Realm, Google sign-in starts directly.
        // Otherwise the activity's policy dialog runs first.
        requireView().findViewById<AppCompatButton>(R.id.googleSignInButton).setOnClickListener {
            if (privacyPolicyAccept(BDVideoCall.context.realmConnect())) {
                googleLogin()
            } else {
                (activity as MainActivity).dialogPrivacyPolicy { isAgree ->
                    if (isAgree) {
                        googleLogin()
                    } else {
                        guestLogin()
                    }
                }
            }
        }

        // The anonymous button always shows the policy dialog first, unlike the Google button,
        // which skips it once the policy is accepted.
        requireView().findViewById<AppCompatButton>(R.id.anonymousButton).setOnClickListener {
            (activity as MainActivity).dialogPrivacyPolicy { isAgree ->
                if (isAgree) {
                    guestLogin()
                } else {
                    googleLogin()
                }
            }
        }

        // Leaves the sign-up and policy screens and returns to the login container and ad view.
        // discardPP below does exactly the same.
        requireView().findViewById<AppCompatImageView>(R.id.actionBack).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.layoutSignUp).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layoutPrivacyPolicy).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fragmentContainerLogin).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.discardPP).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.layoutSignUp).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layoutPrivacyPolicy).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fragmentContainerLogin).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
        }

        // Accepting the policy starts the activity's sign-in intent with "null" as the link. Its
        // result comes back to onActivityResult under LOG_IN.
        requireView().findViewById<AppCompatButton>(R.id.acceptPP).setOnClickListener {
            startActivityForResult(
                (activity as MainActivity).signInIntent("null"),
                LOG_IN
            )
        }

        // Captured by both the date listener and the submit listener. It starts false each time
        // the view is created and is only set when a date is picked.
        var is18Plus = false
        // Keeps the last picked date and seeds the next picker with it, so the first picker opens
        // on today.
        val myCalendar: Calendar = Calendar.getInstance()
        val myDateListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                // DatePickerDialog months are 0-based like Calendar's, so the value is stored
                // without adjustment.
                myCalendar[Calendar.MONTH] = month
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat = "MM/dd/yyyy"
                // Locale.US keeps the digits and separators fixed. Example: day 5 of month index 2
                // in the year 2000 is shown as "03/05/2000".
                val sdf: DateFormat = SimpleDateFormat(myFormat, Locale.US)
                requireView().findViewById<AppCompatEditText>(R.id.datPicker).setText(sdf.format(myCalendar.time))

                // dob is midnight of the picked day, while eighteenYearsAgo keeps the current time
                // of day. Someone born on today's date 18 years back counts as 18+; someone born
                // one day later does not.
                val dob: Calendar = GregorianCalendar(year, month, dayOfMonth)
                val eighteenYearsAgo: Calendar = GregorianCalendar()
                eighteenYearsAgo.add(Calendar.YEAR, -18)
                is18Plus = !eighteenYearsAgo.before(dob)
            }

        // Opens the picker at the date held in myCalendar.
        requireView().findViewById<AppCompatEditText>(R.id.datPicker).setOnClickListener {
            DatePickerDialog(
                (activity as MainActivity),
                myDateListener,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Checks in order: a non-empty name, then a picked date, then the 18+ result. Only then
        // does it build a type 1 payload with the typed name and no Profile, passed straight to
        // register. When offline or without a Firebase uid, the press does nothing.
        requireView().findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            // Only an exactly empty string fails, so a name made of spaces passes.
            if (requireView().findViewById<AppCompatEditText>(R.id.edtName).text.toString() == "") {
                requireView().findViewById<AppCompatEditText>(R.id.edtName).error = "Enter your name"
                requireView().findViewById<AppCompatEditText>(R.id.edtName).requestFocus()
            } else if (requireView().findViewById<AppCompatEditText>(R.id.datPicker).text.toString() == "") {
                requireView().findViewById<AppCompatEditText>(R.id.datPicker).error = "Enter your correct birthday"
                Toast.makeText(activity, "Enter your correct birthday", Toast.LENGTH_LONG)
                    .show()
            } else if (!is18Plus) {
                Toast.makeText(activity, "Your age not 18+", Toast.LENGTH_LONG).show()
            } else {
                if (CustomAdsUtil.isNetworkConnected(requireContext())) {
                    val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
                    if (!TextUtils.isEmpty(user?.uid)) {
                        val json = JsonObject()
                        json.addProperty("eventName", "UserRegistered")
                        json.addProperty("userId", user?.uid)
                        json.addProperty("token", fetchDeviceId(requireActivity()))
                        json.addProperty("Gender", gender)
                        json.addProperty("type", 1)
                        json.addProperty("Name", requireView().findViewById<AppCompatEditText>(R.id.edtName).text.toString())
                        register(json)
                    }
                }
            }
        }
    }

    /**
     * Creates the activity's progress dialog on first use and shows it while RegisterUser sends
     * the payload. Both callbacks dismiss it.
     */
    private fun register(jsonObject: JsonObject) {
        if ((activity as MainActivity).dialogProgress == null) {
            (activity as MainActivity).dialogProgressFun()
        }
        (activity as MainActivity).dialogProgress?.show()
        val registerUser = RegisterUser(
            jsonObject.toString(),
            object : OnResponse {
                // A failed request leaves every stored and app-wide value unchanged and shows
                // unknown_error.
                override fun onFailed() {
                    (activity as MainActivity).dialogProgress?.dismiss()
                    (activity as MainActivity).showSnackbarMessage(R.string.unknown_error)
                }

                // The reply must carry userId, token, Gender, type and Name. If any is missing,
                // JSONException skips storing and navigation and shows unknown_error. Profile is
                // optional.
                override fun onSuccess(data: String) {
                    try {
                        val tbUserInfo = TbUserInfo()
                        val jsonObject = JSONObject(data)
                        tbUserInfo.userId = jsonObject.getString("userId")
                        tbUserInfo.token = jsonObject.getString("token")
                        tbUserInfo.gender = jsonObject.getInt("Gender")
                        tbUserInfo.type = jsonObject.getInt("type")
                        if (jsonObject.has("Profile")) {
                            tbUserInfo.profile = jsonObject.getString("Profile")
                        }
                        tbUserInfo.name = jsonObject.getString("Name")
                        // Every profile registered here is marked active.
                        tbUserInfo.isActiveProfile = true
                        genderApp = tbUserInfo.gender
                        tokenApp = tbUserInfo.token
                        userIdApp = tbUserInfo.userId
                        profileApp = tbUserInfo.profile
                        nameApp = tbUserInfo.name
                        typeApp = tbUserInfo.type
                        isActiveProfileApp = tbUserInfo.isActiveProfile
                        // `user` gets gender, id, profile, name and type, but not the token, which
                        // is kept only in tokenApp and Realm.
                        user.gender = tbUserInfo.gender
                        user.userId = tbUserInfo.userId
                        user.profile = tbUserInfo.profile
                        user.name = tbUserInfo.name
                        user.type = tbUserInfo.type

                        // Guest status is decided again from the name the server returns,
                        // overriding the value set before the request.
                        if (user.name == "Guest") {
                            isGuestUser = GuestUser.IS_GUEST
                        } else {
                            isGuestUser = GuestUser.IS_NON_GUEST
                        }

                        // Stored in Realm before the switch to the menu, so the menu can read the
                        // saved user.
                        userInfoStore(BDVideoCall.context.realmConnect(), tbUserInfo)
                        (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        (activity as MainActivity).showSnackbarMessage(R.string.unknown_error)
                    }
                    (activity as MainActivity).dialogProgress?.dismiss()
                }
            }
        )
        registerUser.execute()
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view, for example when an
     * auth callback arrives after the view is gone. That exception is caught and logged, so in
     * that case nothing is shown or registered.
     */
    private fun registerFunctionUser(jsonObject: JsonObject, isMobileNumber: Boolean, isEmailVerification: Boolean) {
        try {
            if (isMobileNumber) {
                // The sign-up form replaces the login container and the ad view. Its submit button
                // later calls register with the typed name.
                requireView().findViewById<RelativeLayout>(R.id.layoutSignUp).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.fragmentContainerLogin).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
            } else if (isEmailVerification) {
                requireView().findViewById<RelativeLayout>(R.id.layoutSignUp).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.fragmentContainerLogin).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
            } else {
                // With no flag set, the payload built by the caller is registered without asking
                // for more details.
                register(jsonObject)
            }
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
        } catch (exception: IllegalStateException) {
            exception.printStackTrace()
        }
    }

    /**
     * Handles only LOG_IN results from the activity's sign-in intent. It first restores the login
     * layout, then builds a type 1 payload with the same flag rules as firebaseAuthWithGoogle. Any
     * RuntimeException, including the one requireView throws without a view, ends handling without
     * a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOG_IN) {
            try {
                requireView().findViewById<RelativeLayout>(R.id.layoutSignUp).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layoutPrivacyPolicy).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.fragmentContainerLogin).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
                val response = IdpResponse.fromResultIntent(data)
                if (resultCode == RESULT_OK) {
                    // RESULT_OK with no IdpResponse, or while offline, leaves only the restored
                    // login layout with no message.
                    if (response != null) {
                        if (CustomAdsUtil.isNetworkConnected(requireContext())) {
                            val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
                            if (!TextUtils.isEmpty(user?.uid)) {
                                val json = JsonObject()
                                json.addProperty("eventName", "UserRegistered")
                                json.addProperty("userId", user?.uid)
                                json.addProperty("token", fetchDeviceId(requireActivity()))
                                json.addProperty("Gender", gender)
                                json.addProperty("type", 1)
                                var isEmailVerification = false
                                var isMobileNumber = false

                                if (user?.photoUrl != null) {
                                    json.addProperty(
                                        "Profile",
                                        java.lang.String.valueOf(user.photoUrl)
                                    )
                                } else {
                                    isMobileNumber = true
                                }

                                if (!TextUtils.isEmpty(user?.phoneNumber)) {
                                    isMobileNumber = false
                                    isEmailVerification = true
                                }

                                if (!TextUtils.isEmpty(user?.displayName)) {
                                    json.addProperty("Name", user?.displayName)
                                }

                                if (TextUtils.isEmpty(user?.email) && TextUtils.isEmpty(user?.displayName) && TextUtils.isEmpty(user?.phoneNumber)) {
                                    json.addProperty("Name", "Guest")
                                    isEmailVerification = false
                                    isMobileNumber = false
                                }
                                isGuestUser = GuestUser.IS_NON_GUEST
                                registerFunctionUser(json, isEmailVerification, isMobileNumber)
                            }
                        }
                    }
                } else {
                    // A failed or cancelled result resets the start buttons, then maps the error
                    // code the same way as the Google path.
                    requireView().findViewById<AppCompatButton>(R.id.actionStart).visibility =
                        View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.googleSignInButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.anonymousButton).visibility =
                        View.VISIBLE

                    if (response == null) {
                        (activity as MainActivity).showSnackbarMessage(R.string.sign_in_cancelled)
                        return
                    }
                    if (response.error != null) {
                        if (response.error?.errorCode == ErrorCodes.NO_NETWORK) {
                            (activity as MainActivity).showSnackbarMessage(R.string.no_internet_connection)
                            return
                        }
                        if (response.error?.errorCode == ErrorCodes.ERROR_USER_DISABLED) {
                            (activity as MainActivity).showSnackbarMessage(R.string.account_disabled)
                            return
                        }
                    }
                    (activity as MainActivity).showSnackbarMessage(R.string.unknown_error)
                }
            } catch (e: RuntimeException) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false)
    }
}
