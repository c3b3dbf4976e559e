/*
 * Tells whether all of an ad's pictures were downloaded.
 */
package com.fentelio.randomvideocall.customads

interface CustomDataListener {
    fun onLoaded()
    fun onFailed()
}
