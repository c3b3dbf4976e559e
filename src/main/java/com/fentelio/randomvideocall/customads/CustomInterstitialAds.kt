/*
 * Builds and shows a full-screen interstitial ad that renders a locally saved HTML page in a
 * WebView. builder() loads the ad record, reads banner and icon names from its JSON and finds
 * which files are missing from the app's CUSTOM folder. It then downloads the page and assets on
 * one shared executor. When the downloads finish, the title, description, a randomly chosen icon
 * and banner, and other values are stored as selector/attribute/value entries, and adsListener is
 * told the ad loaded. show() must follow builder(); onViewCreated then parses the saved page with
 * Jsoup, writes each entry into it and loads the result with the CUSTOM folder as base URL.
 */
package com.fentelio.randomvideocall.customads

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.FileUriExposedException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.databinding.CustomInterstitialBinding
import com.fentelio.randomvideocall.db.api.loadingcustomData
import com.fentelio.randomvideocall.db.api.roomTags
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.jsoup.Jsoup

class CustomInterstitialAds : DialogFragment() {
    /**
     * Ad record loaded in builder(); when it is null, builder() reports failure straight away.
     */
    private var tbAdvertisement: TbOriginalCustomAds? = null
    private lateinit var customInterstitialBinding: CustomInterstitialBinding
    /**
     * Set on the first onViewCreated, and acts as the marker that the WebView settings and close
     * button are already configured.
     */
    var settings : WebSettings? = null
    var adsListener: InterstitialAdsListenerData? = null
    /**
     * builder() resets both flags, and only onLoaded flips them once every value is stored.
     */
    var isLoadingAds: Boolean = true
    var isReadyToShow: Boolean = false
    /**
     * Entries in roomTags order: a selector, an attribute name or innerHTML, and the value to
     * write into the page.
     */
    var adsDataArray = ArrayList<CustomTagsValue>()
    /**
     * After the JSON loop this holds the last element's design_page; only the text after the final
     * '/' names the local file.
     */
    var customAdsPage = ""
    var appId = ""
    /**
     * Context passed to builder(); show() casts it to reach the fragment manager.
     */
    private var mContext: Context? = null


    /**
     * Downloads the missing asset URLs on the given executor, then fills adsDataArray and reports
     * to adsListener. The executor is shut down on both success and failure, so no more tasks can
     * be submitted to it afterwards.
     */
    private fun downloadAssets(
        context: Context, assetUrls: ArrayList<String>, icons: ArrayList<String>,
        screenshots: ArrayList<String>, tbAdvertisement: TbOriginalCustomAds,
        executor: ExecutorService
    ) {
        CustomDataDownloadingInterstitial(context, assetUrls,
            object : CustomDataListener {
                override fun onLoaded() {
                    executor.shutdown()

                    // Shuffling puts a random banner and icon at index 0, so each load can show a
                    // different pair.
                    screenshots.shuffle()
                    icons.shuffle()

                    adsDataArray = ArrayList<CustomTagsValue>()
                    // ArrayList.add(pos, ...) needs pos to be no larger than the list size, so
                    // these calls must stay in ascending order on the freshly emptied list.
                    try {
                        mStoreAdsDataIntoArray(0, tbAdvertisement.adsTitle)
                        mStoreAdsDataIntoArray(1, tbAdvertisement.adsDesc)
                        mStoreAdsDataIntoArray(2, icons[0])
                        mStoreAdsDataIntoArray(3, screenshots[0])
                        mStoreAdsDataIntoArray(4, tbAdvertisement.install)
                        mStoreAdsDataIntoArray(5, tbAdvertisement.color)
                        mStoreAdsDataIntoArray(6, tbAdvertisement.download)
                        mStoreAdsDataIntoArray(7, tbAdvertisement.review)
                        mStoreAdsDataIntoArray(8, tbAdvertisement.rating)
                        mStoreAdsDataIntoArray(
                            9,
                            "window.location='" + tbAdvertisement.install + "';"
                        )
                    } catch (e: IndexOutOfBoundsException) {
                        // Only icons[0] or screenshots[0] can land here. icons always holds the
                        // record's own icon, so reaching this means the JSON supplied no banners.
                        e.printStackTrace()
                        adsListener?.onInterstitialAdsFailedAds()
                        return
                    }

                    // The ad is marked ready before the listener is notified, so the listener sees
                    // isReadyToShow true.
                    isLoadingAds = false
                    isReadyToShow = true
                    adsListener?.onInterstitialAdsLoaded()

                }


                override fun onFailed() {
                    // The page or the assets failed to download, so the pool is stopped and
                    // failure is reported.
                    executor.shutdown()
                    adsListener?.onInterstitialAdsFailedAds()
                }
            }).executeOnExecutor(executor)
    }

    /**
     * Starts loading an ad, with results arriving only through adsListener, so customAdsListener
     * should be called first. A missing record, no network or a failed download each end in
     * onInterstitialAdsFailedAds.
     */
    fun builder(context: Context) {
        mContext = context
        tbAdvertisement = loadingcustomData(context)
        isLoadingAds = true
        isReadyToShow = false
        if (tbAdvertisement != null) {

            val executor: ThreadPoolExecutor
            // Three fixed threads with room for 15 queued tasks; the page download and the asset
            // download share this pool.
            executor = ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
                ArrayBlockingQueue(15)
            )

            val assetUrls = ArrayList<String>()
            val screenshots = ArrayList<String>()
            val icons = ArrayList<String>()


            val folderName = "CUSTOM"

            val baseDir =
                context.filesDir.toString()
            val customFolder = File(baseDir, folderName)
            // CUSTOM under internal storage holds the downloaded page and assets.
            if (!customFolder.exists()) {
                customFolder.mkdir()
            }

            // Every "AD" in the record's icon name gains an underscore, so ADicon.png becomes
            // AD_icon.png; this entry keeps icons non-empty.
            icons.add(tbAdvertisement?.icon.toString().replace("AD", "AD_"))


            val jsonArray =
                tbAdvertisement?.advertisementCustomMulti
            // Each JSON element adds one banner and one icon; design_page is overwritten on each
            // pass, so the last element's value is kept.
            if (jsonArray != null && jsonArray != "") {
                val jsonArrays = JSONArray(jsonArray)
                val jsonArraySize = jsonArrays.length()
                for (i in 0 until jsonArraySize) {
                    val jsonObject = jsonArrays.getJSONObject(i)
                    screenshots.add(jsonObject.getString("banner"))
                    icons.add(jsonObject.getString("icon"))
                    customAdsPage = jsonObject.getString("design_page")

                }
            }

            /**
             * Get Page Location
             */
            if (customAdsPage.contains("janedoe")) {
                // A page name containing this marker ends builder() here with no listener
                // callback, which leaves isLoadingAds true.
                return
            }
            // The local page is CUSTOM/ plus the text after the last '/', so pages/promo.html
            // becomes CUSTOM/promo.html. A name with no '/' is used whole, because lastIndexOf
            // returns -1.
            val pagePath = customFolder.toString()
                .plus(File.separator) + customAdsPage.substring(
                customAdsPage.lastIndexOf('/') + 1
            )
            // Only files not already in CUSTOM are queued. Names containing http are taken as full
            // URLs; any other name, such as banner1.png, is appended to CUSTOM_ASSET_LOCATION.
            for (sShot in screenshots) {
                if (!File(customFolder, sShot).exists()) {
                    if (sShot.contains("http")) {
                        assetUrls.add(sShot)
                    } else {
                        assetUrls.add(CUSTOM_ASSET_LOCATION + sShot)
                    }
                }
            }

            for (icon in icons) {
                if (!File(customFolder, icon).exists()) {
                    if (icon.contains("http")) {
                        assetUrls.add(icon)
                    } else {
                        assetUrls.add(CUSTOM_ASSET_LOCATION + icon)
                    }
                }
            }


            // If the page is already saved, only the assets are fetched. Otherwise the page is
            // downloaded first and the assets follow in onPageDownloaded. Both paths need a
            // network connection.
            if (File(pagePath).exists()) {
                if (CustomAdsUtil.isNetworkConnected(context)) {
                    downloadAssets(
                        context,
                        assetUrls,
                        icons,
                        screenshots,
                        tbAdvertisement!!,
                        executor
                    )
                } else {
                    adsListener?.onInterstitialAdsFailedAds()
                }
            } else {
                if (CustomAdsUtil.isNetworkConnected(context)) {
                    // The page task receives the destination folder, and customAdsPage as its
                    // execution argument.
                    CustomHtmlPageDownloading(
                        context,
                        customFolder.absolutePath.toString(),
                        object : CustomHtmlListener {
                            override fun onPageDownloaded() {
                                downloadAssets(
                                    context,
                                    assetUrls,
                                    icons,
                                    screenshots,
                                    tbAdvertisement!!,
                                    executor
                                )
                            }

                            override fun onPageDownloadFailed() {
                                executor.shutdown()
                                adsListener?.onInterstitialAdsFailedAds()
                            }

                        })
                        .executeOnExecutor(executor, customAdsPage)
                } else {
                    adsListener?.onInterstitialAdsFailedAds()
                }
            }

        } else {
            adsListener?.onInterstitialAdsFailedAds()
        }
    }

    fun show() {
        // Only works after builder() ran with a FragmentActivity context, since otherwise the cast
        // fails; isReadyToShow is not checked here.
        show((mContext as FragmentActivity).supportFragmentManager, "CustomInterstitialAds")
    }

    fun customAdsListener(listener: InterstitialAdsListenerData) {
        adsListener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        customInterstitialBinding = CustomInterstitialBinding.inflate(inflater, container, false)
        return customInterstitialBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // Stretches the dialog window to fill the screen each time the fragment starts.
        dialogWindow?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

    }


    @SuppressLint("SetJavaScriptEnabled", "JsonLogicArraysObjectNotUsedDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A back press or outside touch dismisses the dialog and reports close, the same as the
        // close button.
        dialog?.setOnCancelListener {
            dismissAllowingStateLoss()
            adsListener?.onInterstitialAdsClose()
        }


        if (settings == null) {
            settings = customInterstitialBinding.webviewAdsCloseAdsNetwork.settings
            settings?.javaScriptCanOpenWindowsAutomatically = true
            settings?.setSupportMultipleWindows(true)
            settings?.allowFileAccess = true
            settings?.builtInZoomControls = true
            settings?.javaScriptEnabled = true
            settings?.databaseEnabled = true
            settings?.domStorageEnabled = true
            settings?.saveFormData = false

            customInterstitialBinding.adsCloseAdsNetwork.setOnClickListener {
                dismissAllowingStateLoss()
                adsListener?.onInterstitialAdsClose()
            }
        }

        customInterstitialBinding.webviewAdsCloseAdsNetwork.webViewClient =
            object : WebViewClient() {

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // A load error hides the WebView, but INVISIBLE keeps its layout space.
                    customInterstitialBinding.webviewAdsCloseAdsNetwork.visibility =
                        View.INVISIBLE
                }

                // FileUriExposedException only exists from API 24.
                @RequiresApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )

                        view.context.startActivity(intent)
                    } catch (e: FileUriExposedException) {
                        e.printStackTrace()
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                    return true
                }
            }

        customInterstitialBinding.webviewAdsCloseAdsNetwork.webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Animates the WebView to full opacity on each progress update.
                    view.animate().alpha(1f).setDuration(300)
                        .setInterpolator(DecelerateInterpolator()).start()

                }
            }
        // Builds the page path the same way builder() does. If the file is missing, the
        // IOException is printed and the WebView stays empty.
        try {
            val folderName = "CUSTOM"
            val baseDir =
                context?.filesDir.toString()
            val customFolder = File(baseDir, folderName)
            val pagePath = customFolder.toString()
                .plus(File.separator) + customAdsPage.substring(
                customAdsPage.lastIndexOf('/') + 1
            )
            try {
                val doc = Jsoup.parse(File(pagePath), "utf-8")
                // innerHTML replaces the content of the elements that match the selector; any
                // other attr sets that attribute on them.
                for (toReplace in adsDataArray) {
                    if (toReplace.attr == "innerHTML") {
                        doc.select(toReplace.id).html(toReplace.data)
                    } else {
                        doc.select(toReplace.id).attr(toReplace.attr, toReplace.data)
                    }
                }
                // Using CUSTOM as the base URL makes relative asset names in the page resolve to
                // the downloaded files.
                customInterstitialBinding.webviewAdsCloseAdsNetwork.loadDataWithBaseURL(
                    "file://" + customFolder.toString() + File.separator, doc.outerHtml(),
                    "text/html", "utf-8", null
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    /**
     * Copies the selector and attribute for pos from roomTags and inserts the entry at index pos;
     * any exception is printed and that position is skipped. For example, if pos 3 fails, the size
     * stays 3, so add(4, ...) throws and every later position is skipped too.
     */
    internal fun mStoreAdsDataIntoArray(pos: Int, adsData: String) {
        try {
            val tagsValue = CustomTagsValue()
            tagsValue.attr = roomTags[pos].attr
            tagsValue.id = roomTags[pos].ids
            tagsValue.data = adsData
            adsDataArray.add(pos, tagsValue)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * One page edit: id is the CSS selector, attr is an attribute name or innerHTML, and data is
     * the value written.
     */
    class CustomTagsValue : Serializable {
        var id = ""
        var attr = ""
        var data = ""
    }


}
