package com.fentelio.randomvideocall.adapter

import android.content.Context
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.customads.model.Data

/**
 * True when the advertised app is neither this app nor installed.
 */
fun Context.isPromotable(d: Data): Boolean {
    val appPackageName = d.install.replace("https://play.google.com/store/apps/details?id=", "").trim()
    return appPackageName != packageName && CustomAdsUtil.getLaunchIntent(this, appPackageName) == null
}
