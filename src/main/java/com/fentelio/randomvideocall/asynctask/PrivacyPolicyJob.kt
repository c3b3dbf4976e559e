/*
 * Requests the privacy-policy content from the node endpoint and saves it into the app setup table
 * under FIELD_APP_PP. The call is enqueued, so onRun returns at once. Parsing and saving happen
 * later in the Retrofit callback, using a default Realm instance that use closes afterwards.
 * Unlike the other jobs here, this one starts no follow-up job. A failed or non-200 response
 * writes nothing.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.db.FIELD_APP_PP
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.tb.TbAppManagement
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

class PrivacyPolicyJob  : Job(Params(HIGH).requireNetwork().persist()) {

    @Throws(Throwable::class)
    override fun onRun() {
        // Only JsonSyntaxException is caught here. Any other exception raised while building or
        // enqueueing the call leaves onRun and reaches the job queue.
        try {
            val mJsonObject = JsonObject()
            mJsonObject.addProperty("event_name","privacypolicy")
            val apiService = getApiService(NODE_CONNECTION)
            apiService?.rawBody(mJsonObject)?.enqueue(object :Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful){
                        try {
                            // The body is re-parsed from its string form into org.json so that
                            // getInt can read "code"; a parse failure is swallowed by the catch
                            // below.
                            val mResponseObject = JSONObject("${response.body()}")
                            val code = mResponseObject.getInt("code")
                            if(code == 200){
                                Realm.getDefaultInstance().use { realm -> appManagement(mResponseObject,realm) }
                            }
                        } catch (ex: Exception) {
                        }

                    }
                }
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                }
            })
        } catch (ex: JsonSyntaxException) {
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
     * Expects a body shaped like {"data": {"content": ...}}. Without a content key nothing is
     * written. JSON and null errors here are printed, not rethrown, so the callback's own catch
     * never sees them.
     */
    private fun appManagement(jsonObject: JSONObject,realm: Realm){
        try {
            val mJSONObject = jsonObject.getJSONObject("data")
            if (mJSONObject.has("content")){
                val appSetup = TbAppManagement()
                appSetup.data = mJSONObject.getString("content")
                appSetup.id = FIELD_APP_PP
                insertIntoTableAppSetUp(realm,appSetup)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
