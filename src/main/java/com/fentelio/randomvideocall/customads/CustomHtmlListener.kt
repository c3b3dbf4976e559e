package com.fentelio.randomvideocall.customads

interface CustomHtmlListener {
    fun onPageDownloaded()
    fun onPageDownloadFailed()
}
