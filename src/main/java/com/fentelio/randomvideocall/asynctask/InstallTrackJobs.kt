/*
 * Reports an install event carrying app_version 23 and, when known, the previously stored version.
 * When the server answers code 200, it records FIELD_APP_TRACK = "23" in Realm. The request is
 * enqueued asynchronously, so onRun returns before the response arrives. The finally block queues
 * GetFakeVideoJob at once, whatever the outcome, so the fake-video fetch may run before or after
 * the track setting is saved.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall.Companion.context
import com.fentelio.randomvideocall.db.FIELD_APP_TRACK
import com.fentelio.randomvideocall.db.MID
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveVersion
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.rest.getApiService
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstallTrackJobs : Job(Params(MID).requireNetwork().persist()) {
    @Throws(Throwable::class)
    override fun onRun() {
        try {
            // The locally stored previous version is sent as app_old_version only when
            // retrieveVersion returns a non-empty string.
            val version = retrieveVersion(context.realmConnect())
            val mJsonObject = JsonObject()
            mJsonObject.addProperty("event_name", "installtrack")
            mJsonObject.addProperty("app_version", 23)
            if (version != "") {
                mJsonObject.addProperty("app_old_version", version)
            }
            val apiService = getApiService(NODE_CONNECTION)
            // enqueue returns at once and the callbacks run later, outside this try block, so
            // onResponse must handle its own exceptions.
            apiService?.rawBody(mJsonObject)?.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        try {
                            val mResponseObject = JSONObject("${response.body()}")
                            val code = mResponseObject.getInt("code")
                            // Only code 200 in the body saves the track row. Any other code leaves
                            // it unset, so GetVersionJob keeps routing to this job.
                            if (code == 200) {
                                insertIntoTableAppSetUp(context.realmConnect(), appManagement())
                            }
                        } catch (ex: Exception) {
                        }

                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                }

            })
        } catch (ex: JsonSyntaxException) {
        } catch (ex: Exception) {
        } finally {
            // This runs whether the request was enqueued, failed to build, or threw.
            context.mainJobManager.addJobInBackground(GetFakeVideoJob())
        }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        //A job got cancelled
    }


    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint? {
        //An error occurred in onRun
        return null
    }

    override fun onAdded() {
    }

    /**
     * Builds the FIELD_APP_TRACK row whose "23" value GetVersionJob compares against.
     */
    private fun appManagement(): TbAppManagement {
        val appSetup = TbAppManagement()
        appSetup.id = FIELD_APP_TRACK
        appSetup.data = "23"
        return appSetup
    }
}
