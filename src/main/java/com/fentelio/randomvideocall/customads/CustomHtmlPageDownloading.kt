@file:Suppress("DEPRECATION")

package com.fentelio.randomvideocall.customads

import android.content.Context
import android.os.AsyncTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Saves the file at url into folder under the url's last path segment. False when the fetch fails.
 */
internal fun downloadIntoFolder(url: String?, folder: File): Boolean {
    if (url.isNullOrEmpty()) {
        return false
    }
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }
            folder.mkdirs()
            connection.inputStream.use { input ->
                FileOutputStream(File(folder, url.substring(url.lastIndexOf('/') + 1))).use { output ->
                    input.copyTo(output)
                }
            }
            return true
        } finally {
            connection.disconnect()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        return false
    }
}

/**
 * Downloads an ad's design page into folder.
 */
class CustomHtmlPageDownloading(
    context: Context,
    private val folder: String,
    private val listener: CustomHtmlListener
) : AsyncTask<String, Void, Boolean>() {

    override fun doInBackground(vararg params: String?): Boolean {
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
