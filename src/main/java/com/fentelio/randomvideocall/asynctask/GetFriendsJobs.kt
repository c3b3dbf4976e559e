/*
 * Fetches a list of users from the SOCKET_CONNECTION service and stores each one in Realm.
 * storeUsers sends the request and walks the reply's "data" array, calling the given store
 * function for each user. GetFriendsJobs uses it to build TbMyFriend rows, and
 * GetFriendsRequestJobs reuses it for friend requests.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.callback.SOCKET_CONNECTION
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.api.myFriendsStore
import com.fentelio.randomvideocall.db.tb.TbMyFriend
import com.fentelio.randomvideocall.rest.getApiService
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.JsonParser
import io.realm.Realm
import org.json.JSONObject

/**
 * Posts [body] to SOCKET_CONNECTION and hands each user of the reply's "data" to [store], with the
 * default Realm.
 */
internal fun storeUsers(body: String, store: (Realm, JSONObject) -> Unit) {
    try {
        // A null service or call skips the request, and nothing is stored.
        val response = getApiService(SOCKET_CONNECTION)
            ?.userBody(JsonParser.parseString(body).asJsonObject)?.execute()
        if (response != null && response.isSuccessful) {
            // The reply body is turned into text and parsed again; a missing "data" array throws
            // and is caught below.
            val jsonArray = JSONObject("${response.body()}").getJSONArray("data")
            // use closes the Realm after the loop, even when store throws.
            Realm.getDefaultInstance().use { realm ->
                for (index in 0 until jsonArray.length()) {
                    store(realm, jsonArray.getJSONObject(index))
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Posts the GetFriend body to SOCKET_CONNECTION and stores each user of the reply's "data".
 */
class GetFriendsJobs(private val body: String) : Job(Params(HIGH).requireNetwork().persist()) {

    /**
     * storeUsers catches its own exceptions, so a failed request still ends onRun normally.
     */
    @Throws(Throwable::class)
    override fun onRun() = storeUsers(body) { realm, user ->
        val tb = TbMyFriend()
        tb.userId = user.getString("userId")
        tb.token = user.getString("token")
        tb.gender = user.getInt("Gender")
        tb.type = user.getInt("type")
        tb.name = user.getString("Name")
        // Profile is optional; the other five keys are required, and a missing one throws inside
        // storeUsers.
        if (user.has("Profile")) {
            tb.profile = user.getString("Profile")
        }
        myFriendsStore(realm, tb)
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
}
