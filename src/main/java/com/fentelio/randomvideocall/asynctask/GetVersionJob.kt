/*
 * Runs versionCommon against the node endpoint and, on success, chooses the next job from the
 * stored FIELD_APP_TRACK value. If the value equals "23" it queues GetFakeVideoJob; otherwise it
 * queues InstallTrackJobs. onFail does nothing, so a failed version call ends the chain here.
 * Exceptions in onRun and in the success callback are caught and either ignored or printed.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall.Companion.context
import com.fentelio.randomvideocall.callback.VersionResponse
import com.fentelio.randomvideocall.db.FIELD_APP_TRACK
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.retrieveTableAppSetUp
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint

class GetVersionJob : Job(Params(HIGH).requireNetwork().persist()) {

    @Throws(Throwable::class)
    override fun onRun() {
        try {
            // The follow-up job is chosen only inside onSuccess, so nothing is queued until the
            // version call reports success.
            versionCommon(NODE_CONNECTION, object : VersionResponse {
                override fun onSuccess() {
                     try {
                            // The setting is read twice, each time through its own realmConnect()
                            // call. Any value other than "23", including the string "null", routes
                            // to InstallTrackJobs.
                            if (retrieveTableAppSetUp(context.realmConnect(), FIELD_APP_TRACK) != "null" && retrieveTableAppSetUp(context.realmConnect(), FIELD_APP_TRACK) == "23") {
                                context.mainJobManager.addJobInBackground(GetFakeVideoJob())
                            }else{
                                context.mainJobManager.addJobInBackground(InstallTrackJobs())
                            }
                     } catch (ex: IllegalStateException) {
                         ex.printStackTrace()
                     } catch (ex: NullPointerException) {
                         ex.printStackTrace()
                     } catch (ex : Exception){
                         ex.printStackTrace()
                     }
                    }

                override fun onFail() {

                    }

                })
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

}
