/*
 * Shows the terms and privacy-policy screen, waits for both texts to appear in the local Realm
 * store, and signs the user up once both consent boxes are ticked. Sign-up starts in
 * anonymouslySignUp. When the stored fake-video setting is "1" it builds only a local user in
 * tempRegister. Otherwise it runs the activity's anonymous sign-in and then a server registration
 * in register, and every error path falls back to tempRegister. Both register and tempRegister
 * fill the same shared user globals, store the accepted-policy flag and the user record, and then
 * hand navigation to MainActivity. Every activity access casts to MainActivity, so the fragment
 * must be hosted there.
 */
package com.fentelio.randomvideocall.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.BaseActivity
import com.fentelio.randomvideocall.activity.MainActivity
import com.fentelio.randomvideocall.asynctask.RegisterUser
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.OnKeyDown
import com.fentelio.randomvideocall.callback.OnResponse
import com.fentelio.randomvideocall.callback.PrivacyPolicyClick
import com.fentelio.randomvideocall.callback.isActiveProfileApp
import com.fentelio.randomvideocall.callback.genderApp
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.tokenApp
import com.fentelio.randomvideocall.callback.typeApp
import com.fentelio.randomvideocall.callback.user
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.callback.FAKE_VIDEO_ON
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.db.FIELD_ACCEPT_PP_BY_USER
import com.fentelio.randomvideocall.db.FIELD_APP_PP
import com.fentelio.randomvideocall.db.FIELD_APP_USERAGREE
import com.fentelio.randomvideocall.db.FIELD_FAKE_VIDEO
import com.fentelio.randomvideocall.db.fetchDeviceId
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveUserAgreementPrivacyPolicy
import com.fentelio.randomvideocall.db.api.userInfoStore
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.db.tb.TbUserInfo
import com.fentelio.randomvideocall.fname
import com.fentelio.randomvideocall.flastname
import com.google.gson.JsonObject

import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.system.exitProcess

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * The class also takes back-key events through OnKeyDown, so the host activity forwards presses to
 * onKeyDown below.
 */
class PrivacyPolicyFragment : Fragment(), OnKeyDown {

    /**
     * Sends the registration payload and turns the server reply into the stored user. A reply with
     * no userId, token, Gender, type or Name makes getString or getInt throw JSONException;
     * Profile is the only optional key.
     */
    private fun register(jsonObject: JsonObject) {
        // The callbacks come from RegisterUser, which is started by the execute() call at the end
        // of the expression.
        RegisterUser(jsonObject.toString(), object : OnResponse {
            override fun onSuccess(data: String) {
                try {
                    val tbUserInfo = TbUserInfo()
                    val reply = JSONObject(data)
                    tbUserInfo.userId = reply.getString("userId")
                    tbUserInfo.token = reply.getString("token")
                    tbUserInfo.gender = reply.getInt("Gender")
                    tbUserInfo.type = reply.getInt("type")
                    if (reply.has("Profile")) {
                        tbUserInfo.profile = reply.getString("Profile")
                    }
                    tbUserInfo.name = reply.getString("Name")
                    // The server reply carries no active flag, so the profile is always marked
                    // active here.
                    tbUserInfo.isActiveProfile = true
                    // The shared globals and the user object are filled in the same order as in
                    // tempRegister, so later screens see one user shape whichever path ran.
                    genderApp = tbUserInfo.gender!!
                    tokenApp = tbUserInfo.token
                    userIdApp = tbUserInfo.userId
                    profileApp = tbUserInfo.profile
                    nameApp = tbUserInfo.name
                    typeApp = tbUserInfo.type
                    isActiveProfileApp = tbUserInfo.isActiveProfile

                    user.gender = tbUserInfo.gender
                    user.userId = tbUserInfo.userId
                    user.profile = tbUserInfo.profile
                    user.name = tbUserInfo.name
                    user.type = tbUserInfo.type
                    // The guest flag rests only on the name text: a name that equals "Guest" marks
                    // a guest, and any other name marks a non-guest.
                    isGuestUser = if (user.name == "Guest") GuestUser.IS_GUEST else GuestUser.IS_NON_GUEST

                    val stageTbAppManagement = TbAppManagement()
                    stageTbAppManagement.id = FIELD_ACCEPT_PP_BY_USER
                    stageTbAppManagement.data = "true"
                    // The accepted-policy flag is stored as the string "true" before the user
                    // record is written.
                    insertIntoTableAppSetUp(BDVideoCall.context.realmConnect(), stageTbAppManagement)
                    userInfoStore(BDVideoCall.context.realmConnect(), tbUserInfo)
                    (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // A bad reply falls back to a local-only user. The inner catch drops the
                    // fallback silently when the view is already gone, because the first view!!
                    // then throws.
                    try {
                        view!!.findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                        view!!.findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                        tempRegister()
                    } catch (e: NullPointerException) {
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    try {
                        view!!.findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                        view!!.findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                        tempRegister()
                    } catch (e: NullPointerException) {
                    }
                }
            }

            // A failed request gets the same treatment as a bad reply: the loader and policy
            // layout are hidden, then the local fallback runs.
            override fun onFailed() {
                try {
                    view!!.findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                    tempRegister()
                } catch (e: NullPointerException) {
                }
            }
        }).execute()
    }

    /**
     * Builds a user from local data only, with the device ID as the user ID, an empty token,
     * gender 0 and type -1. Profile is never set, so it keeps whatever default TbUserInfo gives
     * it.
     */
    private fun tempRegister() {
        // The work is tied to the view lifecycle, so it is cancelled when the fragment's view is
        // destroyed. Calling it before onViewCreated or after onDestroyView makes
        // viewLifecycleOwner throw.
        viewLifecycleOwner.lifecycleScope.launch {
            val tbUserInfo = TbUserInfo()
            tbUserInfo.userId = fetchDeviceId(requireActivity())
            tbUserInfo.token = ""
            tbUserInfo.gender = 0
            tbUserInfo.type = -1
            // This follows the same naming rule as the payload in anonymouslySignUp.
            tbUserInfo.name = if (fname != "" && flastname != "") "$fname $flastname" else "Guest"
            tbUserInfo.isActiveProfile = true
            genderApp = tbUserInfo.gender!!
            tokenApp = tbUserInfo.token
            userIdApp = tbUserInfo.userId
            profileApp = tbUserInfo.profile
            nameApp = tbUserInfo.name
            typeApp = tbUserInfo.type
            isActiveProfileApp = true

            user.gender = tbUserInfo.gender
            user.userId = tbUserInfo.userId
            user.profile = tbUserInfo.profile
            user.name = tbUserInfo.name
            user.type = tbUserInfo.type
            isGuestUser = if (user.name == "Guest") GuestUser.IS_GUEST else GuestUser.IS_NON_GUEST

            val stageTbAppManagement = TbAppManagement()
            stageTbAppManagement.id = FIELD_ACCEPT_PP_BY_USER
            stageTbAppManagement.data = "true"
            // The same two writes as in register: the acceptance flag first, then the user record.
            insertIntoTableAppSetUp(BDVideoCall.context.realmConnect(), stageTbAppManagement)
            userInfoStore(BDVideoCall.context.realmConnect(), tbUserInfo)
            (activity as MainActivity).navigationMenuFragment(AppEnum.MENU)
        }
    }


    /**
     * Entry point for both the accept button and the close icon. It shows the loading animation,
     * hides the policy and retry layouts, and then picks the local or remote sign-up path.
     */
    fun anonymouslySignUp() {
        requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutRetry).visibility = View.GONE
        // The device ID is read once here and is sent as both userId and token in the remote
        // payload.
        val deviceID = fetchDeviceId(requireActivity())
        // The stored setting is also copied into the shared FAKE_VIDEO_ON global. With "1" the
        // network is skipped entirely; any other value, including a missing one, tries the remote
        // path.
        FAKE_VIDEO_ON = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_FAKE_VIDEO)
        if (FAKE_VIDEO_ON == "1") {
            tempRegister()
        } else {
            try {
                // A failed sign-in reaches the complete listener's else branch, which falls back to
                // tempRegister.
                (requireActivity() as MainActivity).auth.signInAnonymously()
                    .addOnCompleteListener(requireActivity()) { task ->
                        try {
                            if (task.isSuccessful) {
                                // With no network after a successful sign-in, only the local record
                                // is built.
                                if (CustomAdsUtil.isNetworkConnected(requireContext())) {
                                    try {
                                        (requireActivity() as MainActivity).auth.currentUser
                                        // The payload uses the same defaults as tempRegister:
                                        // gender 0, type -1 and an empty Profile. The name is
                                        // "first last" only when both parts are non-empty; if
                                        // either part is empty it becomes "Guest".
                                        val jsonObject = JsonObject()
                                        jsonObject.addProperty("eventName", "UserRegistered")
                                        jsonObject.addProperty("package_name", "com.fentelio.randomvideocall")
                                        jsonObject.addProperty("app_version", "23")
                                        jsonObject.addProperty("userId", deviceID)
                                        jsonObject.addProperty("token", deviceID)
                                        jsonObject.addProperty("Name", if (fname != "" && flastname != "") "$fname $flastname" else "Guest")
                                        jsonObject.addProperty("Gender", 0)
                                        jsonObject.addProperty("type",-1)
                                        jsonObject.addProperty("Profile", "")
                                        register(jsonObject)
                                    } catch (e: IOException) {
                                        // Any exception thrown while building or sending the
                                        // payload hides the loader and policy layout and falls
                                        // back to a local user, so the screen never stays on the
                                        // loading animation.
                                        requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                                        requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                                        tempRegister()
                                    } catch (e: Exception) {
                                        requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                                        requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                                        tempRegister()
                                    }
                                } else {
                                    tempRegister()
                                }
                            } else {
                                requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                                tempRegister()
                            }
                        } catch (e: IOException) {
                            // These catches wrap the whole listener body, including the
                            // requireView and requireContext calls, so an error there also ends in
                            // tempRegister.
                            requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                            tempRegister()
                        } catch (e: Exception) {
                            requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                            tempRegister()
                        }
                    }
            } catch (e: IOException) {
                // Errors thrown while starting the sign-in, before any listener runs, take the
                // same local fallback.
                requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                tempRegister()
            } catch (e: Exception) {
                requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.GONE
                tempRegister()
            }
        }
    }

    /**
     * Parses the text and formats it back with the same pattern, so well-formed input returns in
     * the same shape and unparseable input returns null. The Z is a literal in the pattern, so
     * both steps use the device's default time zone and the hour is not shifted.
     */
    fun convertDateFormat(inputDateStr: String?): String? {
        var outputDateStr: String? = null
        try {
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val inputDate: Date = inputFormat.parse(inputDateStr) as Date
            outputDateStr = outputFormat.format(inputDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return outputDateStr
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler runs on the main looper, so the runnable's view and Realm reads all happen
        // on the UI thread.
        var handler = Handler(Looper.getMainLooper())
        // Polls until both the user agreement and the policy texts are available
        val runnable = object : Runnable {
            override fun run() {
                // The check guards requireActivity, which throws once the fragment is detached.
                // When the activity is gone or finishing, polling stops because nothing is
                // reposted.
                if (activity != null && !requireActivity().isFinishing) {
                    (requireActivity() as MainActivity).userAgree = retrieveUserAgreementPrivacyPolicy(BDVideoCall.context.realmConnect(), FIELD_APP_USERAGREE)
                    (requireActivity() as MainActivity).policy = retrieveUserAgreementPrivacyPolicy(BDVideoCall.context.realmConnect(), FIELD_APP_PP)
                    // Each missing text is compared with the literal string "null", so the
                    // retrieve call evidently returns that text rather than a Kotlin null when a
                    // record is absent. Both texts must be present before the content is shown.
                    if ((requireActivity() as MainActivity).userAgree != "null" && (requireActivity() as MainActivity).policy != "null") {
                        if (activity != null) {
                            try {
                                val webView: WebView = requireView().findViewById(R.id.webView)
                                // Only the user-agreement text goes into the web view; the policy
                                // text is only checked above. Showing the content also replaces
                                // the loading animation with the policy layout.
                                webView.loadData((requireActivity() as BaseActivity).userAgree, "text/html", "UTF-8")
                                requireView().findViewById<LottieAnimationView>(R.id.animationView).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.layoutPPShow).visibility = View.VISIBLE
                            } catch (_: java.lang.Exception) {
                            }
                        }
                    } else {
                        // Polling keeps going every 500 ms until both texts exist or the activity
                        // finishes.
                        handler.postDelayed(this, 500)
                    }
                }
            }
        }
        // The first check runs one second after the view is created.
        handler.postDelayed(runnable, 1000)

        // The two clickable ranges are fixed character offsets into this exact sentence, so
        // changing the wording means changing the offsets below too.
        val privacyPolicyAndUserAgree = SpannableString("Agree to Terms of Services And Privacy Policy")
        val clickableSpanUserAgree: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (requireActivity() as MainActivity).dialogUserAgreementView(object : PrivacyPolicyClick{
                    override fun onClick() {
                        // Confirming inside the agreement dialog ticks the consent box for the
                        // user.
                        requireView().findViewById<AppCompatCheckBox>(R.id.chkPrivacyAndUserAgree).isChecked = true
                    }

                    override fun onClickPP() {

                    }

                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Underlining the text is the only visual cue that the range is a link.
                ds.isUnderlineText = true
            }
        }

        val clickableSpanPrivacyPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (requireActivity() as MainActivity).dialogPrivacyPolicyView(object : PrivacyPolicyClick{
                    override fun onClick() {
                        requireView().findViewById<AppCompatCheckBox>(R.id.chkPrivacyAndUserAgree).isChecked = true
                    }

                    override fun onClickPP() {

                    }

                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        // Offsets 9 to 26 cover "Terms of Services". "Agree to " takes indices 0 to 8, and the
        // phrase is 17 characters long, so it ends at 9 + 17 = 26.
        privacyPolicyAndUserAgree.setSpan(
            clickableSpanUserAgree,
            9,
            26,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Offsets 31 to 45 cover "Privacy Policy". " And " fills 26 to 30, and the 14-character
        // phrase then ends at 45, which is the full length of the string.
        privacyPolicyAndUserAgree.setSpan(
            clickableSpanPrivacyPolicy,
            31,
            45,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        requireView().findViewById<AppCompatTextView>(R.id.txtPPUser).text = privacyPolicyAndUserAgree
        // The span clicks only fire once LinkMovementMethod is set on the text view.
        requireView().findViewById<AppCompatTextView>(R.id.txtPPUser).movementMethod = LinkMovementMethod.getInstance()
        // Gray replaces the default highlight that appears while a link is pressed.
        requireView().findViewById<AppCompatTextView>(R.id.txtPPUser).highlightColor = Color.GRAY

        requireView().findViewById<AppCompatButton>(R.id.actionRetry).setOnClickListener {
            // Retry replays the accept button, so the same consent checks run again.
            requireView().findViewById<AppCompatButton>(R.id.acceptPVDialog).performClick()
        }
        // ivClose
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            // The close icon starts sign-up directly and skips both consent checks.
            anonymouslySignUp()
        }

        // acceptPVDialog
        requireView().findViewById<AppCompatButton>(R.id.acceptPVDialog).setOnClickListener {
            // The terms box is checked first, so a user who ticked neither box only sees the terms
            // message.
            if (!requireView().findViewById<AppCompatCheckBox>(R.id.chkPrivacyAndUserAgree).isChecked) {
                Toast.makeText(requireContext(), "Please Accept to Terms Of Use And Privacy Policy", Toast.LENGTH_LONG).show()
            } else {
                if (!requireView().findViewById<AppCompatCheckBox>(R.id.chkAge).isChecked) {
                    Toast.makeText(requireContext(), "Please Accept I am 18+", Toast.LENGTH_LONG).show()
                } else {
                    anonymouslySignUp()
                }
            }
        }
    }



    /**
     * With the exit dialog enabled, a back press only shows that dialog. Otherwise two presses
     * within two seconds end the process.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((requireActivity() as MainActivity).exitDialogIsEnable()) {
            (requireActivity() as MainActivity).dialog.show()
        } else {
            if ((requireActivity()  as MainActivity).doubleBackToExitPressedOnce) {
                // The second press inside the window kills the whole process with code 0.
                exitProcess(0)
            }
            (requireActivity()  as MainActivity).doubleBackToExitPressedOnce = true
            Toast.makeText(requireContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
            // The activity is taken now: the fragment may be gone when the reset runs.
            val main = requireActivity() as MainActivity
            // Two seconds after the first press the flag is cleared, so a later single press only
            // shows the toast again.
            Handler(Looper.getMainLooper()).postDelayed({
                main.doubleBackToExitPressedOnce = false
            }, 2000)
        }
        // False is returned in both branches, so the host gets no signal that the key was handled.
        return false
    }
}
