/*
 * Shows a full-screen dialog with a locally cached HTML ad page in a WebView, after filling that
 * page with entries from tbOriginalCustomAds. The page file lives in filesDir/app_custom under the
 * last path segment of APPSTORELINK; if it is missing, CustomAppAdsHtmlPageDownloading is started
 * on a GlobalScope IO coroutine. setCustomAdsData turns the shuffled ad list into
 * PromotionTagsValue entries, each a Jsoup selector plus the attribute or markup to write, and
 * stores them in adsDataArray. The page is then parsed, patched with those entries and handed to
 * the WebView. Callers register adsListener, call setCustomAdsData with an activity context (which
 * also fixes mContext), then dataShow; outcomes are reported as loaded, failed or closed.
 */
package com.fentelio.randomvideocall.customads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.callback.APPSTORELINK
import com.fentelio.randomvideocall.databinding.AppstoreIntertitialBinding
import com.fentelio.randomvideocall.db.api.tbOriginalCustomAds

import java.io.File
import java.io.IOException
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

/**
 * Fragment that both prepares the ad data and displays it, so it can be configured before its view
 * exists and fill the page once onViewCreated runs.
 */
class AppStoreCustomAdsDialog : DialogFragment() {

    private lateinit var appstoreIntertitialBinding: AppstoreIntertitialBinding
    /**
     * Selector entries applied to the page; setCustomAdsData only appends, so each load path
     * clears the list first to avoid stacking entries from earlier runs.
     */
    private var adsDataArray: ArrayList<PromotionTagsValue> = ArrayList()
    /**
     * Receives loaded, failed and close events; every call goes through ?., so a missing listener
     * just drops them.
     */
    var adsListener: InterstitialAdsListenerData? = null
    /**
     * Kept across view recreation; onViewCreated configures the WebView only while this is still
     * null.
     */
    var settings: WebSettings? = null
    /**
     * Saved by setCustomAdsData and cast to FragmentActivity in dataShow, so it must be an
     * activity context and must be set before dataShow.
     */
    private var mContext: Context? = null

    fun customAdsListener(listener: InterstitialAdsListenerData) {
        this.adsListener = listener
    }

    /**
     * Fills and loads the page into the already created view, then calls listener.OnLoaded. If the
     * cached page exists this runs on the caller's thread; otherwise it downloads first and runs
     * the same steps on the UI thread. If the view does not exist yet, view!! throws
     * NullPointerException, which is caught and reported as a failed ad.
     */
    fun initView(context: Context, listener: AppStoreLoaded) {
        adsDataArray = ArrayList()
        // mkdirs creates filesDir/app_custom when absent and does nothing when it exists, so the
        // download target is always there.
        val f = File(context.filesDir.toString(), "app_custom").also {
            it.mkdirs()
        }
        // Cache file name is everything after the last '/' of APPSTORELINK; e.g. a link ending in
        // "/ads/store.html" gives app_custom/store.html.
        if (File(f.toString() + File.separator + APPSTORELINK.substring(APPSTORELINK.lastIndexOf('/') + 1)).exists()) {
            try {
                val pagePath =
                    File(context.filesDir.toString(), "app_custom").toString() + File.separator + APPSTORELINK.substring(
                        APPSTORELINK.lastIndexOf('/') + 1
                    )
                try {
                    val doc = Jsoup.parse(File(pagePath), "utf-8")
                    // Rebuilds adsDataArray from a new shuffle, so slot contents change between
                    // loads; it also fires adsListener's loaded or failed callback.
                    setCustomAdsData(context)
                    for (data in adsDataArray) {
                        // Every entry sets an image attribute: the banner entries target
                        // img[id=banner] and the list entries target their numbered icon.
                        doc.select(data.idImg).attr(data.attrimg, data.dataImg)
                        // Banner entries leave idTitle empty, so this check keeps title, download
                        // count and the visibility style to list entries only.
                        if (data.idTitle != "") {
                            // Ad text is passed through Jsoup.clean with the basic safelist before
                            // being inserted as markup, so tags outside that list are stripped.
                            doc.select(data.idTitle).html(cleanAdHtml(data.dataTitle))
                            doc.select(data.idDownloadLink).html(cleanAdHtml(data.dataDownloadLink))
                        }
                        if (data.idTitle != "") {
                            doc.select(data.idShowList).attr(data.attrShowList, data.dataShowList)
                        }
                        doc.select(data.idStoreLink).attr(data.attrStoreLink, data.dataStoreLink)
                    }
                    view!!.findViewById<WebView>(R.id.webview_ads_close_ads_network)
                        .loadDataWithBaseURL(
                            "file://$f" + File.separator,
                            doc.outerHtml(),
                            "text/html",
                            "utf-8",
                            null
                        )
                    listener.OnLoaded()
                } catch (e: IOException) {
                    adsListener?.onInterstitialAdsFailedAds()
                    e.printStackTrace()
                }
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                adsListener?.onInterstitialAdsFailedAds()
            } catch (e: NullPointerException) {
                e.printStackTrace()
                adsListener?.onInterstitialAdsFailedAds()
            }

        } else {
            // Download work runs off the main thread; results return through InAppAdvHtmlListener.
            GlobalScope.launch(Dispatchers.IO) {
                val inAppAdvHtmlPageDownloading = CustomAppAdsHtmlPageDownloading(
                    context, f.toString(),
                    object : InAppAdvHtmlListener {
                        override fun onPageDownloaded() {
                            // View and WebView access must run on the main thread; if the fragment
                            // is no longer attached, activity is null and the result is dropped
                            // silently.
                            activity?.runOnUiThread {
                                try {
                                    // Hides the spinner once the page file exists, before it is
                                    // parsed.
                                    view!!.findViewById<ProgressBar>(R.id.loadProgress).visibility =
                                        View.GONE
                                    val pagePath =
                                        File(context.filesDir.toString(), "app_custom").toString() + File.separator + APPSTORELINK.substring(
                                            APPSTORELINK.lastIndexOf(
                                                '/'
                                            ) + 1
                                        )
                                    try {
                                        val doc = Jsoup.parse(File(pagePath), "utf-8")
                                        setCustomAdsData(context)
                                        for (data in adsDataArray) {
                                            doc.select(data.idImg).attr(data.attrimg, data.dataImg)
                                            if (data.idTitle != "") {
                                                doc.select(data.idTitle).html(cleanAdHtml(data.dataTitle))
                                                doc.select(data.idDownloadLink)
                                                    .html(cleanAdHtml(data.dataDownloadLink))
                                            }
                                            if (data.idTitle != "") {
                                                doc.select(data.idShowList)
                                                    .attr(data.attrShowList, data.dataShowList)
                                            }
                                            doc.select(data.idStoreLink)
                                                .attr(data.attrStoreLink, data.dataStoreLink)
                                        }
                                        view!!.findViewById<WebView>(R.id.webview_ads_close_ads_network)
                                            .loadDataWithBaseURL(
                                                "file://$f" + File.separator,
                                                doc.outerHtml(),
                                                "text/html",
                                                "utf-8",
                                                null
                                            )
                                        listener.OnLoaded()
                                    } catch (e: IOException) {
                                        adsListener?.onInterstitialAdsFailedAds()
                                        e.printStackTrace()
                                    }
                                } catch (e: IndexOutOfBoundsException) {
                                    adsListener?.onInterstitialAdsFailedAds()
                                    e.printStackTrace()
                                } catch (e: NullPointerException) {
                                    adsListener?.onInterstitialAdsFailedAds()
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Reported from the download callback's thread, which is not switched to
                        // the UI thread here.
                        override fun onPageDownloadFailed() {
                            adsListener?.onInterstitialAdsFailedAds()
                        }
                    })
                // The helper is given the app_custom directory at construction and the page URL
                // here.
                inAppAdvHtmlPageDownloading.execute(APPSTORELINK)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is held only for its root view; other views are looked up by id.
        appstoreIntertitialBinding = AppstoreIntertitialBinding.inflate(inflater, container, false)
        return appstoreIntertitialBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Window size is set in onStart because the dialog window exists by then; match_parent on
        // both axes makes the ad full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press or outside tap dismisses without requiring saved state and reports a close,
        // same as the close button.
        dialog?.setOnCancelListener {
            dismissAllowingStateLoss()
            adsListener?.onInterstitialAdsClose()
        }
        // Popups, zoom, file access, JavaScript, database and DOM storage are enabled so the
        // cached page and its scripts can run from the local file.
        if (settings == null) {
            settings = requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network).settings
            settings?.javaScriptCanOpenWindowsAutomatically = true
            settings?.setSupportMultipleWindows(true)
            settings?.builtInZoomControls = true
            settings?.allowFileAccess = true
            settings?.javaScriptEnabled = true
            settings?.databaseEnabled = true
            settings?.domStorageEnabled = true
            settings?.saveFormData = false

        }
        requireView().findViewById<RelativeLayout>(R.id.ads_close_ads_network).setOnClickListener {
            dismissAllowingStateLoss()
            adsListener?.onInterstitialAdsClose()
        }
        requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network)
            .setBackgroundColor(Color.TRANSPARENT)
        // Starts fully transparent; the chrome client fades it in once loading progresses, hiding
        // a blank or partly drawn page.
        requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network).alpha = 0f
        requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network).webViewClient =
            object : WebViewClient() {
                // On a load error the WebView is made invisible so a browser error page is not
                // shown inside the ad.
                override fun onReceivedError(
                    view: WebView, errorCode: Int, description: String, failingUrl: String
                ) {
                    requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network).visibility =
                        View.INVISIBLE
                }

                // Every link tap is sent to the system as ACTION_VIEW, e.g. a Play store URL opens
                // the store app; if no app can handle it the exception is only logged.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                    // Returning true stops the WebView from navigating itself, so the ad page
                    // stays loaded.
                    return true
                }
            }
        requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network).webChromeClient =
            object : WebChromeClient() {
                // Called on every progress step, so the same 300 ms fade to full opacity is
                // restarted several times; the end state is alpha 1.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    view.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        // Fills the page as soon as the view exists, but only when the file is already cached; if
        // it is missing nothing is loaded here.
        adsDataArray = ArrayList()
        val f = File(context?.filesDir.toString(), "app_custom").also {
            it.mkdirs()
        }
        if (File(f.toString() + File.separator + APPSTORELINK.substring(APPSTORELINK.lastIndexOf('/') + 1)).exists()) {
            val pagePath =
                f.toString() + File.separator + APPSTORELINK.substring(APPSTORELINK.lastIndexOf('/') + 1)
            if (pagePath != null) {
                try {
                    val doc = Jsoup.parse(File(pagePath), "utf-8")
                    // Uses the attached fragment's context; this also rewrites mContext and fires
                    // a loaded or failed callback of its own before the one below.
                    setCustomAdsData(requireContext())
                    for (data in adsDataArray) {
                        doc.select(data.idImg).attr(data.attrimg, data.dataImg)
                        if (data.idTitle != "") {
                            doc.select(data.idTitle).html(cleanAdHtml(data.dataTitle))
                            doc.select(data.idDownloadLink).html(cleanAdHtml(data.dataDownloadLink))
                        }
                        if (data.idTitle != "") {
                            doc.select(data.idShowList).attr(data.attrShowList, data.dataShowList)
                        }
                        doc.select(data.idStoreLink).attr(data.attrStoreLink, data.dataStoreLink)
                    }
                    requireView().findViewById<WebView>(R.id.webview_ads_close_ads_network)
                        .loadDataWithBaseURL(
                            "file://$f" + File.separator, doc.outerHtml(),
                            "text/html", "utf-8", null
                        )
                    adsListener?.onInterstitialAdsLoaded()
                } catch (e: Exception) {
                    e.printStackTrace()
                    adsListener?.onInterstitialAdsFailedAds()
                }
            } else {
                adsListener?.onInterstitialAdsFailedAds()
            }
        }
    }

    /**
     * Builds adsDataArray from the shuffled ad list, then reports loaded when at least one entry
     * was made and failed when none was, downloading the page first if it is not cached. Example
     * with entries A (store, installed), B and C (neither installed): A sets bannerPending, B
     * fills the banner and clears it, and C becomes list slot 3, because slot numbers follow the
     * list index j+1 and skipped entries leave gaps.
     */
    fun setCustomAdsData(context: Context) {
        mContext = context
        val topAdsData = tbOriginalCustomAds
        // Shuffles the list obtained from tbOriginalCustomAds in place, so banner choice and slot
        // order differ on each call.
        Collections.shuffle(topAdsData)
        var j = 0
        // set when an app-store entry was skipped, so the next usable entry fills the banner slot
        var bannerPending = false
        while (j < topAdsData.size) {
            // Strips the Play store details prefix from the install link; what remains is compared
            // as a package name.
            val packageName = topAdsData[j].install.replace("https://play.google.com/store/apps/details?id=", "")
            // is_appstore == 1 marks entries eligible for the banner; an installed one, or one
            // matching this code's own package, defers the banner to the next usable entry.
            if (topAdsData[j].is_appstore == 1) {
                if (packageName == "com.fentelio.randomvideocall" || CustomAdsUtil.getLaunchIntent(context,
                        packageName.trim()) != null
                ) {
                    bannerPending = true
                } else {
                    // Banner entry: no title selector, the banner image goes to img[id=banner] and
                    // the install link to a[id=button].
                    val data = PromotionTagsValue()
                    data.idTitle = ""
                    data.attrTitle = ""
                    data.dataTitle = ""
                    data.idImg = "img[id=banner]"
                    data.attrimg = "src"
                    data.dataImg = topAdsData[j].banner
                    data.idStoreLink = "a[id=button]"
                    data.attrStoreLink = "href"
                    data.dataStoreLink = topAdsData[j].install
                    adsDataArray.add(data)
                }
            }
            // Runs for every entry, store ones included, so an uninstalled store entry that just
            // filled the banner is also checked here.
            if (packageName != "com.fentelio.randomvideocall" && CustomAdsUtil.getLaunchIntent(context,
                    packageName.trim()) == null
            ) {
                // A pending banner is filled by the first uninstalled entry that follows, then
                // cleared so later entries go back to list slots.
                if (bannerPending) {
                    val data = PromotionTagsValue()
                    data.idTitle = ""
                    data.attrTitle = ""
                    data.dataTitle = ""
                    data.idImg = "img[id=banner]"
                    data.attrimg = "src"
                    data.dataImg = topAdsData[j].banner
                    data.idStoreLink = "a[id=button]"
                    data.attrStoreLink = "href"
                    data.dataStoreLink = topAdsData[j].install
                    adsDataArray.add(data)
                    bannerPending = false
                } else {
                    val data = PromotionTagsValue()
                    // The replace turns the selector into div[id='hide_'], the element whose style
                    // is set to display:block to reveal the list.
                    data.idShowList = "div[id='hide_postion']".replace("postion", "")
                    data.attrShowList = "style"
                    data.dataShowList = "display:block"
                    // Slot ids use the list index, e.g. j = 0 targets title1, icon1, button1,
                    // downloads1 and rating1.
                    data.idTitle = "div[id='title" + (j + 1) + "']"
                    data.attrTitle = "innerHTML"
                    data.dataTitle = topAdsData[j].adsTitle
                    data.idImg = "img[id=icon" + (j + 1) + "]"
                    data.attrimg = "src"
                    data.dataImg = topAdsData[j].icon
                    data.idStoreLink = "a[id=button" + (j + 1) + "]"
                    data.attrStoreLink = "href"
                    data.dataStoreLink = topAdsData[j].install
                    data.idDownloadLink = "span[id=downloads" + (j + 1) + "]"
                    data.attrDownloadLink = "innerHTML"
                    data.dataDownloadLink = topAdsData[j].download
                    data.idRating = "b[id=rating" + (j + 1) + "]"
                    data.attrRating = "innerHTML"
                    data.dataRating = topAdsData[j].rating
                    adsDataArray.add(data)
                }
            }
            j++
        }
        val f = File(context.filesDir.toString(), "app_custom").also {
            it.mkdirs()
        }
        // Without a cached page the outcome waits for the download; with one, the outcome is
        // reported straight away.
        if (!File(f.toString() + File.separator + APPSTORELINK.substring(APPSTORELINK.lastIndexOf('/') + 1)).exists()) {
            GlobalScope.launch(Dispatchers.IO) {
                val inAppAdvHtmlPageDownloading = CustomAppAdsHtmlPageDownloading(
                    context,
                    f.toString(),
                    object : InAppAdvHtmlListener {
                        override fun onPageDownloaded() {
                            // A finished download still counts as failed when every entry was
                            // skipped, e.g. when all listed apps are installed.
                            if (adsDataArray.size > 0) {
                                adsListener?.onInterstitialAdsLoaded()
                            } else {
                                adsListener?.onInterstitialAdsFailedAds()
                            }
                        }

                        override fun onPageDownloadFailed() {
                            adsListener?.onInterstitialAdsFailedAds()
                        }
                    })
                inAppAdvHtmlPageDownloading.execute(APPSTORELINK)
            }
        } else {
            if (adsDataArray.size > 0) {
                adsListener?.onInterstitialAdsLoaded()
            } else {
                adsListener?.onInterstitialAdsFailedAds()
            }
        }
    }

    fun dataShow() {
        // Throws if setCustomAdsData was not called first (mContext null) or its context is not a
        // FragmentActivity.
        show((mContext as FragmentActivity).supportFragmentManager, "AppStoreCustomAdsDialog")
    }

    private fun cleanAdHtml(html: String?): String {
        // Null text becomes an empty string; the basic safelist keeps simple text formatting and
        // links and removes other tags and attributes.
        return Jsoup.clean(html ?: "", Safelist.basic())
    }
}
