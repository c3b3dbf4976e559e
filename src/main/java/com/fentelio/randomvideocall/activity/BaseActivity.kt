/*
 * Base activity that other screens extend for shared helpers. It runs a splash ticker that shows
 * the start buttons after a set number of 250 ms ticks, and it builds the no-internet, progress,
 * exit, privacy and user-agreement dialogs. It shows full-screen and banner ads by reading the
 * network that adsBuilder lists first for a placement. loadingAds can preload a custom
 * interstitial, which the next showAds call takes and clears. Handler callbacks, dialogs and ad
 * listeners all run on the main thread.
 */
package com.fentelio.randomvideocall.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.callback.PrivacyPolicyClick
import com.fentelio.randomvideocall.customads.AppStoreCustomAdsDialog
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.customads.CustomInterstitialAds
import com.fentelio.randomvideocall.customads.InterstitialAdsListenerData
import com.fentelio.randomvideocall.databinding.AdsNetworkCustomBannerBinding
import com.fentelio.randomvideocall.databinding.DialogUseragreeViewBinding
import com.fentelio.randomvideocall.db.CUSTOM_ADS
import com.fentelio.randomvideocall.db.FULL_COMMON
import com.fentelio.randomvideocall.db.NATIVE_EXIT
import com.fentelio.randomvideocall.db.PLAY_GAME
import com.fentelio.randomvideocall.db.adsBuilder
import com.fentelio.randomvideocall.db.adsIsActive
import com.fentelio.randomvideocall.db.api.loadingcustomData
import com.fentelio.randomvideocall.db.showGame
import com.fentelio.randomvideocall.db.tb.TbCustomAds
import com.fentelio.randomvideocall.socket.bannerGames
import com.fentelio.randomvideocall.socket.showFullScreenGame

/** What every screen of the app shares: the splash ticker, the common dialogs and the house ads. */
open class BaseActivity : AppCompatActivity() {

    /**
     * Tied to the main looper because runnable reposts itself here and changes views.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Number of 250 ms ticks before the start buttons appear. For example, 8 gives 8 reposts,
     * about 2 seconds after the first run.
     */
    private var countShowTime = 0
    /**
     * Never reset, so posting runnable again after it has finished shows the buttons on its first
     * run.
     */
    private var countTick = 0

    /** The splash ticker: every 250 ms until the set count has passed, then the start button shows. */
    val runnable: Runnable = object : Runnable {
        override fun run() {
            if (countTick < countShowTime) {
                countTick++
                handler.postDelayed(this, 250)
            } else {
                // Safe calls leave a screen without these views unchanged, because findViewById
                // returns null for a missing id.
                findViewById<View>(R.id.viewActionStartApp)?.visibility = View.VISIBLE
                findViewById<View>(R.id.actionStartApp)?.visibility = View.VISIBLE
            }
        }
    }
    lateinit var handlerVersion: Handler
    lateinit var runnableVersion: Runnable

    /**
     * dialogProgressFun creates this dialog without showing it, while dialogProgressAds creates
     * and shows its own dialog at once. showAds dismisses the ads dialog.
     */
    var dialogProgress: Dialog? = null
    var dialogProgressAds: Dialog? = null
    /**
     * exitDialog assigns this; exitDialogIsEnable checks whether it has been set before anything
     * uses it.
     */
    lateinit var dialog: Dialog
    /**
     * HTML loaded into the privacy WebView; it holds the literal text "null" until a screen
     * assigns it, and userAgree works the same way for the agreement view.
     */
    var policy = "null"
    var userAgree = "null"
    var gameList: ArrayList<TbCustomAds> = ArrayList()
    var gameAdsOne: TbCustomAds? = null
    private var customInterstitialAds: CustomInterstitialAds? = null

    interface NetworkConnectionListener {
        fun onRetry()
    }

    fun setCountShowTime(count: Int) {
        countShowTime = count
    }

    /**
     * finish() removes this screen, so Back from MainActivity does not return here.
     */
    fun startApplication() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun isNetworkConnected(context: Context): Boolean = CustomAdsUtil.isNetworkConnected(context)

    /**
     * Because the dialog cannot be cancelled, Retry is the only way out. It dismisses before
     * calling onRetry, so a retry that fails again can open a fresh dialog.
     */
    fun networkError(listener: NetworkConnectionListener) {
        val noInternet = plainDialog(R.layout.dialog_nointernet)
        noInternet.setCancelable(false)
        noInternet.findViewById<View>(R.id.actionRetry).setOnClickListener {
            noInternet.dismiss()
            listener.onRetry()
        }
        noInternet.show()
    }

    fun dialogProgressFun() {
        dialogProgress = plainDialog(R.layout.dialog_progress).apply { setCancelable(false) }
    }

    fun dialogProgressAds() {
        dialogProgressAds = plainDialog(R.layout.dialog_progress_ads).apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * Lays content out behind the system bars. None of these flags hides a bar, so the
     * sticky-immersive flag has nothing to act on by itself.
     */
    fun fullScreen() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /** The exit dialog: stay closes it, leave closes the app. */
    fun exitDialog() {
        // Built here but not shown; the caller shows it. finishAffinity closes every activity of
        // the task, not just this one.
        dialog = plainDialog(R.layout.dialog_app_exit_screen)
        dialog.findViewById<View>(R.id.btnNo).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btnYes).setOnClickListener {
            dialog.dismiss()
            finishAffinity()
        }
    }

    /**
     * True only after exitDialog has run and the NATIVE_EXIT placement is active.
     */
    fun exitDialogIsEnable(): Boolean = ::dialog.isInitialized && adsIsActive(NATIVE_EXIT)

    /**
     * The dialog stays cancellable, so Back dismisses it without calling callback.
     */
    fun dialogPrivacyPolicy(callback: (Boolean) -> Unit) {
        val policyDialog = plainDialog(R.layout.dialog_privacy_policy)
        policyDialog.findViewById<View>(R.id.acceptPP).setOnClickListener {
            policyDialog.dismiss()
            callback(true)
        }
        policyDialog.findViewById<View>(R.id.discardPP).setOnClickListener {
            policyDialog.dismiss()
            callback(false)
        }
        policyDialog.show()
    }

    fun dialogPrivacyPolicyView(listener: PrivacyPolicyClick) {
        val viewDialog = plainDialog(R.layout.dialog_privacy_policy_view)
        viewDialog.findViewById<WebView>(R.id.webView).loadData(policy, "text/html", "UTF-8")
        viewDialog.findViewById<View>(R.id.acceptPVDialog).setOnClickListener {
            viewDialog.dismiss()
            listener.onClick()
        }
        viewDialog.findViewById<View>(R.id.discardPVDialog).setOnClickListener { viewDialog.dismiss() }
        viewDialog.show()
    }

    fun dialogUserAgreementView(listener: PrivacyPolicyClick) {
        // Builds the dialog through view binding but with the same CustomDialog style as
        // plainDialog.
        val binding = DialogUseragreeViewBinding.inflate(layoutInflater)
        val viewDialog = Dialog(this, R.style.CustomDialog)
        viewDialog.setContentView(binding.root)
        binding.webView.loadData(userAgree, "text/html", "UTF-8")
        binding.acceptUserDialog.setOnClickListener {
            viewDialog.dismiss()
            listener.onClick()
        }
        binding.discardUserDialog.setOnClickListener { viewDialog.dismiss() }
        viewDialog.show()
    }

    /** The report dialog of a call screen: VideoCallingActivity shows its blockUserDialog. */
    open fun blockUserDialogCommon() {
    }

    /**
     * Shows the full-screen ad of the full_common placement when it is active and its count allows,
     * then calls callback with the network once it closes; otherwise calls callback at once.
     */
    fun showAds(callback: (String) -> Unit) {
        // builder[0] is the first network for the placement; every path passes it to callback.
        val builder = adsBuilder(FULL_COMMON)
        if (!adsIsActive(FULL_COMMON)) {
            callback(builder[0])
            return
        }
        when (builder[0]) {
            CUSTOM_ADS -> {
                // Takes the ad preloaded by loadingAds, or a new one, and clears the field so a
                // preloaded ad is used at most once.
                val ads = customInterstitialAds ?: CustomInterstitialAds()
                customInterstitialAds = null
                // a promoted app flagged is_appstore is shown through the app-store page instead
                val appStore = if (loadingcustomData(this)?.is_appstore == 1) AppStoreCustomAdsDialog() else null
                // Shown without waiting only when no app-store dialog is needed and the preloaded
                // ad reports ready. For example, with a ready preload and is_appstore 0, the ad
                // shows with no progress dialog and callback runs on close.
                val wasReady = appStore == null && ads.isReadyToShow
                // Once the first loaded or failed event sets this, later load and fail events are
                // ignored. It starts true when the ad is already ready, so those events cannot
                // show it a second time.
                var settled = wasReady
                val listener = object : InterstitialAdsListenerData {
                    override fun onInterstitialAdsLoaded() {
                        if (settled) return
                        settled = true
                        dialogProgressAds?.dismiss()
                        if (appStore != null) appStore.dataShow() else ads.show()
                    }

                    override fun onInterstitialAdsFailedAds() {
                        if (settled) return
                        settled = true
                        dialogProgressAds?.dismiss()
                        callback(builder[0])
                    }

                    override fun onInterstitialAdsClose() {
                        // Not guarded by settled; callback runs on each close event.
                        callback(builder[0])
                    }
                }
                if (wasReady) {
                    ads.customAdsListener(listener)
                    ads.show()
                } else {
                    // The progress dialog stays until the load or failure event dismisses it.
                    dialogProgressAds()
                    if (appStore != null) {
                        appStore.customAdsListener(listener)
                        appStore.setCustomAdsData(this)
                    } else {
                        ads.customAdsListener(listener)
                        ads.builder(this)
                    }
                }
            }
            // A game takes the placement's place; callback runs when showFullScreenGame calls
            // back.
            PLAY_GAME -> showFullScreenGame { callback(builder[0]) }
            else -> callback(builder[0])
        }
    }

    /** Prepares the full-screen custom ad of a placement so that showAds can show it at once. */
    fun loadingAds(builder: ArrayList<String>, placement: String) {
        // Preloads only when the first network is CUSTOM and the placement is active. A new
        // preload replaces one that has not been shown.
        if (builder[0] == CUSTOM_ADS && adsIsActive(placement)) {
            customInterstitialAds = CustomInterstitialAds().also { it.builder(this) }
        }
    }

    /** Fills a banner placement: a promoted app (CUSTOM) or a game (play_game). */
    fun bannerAdsLoading(container: LinearLayout, placement: String, builder: ArrayList<String>) {
        // Cleared first, so a placement with nothing to show ends up empty rather than showing an
        // old banner.
        container.removeAllViews()
        val ad = if (builder[0] == CUSTOM_ADS) loadingcustomData(this) else null
        if (ad != null) {
            val banner = AdsNetworkCustomBannerBinding.inflate(LayoutInflater.from(this))
            banner.nativeAdTitleAdsNetwork.text = ad.adsTitle
            banner.nativeAdSocialContextAdsNetwork.text = ad.adsDesc
            // A rating that is not a number shows as 0 stars.
            banner.ratingbarAdsNetwork.rating = ad.rating.toFloatOrNull() ?: 0f
            // An icon containing "http" loads as is; otherwise CUSTOM_ASSET_LOCATION is put in
            // front, so "a.png" loads from CUSTOM_ASSET_LOCATION + "a.png".
            Glide.with(this).load(if (ad.icon.contains("http")) ad.icon else CUSTOM_ASSET_LOCATION + ad.icon)
                .into(banner.nativeIconViewAdsNetwork)
            banner.nativeAdCallToActionAdsNetwork.setOnClickListener { showGame(ad.install) }
            container.addView(banner.root)
        } else if (builder[0] == PLAY_GAME) {
            bannerGames(container)
        }
        // Visibility follows the child count at this moment. For example, CUSTOM with no stored ad
        // data adds nothing and hides the container.
        container.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Applies the CustomDialog style and layout but does not show the dialog; each caller decides
     * when to show it.
     */
    private fun plainDialog(layout: Int): Dialog {
        val plain = Dialog(this, R.style.CustomDialog)
        plain.setContentView(layout)
        return plain
    }
}
