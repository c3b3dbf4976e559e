/*
 * Sends a term_of_use event to the node connection's service and, when the reply carries code 200,
 * stores the returned agreement text in Realm under FIELD_APP_USERAGREE. The job runs at HIGH
 * priority, waits for a network connection and is persisted by the job queue. onRun only enqueues
 * the Retrofit call and returns; the reply arrives later on the callback, which passes the parsed
 * JSON and a Realm instance to appManagement. In every case onRun then queues CustomAdsStorageJob
 * without waiting for that reply.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.db.FIELD_APP_USERAGREE
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.rest.ApiService
import com.fentelio.randomvideocall.rest.getApiService
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import io.realm.Realm
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserAgreementJob : Job(Params(HIGH).requireNetwork().persist()) {

    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int,
    ): RetryConstraint? {
        return null
    }

    override fun onAdded() {

    }


    @Throws(Throwable::class)
    override fun onRun() {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("event_name", "term_of_use")
            val callbackApi: ApiService? = getApiService(NODE_CONNECTION)
            // When getApiService returns null, no request is made and only the finally block runs.
            callbackApi?.rawBody(jsonObject)?.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>,
                ) {
                    if (response.isSuccessful) {
                        try {
                            // The Gson body is turned back into text and parsed again with
                            // org.json; a null body becomes the text null, which fails to parse
                            // and is swallowed by the catch below.
                            val responseObject = JSONObject(response.body().toString())
                            // Both a successful HTTP status and a code field of 200 inside the
                            // body are needed before anything is stored.
                            val responseCode = responseObject.getInt("code")
                            if (responseCode == 200) {
                                // use closes the Realm instance after the write, even when
                                // appManagement throws.
                                Realm.getDefaultInstance().use { realm -> appManagement(responseObject, realm) }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {}
            })

        } catch (ignored: JsonSyntaxException) {

        } catch (e: Throwable) {

            throw e
        } finally {
            // Runs after a normal return and before a rethrown error leaves onRun, so each run of
            // this job queues one CustomAdsStorageJob.
            BDVideoCall.context.mainJobManager.addJobInBackground(CustomAdsStorageJob())
        }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }

    private fun appManagement(json: JSONObject, realm: Realm) {
        try {
            val js = json.getJSONObject("data")
            // Without a content key nothing is written; a missing data object throws
            // JSONException, which is only logged.
            if (js.has("content")) {
                val tbAppManagement = TbAppManagement()
                tbAppManagement.data = js.getString("content")
                tbAppManagement.id = FIELD_APP_USERAGREE
                insertIntoTableAppSetUp(realm, tbAppManagement)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }


}
