/*
 * Runs storeUsers with the given request body and stores each returned user as a TbRequest through
 * requestStore. It uses the same high-priority, network-dependent, persisted job parameters as
 * GetFriendsJobs.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.api.requestStore
import com.fentelio.randomvideocall.db.tb.TbRequest
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint

/**
 * Posts the GetRequest body to SOCKET_CONNECTION and stores each user of the reply's "data".
 */
class GetFriendsRequestJobs(private val body: String) : Job(Params(HIGH).requireNetwork().persist()) {

    /**
     * The fields are read exactly as in GetFriendsJobs. A user missing a required key stops
     * storing at that user.
     */
    @Throws(Throwable::class)
    override fun onRun() = storeUsers(body) { realm, user ->
        val tb = TbRequest()
        tb.userId = user.getString("userId")
        tb.token = user.getString("token")
        tb.gender = user.getInt("Gender")
        tb.type = user.getInt("type")
        tb.name = user.getString("Name")
        if (user.has("Profile")) {
            tb.profile = user.getString("Profile")
        }
        // Each user is written through the same Realm that storeUsers opens for the whole reply.
        requestStore(realm, tb)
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
