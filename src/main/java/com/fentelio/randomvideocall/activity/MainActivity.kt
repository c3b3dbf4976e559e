/*
 * Drives the home screen of a video calling app. onCreate copies stored settings and the saved
 * user into shared top-level variables, rotates game promotions, and routes each home button
 * through showAds into navigationMenuFragment, which swaps fragments into fragmentContainer. Calls
 * start VideoCallingActivity or LiveVideoCallingActivity with request code 105, using an ICE
 * config that callIceServer fetches once and caches. A 105 result may be logged locally and fills
 * the single reusable recall dialog, whose countdown runnable shares recallCountdown across calls.
 * onResume refreshes endpoint strings and registers with SocketHandler, whose CallPing events
 * arrive in call(); onDestroy unregisters and stops three polling runnables.
 */
package com.fentelio.randomvideocall.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.appads.nativeCustomAds
import com.fentelio.randomvideocall.asynctask.ReportUserJob
import com.fentelio.randomvideocall.callback.AppEnum
import com.fentelio.randomvideocall.callback.CALL_CONNECTION
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.callback.FAKE_VIDEO_ON
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.callback.SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.callback.isActiveProfileApp
import com.fentelio.randomvideocall.callback.genderApp
import com.fentelio.randomvideocall.callback.isValidUrl
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.tokenApp
import com.fentelio.randomvideocall.callback.typeApp
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.callback.userInfoList
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.db.FIELD_APP_GAME
import com.fentelio.randomvideocall.db.FIELD_APP_KEY
import com.fentelio.randomvideocall.db.FIELD_APP_PP
import com.fentelio.randomvideocall.db.FIELD_APP_USERAGREE
import com.fentelio.randomvideocall.db.FIELD_BANNER_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_CALL_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_ADS_ID
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.db.FIELD_FAKE_VIDEO
import com.fentelio.randomvideocall.db.FIELD_NODE_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_SOCKET_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.db.CallType
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.adsBuilder
import com.fentelio.randomvideocall.db.adsCount
import com.fentelio.randomvideocall.db.adsIsActive
import com.fentelio.randomvideocall.db.appName
import com.fentelio.randomvideocall.db.APP_KEY
import com.fentelio.randomvideocall.db.BANNER_LINK
import com.fentelio.randomvideocall.db.CUSTOM_ADS_ID
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.builder
import com.fentelio.randomvideocall.db.getCurrentDate
import com.fentelio.randomvideocall.db.fakeCount
import com.fentelio.randomvideocall.db.isGameActiveApp
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.homeScreenButtonsCount
import com.fentelio.randomvideocall.db.isStartAdsShow
import com.fentelio.randomvideocall.db.showGame
import com.fentelio.randomvideocall.db.api.arrayListSpecialCall
import com.fentelio.randomvideocall.db.api.callLogStore
import com.fentelio.randomvideocall.db.api.getUserInfoFromID
import com.fentelio.randomvideocall.db.api.userReportStore
import com.fentelio.randomvideocall.db.api.getVideoData
import com.fentelio.randomvideocall.db.api.privacyPolicyAccept
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.fentelio.randomvideocall.db.api.tbCustomAds
import com.fentelio.randomvideocall.db.api.tbOriginalCustomAds
import com.fentelio.randomvideocall.db.api.retrieveUserInfoStore
import com.fentelio.randomvideocall.db.model.IceData
import com.fentelio.randomvideocall.db.model.IceServerRs
import com.fentelio.randomvideocall.db.tb.TbCallLog
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds
import com.fentelio.randomvideocall.db.tb.TbUserReport
import com.fentelio.randomvideocall.fragment.CallLogFragment
import com.fentelio.randomvideocall.fragment.FriendsFragment
import com.fentelio.randomvideocall.fragment.GenderSelectionFragment
import com.fentelio.randomvideocall.fragment.InfoFragment
import com.fentelio.randomvideocall.fragment.LoginFragment
import com.fentelio.randomvideocall.fragment.PrivacyPolicyFragment
import com.fentelio.randomvideocall.fragment.ProfileFragment
import com.fentelio.randomvideocall.fragment.RoomSelectionFragment
import com.fentelio.randomvideocall.fragment.SpecialCallingFragment
import com.fentelio.randomvideocall.getProfiles
import com.fentelio.randomvideocall.rest.getApiService
import com.fentelio.randomvideocall.socket.SocketConnection
import com.fentelio.randomvideocall.socket.SocketHandler
import com.fentelio.randomvideocall.socket.nativeGames
import com.bumptech.glide.Glide
import com.firebase.ui.auth.AuthMethodPickerLayout
import com.firebase.ui.auth.AuthUI
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Collections
import kotlin.system.exitProcess

class MainActivity : BaseActivity(), SocketConnection {
    /**
     * Set to true by the first navigation to AppEnum.MENU and never set back to false here.
     */
    var isFirstTimeLoad = false
    /**
     * Index into myAppList. loadRandomApp pre-increments it before each recursive look-up, so the
     * entry at index 0 is only read when passed in from outside.
     */
    var countApp = 0
    /**
     * Partner id from the last call result, filled in onActivityResult. reportBlockUserDialog
     * sends it as "reportTo" and stores it in TbUserReport.
     */
    var OtherUserId = ""
    var CurrentUserId = ""
    /**
     * Partner data read with the keys "Gender", "Profile" and "Name". It is only read in this
     * class: for the placeholder in onActivityResult and for the report fields.
     */
    var OtherUserObj: JSONObject? = null
    var appEnum: AppEnum? = null
    private var callbackGame: (() -> Unit)? = null

    /**
     * Stays true for 2 seconds after the first Back press on the home layout. A second Back inside
     * that window ends the process.
     */
    var doubleBackToExitPressedOnce = false
    /**
     * Built once by recallIceServerToCallUser and then reused. onActivityResult shows it only when
     * it is not null.
     */
    var dialogRecall: Dialog? = null

    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. runnablePolicy reposts itself on this handler.
     */
    val handlerPolicy = Handler()
    val handlerUserAgree = Handler()

    /**
     * Drives runnableStart, the timeout for the start-ads progress dialog shown on MENU
     * navigation.
     */
    val handlerStart = Handler(Looper.getMainLooper())
    var countStart = 0
    /**
     * Each tick adds one to countStart and reposts after 250 ms until the count reaches 20. Traced
     * from the 250 ms first post in navigationMenuFragment, 21 runs happen and the last falls
     * about 5.25 s in. Only that last run dismisses the dialog.
     */
    private val runnableStart: Runnable = object : Runnable {
        override fun run() {
            if (countStart < 20) {
                countStart++
                handlerStart.postDelayed(this, 250)
            } else {
                // homeScreenButtonsCount and isStartAdsShow are reset only when the progress
                // dialog is still showing at timeout. If it was already closed, both keep their
                // values.
                if (dialogProgressAds != null && dialogProgressAds!!.isShowing) {
                    dialogProgressAds!!.dismiss()
                    homeScreenButtonsCount = 0
                    isStartAdsShow = false
                }
            }
        }
    }
    /**
     * True only when the stored FIELD_APP_GAME setting is exactly "1". It also hides the game
     * button and gates nativeGames.
     */
    var isGameActive: Boolean = false
    /**
     * Set on every Back press. It is cleared on MENU navigation only when no start ad is shown.
     */
    var isKeyBack: Boolean = false
    /**
     * The last fragment created by navigationMenuFragment, with its back-stack tag. onKeyDown
     * forwards Back to it by type. MENU and VIDEO_CALL leave both values unchanged.
     */
    var fragment: Fragment? = null
    var tag: String = ""
    private var activityName: String = ""
    /**
     * Cached ICE config. Once set, callUser and callOne reuse its data without a new request.
     * checkIceServer reports whether it is set.
     */
    lateinit var iceServerConnection: IceServerRs
    /**
     * Countdown state for runnableDialog. It survives between calls and is reset to 6 when a
     * countdown completes.
     */
    private var recallCountdown: Int = 6
    /**
     * Runs runnableDialog. The tick reposts itself here every second while counting.
     */
    private val handlerDialog: Handler = Handler()
    var runnableDialog: Runnable? = null
    var dialogLayout: LinearLayout? = null
    var isGirls: Boolean = false

    /**
     * Both values are cleared at the start of every navigationMenuFragment call.
     */
    var isSpecialUnity: Boolean = false
    var enumUnity: AppEnum? = null

    var handlerGameOne: Handler = Handler(Looper.getMainLooper())
    var myAppList: ArrayList<TbOriginalCustomAds> = ArrayList()

    /**
     * Polls once per second until tbCustomAds yields promotions. The repost is queued before
     * gameList is reloaded, so a list filled on this tick is read on the next one. Once the list
     * is not empty, one run sets gameAdsOne if it is still null and stops reposting.
     */
    private val runnableGameOne: Runnable = object : Runnable {
        override fun run() {
            if (gameList.isNotEmpty()) {
                if (gameAdsOne == null) {
                    // Same wrap-around rotation as in onCreate. With 3 entries and adsCount 2, it
                    // takes index 2 and sets adsCount to 0.
                    gameAdsOne = gameList[adsCount]
                    if (gameList.size - 1 == adsCount) {
                        adsCount = 0
                    } else {
                        adsCount++
                    }
                }
            } else {
                handlerGameOne.postDelayed(this, 1000)
                gameList = tbCustomAds
                if (gameList.size > 0) {
                    Collections.shuffle(gameList)
                }
            }
        }
    }
    /**
     * Screen width in pixels, read in onCreate from the default display metrics.
     */
    var width = 0
    /**
     * Walks myAppList recursively. It reduces each entry's install value to a package name and
     * moves to the next entry when that package is this app's own, or when
     * CustomAdsUtil.getLaunchIntent returns non-null for it. It stops at the first entry for which
     * getLaunchIntent returns null.
     */
    fun loadRandomApp(app: TbOriginalCustomAds) {
        // Ends the recursion as soon as the activity is finishing.
        if (isFinishing) {
            return
        }

        // Removing the Play Store details prefix leaves only the text after "id=". The trim is
        // applied only to the value passed to getLaunchIntent, not to the comparison with the own
        // package.
        var appPackageName: String =
            app.install.replace("https://play.google.com/store/apps/details?id=", "")
        if (appPackageName == "com.fentelio.randomvideocall") {
            loadRandomApp(myAppList[++countApp])
        } else {
            if (CustomAdsUtil.getLaunchIntent(
                    BDVideoCall.context,
                    appPackageName.trim()) == null
            ) {
            } else {
                loadRandomApp(myAppList[++countApp])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout extend behind the system bars. A NullPointerException from the window is
        // printed and setup continues.
        try {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_main)

        // The metrics come from the default display through WindowManager, and only the pixel
        // width is kept.
        val windowManager =
            getSystemService(WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        width = displayMetrics.widthPixels

        // "null" and "NO_DATA_FOUND" both count as missing and give false. "1" gives true, and any
        // other value leaves the default false.
        var gameSetting = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_APP_GAME)
        if (gameSetting != "null" && gameSetting != "NO_DATA_FOUND") {
            if (gameSetting == "1") {
                isGameActive = true
            }
        } else {
            isGameActive = false
        }
        // Shared top-level copy of the game flag for code outside this activity.
        isGameActiveApp = isGameActive

        if (!isGameActive) {
            findViewById<RelativeLayout>(R.id.layoutGameMain).visibility = View.GONE
        }

        // gameList takes the custom ads table and is shuffled once. Later picks advance adsCount,
        // which this activity shares with runnableGameOne and the recall dialog.
        gameList = tbCustomAds
        if (gameList.size > 0) {
            Collections.shuffle(gameList)
        }

        // The callback passed to getProfiles is empty, so nothing below depends on its result.
        getProfiles(0, 1, 100) {
        }

        // Shuffled so that loadRandomApp, which walks the list from countApp, meets its entries in
        // random order.
        myAppList = tbOriginalCustomAds

        Collections.shuffle(myAppList)

        // Each stored user record is copied into the shared top-level fields and the callback user
        // object. With more than one record, the last one wins. A name of "Guest" switches
        // isGuestUser to IS_GUEST, and no branch here sets it back.
        userInfoList = retrieveUserInfoStore(BDVideoCall.context.realmConnect())

        if (userInfoList.isNotEmpty()) {
            for (user in userInfoList) {
                genderApp = user.gender
                tokenApp = user.token
                userIdApp = user.userId
                profileApp = user.profile
                nameApp = user.name
                typeApp = user.type
                isActiveProfileApp = user.isActiveProfile

                com.fentelio.randomvideocall.callback.user.gender = user.gender
                com.fentelio.randomvideocall.callback.user.userId = user.userId
                com.fentelio.randomvideocall.callback.user.profile = user.profile
                com.fentelio.randomvideocall.callback.user.name = user.name
                com.fentelio.randomvideocall.callback.user.type = user.type
                if (user.name == "Guest") {
                    isGuestUser = GuestUser.IS_GUEST
                }
            }
        }

        // With an active profile, the stored clips for special calls are loaded and shuffled.
        // Without one, the home call layout is hidden, the "full_common" full ad is preloaded, and
        // the user is routed to LOGIN if the privacy policy was accepted or to USER_DETAILS if
        // not.
        if (isActiveProfileApp) {
            arrayListSpecialCall = getVideoData(BDVideoCall.context.realmConnect())
            if (arrayListSpecialCall.size > 0) {
                Collections.shuffle(arrayListSpecialCall)
            }
        } else {
            findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
            loadingAds(adsBuilder("full_common"), "full_common")
            val isAccept = privacyPolicyAccept(BDVideoCall.context.realmConnect())
            if (isAccept) {
                navigationMenuFragment(AppEnum.LOGIN)
            } else {
                navigationMenuFragment(AppEnum.USER_DETAILS)
            }
        }

        exitDialog()

        // The banner loads only when "banner_call_src" is active. Otherwise its container
        // collapses.
        val layoutAdsContainer = findViewById<LinearLayout>(R.id.layoutAdsContainer)
        if (adsIsActive("banner_call_src")) {
            bannerAdsLoading(
                layoutAdsContainer,
                "banner_call_src",
                builder("banner_call_src")
            )
        } else {
            layoutAdsContainer.visibility = View.GONE
        }



        // Picks the first game promotion at once when the list already has entries. With 4 entries
        // and adsCount 3, it shows index 3 and sets adsCount to 0. An empty list starts polling
        // only when games are enabled.
        if (!gameList.isNullOrEmpty()) {
            gameAdsOne = gameList[adsCount]
            if (gameList.size - 1 == adsCount) {
                adsCount = 0
            } else {
                adsCount++
            }
        } else if (isGameActive) {
            handlerGameOne.postDelayed(runnableGameOne, 250)
        }

        // The icon is loaded only when a promotion was picked synchronously above.
        if (gameAdsOne != null) {
            Glide.with(this).load(gameAdsOne?.icon)

                .into(findViewById<AppCompatImageView>(R.id.actionGame))
        }

        // Opens the install link of the current promotion through showGame. A tap does nothing
        // while no promotion is set.
        findViewById<RelativeLayout>(R.id.layoutGameMain).setOnClickListener {
            if (gameAdsOne != null) {
                if (gameAdsOne?.install != null) {
                    showGame(
                        gameAdsOne?.install!!
                    )
                }
            }
        }

        // Each home button runs its navigation inside the callback passed to showAds.
        val actionVoiceCall = findViewById<RelativeLayout>(R.id.actionCall)
        actionVoiceCall.setOnClickListener {

            showAds {

                navigationMenuFragment(AppEnum.GENDER_SELECTION)

            }
        }

        val actionCallLog = findViewById<LinearLayout>(R.id.actionCallLog)
        actionCallLog.setOnClickListener {


            showAds {
                navigationMenuFragment(AppEnum.CALL_LOG)

            }
        }


        val actionProfile = findViewById<LinearLayout>(R.id.actionProfile)
        actionProfile.setOnClickListener {

            showAds {

                navigationMenuFragment(AppEnum.PROFILE)
            }
        }

        val actionFriends = findViewById<LinearLayout>(R.id.actionFriends)
        actionFriends.setOnClickListener {
            showAds {

                navigationMenuFragment(AppEnum.FRIEND)
            }
        }

    }

    // Polls the stored setup until the policy value is available.
    var runnablePolicy: Runnable = object : Runnable {
        override fun run() {
            // Polling ends as soon as the value is anything but the string "null", and
            // "NO_DATA_FOUND" counts as loaded.
            policy = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_APP_PP)
            if (policy == "null") {
                handlerPolicy.postDelayed(this, 1000)
            }
        }
    }

    // Polls the stored setup until the user agreement value is available.
    var runnableUserAgree: Runnable = object : Runnable {
        override fun run() {
            // Same rule as runnablePolicy: only the literal "null" keeps the poll going, once per
            // second.
            userAgree = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_APP_USERAGREE)
            if (userAgree == "null") {
                handlerUserAgree.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Posts an "IceServer" event to the SOCKET_CONNECTION service. On code 200 it caches the
     * parsed config and opens VideoCallingActivity in random mode. Every failure path falls back
     * to startActivityVideoFake: no service, an HTTP error, a network failure, or a parse or other
     * exception. A well-formed reply whose code is not 200 only closes the progress dialog.
     */
    private fun callIceServer() {
        // The progress dialog is created on first use and reused after that.
        if (dialogProgress == null) {
            dialogProgressFun()
        }
        dialogProgress?.show()
        val request = JsonObject()
        request.addProperty("eventName", "IceServer")

        val apiService = getApiService(SOCKET_CONNECTION)
        if (apiService != null) {
            apiService.userBody(request).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    dialogProgress?.dismiss()

                    if (response.isSuccessful) {
                        try {
                            // The Gson body is turned into text and parsed again with org.json. A
                            // missing "code" key throws a JSONException, which leads to the live
                            // fallback.
                            val result = JSONObject("${response.body()}")
                            if (result.getInt("code") == 200) {

                                // The whole reply is mapped to IceServerRs and stored in
                                // iceServerConnection, so later callUser calls skip this request.
                                // Only its data part goes to the activity as "IceServer".
                                iceServerConnection =
                                    jsonToPojo(
                                        result.toString(),
                                        IceServerRs::class.java
                                    ) as IceServerRs
                                startActivityForResult(
                                    Intent(
                                        this@MainActivity,
                                        VideoCallingActivity::class.java
                                    )
                                        .putExtra("IceServer", iceServerConnection.data)
                                        .putExtra("BYRANDOM", true),
                                    105
                                )
                            }

                        } catch (e: JSONException) {

                            startActivityVideoFake()
                        } catch (e: Exception) {

                            startActivityVideoFake()
                        }
                    } else {
                        startActivityVideoFake()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    dialogProgress?.dismiss()
                    startActivityVideoFake()
                }
            })
        } else {
            startActivityVideoFake()
        }
    }

    /**
     * Sends the same "IceServer" request, but opens VideoCallingActivity aimed at userId through
     * the "USERID" extra. Unlike callIceServer, it has no live fallback: any error or failure just
     * closes the progress dialog.
     */
    fun callIceServerPing(userId: String) {
        if (dialogProgress == null) {
            dialogProgressFun()
        }
        dialogProgress?.show()
        val request = JsonObject()
        request.addProperty("eventName", "IceServer")

        val apiService = getApiService(SOCKET_CONNECTION)
        if (apiService != null) {
            apiService.userBody(request).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    dialogProgress?.dismiss()

                    if (response.isSuccessful) {
                        try {
                            val result = JSONObject("${response.body()}")
                            if (result.getInt("code") == 200) {
                                iceServerConnection =
                                    jsonToPojo(result.toString(), IceServerRs::class.java) as IceServerRs
                                startActivityForResult(
                                    Intent(this@MainActivity, VideoCallingActivity::class.java)
                                        .putExtra("IceServer", iceServerConnection.data)
                                        .putExtra("USERID", userId),
                                    105
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    dialogProgress?.dismiss()
                }
            })
        }
    }

    /**
     * Callers can check this before callOne, which reads the cached config directly.
     */
    fun checkIceServer(): Boolean {
        return ::iceServerConnection.isInitialized
    }

    /**
     * Gson maps the JSON text onto pojoClass. Callers cast the Any? result to the class they asked
     * for.
     */
    fun jsonToPojo(jsonString: String?, pojoClass: Class<*>?): Any? {
        return Gson().fromJson(jsonString, pojoClass)
    }

    /**
     * Builds a new titleless feedback dialog on each call, full width and content height. No
     * listeners are attached here.
     */
    private fun showFeedbackDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.feedback_dialog, null)
        dialog.setContentView(dialogView)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    fun recallIceServerToCallUser() {
        // The dialog is built once and reused for later calls. The listeners below are set only
        // during this first build; onActivityResult enables the report and rating buttons again.
        if (dialogRecall == null) {
            try {
                dialogRecall = Dialog(this)
                dialogRecall!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogRecall?.window?.setBackgroundDrawableResource(R.color.dialog_bg)
                dialogRecall?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                dialogRecall?.setContentView(R.layout.dialog_recall)
                dialogRecall?.setCanceledOnTouchOutside(false)
                dialogRecall?.setCancelable(false)

                // Keeps the ad container of the dialog in a field as well as using it below.
                dialogLayout = dialogRecall?.findViewById<LinearLayout>(R.id.adsContainerDialog)
                dialogRecall?.findViewById<LinearLayout>(R.id.call_button)?.visibility = View.VISIBLE

                // Fills the dialog's ad slot using the "native_call_end" ad settings.
                val adsBuilder = adsBuilder("native_call_end")
                var layout1 = dialogRecall?.findViewById<LinearLayout>(R.id.adsContainerDialog)
                adsLoadingNativeCallingContinue(adsBuilder, layout1!!, "native_call_end")

                // The promotion is taken from the shared rotation once. Because the dialog is
                // built only once, the game tile keeps this cusTbAd for every later call.
                if (gameList.isNotEmpty()) {

                    var cusTbAd = gameList[adsCount]

                    if (gameList.size - 1 == adsCount) {
                        adsCount = 0
                    } else {
                        adsCount++
                    }

                    Glide.with(this).load(cusTbAd.icon)

                        .into(dialogRecall!!.findViewById<AppCompatImageView>(R.id.actionGame1))

                    dialogRecall?.findViewById<RelativeLayout>(R.id.actionReCallGame)
                        ?.setOnClickListener(View.OnClickListener {
                            showGame(
                                cusTbAd.install
                            )
                        })
                }

                // Cancelling returns to the home layout: the ad view and call layout are shown and
                // the fragment container is hidden. Since outside touches never cancel, only Back
                // can trigger this, and only after the countdown has made the dialog cancellable.
                dialogRecall?.setOnCancelListener {
                    fullScreen()
                    try {
                        findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
                    } catch (e: IllegalStateException) {

                    } catch (e: NullPointerException) {

                    }
                    dialogRecall?.dismiss()
                }

                // Counts down from 5 seconds before the dialog can be cancelled.
                runnableDialog = object : Runnable {
                    override fun run() {

                        // recallCountdown starts at 6 and is decremented before the test. Ticks show
                        // 00:05 down to 00:01, one second apart. The sixth tick, about 5 s in, makes
                        // the dialog cancellable and resets recallCountdown to 6 for the next call.
                        // The "00:0" prefix works only because the value never goes above 5.
                        if (--recallCountdown == 0) {
                            try {
                                recallCountdown = 6
                                // The countdown is over, so the dialog becomes cancellable and the
                                // timer shows 00:00.
                                dialogRecall?.setCancelable(true)



                                dialogRecall?.findViewById<AppCompatTextView>(R.id.txtTimer)?.text =
                                    "00:00"
                                dialogRecall?.findViewById<RelativeLayout>(R.id.userdata)?.visibility =
                                    View.VISIBLE
                                dialogRecall?.findViewById<RelativeLayout>(R.id.actionCallVideo)?.visibility =
                                    View.VISIBLE
                                if (isGameActive) {
                                    dialogRecall?.findViewById<RelativeLayout>(R.id.actionReCallGame)?.visibility =
                                        View.GONE
                                } else {
                                    dialogRecall?.findViewById<RelativeLayout>(R.id.actionReCallGame)?.visibility =
                                        View.GONE
                                }
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }

                        } else {
                            try {
                                // Held non-cancellable on every counting tick, so Back cannot
                                // close it early.
                                dialogRecall?.setCancelable(false)

                                dialogRecall?.findViewById<RelativeLayout>(R.id.actionReCallGame)?.visibility =
                                    View.GONE

                                // checkNotNull throws IllegalStateException if the timer view is
                                // missing. The catch below then stops the countdown, because the
                                // repost on the next line is skipped.
                                checkNotNull(dialogRecall?.findViewById<AppCompatTextView>(R.id.txtTimer)).text =
                                    "00:0" + recallCountdown
                                handlerDialog.postDelayed(this, 1000)
                                dialogRecall?.findViewById<RelativeLayout>(R.id.userdata)?.visibility =
                                    View.VISIBLE
                                dialogRecall?.findViewById<RelativeLayout>(R.id.actionCallVideo)?.visibility =
                                    View.VISIBLE
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Returns home through MENU after an ad, and MENU navigation dismisses this
                // dialog.
                dialogRecall?.findViewById<AppCompatImageView>(R.id.actionBack1)
                    ?.setOnClickListener(View.OnClickListener { v ->

                        showAds { navigationMenuFragment(AppEnum.MENU) }

                    })


                dialogRecall?.findViewById<AppCompatImageView>(R.id.happy)
                    ?.setOnClickListener { v ->

                        showFeedbackDialog()
                    }

                dialogRecall?.findViewById<AppCompatImageView>(R.id.sad)?.setOnClickListener { v -> showFeedbackDialog() }

                dialogRecall?.findViewById<ImageView>(R.id.block_report)?.isEnabled = true
                // Disabled after the first tap, and enabled again when the dialog shows for the
                // next call.
                dialogRecall?.findViewById<ImageView>(R.id.block_report)?.setOnClickListener { v ->
                    dialogRecall?.findViewById<ImageView>(R.id.block_report)?.isEnabled = false
                    reportBlockUserDialog()
                }
                dialogRecall?.findViewById<AppCompatImageView>(R.id.happy)?.isEnabled = true
                // Tapping either face disables both faces, so each call is rated once.
                // onActivityResult enables them again for the next call.
                dialogRecall?.findViewById<AppCompatImageView>(R.id.happy)
                    ?.setOnClickListener { v ->
                        dialogRecall?.findViewById<AppCompatImageView>(R.id.happy)?.isEnabled =
                            false
                        dialogRecall?.findViewById<AppCompatImageView>(R.id.sad)?.isEnabled = false
                        showFeedbackDialog()
                    }
                dialogRecall?.findViewById<AppCompatImageView>(R.id.sad)?.isEnabled = true
                dialogRecall?.findViewById<AppCompatImageView>(R.id.sad)
                    ?.setOnClickListener { v ->
                        dialogRecall?.findViewById<AppCompatImageView>(R.id.sad)?.isEnabled = false
                        dialogRecall?.findViewById<AppCompatImageView>(R.id.happy)?.isEnabled = false
                        showFeedbackDialog()
                    }


                // Starts another call straight from the dialog through VIDEO_CALL, after an ad.
                dialogRecall?.findViewById<RelativeLayout>(R.id.actionCallVideo)
                    ?.setOnClickListener { v ->
                        showAds { navigationMenuFragment(AppEnum.VIDEO_CALL) }
                    }

                // The recall dialog covers the whole screen.
                dialogRecall?.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            } catch (e: java.lang.RuntimeException) {
                // If any step throws, dialogRecall keeps the state it reached. Because it is no
                // longer null, later calls do not build it again.
                e.printStackTrace()
            }
        }
    }

    /**
     * When "game_url_list" is active, a custom native ad always fills layout. Otherwise the first
     * entry of adsBuilder decides: "CUSTOM" gives the custom native ad, "play_game" gives the
     * games view only when games are enabled. Any other value, or an empty list, loads nothing.
     */
    private fun adsLoadingNativeCallingContinue(
        adsBuilder: ArrayList<String>,
        layout: LinearLayout,
        adName: String
    ) {
        if (adsIsActive("game_url_list")) {
            nativeCustomAds(layout)
        } else {
            if (!adsBuilder.isNullOrEmpty()) {
                when (adsBuilder[0]) {
                    "CUSTOM" -> {
                        nativeCustomAds(layout)
                    }

                    "play_game" -> {
                        if (isGameActive) {
                            nativeGames(layout)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each branch sets the visibility of the home layout and ad view, and picks a fragment and tag
     * where one applies. One replace transaction then shows the chosen fragment and adds it to the
     * back stack. MENU and VIDEO_CALL skip the transaction. commitAllowingStateLoss lets the
     * transaction run even after the activity's state has been saved.
     */
    fun navigationMenuFragment(ae: AppEnum) {
        isSpecialUnity = false
        enumUnity = null
        when (ae) {
            // Shows home and dismisses the recall dialog. When a start ad is pending, it shows the
            // progress dialog and starts the timeout in runnableStart from count 0.
            AppEnum.MENU -> {
                dialogRecall?.dismiss()
                findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
                uiUpdate()
                if (!isFirstTimeLoad) {
                    isFirstTimeLoad = true
                }
                if (isStartAdsShow) {
                    dialogProgressAds()
                    countStart = 0
                    handlerStart.postDelayed(runnableStart, 250)
                } else {
                    isKeyBack = false
                }
            }
            AppEnum.GENDER_SELECTION -> {
                findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
                uiUpdate()
                fragment = GenderSelectionFragment()
                tag = "GenderSelectionFragment"
            }
            AppEnum.ROOM_SELECTION -> {
                findViewById<RelativeLayout>(R.id.layoutCall).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
                uiUpdate()
                fragment = RoomSelectionFragment()
                tag = "RoomSelectionFragment"
            }
            // The recall dialog is built before the call starts, so onActivityResult has a dialog
            // to fill and show when the call returns.
            AppEnum.VIDEO_CALL -> {
                recallIceServerToCallUser()
                callUser()
            }
            // Login hides the ad view. USER_DETAILS below leaves the visibility untouched.
            AppEnum.LOGIN -> {
                uiUpdateGone()
                fragment = LoginFragment()
                tag = "LoginFragment"
            }
            AppEnum.PROFILE -> {
                uiUpdate()
                fragment = ProfileFragment()
                tag = "ProfileFragment"
            }
            AppEnum.USER_DETAILS -> {
                fragment = InfoFragment()
                tag = "InfoFragment"
            }
            AppEnum.PRIVACY_POLICY -> {
                uiUpdateGone()
                fragment = PrivacyPolicyFragment()
                tag = "PrivacyPolicyFragment"
            }

            AppEnum.SPECIAL_CALL -> {
                uiUpdateGone()
                fragment = SpecialCallingFragment()
                tag = "SpecialCallingFragment"

            }

            AppEnum.FRIEND -> {
                uiUpdate()
                fragment = FriendsFragment()
                tag = "FriendsFragment"
            }

            AppEnum.CALL_LOG -> {
                uiUpdate()
                fragment = CallLogFragment()
                tag = "CallLogFragment"
            }
        }
        try {
            // MENU and VIDEO_CALL never replace a fragment, even though fragment still holds the
            // previous one.
            if (fragment != null && ae != AppEnum.MENU && ae != AppEnum.VIDEO_CALL) {
                val fm = supportFragmentManager
                fm.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment!!, tag)
                    .addToBackStack(null).commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Every navigation ends by reapplying the full-screen mode.
        fullScreen()
    }

    /**
     * All call screens in this class use request code 105. A non-empty partner id adds a call log
     * entry: the id is the current time in milliseconds, and missing extras become "". Status is 4
     * when local user info exists for the partner, and -1 otherwise. With null data, nothing is
     * logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105) {
            fullScreen()
            val partnerId = data?.getStringExtra("OtherUserId")
            if (!partnerId.isNullOrEmpty()) {
                val realm = BDVideoCall.context.realmConnect()
                callLogStore(realm, TbCallLog(id = System.currentTimeMillis().toString(), userId = partnerId, name = data?.getStringExtra("tvName") ?: "",
                    profile = data?.getStringExtra("Profile") ?: "", date = getCurrentDate(), duration = data?.getStringExtra("txtTimerdata") ?: "",
                    status = if (getUserInfoFromID(realm, partnerId) != null) 4 else -1))
            }
            // OtherUserId and CurrentUserId are updated only when the recall dialog exists.
            runOnUiThread {
                if (dialogRecall != null) {
                    dialogRecall?.findViewById<AppCompatTextView>(R.id.dialogtvname)?.text =
                        data?.getStringExtra("tvName")
                    OtherUserId = data?.getStringExtra("OtherUserId") ?: ""
                    CurrentUserId = data?.getStringExtra("userId") ?: ""
                    dialogRecall?.findViewById<AppCompatTextView>(R.id.txtTimerdata)?.text =
                        data?.getStringExtra("txtTimerdata")
                    dialogRecall?.findViewById<TextView>(R.id.tx)?.text =
                        "Did you have fun with ${data?.getStringExtra("tvName")}?"
                    val profile = data?.getStringExtra("Profile")
                    // A profile that is not a valid URL is joined to CONNECTION_VIDEO_NODE. For
                    // example, "a.jpg" becomes CONNECTION_VIDEO_NODE followed by "a.jpg", while a
                    // full http address is used as it is.
                    val profileUrl =
                        if (!isValidUrl(profile)) CONNECTION_VIDEO_NODE + profile else profile
                    // The male placeholder is used only when OtherUserObj has Gender 0. A null
                    // OtherUserObj or any other value gives the female one.
                    Glide.with(this).load(profileUrl)
                        .placeholder(if (OtherUserObj?.getInt("Gender") == 0) R.drawable.ic_male else R.drawable.ic_female)
                        .into(dialogRecall!!.findViewById<ImageView>(R.id.im2))
                    // A new call can be reported and rated again.
                    dialogRecall?.findViewById<ImageView>(R.id.block_report)?.isEnabled = true
                    dialogRecall?.findViewById<AppCompatImageView>(R.id.happy)?.isEnabled = true
                    dialogRecall?.findViewById<AppCompatImageView>(R.id.sad)?.isEnabled = true
                    dialogRecall?.show()
                    // An uptime of 0 is already in the past, so the first countdown tick runs as
                    // soon as the main queue reaches it.
                    runnableDialog?.let { handlerDialog.postAtTime(it, 0) }
                }
            }
        }
    }

    /**
     * The check reads SOCKET_CONNECTION as loaded on an earlier pass, before the refresh below. On
     * the first resume, binding depends on what was already in that variable.
     */
    override fun onResume() {
        super.onResume()
        if (SOCKET_CONNECTION != "") {
            bindService()
        }

        fullScreen()

        // Reloads the endpoint and config strings from the stored setup table on every resume. The
        // call and report code in this class then reads these shared variables.
        CUSTOM_ASSET_LOCATION = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_CUSTOM_ASSET_LOCATION)
        SOCKET_CONNECTION = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_SOCKET_CONNECTION)
        FAKE_VIDEO_ON = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_FAKE_VIDEO)
        CALL_CONNECTION = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_CALL_CONNECTION)
        CONNECTION_VIDEO_NODE = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_CONNECTION_VIDEO_NODE)
        SPECIAL_CALL_LINK = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_SPECIAL_CALL_LINK)
        NODE_CONNECTION = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_NODE_CONNECTION)
        APP_KEY = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_APP_KEY)
        CUSTOM_ADS_ID = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_CUSTOM_ADS_ID)
        BANNER_LINK = retrieveTableAppSetUp(BDVideoCall.context.realmConnect(), FIELD_BANNER_CONNECTION)
    }

    /**
     * Registers this activity, which implements SocketConnection, with the socket handler and then
     * asks it to connect. Nothing happens if the handler instance is null.
     */
    private fun bindService() {
        SocketHandler.instance?.registerClient(this)
        SocketHandler.instance?.socketConnect(this)
    }

    /**
     * Only unregisters this client. onDestroy calls it.
     */
    private fun unBindService() {
        SocketHandler.instance?.unRegisterClient(this)
    }

    fun callUser() {
            // When FAKE_VIDEO_ON is "1", the special call opens when clips are stored, and the live
            // screen otherwise, both without an ICE request.
            // Otherwise a cached ICE config is reused, and one is fetched only when none exists.
            if (FAKE_VIDEO_ON == "1" && arrayListSpecialCall.size > 0) {
                navigationMenuFragment(AppEnum.SPECIAL_CALL)
            } else if (FAKE_VIDEO_ON == "1") {
                // fakeCount is reset before each live session starts.
                fakeCount = 0
                startActivityForResult(
                    Intent(
                        this,
                        LiveVideoCallingActivity::class.java
                    ).putExtra("BYRANDOM", true),
                    105
                )
            } else if (::iceServerConnection.isInitialized) {

                // Reuses the cached config, so only the first real call goes through
                // callIceServer.
                startActivityForResult(
                    Intent(
                        this,
                        VideoCallingActivity::class.java
                    )
                        .putExtra("BYRANDOM", true).putExtra("IceServer", iceServerConnection.data),
                    105
                )
            } else {
                callIceServer()
            }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only Back is handled here; other keys, such as volume, get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        isKeyBack = true
        // While the exit layout is visible, Back is consumed and does nothing.
        if (findViewById<RelativeLayout>(R.id.layoutExit).visibility != View.VISIBLE) {
            // On the home layout, Back opens the exit dialog when exitDialogIsEnable() allows it.
            // Otherwise Back works as a double tap: Back at 0 s shows the toast, and Back at 1.5 s
            // ends the process. At 2.5 s the flag has been reset, so that press shows the toast
            // again.
            return if ((findViewById<RelativeLayout>(R.id.layoutCall).visibility == View.VISIBLE)) {

                if (exitDialogIsEnable()) {
                    dialog.show()
                } else {

                    if (doubleBackToExitPressedOnce) {
                        exitProcess(0)
                    }
                    doubleBackToExitPressedOnce = true
                    Toast.makeText(
                        this,
                        "Please click BACK again to exit",
                        Toast.LENGTH_SHORT
                    ).show()
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            doubleBackToExitPressedOnce = false

                        }, 2000
                    )
                }
                true
            } else if (fragment is PrivacyPolicyFragment) {
                try {
                    (fragment as PrivacyPolicyFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is LoginFragment) {
                try {
                    (fragment as LoginFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is CallLogFragment) {
                try {
                    (fragment as CallLogFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is FriendsFragment) {
                try {
                    (fragment as FriendsFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is ProfileFragment) {
                try {
                    (fragment as ProfileFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is SpecialCallingFragment) {
                try {
                    (fragment as SpecialCallingFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is GenderSelectionFragment) {
                try {
                    (fragment as GenderSelectionFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is RoomSelectionFragment) {
                try {
                    (fragment as RoomSelectionFragment).onKeyDown(keyCode, event)
                } catch (e: TypeCastException) {
                    e.printStackTrace()
                }
                true
            } else if (fragment is InfoFragment) {
                (fragment as InfoFragment).onKeyDown(keyCode, event)
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            return true
        }
    }

    /**
     * Stops the socket registration and the three polling runnables for policy, user agreement and
     * game promotion.
     */
    override fun onDestroy() {
        super.onDestroy()
        unBindService()
        handlerPolicy.removeCallbacks(runnablePolicy)
        handlerUserAgree.removeCallbacks(runnableUserAgree)
        handlerGameOne.removeCallbacks(runnableGameOne)

    }

    /**
     * Socket events arrive here. Only "CallPing" acts: it opens VideoCallingActivity as the
     * receiver, with the raw event JSON and the ICE data parsed from the "ice_server" text. A
     * missing key throws a JSONException, which is printed, and nothing starts.
     */
    override fun call(jsonObject: JSONObject) {
        try {
            if (jsonObject.getString("eventName") == "CallPing") {
                val i = Intent(this@MainActivity, VideoCallingActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                i.putExtra("JsonObject", jsonObject.toString())
                i.putExtra(
                    "IceServer",
                    jsonToPojo(
                        jsonObject.getString("ice_server"),
                        IceData::class.java
                    ) as IceData
                )
                i.putExtra("CallType", CallType.Receiver.ordinal)
                startActivityForResult(i, 105)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Opens VideoCallingActivity toward userId with the cached ICE config, and no network request
     * is made. checkIceServer reports whether a config is cached.
     */
    fun callOne(userId: String) {
        try {
            startActivityForResult(
                Intent(
                    this@MainActivity,
                    VideoCallingActivity::class.java
                ).putExtra("IceServer", iceServerConnection.data).putExtra("USERID", userId), 105
            )

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    /**
     * Emits a "UserStatus" event with status 0 for the current user on the "ChatServer" channel.
     * Nothing is sent when the handler instance is null.
     */
    override fun getChat() {
        try {
            val mainObj = JSONObject()

            mainObj.put("userId", userIdApp)
            mainObj.put("status", 0)
            mainObj.put("eventName", "UserStatus")
            SocketHandler.instance?.emitMessage("ChatServer", mainObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the sign-in screen with Google and anonymous providers and a custom picker layout
     * that maps both buttons. The string "null" means no email link. When the current user is
     * anonymous, auto-upgrade is enabled so that signing in upgrades that account.
     */
    fun signInIntent(link: String): Intent {
        val signIntentBuilder = AuthUI
            .getInstance()
            .createSignInIntentBuilder()
            .setTheme(R.style.AppTheme)
            .setLogo(-1)
            .setAvailableProviders(selectedProviders())
            .setIsSmartLockEnabled(false, false)

        val layoutBuilder =
            AuthMethodPickerLayout.Builder(R.layout.layout_login)
                .setGoogleButtonId(R.id.googleSignInButton)
                .setAnonymousButtonId(R.id.anonymousButton)
                .build()

        signIntentBuilder.setAuthMethodPickerLayout(layoutBuilder)
        if (link != "null") {
            signIntentBuilder.setEmailLink(link)

        }
        if (auth.currentUser != null && auth.currentUser!!.isAnonymous) {

            signIntentBuilder.enableAnonymousUsersAutoUpgrade()
        }
        return signIntentBuilder.build()
    }

    /**
     * Returns Google first and anonymous second.
     */
    private fun selectedProviders(): List<AuthUI.IdpConfig> {
        val selectedProviders = ArrayList<AuthUI.IdpConfig>()
        val config = AuthUI.IdpConfig.GoogleBuilder().build()
        selectedProviders.add(config)
        val anonymousBuilder = AuthUI.IdpConfig.AnonymousBuilder().build()
        selectedProviders.add(anonymousBuilder)
        return selectedProviders
    }

    /**
     * The snackbar is attached to rootView and stays for the long duration.
     */
    fun showSnackbarMessage(@StringRes errorMessageRes: Int) {
        Snackbar.make(
            findViewById<ConstraintLayout>(R.id.rootView)
            , errorMessageRes
            , Snackbar.LENGTH_LONG
        ).show()
    }

    private fun uiUpdate() {
        findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
    }

    private fun uiUpdateGone() {
        findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
    }

    /**
     * lifecycleScope runs the block on the main thread and drops it once the activity is
     * destroyed.
     */
    fun startActivityVideoFake() {

        lifecycleScope.launch {
            startActivityForResult(
                Intent(this@MainActivity, LiveVideoCallingActivity::class.java)
                    .putExtra("BYRANDOM", true),
                105
            )
        }
    }

    /**
     * Builds a new report dialog on each open. Submit reads the checked reason, fills the partner
     * fields from OtherUserObj, stores a local TbUserReport, queues a ReportUserJob with the JSON
     * text, and closes the dialog. With no reason checked, it shows a toast and stays open. The
     * block button was disabled before this opened, so cancelling leaves it disabled until the
     * next call result.
     */
    private fun reportBlockUserDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_report)
        dialog.window!!.decorView.setBackgroundResource(android.R.color.transparent)
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radio)
        val button = dialog.findViewById<AppCompatButton>(R.id.submitBtn)
        button.setOnClickListener { v ->
            val radioButtonID = radioGroup.checkedRadioButtonId
            // These stay empty when OtherUserObj is null. If a key is missing, the JSONException
            // stops filling at that field.
            var gender = ""
            var profile = ""
            var name: String? = ""
            if (OtherUserObj != null) {
                try {
                    // The integer is turned into text, so Gender 0 is sent as "0".
                    gender = "" + OtherUserObj?.getInt("Gender")
                    // profile is sent as it is when it is a full URL, and with the
                    // CONNECTION_VIDEO_NODE prefix otherwise.
                    profile =
                        if (isValidUrl(OtherUserObj?.getString("Profile"))) "" + OtherUserObj?.getString("Profile") else "" + CONNECTION_VIDEO_NODE + OtherUserObj?.getString(
                            "Profile"
                        )
                    name = OtherUserObj?.getString("Name")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }


            // The three reasons build the same payload and differ only in the reason text.
            if (radioButtonID == R.id.radio1) {
                try {
                    val reportUser = JsonObject()
                    reportUser.addProperty("eventName", "report")
                    reportUser.addProperty("app_name", appName)
                    reportUser.addProperty("reportBy", userIdApp)
                    reportUser.addProperty("reportTo", OtherUserId)
                    reportUser.addProperty("reason", "Inappropriate Behaviour")
                    // The local record is written before the job is queued. If the local write
                    // throws IllegalStateException, no job is queued, but the dialog still closes.
                    userReportStore(BDVideoCall.context.realmConnect(), TbUserReport(OtherUserId, userIdApp, "Inappropriate Behaviour", getCurrentDate()))
                    reportUser.addProperty("gender", gender)
                    reportUser.addProperty("profile", profile)
                    reportUser.addProperty("name", name)
                    reportUser.addProperty("datetime", getCurrentDate())

                    // When the application's job manager is null, the report is kept only locally.
                    val jobManager = BDVideoCall.context.mainJobManager
                    jobManager?.addJobInBackground(ReportUserJob(reportUser.toString()))
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }

                dialog.dismiss()
            } else if (radioButtonID == R.id.radio2) {
                try {
                    val reportUser = JsonObject()
                    reportUser.addProperty("eventName", "report")
                    reportUser.addProperty("app_name", appName)
                    reportUser.addProperty("reportBy", userIdApp)
                    reportUser.addProperty("reportTo", OtherUserId)
                    reportUser.addProperty("reason", "Wrong Gender")
                    userReportStore(BDVideoCall.context.realmConnect(), TbUserReport(OtherUserId, userIdApp, "Wrong Gender", getCurrentDate()))
                    reportUser.addProperty("gender", gender)
                    reportUser.addProperty("profile", profile)
                    reportUser.addProperty("name", name)
                    reportUser.addProperty("datetime", getCurrentDate())

                    val jobManager = BDVideoCall.context.mainJobManager
                    jobManager?.addJobInBackground(ReportUserJob(reportUser.toString()))
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            } else if (radioButtonID == R.id.radio3) {
                try {
                    val reportUser = JsonObject()
                    reportUser.addProperty("eventName", "report")
                    reportUser.addProperty("app_name", appName)
                    reportUser.addProperty("reportBy", userIdApp)
                    reportUser.addProperty("reportTo", OtherUserId)
                    reportUser.addProperty("reason", "Nudity")
                    userReportStore(BDVideoCall.context.realmConnect(), TbUserReport(OtherUserId, userIdApp, "Nudity", getCurrentDate()))
                    reportUser.addProperty("gender", gender)
                    reportUser.addProperty("profile", profile)
                    reportUser.addProperty("name", name)
                    reportUser.addProperty("datetime", getCurrentDate())

                    val jobManager = BDVideoCall.context.mainJobManager
                    jobManager?.addJobInBackground(ReportUserJob(reportUser.toString()))
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            } else {
                Toast.makeText(this, "Select reason.", Toast.LENGTH_SHORT).show()
            }
        }

        // The report dialog spans the full width and is as tall as its content.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

}
