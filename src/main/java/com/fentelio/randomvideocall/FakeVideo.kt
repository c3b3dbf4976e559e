/*
 * Loads VIP profile videos from the server into the local profile database and holds the header
 * value and base URL that RetrofitClient uses. getProfiles gets the API from the RetrofitClient
 * singleton and enqueues one page request. It walks the JSON data array and writes one Profiles
 * row per video of each enabled profile, then signals the caller through the callback.
 */
package com.fentelio.randomvideocall

import android.app.Activity
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

var flastname: String = ""
var fname: String = ""
/**
 * Fetches one page of VIP profiles and stores one row for each video of each enabled profile.
 * callback runs after a successful response has been stored (a profile that fails to parse is
 * skipped), or on a network failure. A non-2xx response never invokes it.
 */
fun Activity.getProfiles(contentValue: Int, pageValue: Int, pageSizeValue: Int, callback: () -> Unit) {
    // A new database helper is opened for each call.
    val db = Profilessqlitedatabase(this)
    // If RetrofitClient failed to build its API, call is null, nothing is enqueued and the
    // callback never runs.
    val call = RetrofitClient.getInstance()?.myApi?.getUserProfiles(contentValue, pageValue, pageSizeValue)

    // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread, so
    // the inserts below run there.
    call?.enqueue(object : Callback<JsonObject> {
        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            if (response.isSuccessful) {
                try {
                    // A null body becomes the text "null", which JSONObject rejects; that, or a reply
                    // without the data array, stores nothing.
                    val mResponse = response.body().toString()
                    val resObj = JSONObject(mResponse)
                    var profileData: JSONArray
                    var profileVideoData: JSONArray
                    // A reply without a data array throws here and skips to the outer catch,
                    // storing nothing.
                    profileData = resObj.getJSONArray("data")

                    if(profileData.length() > 0) {
                        for(i in 0 until profileData.length()) {
                            try {
                                // A missing or non-numeric isEnable throws and skips this profile
                                // through the inner catch.
                                if(profileData.getJSONObject(i).getInt("isEnable") == 1) {
                                    if(profileData.getJSONObject(i).has("vip_video")) {

                                        if(profileData.getJSONObject(i).getJSONArray("vip_video").length() > 0) {
                                            profileVideoData = profileData.getJSONObject(i).getJSONArray("vip_video")
                                            // Each video gives one row that repeats the profile's
                                            // fields; for example, a profile with 3 videos yields
                                            // 3 rows that share profId, name and country. If the
                                            // second video lacks a field, the first row is already
                                            // stored.
                                            for(j in 0 until profileVideoData.length()){
                                                val videoId = profileVideoData.getJSONObject(j).getString("_id")
                                                val videoUrl = profileVideoData.getJSONObject(j).getString("url")
                                                val profId = profileData.getJSONObject(i).getString("_id")
                                                val profThumb = profileData.getJSONObject(i).getString("profile_thumb")
                                                val name = profileData.getJSONObject(i).getString("name")
                                                val country = profileData.getJSONObject(i).getString("country")
                                                val isVip = profileData.getJSONObject(i).getInt("isVip")
                                                db.addProfiledata(
                                                    Profiles(
                                                        videoId,
                                                        videoUrl,
                                                        profId,
                                                        profThumb,
                                                        name,
                                                        country,
                                                        isVip,
                                                        0
                                                    )
                                                )
                                            }


                                        }

                                    }

                                }
                            } catch (e: JSONException) {
                                // A profile with a missing or mistyped field is skipped.
                                e.printStackTrace()
                            }

                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Also reached when the whole body fails to parse, so the caller is notified even
                // though nothing was stored.
                callback()
            }
        }

        // Network or conversion failures still notify the caller, with nothing stored.
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            callback()
        }
    })
}



/**
 * Sent as the appsecret header on every request by RetrofitClient's interceptor.
 */
const val STREAMCALL_SECRETVALUE = "YOUR_APP_SECRET"
val VIPCALL: String = System.getProperty("vipcall.url", "https://videoapp.example/videoapp/vip/")
