/*
 * Asks the node API whether custom ads are switched on for this app package. For each enabled
 * record in the reply, it keeps the record's _id in the shared CUSTOM_ADS_ID, saves it as the
 * FIELD_CUSTOM_ADS_ID app-setup row and queues a CustomAdsStorageJob. The job waits for network
 * and is persisted by the job queue.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.db.CUSTOM_ADS_ID
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_ADS_ID
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.rest.getApiService
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomAdsEnableJob : Job(Params(HIGH).requireNetwork().persist())
{
    override fun onAdded()
    {
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint?
    {
        return null
    }

    override fun onRun()
    {
       // When getApiService gives null, nothing is sent and the job still ends normally.
       val apiService = getApiService(NODE_CONNECTION)

       if (apiService!=null)
       {
           val event = JsonObject()

           event.addProperty("event_name", "appMaster")
           event.addProperty("id", "com.fentelio.randomvideocall")
           event.addProperty("enable", 1)

           // enqueue sends the request asynchronously, so onRun returns before any reply arrives;
           // errors seen in the callback, onFailure included, cannot reach the job's retry
           // handling.
           apiService.rawBody(event).enqueue(object :Callback<JsonObject>
           {
               override fun onFailure(call: Call<JsonObject>, t: Throwable)
               {
               }
               override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
               {
                   if (response.isSuccessful)
                   {
                       try {
                           // A null body becomes the text "null", which JSONObject rejects; that,
                           // and a missing code or data key, end in the empty catch below.
                           val jsonObject = JSONObject(response.body().toString())
                           val code = jsonObject.getInt("code")
                           if (code == 200)
                           {
                               val jsonData = jsonObject.getJSONArray("data")

                               // Every enabled item is handled, so two enabled items queue two
                               // storage jobs and leave CUSTOM_ADS_ID and the saved row holding
                               // the later _id.
                               for (i in 0 until jsonData.length())
                               {
                                   val itemData = jsonData.getJSONObject(i)
                                   val enable = itemData.getInt("enable")
                                   if (enable == 1) {
                                       CUSTOM_ADS_ID = itemData.getString("_id")
                                       val tbAppManagement = TbAppManagement()
                                       tbAppManagement.id = FIELD_CUSTOM_ADS_ID
                                       tbAppManagement.data = CUSTOM_ADS_ID
                                       insertIntoTableAppSetUp(BDVideoCall.context.realmConnect(),tbAppManagement)

                                       BDVideoCall.context.mainJobManager.addJobInBackground(CustomAdsStorageJob())
                                   }
                               }

                           }
                       }
                       catch (ignored: Exception)
                       {
                       }
                   }
               }
           })
       }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?)
    {

    }
}
