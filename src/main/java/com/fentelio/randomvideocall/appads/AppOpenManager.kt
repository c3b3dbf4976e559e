/*
 * Shows a full-screen custom promotional dialog when the app process comes back to the foreground.
 * Registration in init feeds two callback streams into the same instance. The activity callbacks
 * keep currentActivity pointing at the front activity. The process ON_START event runs
 * showAdIfAvailable, which passes that activity to showAppOpenDialog. The shared isShowAdsDialog
 * flag keeps a second dialog from stacking on an open one, and the db-level adsOriginalCount picks
 * which entry of tbOriginalCustomAds appears next.
 */
package com.fentelio.randomvideocall.appads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.activity.SplashActivity
import com.fentelio.randomvideocall.db.adsIsActive
import com.fentelio.randomvideocall.db.adsOriginalCount
import com.fentelio.randomvideocall.db.isOpenGames
import com.fentelio.randomvideocall.db.showGame
import com.fentelio.randomvideocall.db.api.tbOriginalCustomAds
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds
import com.bumptech.glide.Glide
import android.widget.LinearLayout
import android.widget.RelativeLayout

class AppOpenManager(private val app: BDVideoCall) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set by every start or resume, but cleared when any activity is destroyed, even one that is
     * not in front. After that, no dialog can appear until some activity starts or resumes again.
     */
    private var currentActivity: Activity? = null

    private var loadTime: Long = 0
    private var isShowingAd = false
    private var isCustomAds = false
    /**
     * Set to true when building the dialog begins. It returns to false on cancel, on a click on
     * the title bar or ad, or when building fails. While it is true, every later foreground event
     * shows nothing.
     */
    var isShowAdsDialog = false


    /**
     * Both registrations happen in the constructor, so the instance must exist before the first
     * activity starts, or that activity is never recorded.
     */
    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val TAG = "AppOpenManager"

    /**
     * ActivityLifecycleCallback methods.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Shows the custom app-open dialog unless a game was just opened or the splash screen is in front.
     */
    private fun showAdIfAvailable() {
        // The flag works once: one foreground with it set shows nothing and resets it, so the
        // following foreground can show the dialog again.
        if (isOpenGames) {
            isOpenGames = false
        } else if (currentActivity !is SplashActivity && currentActivity != null) {
            showAppOpenDialog(currentActivity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * LifecycleObserver methods.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The process lifecycle reaches ON_START only when the app goes from no started activities
        // to one. The dialog is therefore tried once per return to the foreground, not on every
        // switch between activities.
        showAdIfAvailable()
    }

    /**
     * Shows something only when every gate passes: no ad is flagged as showing, at least one
     * custom ad is loaded, the context is non-null, no dialog is already open, and the "app_open"
     * placement is active.
     */
    private fun showAppOpenDialog(activity: Context?) {
        if (!isShowingAd) {
            val tbOriginalCustomAds: List<TbOriginalCustomAds> = tbOriginalCustomAds
            if (tbOriginalCustomAds.size > 0 && activity != null && !isShowAdsDialog) {
                if (adsIsActive("app_open")) {
                    try {
                        isShowAdsDialog = true
                        // The ad is read before the counter moves. With three ads the counter runs
                        // 0, 1, 2 and then 0 again, so the ads show in order and wrap around.
                        val ads = tbOriginalCustomAds[adsOriginalCount]
                        // Rotate through the custom ads, wrapping back to the first one
                        if (tbOriginalCustomAds.size - 1 == adsOriginalCount) {
                            adsOriginalCount = 0
                        } else {
                            adsOriginalCount++
                        }
                        val dialog = Dialog(activity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        // Without dimming and with a transparent window background, the custom
                        // layout draws everything the user sees.
                        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setContentView(R.layout.dialog_custom_app_open)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setCancelable(true)
                        // Back press or a touch outside cancels the dialog, and this listener
                        // re-opens the gate for the next foreground.
                        dialog.setOnCancelListener { dialog1: DialogInterface? ->
                            isShowAdsDialog = false
                        }
                        val layoutClickView = dialog.findViewById<LinearLayout>(R.id.layoutClickView)
                        val layoutTitleTop = dialog.findViewById<RelativeLayout>(R.id.layoutTitleTop)
                        val callToAction = dialog.findViewById<AppCompatButton>(R.id.ad_call_to_action)
                        // The button and the click area do the same thing: they clear the flag and
                        // open the ad's install target through showGame.
                        callToAction.setOnClickListener {
                            isShowAdsDialog = false
                            activity.showGame(ads.install)
                        }
                        layoutClickView.setOnClickListener {
                            isShowAdsDialog = false
                            activity.showGame(ads.install)
                        }
                        // The title bar is the close control: it dismisses without opening the ad.
                        layoutTitleTop.setOnClickListener {
                            isShowAdsDialog = false
                            dialog.dismiss()
                        }
                        val adHeadline = dialog.findViewById<AppCompatTextView>(R.id.ad_headline)
                        val adBody = dialog.findViewById<AppCompatTextView>(R.id.ad_body)
                        val ad_app_icon = dialog.findViewById<AppCompatImageView>(R.id.ad_app_icon)
                        val ad_image = dialog.findViewById<AppCompatImageView>(R.id.ad_image)
                        adHeadline.text = ads.adsTitle
                        adBody.text = ads.adsDesc
                        // Both images load asynchronously, so the dialog can appear before the
                        // icon and banner are drawn.
                        Glide.with(activity).load(ads.icon).into(ad_app_icon)
                        Glide.with(activity).load(ads.banner).into(ad_image)

                        val mWindowManager: WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = mWindowManager.defaultDisplay
                        val displaymetrics = DisplayMetrics()
                        display.getMetrics(displaymetrics)
                        // MATCH_PARENT in both directions makes the dialog window fill the screen,
                        // which the transparent background relies on.
                        dialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialog.show()
                    } catch (ignored: Exception) {
                        // Nothing is shown: the next foreground tries again from the first ad.
                        isShowAdsDialog = false
                        adsOriginalCount = 0
                    }
                }
            }
        }
    }

}
