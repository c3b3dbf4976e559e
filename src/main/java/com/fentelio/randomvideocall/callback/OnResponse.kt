/*
 * Request callback that passes the response body as a string on success.
 */
package com.fentelio.randomvideocall.callback

interface OnResponse {
    fun onSuccess(data: String)
    fun onFailed()
}
