/*
 * Holds shared helpers. Two Activity properties turn sdp dimension resources into whole dp values.
 * versionCommon posts a "version" event and, on a reply with code 200, stores the fake-video flag,
 * the game flag and each ad placement with its sub-entries, then reports through a VersionResponse
 * callback. The private appManagement builds the id/value rows used for storage.
 */
@file:JvmName("ConstantKt")

package com.fentelio.randomvideocall.asynctask

import android.app.Activity
import android.util.DisplayMetrics
import com.fentelio.randomvideocall.BDVideoCall.Companion.context
import com.fentelio.randomvideocall.R
import com.fentelio.randomvideocall.callback.FAKE_VIDEO_ON
import com.fentelio.randomvideocall.callback.VersionResponse
import com.fentelio.randomvideocall.db.FIELD_APP_GAME
import com.fentelio.randomvideocall.db.FIELD_FAKE_VIDEO
import com.fentelio.randomvideocall.db.appName
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.model.ChildData
import com.fentelio.randomvideocall.db.model.Version
import com.fentelio.randomvideocall.db.model.setLiveData
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.rest.getApiService
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * getDimension returns pixels, and dividing by density gives dp, truncated. For example, 500 px at
 * density 2.0 gives 250.
 */
val Activity.maxHeight: Int
    get() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val logicalDensity = metrics.density
        val height = resources.getDimension(R.dimen._250sdp)
        return (height / logicalDensity).toInt()
    }

/**
 * Same conversion for the smaller banner dimension. For example, 151.25 px at density 2.75 gives
 * 55.
 */
val Activity.maxHeightSimpleBanner: Int
    get() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val logicalDensity = metrics.density
        val height = resources.getDimension(R.dimen._55sdp)
        return (height / logicalDensity).toInt()
    }

/**
 * When getApiService returns null, nothing is sent and neither onSuccess nor onFail is ever
 * called.
 */
fun versionCommon(url: String, versionResponse: VersionResponse) {
    val apiService = getApiService(url)
    if (apiService != null) {
        val obj = JsonObject()
        obj.addProperty("event_name", "version")
        obj.addProperty("app_name", appName)
        // The code is sent as a JSON number, not a string.
        obj.addProperty("code", 23)
        // enqueue returns at once; the callbacks run later on Retrofit's callback executor.
        apiService.rawBody(obj).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // A body whose code is not 200 still ends in onSuccess, but nothing is stored.
                    // A body that cannot be read, or an HTTP error response, ends in onFail.
                    try {
                        // The Gson body is turned back into text so org.json can parse it; a null
                        // body becomes the text "null", which fails to parse.
                        val jsonObject = JSONObject(response.body().toString())
                        if (jsonObject.getInt("code") == 200) {
                            val data = jsonObject.getJSONObject("data")
                            // The integer under "fack_call" is stored as text, for example 1
                            // becomes "1". It is saved before the version array is read, so it
                            // stays stored even if later parsing fails.
                            FAKE_VIDEO_ON = data.getInt("fack_call").toString()
                            insertIntoTableAppSetUp(
                                context.realmConnect(),
                                appManagement(FIELD_FAKE_VIDEO, FAKE_VIDEO_ON)
                            )
                            // The array arrives as a string and is parsed a second time. An empty
                            // array skips both the game flag and all placements.
                            val fentelioVersion = JSONArray(data.getString("fentelio_version"))
                            if (fentelioVersion.length() > 0) {
                                // A reply without "is_game" stores "0".
                                val isGame: Int = if (data.has("is_game")) {
                                    data.getInt("is_game")
                                } else {
                                    0
                                }
                                val tbAppManagement = TbAppManagement()
                                tbAppManagement.id = FIELD_APP_GAME
                                tbAppManagement.data = isGame.toString()
                                insertIntoTableAppSetUp(context.realmConnect(), tbAppManagement)
                                for (i in 0 until fentelioVersion.length()) {
                                    val version = fentelioVersion.getJSONObject(i)
                                    val placement = Version()
                                    placement.admName = version.getString("fentelio_placment_name")
                                    placement.count = version.getInt("fentelio_count").toString()
                                    placement.enable = version.getInt("enable")
                                    val subValue = version.getJSONArray("fentelio_sub")
                                    for (j in 0 until subValue.length()) {
                                        val subVal = subValue.getJSONObject(j)
                                        val child = ChildData()
                                        // Each child id joins the placement name and its index. A
                                        // placement "x" with two sub-entries gives "x_0" and
                                        // "x_1".
                                        child.versionId =
                                            version.getString("fentelio_placment_name") + "_" + j
                                        child.adToken = subVal.getString("fentelio_placment_key")
                                        child.adKeyword = subVal.getString("fentelio_placment_keyword")
                                        child.enable = subVal.getInt("enable")
                                        placement.adChield.add(child)
                                    }
                                    // Each placement is saved as soon as it is built. A
                                    // JSONException partway through leaves the earlier placements
                                    // stored even though onFail is reported.
                                    setLiveData(context.realmConnect(), placement)
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        versionResponse.onFail()
                        return
                    }
                    // Reached only when no JSONException was thrown, including when the code was
                    // not 200.
                    versionResponse.onSuccess()
                } else {
                    versionResponse.onFail()
                }
            }

            // Transport-level failures, such as no connection, also end in onFail.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                versionResponse.onFail()
            }
        })
    }
}

/**
 * Builds an unsaved id/value row for insertIntoTableAppSetUp.
 */
private fun appManagement(id: Int, data: String): TbAppManagement {
    val tbAppManagement = TbAppManagement()
    tbAppManagement.id = id
    tbAppManagement.data = data
    return tbAppManagement
}
