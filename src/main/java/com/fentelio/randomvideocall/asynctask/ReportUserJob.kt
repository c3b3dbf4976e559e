/*
 * Posts the given JSON string to the node endpoint through its own OkHttp client, adding an
 * app_secret header. When the body reports code 200, it saves the returned ad_master value into
 * the app setup table under id 1. The call is synchronous on the job thread. The finally block
 * always continues the chain: GetFakeVideoJob if the stored version is "23", otherwise
 * InstallTrackJobs.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall.Companion.context
import com.fentelio.randomvideocall.db.APP_KEY
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.JSON
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.api.retrieveVersion
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.ihsanbal.logging.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * string is the raw request body, sent unchanged with the JSON media type.
 */
class ReportUserJob(val string: String) : Job(Params(HIGH).requireNetwork().persist()) {
    @Throws(Throwable::class)
    override fun onRun() {
        try {
            val mRequestBody = string.toRequestBody(JSON)
            // Rebuilds each outgoing request with the app_secret header added, keeping its
            // original method and body.
            val interceptor = Interceptor { chain ->
                val original = chain.request()
                val request = original.newBuilder()
                request.header("app_secret", APP_KEY)
                request.method(original.method,original.body)
                chain.proceed(request.build())
            }
            // The logging interceptor is added first, so in the chain it runs before the header
            // interceptor.
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor(LoggingInterceptor.Builder()
                    .log(4)
                    .log(1)
                    .request("Request")
                    .response("Response")
                    .build())
                    .addInterceptor(interceptor).build()
            val newRequest = Request.Builder()
                    .url(NODE_CONNECTION)
                    .post(mRequestBody)
                    .build()
            // execute() blocks until the server responds, and response.use closes the response
            // after its body is read.
            val response = httpClient.newCall(newRequest).execute()

            response.use { response1 ->
                val body = response1.body?.string() ?: "null"
                try {
                    if(body != "null"){
                        val  json = JSONObject(body)
                        // Non-200 codes leave the table unchanged, and a JSONException from a
                        // malformed body is swallowed just below.
                        if (json.getInt("code") == 200){
                            val mObject = json.getJSONObject("data")
                            val appSetup = appManagement(mObject)
                            if (appSetup != null) {
                                // appManagement returns null when ad_master is missing, and in
                                // that case nothing is inserted.
                                insertIntoTableAppSetUp(context.realmConnect(),appSetup)
                            }
                        }
                    }
                } catch (ex: JSONException) {
                }
            }
        } catch (ex: Exception) {
        } finally {
            // This runs after success and after any caught failure. retrieveVersion is read twice,
            // each with a separate realmConnect() call.
            if (retrieveVersion(context.realmConnect()) != "" && retrieveVersion(context.realmConnect()) == "23"){
                context.mainJobManager.addJobInBackground(GetFakeVideoJob())
            }else{
                context.mainJobManager.addJobInBackground(InstallTrackJobs())
            }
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
     * appSetup is created only after getString("ad_master") succeeds, so a missing or unreadable
     * key leaves it null and the caller skips the insert.
     */
    private fun appManagement(jsonObject: JSONObject): TbAppManagement?{
        var appSetup : TbAppManagement? = null
        try {
            val adsId = jsonObject.getString("ad_master")
            appSetup = TbAppManagement()
            appSetup.data = adsId
            appSetup.id = 1
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return appSetup
    }

}
