/*
 * Callbacks reporting whether an HTML page download succeeded or failed.
 */
package com.fentelio.randomvideocall.customads

interface InAppAdvHtmlListener {
    fun onPageDownloaded()
    fun onPageDownloadFailed()
}
