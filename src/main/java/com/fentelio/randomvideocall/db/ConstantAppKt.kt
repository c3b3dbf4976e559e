/*
 * Holds app-wide state and helper functions for choosing ad placements, plus a few device and Uri
 * utilities. Placement configuration is read from Realm through getLiveAdsData. adsBuilder turns
 * it into a three-slot list of [network keyword, token, id], or into the CUSTOM or NO_DATA_FOUND
 * sentinel lists. It keeps skip counters and rotation slots for each placement in the ALTERNATIVE
 * shared preferences. adsWaterFallData hands out fallback entries one at a time, recording each in
 * the AdsFailedId table until deleteRecord clears that placement. The remaining helpers convert
 * drawables to bitmaps, resolve content Uris to file paths, check permissions and open links in a
 * custom tab.
 */
package com.fentelio.randomvideocall.db

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.customads.CustomAdsUtil
import com.fentelio.randomvideocall.customads.model.Data
import com.fentelio.randomvideocall.db.api.tbCustomAds
import com.fentelio.randomvideocall.db.model.AdsFailedId
import com.fentelio.randomvideocall.db.model.PlacementLiveData
import com.fentelio.randomvideocall.db.model.getLiveAdsData
import com.fentelio.randomvideocall.db.model.Version

import io.realm.Realm
import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

import kotlin.jvm.JvmField

import okhttp3.MediaType.Companion.toMediaTypeOrNull

// Ads Info
const val OLD_DB_VERSION = 2L

/**
 * Serves two roles: it names the shared-preferences file that holds the counters, and it is the
 * child keyword that turns on network rotation in adsBuilder.
 */
const val ALTERNATIVE = "ALTERNATIVE"
/**
 * Child keyword that is left out of the rotation list; when enabled, it makes adsBuilder return
 * the all-CUSTOM list from setDefaultData.
 */
const val CUSTOM_ADS = "CUSTOM"
/**
 * Sentinel placed in all three slots when no network is selected, so callers can still read
 * indexes 0 to 2.
 */
const val NO_DATA_FOUND = "NO_DATA_FOUND"
var UNITY_APP_ID = ""
var IRON_SOURCE_APP_ID = ""
var MID = 500
var HIGH = 100
var LOW = 0

// Fake Video View Pos
@JvmField
var fakeVideoPos = 0

// Ads Location
const val FULL_EXIT = "full_exit"
/**
 * Placement names are used as the admName lookup key in Realm and as the prefix of the
 * "<name>_count" preference keys.
 */
const val APP_OPEN = "app_open"
const val FULL_COMMON = "full_common"
const val FULL_SPLASH = "full_splash"
const val NATIVE_HOME = "native_home"
const val PLAY_GAME = "play_game"
const val BANNER_CALL_SRC = "banner_call_src"
const val NATIVE_EXIT = "native_exit"
const val NATIVE_CALL_END = "native_call_end"
/**
 * The token slot of this placement holds a URL, which showUrlAds opens when it contains "http".
 */
const val GAME_URL_LIST = "game_url_list"

/**
 * Media type for JSON request bodies; toMediaTypeOrNull yields null rather than throwing if the
 * string cannot be parsed.
 */
val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

var appName = "bdvideocall"
var link = "null"
var NODE_CONNECTION = ""
var BANNER_LINK = ""
var adsOriginalCount = 0


var adsCount = 0
@JvmField
var fakeCount = 0
@JvmField
var fakeCountRandom = 0
var callCount = 0

var homeScreenButtonsCount = 0
var isOpenGames = false

var isStartLoadingAds = false;
var isStartAdsShow = false;


/**
 * Set to true by showUrlAds just before it launches a custom tab; no code here sets it back to
 * false.
 */
var isCustomTabOpen = false
/**
 * getAdMainStatus treats only the value 1 as on; every other value means off.
 */
@JvmField
var AD_MAIN_STATUS = 0
var APP_KEY = ""

var mCustomAds: ArrayList<Data> = ArrayList()


/**
 * Starts as a non-guest user until other code changes it.
 */
var isGuestUser = GuestUser.IS_NON_GUEST

var fullGameEnable = false
var isGameActiveApp = false


enum class GuestUser {

    IS_GUEST,
    IS_NON_GUEST;
}

// Config field keys
const val FIELD_VERSION = 1
/**
 * Numeric keys for config fields, numbered in sequence; each value must stay unique for a key to
 * identify one field.
 */
const val FIELD_APP_TRACK = 2
const val FIELD_APP_PP = 3
const val FIELD_SOCKET_CONNECTION = 4
const val FIELD_CALL_CONNECTION = 5
const val FIELD_CONNECTION_VIDEO_NODE = 6
const val FIELD_SPECIAL_CALL_LINK = 7
const val FIELD_NODE_CONNECTION = 8
const val FIELD_APP_KEY = 9
const val FIELD_CUSTOM_ADS_ID = 10
const val FIELD_CUSTOM_ASSET_LOCATION = 11
const val FIELD_CUSTOM_DATA = 12
const val FIELD_APP_USERAGREE = 13
const val FIELD_APP_GAME = 14
const val FIELD_BANNER_CONNECTION = 15
const val FIELD_ACCEPT_PP_BY_USER = 16
const val FIELD_FAKE_VIDEO = 17
var CUSTOM_ADS_ID = ""


/* Picks the network, token and id for a placement; rotates through networks when ALTERNATIVE is enabled */
fun Context.adsBuilder(name: String): ArrayList<String> {
    // When offline, the CUSTOM default list is returned without opening Realm, so callers fall
    // back to custom ads.
    if (!CustomAdsUtil.isNetworkConnected(this)) {
        return setDefaultData()
    } else {
        // This file stores "<name>_count" as the skip counter and "<name>" as the rotation slot
        // for each placement.
        val prefs = getSharedPreferences(ALTERNATIVE, Context.MODE_PRIVATE)
        val mData =
            getLiveAdsData(BDVideoCall.context.realmConnect(), name)
        // A missing placement, or one whose enable is not 1, falls through to the NO_DATA_FOUND
        // return at the end.
        if (null != mData && mData.enable == 1) {

            // Each splash request resets the FULL_COMMON skip counter, so the common
            // interstitial's count starts over; the splash placement itself is never skipped.
            if (FULL_SPLASH == name) {
                val prefEditor = prefs.edit()
                prefEditor.putInt("${FULL_COMMON}_count", 0)
                prefEditor.apply()


            } else {
                // count is stored as a string and "0" turns skipping off. With count "2", the
                // first two calls return NO_DATA_FOUND while the counter goes 0→1→2. The third
                // call sees 2 is not greater than 2, resets the counter to 0 and goes on to pick a
                // network. A non-numeric count makes toInt throw.
                if (mData.count != "0") {

                    if (mData.count.toInt() > prefs.getInt("${name}_count", 0)) {
                        val prefEditor = prefs.edit()
                        val count = prefs.getInt("${name}_count", 0) + 1
                        prefEditor.putInt("${name}_count", count)
                        prefEditor.apply()

                        return setNoDataFound()
                    } else {
                        val prefEditor = prefs.edit()
                        prefEditor.putInt("${name}_count", 0)
                        prefEditor.apply()
                    }
                }
            }

            // Builds the rotation candidates in config order, leaving out CUSTOM, ALTERNATIVE and
            // entries with enable -1, so entries with enable 0 remain candidates.
            val mList = ArrayList<PlacementLiveData>()
            for (adsItem in mData.adChield) {
                if (adsItem.adKeyword != CUSTOM_ADS && adsItem.adKeyword != ALTERNATIVE && adsItem.enable != -1) {
                    val mModel = PlacementLiveData()
                    mModel.id = adsItem.versionId
                    mModel.placement = adsItem.adKeyword
                    mModel.idData = adsItem.adToken
                    mModel.enable = adsItem.enable
                    mList.add(mModel)
                }
            }

            var mPrefObject = 0

            val builderList = ArrayList<String>()
            for (adsItem in mData.adChield) {
                // Children are checked in config order and the first enabled one decides the
                // result, so the order of adChield sets priority. If mList is empty, no child is
                // used and NO_DATA_FOUND is returned.
                if (adsItem.enable == 1 && mList.size > 0) {
                    when (adsItem.adKeyword) {
                        // An enabled CUSTOM child reached before any other enabled child yields
                        // the default list.
                        CUSTOM_ADS -> {

                            return setDefaultData()
                        }
                        // The stored slot (default 1) selects mList[slot-1] and the next slot is
                        // saved, wrapping to 1 when the slot equals the list size or reaches 5.
                        // With three candidates, successive calls return mList[0], mList[1],
                        // mList[2], then mList[0] again.
                        ALTERNATIVE -> {
                            val prefEditor = prefs.edit()
                            mPrefObject = prefs.getInt(name, 1)

                            // A stored slot outside 1 to 5 skips this child and moves on to the
                            // next enabled child.
                            when (mPrefObject) {
                                1 -> {
                                    if (mList.size == 1) {
                                        prefEditor.putInt(name, 1)
                                        prefEditor.apply()

                                        builderList.add(0, mList[0].placement)
                                        builderList.add(1, mList[0].idData)
                                        builderList.add(2, mList[0].id)

                                    } else {
                                        prefEditor.putInt(name, 2)
                                        prefEditor.apply()

                                        builderList.add(0, mList[0].placement)
                                        builderList.add(1, mList[0].idData)
                                        builderList.add(2, mList[0].id)

                                    }
                                }

                                2 -> {
                                    if (mList.size == 2) {
                                        prefEditor.putInt(name, 1)
                                        prefEditor.apply()

                                        builderList.add(0, mList[1].placement)
                                        builderList.add(1, mList[1].idData)
                                        builderList.add(2, mList[1].id)

                                    } else {
                                        prefEditor.putInt(name, 3)
                                        prefEditor.apply()

                                        builderList.add(0, mList[1].placement)
                                        builderList.add(1, mList[1].idData)
                                        builderList.add(2, mList[1].id)
                                    }
                                }

                                3 -> {
                                    if (mList.size == 3) {
                                        prefEditor.putInt(name, 1)
                                        prefEditor.apply()

                                        builderList.add(0, mList[2].placement)
                                        builderList.add(1, mList[2].idData)
                                        builderList.add(2, mList[2].id)

                                    } else {
                                        prefEditor.putInt(name, 4)
                                        prefEditor.apply()

                                        builderList.add(0, mList[2].placement)
                                        builderList.add(1, mList[2].idData)
                                        builderList.add(2, mList[2].id)
                                    }
                                }

                                4 -> {
                                    if (mList.size == 4) {
                                        prefEditor.putInt(name, 1)
                                        prefEditor.apply()

                                        builderList.add(0, mList[3].placement)
                                        builderList.add(1, mList[3].idData)
                                        builderList.add(2, mList[3].id)

                                    } else {
                                        prefEditor.putInt(name, 5)
                                        prefEditor.apply()

                                        builderList.add(0, mList[3].placement)
                                        builderList.add(1, mList[3].idData)
                                        builderList.add(2, mList[3].id)
                                    }
                                }

                                5 -> {
                                    prefEditor.putInt(name, 1)
                                    prefEditor.apply()

                                    builderList.add(0, mList[4].placement)
                                    builderList.add(1, mList[4].idData)
                                    builderList.add(2, mList[4].id)
                                }

                                else -> continue
                            }

                            return builderList
                        }
                        else -> {
                            // Any other enabled network keyword is returned directly with its own
                            // token and versionId, without touching the rotation slot.
                            builderList.add(0, adsItem.adKeyword)
                            builderList.add(1, adsItem.adToken)
                            builderList.add(2, adsItem.versionId)

                            return builderList
                        }
                    }

                }
            }

        }
    }

    // Reached for missing or disabled placements and when no enabled child produced a result.
    return setNoDataFound()
}

/**
 * Uses the same three-slot shape as adsBuilder, so callers can index without checking the size.
 */
fun setNoDataFound(): ArrayList<String> {
    val builderList = ArrayList<String>()
    builderList.add(0, NO_DATA_FOUND)
    builderList.add(1, NO_DATA_FOUND)

    builderList.add(2, NO_DATA_FOUND)
    return builderList
}

/**
 * Returns CUSTOM in every slot, which tells callers to use custom ads.
 */
fun setDefaultData(): ArrayList<String> {
    val builderList = ArrayList<String>()
    builderList.add(0, CUSTOM_ADS)
    builderList.add(1, CUSTOM_ADS)

    builderList.add(2, CUSTOM_ADS)
    return builderList
}

fun Activity.getAdMainStatus(): Boolean {
    return AD_MAIN_STATUS == 1
}

/**
 * Formats the current local time with a 24-hour clock; the English locale keeps the digits and
 * separators independent of the device language.
 */
fun getCurrentDate(): String {
    val time = Calendar.getInstance().time
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    return dateFormat.format(time)
}

/**
 * True only when the placement exists and its enable is exactly 1.
 */
fun adsIsActive(adsName: String): Boolean {
    val mData =
        getLiveAdsData(BDVideoCall.context.realmConnect(), adsName)
    return mData != null && mData.enable == 1
}

/**
 * Returns -1 for a missing or disabled placement; otherwise returns count parsed as an int, which
 * throws if count is not numeric.
 */
fun getPlacementCount(adsName: String): Int {
    val mData =
        getLiveAdsData(BDVideoCall.context.realmConnect(), adsName)
    return if (mData != null && mData.enable == 1) {
        mData.count.toInt()
    } else {
        -1
    }
}

/**
 * Returns the string "null", not a null reference, when the placement is disabled or has no
 * matching child.
 */
fun getPlacementID(adsName: String, adsNetworkName: String): String {
    val mData =
        getLiveAdsData(BDVideoCall.context.realmConnect(), adsName)
    if (mData != null && mData.enable == 1) {
        for (adsItem in mData.adChield) {
            if (adsItem.adKeyword == adsNetworkName) {
                return adsItem.adKeyword
            }
        }
    }
    return "null"
}


/**
 * Passes straight through to adsBuilder, so it updates the same counters and rotation slots.
 */
fun Context.builder(adsName: String): ArrayList<String> {
    return adsBuilder(adsName)
}

/**
 * Writes the record in its own transaction. The instance is closed in finally whether or not the
 * write succeeds, and failures are only logged.
 */
fun insertIntoTableAdsFailedId(adsLoadedId: AdsFailedId) {
    val mRealmLocalInstance = Realm.getDefaultInstance()
    try {
        mRealmLocalInstance.executeTransaction { _ ->
            @Suppress("DEPRECATION")
            mRealmLocalInstance.insertOrUpdate(adsLoadedId)
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mRealmLocalInstance.close()
    }
}

/**
 * use closes the Realm after the query; the result is true when a record matches both placement
 * and id.
 */
fun checkAdsIsFailed(placement: String, id: String): Boolean {
    Realm.getDefaultInstance().use { realm ->
        return realm.where(AdsFailedId::class.java)
            .equalTo("placement", placement).and()
            .equalTo("id", id)
            .findFirst() != null
    }
}

/**
 * Returns the first child with enable 0 (other than ALTERNATIVE) that is not yet recorded as
 * failed, and records it so the next call moves on. With fallbacks A and B, the calls return A,
 * then B, then NO_DATA_FOUND until deleteRecord clears the placement.
 */
fun adsWaterFallData(placement: String): ArrayList<String> {
    val builderList = ArrayList<String>()
    try {
        // The Realm opened here stays open while checkAdsIsFailed and insertIntoTableAdsFailedId
        // each open and close their own instance.
        val isFound = Realm.getDefaultInstance()?.use { mRealm ->

            val version = mRealm.where(Version::class.java)
                .equalTo("admName", placement).and()
                .equalTo("enable", 1)
                .findFirst()
            if (version != null) {
                val allMatchAds = version.adChield.where()
                    .equalTo("enable", 0)
                    .and().notEqualTo("adKeyword", ALTERNATIVE)
                    .findAll()
                if (allMatchAds != null && allMatchAds.isNotEmpty()) {
                    @Suppress("NAME_SHADOWING")
                    for (itemAds in allMatchAds) {
                        // An entry already recorded for this placement is skipped, so each
                        // fallback is handed out at most once between deleteRecord calls.
                        if (!checkAdsIsFailed(placement, itemAds.versionId)) {
                            builderList.add(0, itemAds.adKeyword)
                            builderList.add(1, itemAds.adToken)
                            builderList.add(2, itemAds.versionId)

                            val mAdsData = AdsFailedId()
                            mAdsData.placementName = itemAds.adKeyword
                            mAdsData.placementId = itemAds.adToken
                            mAdsData.id = itemAds.versionId
                            mAdsData.placement = placement
                            insertIntoTableAdsFailedId(mAdsData)
                            // Leaves the lambda early with a result; use still closes the Realm.
                            return@use true
                        }
                    }
                }
            }
            return@use false
        }
        // isFound is null when getDefaultInstance returns null, which gives the NO_DATA_FOUND
        // list.
        return if (isFound == true) builderList else setNoDataFound()

    } catch (e: Exception) {
        // Any Realm or query error is logged and the NO_DATA_FOUND list is returned below.
        e.printStackTrace()
    }
    return setNoDataFound()
}

/*Drawable to Bitmap*/
fun Context.bitmapFromDrawable(drawableId: Int): Bitmap {
    // The resource must be a vector drawable or a bitmap drawable; any other type makes the cast
    // below throw.
    val drawable: Drawable? = ContextCompat.getDrawable(this, drawableId)

    val bitmap: Bitmap?
    if (drawable is VectorDrawable) {
        bitmap = bitmapFromVectorDrawable(drawable)
    } else {
        val bitmapDrawable: BitmapDrawable = drawable as BitmapDrawable
        bitmap = bitmapDrawable.bitmap
    }
    return bitmap!!
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun bitmapFromVectorDrawable(vectorDrawable: VectorDrawable): Bitmap? {
    // The bitmap takes the vector's intrinsic size, so a drawable without an intrinsic size cannot
    // be converted.
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The bounds cover the whole canvas, so the vector is drawn to fill the bitmap.
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)
    return bitmap
}


/**
 * Removes every AdsFailedId row for the placement, so adsWaterFallData can hand out its fallbacks
 * again from the first one.
 */
fun deleteRecord(placementName: String) {
    val mRealmLocalInstance = Realm.getDefaultInstance()
    try {
        mRealmLocalInstance.executeTransaction { realm ->
            val failedIds: RealmResults<AdsFailedId> = mRealmLocalInstance
                .where(AdsFailedId::class.java)
                .equalTo("placement", placementName)
                .findAll()
            @Suppress("DEPRECATION")
            failedIds.deleteAllFromRealm()
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mRealmLocalInstance.close()
    }
}


/**
 * True when the placement's count is at most the given count, and false when the placement is
 * missing. The enable flag is not checked here.
 */
fun adsCount(adsName: String, count: Int): Boolean {
    val mData =
        getLiveAdsData(BDVideoCall.context.realmConnect(), adsName)
    return mData != null && mData.count.toInt() <= count
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is ExternalStorageProvider.
 */
fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is DownloadsProvider.
 */
fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is MediaProvider.
 */
fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is Google Photos.
 */
fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * Get the value of the data column for this Uri. This is useful for
 * MediaStore Uris, and other file-based ContentProviders.
 *
 * @param uri The Uri to query.
 * @param selection Filter used in the query.
 * @param selectionArgs Selection arguments used in the query.
 * @return The value of the _data column, which is typically a file path.
 */
fun getDataColumn(
    mActivity: Activity,
    uri: Uri,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    // Queries only the _data column and reads the first row; the cursor is closed in finally, and
    // null is returned when there are no rows.
    var cursor: Cursor? = null
    val column = "_data"
    val projection = arrayOf(column)
    try {
        cursor = mActivity.contentResolver.query(
            uri, projection, selection, selectionArgs,
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            // Throws if the provider does not expose the _data column; getPath catches that and
            // returns null.
            val columnIndex = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(columnIndex)
        }
    } finally {
        cursor?.close()
    }
    return null
}

/*Real path from uri*/
fun getPath(mActivity: Activity?, uri: Uri): String? {

    // Any exception during resolution is logged and null is returned.
    try {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(
                mActivity,
                uri
            )
        ) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Document ids have the form "primary:DCIM/a.jpg". The type "primary" maps to the
                // external storage directory plus "/DCIM/a.jpg"; any other volume returns null.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                return if ("primary".equals(type, ignoreCase = true)) {
                    Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                } else {

                    null
                }

            } else if (isDownloadsDocument(uri)) {
                // The document id is parsed as a long; a non-numeric id throws, and the outer
                // catch turns that into null.
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri: Uri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(id)
                )
                return getDataColumn(mActivity!!, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // A type other than image, video or audio leaves contentUri null, so the !! below
                // throws and getPath returns null.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                // Selects the row whose _id equals the part of the document id after the colon.
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(mActivity!!, contentUri!!, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {

            // Return the remote address
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                mActivity!!,
                uri,
                null,
                null
            )
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // File Uris already carry a filesystem path.
            return uri.path
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}


/**
 * Only asks the runtime to run finalizers and collect garbage; the runtime may ignore either
 * request.
 */
fun freeMemory() {
    System.runFinalization()
    Runtime.getRuntime().gc()
    System.gc()
}

/*Check Permission Grant or Not*/
fun isPermissionGrant(context: Context?, vararg permissions: String): Boolean {
    // A null context skips the checks, and so does an empty permission list; both return true.
    // Otherwise the first denied permission returns false.
    context?.let {
        for (mPermission in permissions) {
            if ((ContextCompat.checkSelfPermission(
                    context,
                    mPermission
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                return false
            }
        }
    }

    return true
}

@SuppressLint("HardwareIds")
fun fetchDeviceId(context: Context): String {
    // Reads the platform's ANDROID_ID value for this device.
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}


fun generateRandomNumber() {
    // nextInt(6) yields 0 to 5, so fakeCountRandom ends up between 3 and 8 inclusive.
    fakeCountRandom = Random().nextInt(6) + 3
}

fun Context.showGame(link: String) {

    // The flag is set before the launch attempt, so it stays true even if launching fails.
    isOpenGames = true

    try {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))

        builder.setCloseButtonIcon(bitmapFromDrawable(R.drawable.ads_network_ic_close))

        val customTabsIntent = builder.build()
        // Restricts the intent to this browser package; if that package is missing, the launch
        // throws ActivityNotFoundException, which is caught and ignored.
        customTabsIntent.intent.setPackage("com.android.chrome")
        customTabsIntent.launchUrl(this, Uri.parse(link))
    } catch (e: ActivityNotFoundException) {

    }
}


/**
 * Works the same way as showGame but leaves isOpenGames unchanged.
 */
fun Context.showUrl(url: String) {
    try {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))

        builder.setCloseButtonIcon(bitmapFromDrawable(R.drawable.ads_network_ic_close))

        val customTabsIntent = builder.build()
        customTabsIntent.intent.setPackage("com.android.chrome")
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (e: ActivityNotFoundException) {

    }
}


/**
 * adsBuilder runs on every call, even when custom data is used, so GAME_URL_LIST counters and
 * rotation advance each time.
 */
fun Context.showUrlAds(callback: () -> Unit) {

    val mTempdata = tbCustomAds
    val builderList = adsBuilder(GAME_URL_LIST)

    // The first custom ad's install value is used when it contains "http"; otherwise the callback
    // runs instead.
    if (mTempdata.size > 0) {
        if (mTempdata[0].install.contains("http")) {
            try {
                isCustomTabOpen = true
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))

                builder.setCloseButtonIcon(bitmapFromDrawable(R.drawable.ads_network_ic_close))

                val customTabsIntent = builder.build()
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(this, Uri.parse(mTempdata[0].install))
            } catch (e: ActivityNotFoundException) {
                callback()

            }
        } else {
            callback()
        }
    } else if (adsIsActive(GAME_URL_LIST) && builderList[1].contains("http")) {
        try {
            isCustomTabOpen = true
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))

            builder.setCloseButtonIcon(bitmapFromDrawable(R.drawable.ads_network_ic_close))

            val customTabsIntent = builder.build()
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(this, Uri.parse(builderList[1]))
        } catch (e: ActivityNotFoundException) {
            callback()
        }
    } else {
        // The callback runs whenever nothing is launched, which lets the caller continue its own
        // flow.
        callback()
    }
}
