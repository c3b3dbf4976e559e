/*
 * Callback run when an ad is dismissed.
 */
package com.fentelio.randomvideocall.db

interface AdsClose {
    fun onDismiss()
}
