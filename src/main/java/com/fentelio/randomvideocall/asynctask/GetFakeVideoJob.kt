/*
 * Fetches the fake-video list from the node endpoint, stores each entry in Realm, then queues
 * CustomAdsEnableJob. It runs as a persisted, high-priority job that needs network, and
 * GetVersionJob, InstallTrackJobs and ReportUserJob enqueue it. onRun catches all exceptions, so a
 * failed request or parse still reaches the follow-up enqueue.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall.Companion.context
import com.fentelio.randomvideocall.callback.SPECIAL_CALL_LINK
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoFakeVideo
import com.fentelio.randomvideocall.db.tb.TbFakeVideo
import com.fentelio.randomvideocall.rest.getApiService
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.JsonObject
import io.realm.Realm
import org.json.JSONObject

class GetFakeVideoJob : Job(Params(HIGH).requireNetwork().persist()) {

    @Throws(Throwable::class)
    override fun onRun() {
        try {
            val mJsonObject = JsonObject()
            mJsonObject.addProperty("event_name", "fakevideo")
            // execute() blocks the job thread until the response arrives. If the service or the
            // call is null, control goes straight to the follow-up job.
            val response = getApiService(NODE_CONNECTION)?.rawBody(mJsonObject)?.execute()
            if (response != null && response.isSuccessful) {
                // The Gson body is turned into a string and re-parsed into org.json. use closes
                // the Realm instance once all inserts finish.
                Realm.getDefaultInstance().use { realm -> addIntoFakeVideo(JSONObject("${response.body()}"), realm) }
            }
        } catch (ex: Exception) {
        }
        // This step has its own try so that a fetch or parse failure above cannot stop the next
        // job in the chain.
        try {
            context.mainJobManager.addJobInBackground(CustomAdsEnableJob())
        } catch (ex: Exception) {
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
     * Expects a "data" array of objects with _id, filename and enable. A missing key throws
     * JSONException, which onRun swallows; entries inserted before it stay and the rest are
     * skipped.
     */
    private fun addIntoFakeVideo(jsonObject: JSONObject, realm: Realm) {
        val jsonArray = jsonObject.getJSONArray("data")
        if (jsonArray.length() > 0) {
            for (index in 0 until jsonArray.length()) {
                val mJSONObject = jsonArray.getJSONObject(index)
                val tbmodel = TbFakeVideo()
                tbmodel.id = mJSONObject.getString("_id")
                // The stored filename is SPECIAL_CALL_LINK followed by the server's filename.
                tbmodel.filename = SPECIAL_CALL_LINK + mJSONObject.getString("filename")
                tbmodel.enable = mJSONObject.getInt("enable")
                insertIntoFakeVideo(realm, tbmodel)
            }
        }
    }

}
