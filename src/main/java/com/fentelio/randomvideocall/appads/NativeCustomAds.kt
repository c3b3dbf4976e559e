/*
 * Fills a container with a native-style ad for one promoted app from loadingcustomData. It shows
 * the title, description, icon and banner, and its button opens the install link. The container is
 * cleared only when an ad exists.
 */
package com.fentelio.randomvideocall.appads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.db.api.loadingcustomData
import com.bumptech.glide.Glide

/**
 * Fills layout with one promoted app that is not installed; leaves it as it is when there is none.
 */
fun Context.nativeCustomAds(layout: LinearLayout) {
    // Returns before touching layout when there is no ad data, so whatever layout already shows
    // stays.
    val ads = loadingcustomData(this) ?: return
    // Inflated without attaching (false), so the view is added only after removeAllViews below.
    val view = LayoutInflater.from(this).inflate(R.layout.custom_native, layout, false)
    view.findViewById<AppCompatTextView>(R.id.ad_headline).text = ads.adsTitle
    view.findViewById<AppCompatTextView>(R.id.ad_body).text = ads.adsDesc
    // The icon and banner URLs load exactly as stored, with no asset prefix added.
    Glide.with(this).load(ads.icon).into(view.findViewById<AppCompatImageView>(R.id.ad_app_icon))
    Glide.with(this).load(ads.banner).into(view.findViewById<AppCompatImageView>(R.id.ad_image))
    view.findViewById<AppCompatButton>(R.id.ad_call_to_action).setOnClickListener {
        // A device with nothing able to open the install link only logs the exception, and the
        // click does nothing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ads.install)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
    layout.removeAllViews()
    layout.addView(view)
}
