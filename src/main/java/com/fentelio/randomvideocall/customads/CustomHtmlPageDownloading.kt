package com.fentelio.randomvideocall.customads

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

/** Downloads an ad's design page into folder: the app-store page's downloader does the same. */
typealias CustomHtmlPageDownloading = CustomAppAdsHtmlPageDownloading
