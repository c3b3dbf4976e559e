/*
 * Device helpers for the custom ads: a connectivity check and a launch-intent lookup by package
 * name.
 */
package com.fentelio.randomvideocall.customads

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

object CustomAdsUtil {

    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network makes the safe call yield null, so the result is false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * Null when no installed app has this package name.
     */
    fun getLaunchIntent(context: Context, packageName: String): Intent? {
        return context.packageManager.getLaunchIntentForPackage(packageName)
    }
}
