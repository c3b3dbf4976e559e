/*
 * Reports whether a version check passed or failed, without any data.
 */
package com.fentelio.randomvideocall.callback

interface VersionResponse {
    fun onSuccess()
    fun onFail()
}
