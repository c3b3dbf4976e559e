/*
 * Downloads a list of picture URLs on an AsyncTask background thread into the CUSTOM folder under
 * the app's files directory, then tells the listener the result on the main thread.
 */
@file:Suppress("DEPRECATION")

package com.fentelio.randomvideocall.customads

import android.content.Context
import android.os.AsyncTask
import java.io.File

/**
 * Downloads an ad's pictures into files/CUSTOM, where CustomInterstitialAds looks for them.
 * onFailed when any of them fails.
 */
class CustomDataDownloadingInterstitial(
    private val context: Context,
    private val urls: ArrayList<String>,
    private val listener: CustomDataListener
) : AsyncTask<Void, Void, Boolean>() {

    override fun doInBackground(vararg params: Void?): Boolean {
        val folder = File(context.filesDir, "CUSTOM")
        // Starts true and only ever turns false, so a single failed URL fails the whole batch.
        var loaded = true
        // Every URL is still tried after a failure, so the later pictures are saved even when
        // onFailed is reported.
        for (url in urls) {
            if (!downloadIntoFolder(url, folder)) {
                loaded = false
            }
        }
        return loaded
    }

    override fun onPostExecute(result: Boolean) {
        if (result) {
            listener.onLoaded()
        } else {
            listener.onFailed()
        }
    }
}
