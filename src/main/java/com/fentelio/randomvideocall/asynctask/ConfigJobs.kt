/*
 * Runs as a queued background job that fetches remote configuration and spreads one JSON string
 * from it into memory and local storage. onRun only starts the fetch, and the real work happens
 * later in the completion listener after onRun has returned. That listener parses the "app_key"
 * value, assigns each field to a global in the callback package, and writes most of them as
 * id/value rows through insertIntoTableAppSetUp. Whether parsing succeeds or not, it then queues
 * the version, privacy-policy and user-agreement jobs.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall.Companion.context
import com.fentelio.randomvideocall.callback.APPSTORELINK
import com.fentelio.randomvideocall.callback.CALL_CONNECTION
import com.fentelio.randomvideocall.callback.CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.callback.SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.db.APP_KEY
import com.fentelio.randomvideocall.db.BANNER_LINK
import com.fentelio.randomvideocall.db.FIELD_APP_KEY
import com.fentelio.randomvideocall.db.FIELD_BANNER_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_CALL_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_CONNECTION_VIDEO_NODE
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.db.FIELD_NODE_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_SOCKET_CONNECTION
import com.fentelio.randomvideocall.db.FIELD_SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.json.JSONException
import org.json.JSONObject

class ConfigJobs(private val isFirstTime: Boolean) :
    Job(Params(HIGH).requireNetwork().persist()) {
    override fun onAdded() {}
    override fun onRun() {
        try {
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            // The settings call is not awaited; the fetch starts right after it.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task: Task<Boolean?>? ->
                    val appKey: String =
                        mFirebaseRemoteConfig.getString("app_key")
                    try {
                        // If the value is not a JSON object, a JSONException skips every
                        // assignment and store and goes straight to finally.
                        val data = JSONObject(appKey)
                        // getString throws when a key is missing. Fields read before the missing
                        // key are already assigned in memory, but nothing is stored, because all
                        // stores come after all reads.
                        CUSTOM_ASSET_LOCATION = data.getString("custom_ads_path")
                        SOCKET_CONNECTION = data.getString("socket_url")
                        CALL_CONNECTION = data.getString("call_url")
                        CONNECTION_VIDEO_NODE = data.getString("profile")
                        SPECIAL_CALL_LINK = data.getString("fake_video_url")
                        NODE_CONNECTION = data.getString("node")
                        APP_KEY = data.getString("secret")
                        BANNER_LINK = data.getString("banner")
                        // The store link is kept only in memory; no row is written for it.
                        APPSTORELINK = data.getString("app_store_link")
                        // Each row pairs a FIELD_ id with its value, and each insert opens its own
                        // connection through realmConnect.
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_CUSTOM_ASSET_LOCATION, CUSTOM_ASSET_LOCATION))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_BANNER_CONNECTION, BANNER_LINK))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_SOCKET_CONNECTION, SOCKET_CONNECTION))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_CALL_CONNECTION, CALL_CONNECTION))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_CONNECTION_VIDEO_NODE, CONNECTION_VIDEO_NODE))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_SPECIAL_CALL_LINK, SPECIAL_CALL_LINK))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_NODE_CONNECTION, NODE_CONNECTION))
                        insertIntoTableAppSetUp(context.realmConnect(), appManagement(FIELD_APP_KEY, APP_KEY))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // Running these in finally means the follow-up jobs are queued once per
                        // completed fetch, even after a parse failure.
                        context.mainJobManager.addJobInBackground(GetVersionJob())
                        context.mainJobManager.addJobInBackground(PrivacyPolicyJob())
                        context.mainJobManager.addJobInBackground(UserAgreementJob())
                    }
                }
        } catch (nullPointerException: NullPointerException) {
            nullPointerException.printStackTrace()
        }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {}
    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int
    ): RetryConstraint? {
        return null
    }

    /**
     * Builds an unsaved row object; it is stored only when passed to insertIntoTableAppSetUp.
     */
    private fun appManagement(id: Int, data: String): TbAppManagement {
        val tbAppManagement = TbAppManagement()
        tbAppManagement.id = id
        tbAppManagement.data = data
        return tbAppManagement
    }
}
