/*
 * Runs the launch screen. onCreate sets a full-screen layout, opens the profile database and
 * Realm, clears the "full_splash" record and wires the start button. It then calls getAdsData,
 * which needs the Realm handle opened just before it. getAdsData takes one of three paths:
 * offline, it shows a retry prompt that calls it again; online with a stored node URL containing
 * "http", it loads every server setting from Realm at once and queues ConfigJobs(false); otherwise
 * it queues ConfigJobs(true) and polls every 250 ms for such a URL before running the version
 * check. On every path it then copies stored user info into shared globals, and onResume goes on
 * to startApplication once after a custom tab returns.
 */
package com.fentelio.randomvideocall.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.Profilessqlitedatabase
import com.fentelio.randomvideocall.asynctask.ConfigJobs
import com.fentelio.randomvideocall.asynctask.versionCommon
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.CALL_CONNECTION
import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.callback.SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.callback.VersionResponse
import com.fentelio.randomvideocall.callback.isActiveProfileApp
import com.fentelio.randomvideocall.callback.genderApp
import com.fentelio.randomvideocall.callback.nameApp
import com.fentelio.randomvideocall.callback.profileApp
import com.fentelio.randomvideocall.callback.tokenApp
import com.fentelio.randomvideocall.callback.typeApp
import com.fentelio.randomvideocall.callback.userIdApp
import com.fentelio.randomvideocall.callback.userInfoList
import com.fentelio.randomvideocall.databinding.ActivitySplashBinding
import com.fentelio.randomvideocall.db.FIELD_APP_KEY
import com.fentelio.randomvideocall.db.FIELD_CALL_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_ADS_ID
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.db.FIELD_NODE_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_SOCKET_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.db.APP_KEY
import com.fentelio.randomvideocall.db.CUSTOM_ADS_ID
import com.fentelio.randomvideocall.db.GuestUser
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.deleteRecord
import com.fentelio.randomvideocall.db.isGuestUser
import com.fentelio.randomvideocall.db.isCustomTabOpen
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveUserInfoStore
import io.realm.Realm
import java.security.MessageDigest

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    var binding: ActivitySplashBinding? = null

    /**
     * Assigned in onCreate before getAdsData runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm

    private fun getAdsData() {
        if (isNetworkConnected(this)) {
            NODE_CONNECTION = retrieveTableAppSetUp(realm, FIELD_NODE_CONNECTION)
            // The stored node URL decides the path: any value containing "http" counts as already
            // configured, and any other value falls to the polling branch.
            if (NODE_CONNECTION.contains("http")) {
                setCountShowTime(32)
                deleteRecord("app_open")
                deleteRecord("full_common")
                deleteRecord("full_exit")
                deleteRecord("native_call_end")
                deleteRecord("native_home")
                deleteRecord("banner_call_src")
                deleteRecord("native_exit")
                requestAds()
                printHashKey()

                handler.postDelayed(runnable, 250)
                // These globals are set only on this branch; the polling branch leaves them as
                // they were.
                SOCKET_CONNECTION = retrieveTableAppSetUp(realm, FIELD_SOCKET_CONNECTION)
                CUSTOM_ASSET_LOCATION = retrieveTableAppSetUp(realm, FIELD_CUSTOM_ASSET_LOCATION)
                CALL_CONNECTION = retrieveTableAppSetUp(realm, FIELD_CALL_CONNECTION)
                CONNECTION_VIDEO_NODE = retrieveTableAppSetUp(realm, FIELD_CONNECTION_VIDEO_NODE)
                SPECIAL_CALL_LINK = retrieveTableAppSetUp(realm, FIELD_SPECIAL_CALL_LINK)
                NODE_CONNECTION = retrieveTableAppSetUp(realm, FIELD_NODE_CONNECTION)
                APP_KEY = retrieveTableAppSetUp(realm, FIELD_APP_KEY)
                CUSTOM_ADS_ID = retrieveTableAppSetUp(realm, FIELD_CUSTOM_ADS_ID)
                BDVideoCall.context.mainJobManager?.addJobInBackground(ConfigJobs(false))
            } else {
                BDVideoCall.context.mainJobManager.addJobInBackground(ConfigJobs(true))
                setCountShowTime(48)
                handlerVersion = Handler(Looper.getMainLooper())
                // Polls until the node connection is available, then checks the version
                runnableVersion = object : Runnable {
                    override fun run() {
                        // NODE_CONNECTION is not written anywhere on this path, so the loop
                        // reposts itself every 250 ms until other code stores a URL containing
                        // "http". After that it runs versionCommon once and stops, so a failed
                        // check is not retried.
                        if (NODE_CONNECTION.contains("http")) {
                            versionCommon(NODE_CONNECTION, object : VersionResponse {
                                override fun onSuccess() {
                                    requestAds()
                                    printHashKey()
                                }

                                override fun onFail() {
                                }
                            })
                        } else {
                            handlerVersion.postDelayed(this, 250)
                        }
                    }
                }

                handler.postDelayed(runnable, 250)
                handlerVersion.postDelayed(runnableVersion, 250)
            }
        } else {
            // The retry runs getAdsData again from the top, so it re-tests the network and reloads
            // the user info below a second time.
            networkError(object : NetworkConnectionListener {
                override fun onRetry() {
                    getAdsData()
                }
            })
        }
        // Runs after every branch, including the offline one, so the user globals are loaded even
        // without a network.
        userInfoList = retrieveUserInfoStore(BDVideoCall.context.realmConnect())
        if (userInfoList.size > 0) {
            // With several stored users, each pass overwrites the same globals, so the last user
            // in the list wins.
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
                // Only the exact, case-sensitive name "Guest" sets the flag, and nothing here
                // resets it to non-guest once any stored user matches.
                if (user.name == "Guest") {
                    isGuestUser = GuestUser.IS_GUEST
                }
            }
        }
    }

    fun requestAds() {
    }

    fun printHashKey() {
        try {
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            // A null signatures array makes the !! throw, and the catch below absorbs that along
            // with any package lookup failure.
            for (signature in info.signatures!!) {
                // "SHA" yields SHA-1; Base64.DEFAULT wraps lines and ends the text with a newline.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = String(Base64.encode(md.digest(), Base64.DEFAULT))
                "printHashKey() Hash Key: $hashKey"
            }
        } catch (e: Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // LAYOUT_FULLSCREEN lets the content draw behind the status bar, and LAYOUT_STABLE
            // keeps the insets fixed as the system bars show or hide.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding?.root)


        BDVideoCall.context.profileDB = Profilessqlitedatabase(this)


        // Realm.init must run before realmConnect opens an instance, and both must come before
        // getAdsData, which reads from this realm.
        Realm.init(this)
        realm = BDVideoCall.context.realmConnect()

        deleteRecord("full_splash")

        binding?.actionStartApp?.setOnClickListener {
            startApplication()
        }
        getAdsData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before startApplication, so coming back to this screen again does
        // not start the app a second time.
        if (isCustomTabOpen) {
            isCustomTabOpen = false
            startApplication()
        }
    }
}
