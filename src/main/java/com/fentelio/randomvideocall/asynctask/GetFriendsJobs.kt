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
 * Posts the GetFriend body to SOCKET_CONNECTION and stores each user of the reply's "data".
 */
class GetFriendsJobs(private val body: String) : Job(Params(HIGH).requireNetwork().persist()) {

    @Throws(Throwable::class)
    override fun onRun() {
        try {
            val response = getApiService(SOCKET_CONNECTION)
                ?.userBody(JsonParser.parseString(body).asJsonObject)?.execute()
            if (response != null && response.isSuccessful) {
                val jsonArray = JSONObject("${response.body()}").getJSONArray("data")
                Realm.getDefaultInstance().use { realm ->
                    for (index in 0 until jsonArray.length()) {
                        val mJSONObject = jsonArray.getJSONObject(index)
                        val tb = TbMyFriend()
                        tb.userId = mJSONObject.getString("userId")
                        tb.token = mJSONObject.getString("token")
                        tb.gender = mJSONObject.getInt("Gender")
                        tb.type = mJSONObject.getInt("type")
                        tb.name = mJSONObject.getString("Name")
                        if (mJSONObject.has("Profile")) {
                            tb.profile = mJSONObject.getString("Profile")
                        }
                        myFriendsStore(realm, tb)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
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
}
