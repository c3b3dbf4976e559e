/*
 * Runs downloadIntoFolder on an AsyncTask background thread, then calls the listener's success or
 * failure method on the main thread. The context parameter is not kept as a property.
 */
@file:Suppress("DEPRECATION")

package com.fentelio.randomvideocall.customads

import android.content.Context
import android.os.AsyncTask
import java.io.File

/**
 * Downloads a page (the app-store page, or an ad's design page) into folder.
 */
class CustomAppAdsHtmlPageDownloading(
    context: Context,
    private val folder: String,
    private val listener: InAppAdvHtmlListener
) : AsyncTask<String, Void, Boolean>() {

    override fun doInBackground(vararg params: String?): Boolean {
        // Only the first URL passed to execute is used; a null or empty one returns false without
        // a request.
        return downloadIntoFolder(params.firstOrNull(), File(folder))
    }

    override fun onPostExecute(result: Boolean) {
        if (result) {
            listener.onPageDownloaded()
        } else {
            listener.onPageDownloadFailed()
        }
    }
}
