/*
 * Sends one accept or reject event for a friend request to SOCKET_CONNECTION off the main thread.
 * The result comes back as a Boolean, which onPostExecute turns into onSuccess or onFailed.
 */
package com.fentelio.randomvideocall.asynctask

import android.os.AsyncTask
import com.fentelio.randomvideocall.callback.OnRequestSent
import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.rest.getApiService
import com.google.gson.JsonObject

/**
 * execute(me, other): accepts or rejects the friend request that other sent to me. The listener
 * hears the result on the main thread.
 */
class RejectAcceptFriendJob(private val isAccept: Boolean, private val listener: OnRequestSent) :
    AsyncTask<String, Void, Boolean>() {

    override fun doInBackground(vararg params: String?): Boolean {
        return try {
            val obj = JsonObject()
            // isAccept picks the event name; the same body shape serves both answers.
            obj.addProperty("eventName", if (isAccept) "RequestAccept" else "RequestReject")
            // params[0] is the id and params[1] is ReqUserId. With only one argument, reading
            // params[1] throws and the result is false.
            obj.addProperty("id", params[0])
            obj.addProperty("ReqUserId", params[1])
            val response = getApiService(SOCKET_CONNECTION)?.userBody(obj)?.execute()
            // Only the HTTP status counts; the reply body is not read.
            response != null && response.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onPostExecute(result: Boolean) {
        if (result) {
            listener.onSuccess()
        } else {
            listener.onFailed()
        }
    }
}
