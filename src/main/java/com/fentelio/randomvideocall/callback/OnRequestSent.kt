/*
 * Reports whether a sent request succeeded or failed, without any result data.
 */
package com.fentelio.randomvideocall.callback

interface OnRequestSent {
    fun onSuccess()
    fun onFailed()
}
