/*
 * Sends the registration body to SOCKET_CONNECTION off the main thread, then reports back on the
 * main thread. doInBackground returns the reply's "data" object as text, or null on any failure.
 * onPostExecute turns that into onSuccess or onFailed.
 */
package com.fentelio.randomvideocall.asynctask

import android.os.AsyncTask
import com.fentelio.randomvideocall.callback.OnResponse
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.rest.getApiService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject

/**
 * Posts the UserRegistered body to SOCKET_CONNECTION. The listener gets the stored user ("data")
 * as JSON text, or onFailed, on the main thread.
 */
class RegisterUser(private val body: String, private val listener: OnResponse) :
    AsyncTask<Void, Void, String?>() {

    override fun doInBackground(vararg params: Void?): String? {
        return try {
            // Body text that is not valid JSON throws here and ends as onFailed.
            val jsonObject: JsonObject = JsonParser.parseString(body).asJsonObject
            val response = getApiService(SOCKET_CONNECTION)?.userBody(jsonObject)?.execute()
            if (response != null && response.isSuccessful) {
                // A successful reply without a "data" object throws, is caught below and is
                // reported as a failure.
                JSONObject("${response.body()}").getJSONObject("data").toString()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs on the main thread; null covers every failure path above.
     */
    override fun onPostExecute(result: String?) {
        if (result != null) {
            listener.onSuccess(result)
        } else {
            listener.onFailed()
        }
    }
}
