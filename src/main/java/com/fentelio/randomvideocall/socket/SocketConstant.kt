/*
 * Shows one randomly chosen custom game promotion in three forms: a small banner or a larger
 * native card added into a given LinearLayout, or a full-screen dialog fragment over an activity.
 * Each entry point copies and shuffles tbCustomAds so index 0 is a random entry, and the shared
 * list's order is left untouched. The banner and native views load their images through Glide with
 * options from getFrameRequestOptions, and they send taps on the whole card to the action button's
 * handler. The full-screen variant either calls the given callback itself or hands it to the
 * fragment. The file also holds string keys and event names used by the socket code.
 */
package com.fentelio.randomvideocall.socket

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.databinding.GameBannerBinding
import com.fentelio.randomvideocall.databinding.GameNativeBinding
import com.fentelio.randomvideocall.db.showGame
import com.fentelio.randomvideocall.db.api.tbCustomAds
import com.fentelio.randomvideocall.fragment.FullScreenGameFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

const val SOCKET_ORDER_STATUS_CHANGED : String = "order_status_changed"
const val SOCKET_EVENT_SERVER_ACK_KEY : String = "server_ack"
const val SOCKET_USER_ID_KEY : String = "id"

const val SOCKET_REF_ID_KEY : String = "ref_id"
const val ORDER_STATUS_COMPLETED : String = "completed"
const val STATUS : String = "status"
const val LOCATION_ID : String = "location_id"

// Socket Event Names
const val SOCKET_EVENT_USERARRIVED : String = "userArrived"
const val SOCKET_RESETBOARD : String = "resetBoard"
const val SOCKET_REMOVEUSER : String = "removeUser"

const val SOCKET_TYPE : String = "type"

/**
 * With no entries, nothing is added. The view is inflated without a parent and attached only as
 * the last step, so an exception during inflation or setup leaves layoutContainer unchanged.
 */
fun Context.bannerGames(layoutContainer: LinearLayout) {
    if (tbCustomAds.isEmpty()) {
        return
    }
    val getData = tbCustomAds.toMutableList()
    getData.shuffle()
    try {
        val game = GameBannerBinding.inflate(LayoutInflater.from(this))

        // The lambda captures the shuffled copy, so a later click opens the same entry's install
        // value even if tbCustomAds changes in the meantime.
        game.actionBanner.setOnClickListener {
           showGame(getData[0].install)
        }

        // Taps anywhere on the card are forwarded to actionBanner, so both run one handler.
        game.bannerClickMain.setOnClickListener {
            game.actionBanner.performClick()
        }
        // getDimension returns pixels as a Float and toInt truncates it, so 96.6 px becomes a 96 x
        // 96 target; thumbnail(0.5f) shows a half-size load first.
        Glide.with(this).applyDefaultRequestOptions(getFrameRequestOptions(this.resources.getDimension(R.dimen._55sdp).toInt())).load(getData[0].icon).thumbnail(0.5f)
            .into(game.bannerIcon)

        layoutContainer.addView(game.root)

    } catch (e: Exception) {

    }
}

/**
 * CheckResult is suppressed because the option calls below discard their return values and rely on
 * changing requestOptions in place.
 */
@SuppressLint("CheckResult")
fun getFrameRequestOptions(dimension : Int): RequestOptions {
    // The shimmer placeholder shows until the real image arrives.
    val shimmerDrawable1 = ShimmerDrawable()
    val
            shimmer = Shimmer.AlphaHighlightBuilder() // The attributes for a ShimmerDrawable is set by this builder
        .setDuration(1300) // how long the shimmering animation takes to do one full sweep
        .setBaseAlpha(1.0f) //the alpha of the underlying children
        .setHighlightAlpha(0.9f) // the shimmer alpha amount
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT).setAutoStart(true).build()

    shimmerDrawable1.setShimmer(shimmer)

    val requestOptions = RequestOptions()
    requestOptions.placeholder(shimmerDrawable1)
    // The image is decoded to a square of dimension pixels, whatever the source size.
    requestOptions.override(dimension, dimension)
    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
    // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but has no alpha; it
    // is only preferred, not forced.
    requestOptions.format(DecodeFormat.PREFER_RGB_565)
    return requestOptions
}

fun Context.nativeGames(layoutContainer: LinearLayout) {
    if (tbCustomAds.isEmpty()) {
        return
    }
    val getData = tbCustomAds.toMutableList()
    getData.shuffle()
    try {
        val game = GameNativeBinding.inflate(LayoutInflater.from(this))

        game.actionBanner.setOnClickListener {
            showGame(getData[0].install)
        }
        game.nativeClickMain.setOnClickListener {
            game.actionBanner.performClick()
        }
        Glide.with(this).applyDefaultRequestOptions(getFrameRequestOptions(this.resources.getDimension(R.dimen._55sdp).toInt())).load(getData[0].icon).thumbnail(0.5f)
            .into(game.bannerIcon)
        // The banner image gets a larger target than the icon, and both come from the same
        // shuffled entry.
        Glide.with(this).applyDefaultRequestOptions(getFrameRequestOptions(this.resources.getDimension(R.dimen._250sdp).toInt())).load(getData[0].banner).thumbnail(0.5f)
            .into(game.nativeImg)
        layoutContainer.addView(game.root)

    } catch (e: Exception) {

    }
}

/**
 * When there is nothing to show, or showing throws, callback runs at once; otherwise it is only
 * handed to the fragment, which decides when to call it.
 */
fun AppCompatActivity.showFullScreenGame(callback: () -> Unit) {
    if (tbCustomAds.isEmpty()) {
        callback()
        return
    }

    val getData = tbCustomAds.toMutableList()
    getData.shuffle()
    try {

        val fragment = FullScreenGameFragment()
        fragment.data = getData[0]
        fragment.callback = { callback() }
        // STYLE_NO_FRAME with theme 0 drops the dialog frame and keeps the default theme.
        fragment.setStyle(
            DialogFragment.STYLE_NO_FRAME,
            0
        )
        fragment.show(supportFragmentManager, "FullScreenGameFragment")

    } catch (e: IndexOutOfBoundsException) {
        callback()
    } catch (e: IllegalStateException) {
        callback()
    } catch (e: Exception) {
        callback()
    }
}
