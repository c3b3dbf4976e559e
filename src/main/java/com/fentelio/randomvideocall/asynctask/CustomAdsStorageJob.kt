/*
 * Downloads three lists from the node API in a fixed chain and stores them in Realm: HTML tags,
 * then games, then custom ads. onRun fetches the tags, sorts them by order and copies their ids
 * and attr strings into the job's lists; only a 200 tag reply that parses fully goes on to
 * storeGameData. storeGameData saves each game row, and its finally block starts storeAdsData
 * whenever the games reply had a success status. storeAdsData builds one Data per ad from those
 * lists plus a ten-slot value list, then publishes the result to mCustomAds and as a JSON
 * app-setup row.
 */
package com.fentelio.randomvideocall.asynctask

import com.fentelio.randomvideocall.BDVideoCall
import com.fentelio.randomvideocall.callback.CUSTOM_ASSET_LOCATION
import com.fentelio.randomvideocall.customads.model.Data
import com.fentelio.randomvideocall.db.FIELD_CUSTOM_DATA
import com.fentelio.randomvideocall.db.HIGH
import com.fentelio.randomvideocall.db.mCustomAds
import com.fentelio.randomvideocall.db.NODE_CONNECTION
import com.fentelio.randomvideocall.db.api.insertIntoTableAppSetUp
import com.fentelio.randomvideocall.db.api.insertIntoTableTbCustomAds
import com.fentelio.randomvideocall.db.api.insertIntoTableTbOriginalCustomAds
import com.fentelio.randomvideocall.db.api.insertIntoTableTbTags
import com.fentelio.randomvideocall.db.tb.TbAppManagement
import com.fentelio.randomvideocall.db.tb.TbCustomAds
import com.fentelio.randomvideocall.db.tb.TbOriginalCustomAds
import com.fentelio.randomvideocall.db.tb.TbTags
import com.fentelio.randomvideocall.rest.getApiService
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.realm.Realm
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomAdsStorageJob : Job(Params(HIGH).requireNetwork().persist())
{
    /**
     * tagsList, ids and attr live on the job instance and are never cleared here; onRun fills them
     * and storeAdsData later attaches ids and attr to every ad.
     */
    private val tagsList: ArrayList<TbTags> = ArrayList()
    private val ids: ArrayList<String> = ArrayList()
    private val attr: ArrayList<String> = ArrayList()

    /**
     * Wraps the serialized ad list as the app-setup row with id FIELD_CUSTOM_DATA.
     */
    private fun getAppManagementObject(data: String): TbAppManagement
    {
        val tbAppManagement = TbAppManagement()
        tbAppManagement.id = FIELD_CUSTOM_DATA
        tbAppManagement.data = data
        return tbAppManagement
    }

    override fun onAdded()
    {
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint?
    {
        return null
    }

    override fun onRun()
    {
        // A null service means no request at all, so neither the game nor the ad fetch runs.
        val apiService = getApiService(NODE_CONNECTION)
        if (apiService!=null)
        {
            val event = JsonObject()
            event.addProperty("event_name", "HtmlTaglist")
            apiService.rawBody(event).enqueue(object :Callback<JsonObject>
            {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
                {
                    if (response.isSuccessful)
                    {
                        try
                        {
                            val jsonObject = JSONObject(response.body().toString())
                            val code = jsonObject.getInt("code")
                            if (code == 200)
                            {

                                // This Realm instance is opened only for the tag inserts and
                                // closed after the loop; the other methods insert through
                                // BDVideoCall.context.realmConnect() instead.
                                val realm = Realm.getDefaultInstance()
                                val jDetails = jsonObject.getJSONArray("data")
                                // Each tag is both saved to Realm and kept in tagsList; a tag
                                // missing any key throws, which abandons the remaining tags and
                                // the later game and ad fetches.
                                for (i in 0 until jDetails.length())
                                {
                                    val `object` = jDetails.getJSONObject(i)

                                    val tbTags = TbTags()
                                    tbTags.id = `object`.getString("_id")
                                    tbTags.attr = `object`.getString("attr")
                                    tbTags.ids = `object`.getString("ids")
                                    tbTags.orderTag = `object`.getInt("order")
                                    tagsList.add(tbTags)
                                    insertIntoTableTbTags(realm, tbTags)
                                }
                                realm.close()

                                // sortBy is stable, so tags sharing an order keep the server's
                                // order; for example, tags A, B, C with orders 2, 1, 2 end up as
                                // B, A, C.
                                if (tagsList.size>1)
                                {
                                    tagsList.sortBy { it.orderTag }
                                }


                                // ids[k] and attr[k] come from the same tag, so the two lists stay
                                // paired index by index in orderTag order.
                                tagsList.forEach {
                                    ids.add(it.ids)
                                    attr.add(it.attr)
                                }

                                // The games fetch starts only after the tag lists are complete, so
                                // that storeAdsData, which runs after it, sees filled ids and
                                // attr.
                                storeGameData()
                            }
                        }
                        catch (ignored: Exception)
                        {
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable)
                {
                }
            })
        }
    }

    /**
     * Fetches live custom ads ("islive" is sent as the string "true"). Each ad becomes a Data
     * whose value list has ten fixed slots: 0 title, 1 description, 2 icon and 3 banner from
     * advertisement_custom_multi, 4 install, 5 a fixed CSS style, 6 download, 7 review, 8 rating,
     * and 9 a JavaScript redirect to the install link.
     */
    fun storeAdsData()
    {
        val apiService = getApiService(NODE_CONNECTION)
        if (apiService!=null)
        {
            val event = JsonObject()
            event.addProperty("event_name", "CustomInApp")
            event.addProperty("islive", "true")

            apiService.rawBody(event).enqueue(object :Callback<JsonObject>
            {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
                {
                    // Any exception that escapes the per-ad catches drops the whole list. MCustomAds
                    // and row 12 then keep their previous values.
                    try
                    {
                        // The list is built fresh on each reply, and only ads whose every field
                        // read succeeds are added to it.
                        val data: ArrayList<Data> = ArrayList()
                        if (response.isSuccessful)
                        {
                            val jsonObject = JSONObject(response.body().toString())
                            val code = jsonObject.getInt("code")
                            if (code == 200)
                            {
                                val jsonArray = jsonObject.getJSONArray("data")
                                for (i in 0 until jsonArray.length())
                                {
                                    val details = jsonArray.getJSONObject(i)
                                    val value: ArrayList<String> = ArrayList()
                                    val detail = Data()

                                    // An ad with a missing key or null field, or an empty
                                    // advertisement_custom_multi, is skipped, and the remaining ads
                                    // are still kept.
                                    try
                                    {
                                        // icon and banner get CUSTOM_ASSET_LOCATION prefixed,
                                        // while install, rating, download and review are stored
                                        // exactly as received.
                                        detail.cadid = details.getString("_id")
                                        detail.title = details.getString("add_title")
                                        detail.desc = details.getString("add_desc")
                                        detail.icon = CUSTOM_ASSET_LOCATION + details.getString("icon")
                                        detail.banner = CUSTOM_ASSET_LOCATION + details.getString("banner")
                                        detail.install = details.getString("install")
                                        detail.rating = details.getString("rating")
                                        detail.download = details.getString("download")
                                        detail.review = details.getString("review")

                                        value.add(0, details.getString("add_title"))
                                        value.add(1, details.getString("add_desc"))

                                        // Slots 2 and 3 are filled from the first entry; a missing slot throws IndexOutOfBounds
                                        val jsonArrayMulti = shuffleJsonArray(JSONArray(details.getString("advertisement_custom_multi")))
                                        // The multi array is shuffled first, so a random entry
                                        // supplies slots 2 and 3 on each fetch; later entries find
                                        // those slots already set and change nothing. A value that
                                        // is not a JSON array throws JSONException and skips the
                                        // ad.
                                        for (j in 0 until jsonArrayMulti.length())
                                        {
                                            val objectMulti = jsonArrayMulti.getJSONObject(j)
                                            try
                                            {
                                                // On the first entry value holds only slots 0 and 1,
                                                // so value[2] throws and the catch below does the
                                                // fill; from the second entry on, value[2] is
                                                // non-null and this block is skipped.
                                                if (value[2] == null)
                                                {
                                                    value.add(2, objectMulti.getString("icon"))
                                                    detail.icon_download = CUSTOM_ASSET_LOCATION + objectMulti.getString("icon")
                                                    detail.design_page = objectMulti.getString("design_page")
                                                    detail.color = objectMulti.getString("color")
                                                }
                                            }
                                            catch (ignored: IndexOutOfBoundsException)
                                            {
                                                ignored.printStackTrace()

                                                value.add(2, objectMulti.getString("icon"))
                                                detail.icon_download = CUSTOM_ASSET_LOCATION + objectMulti.getString("icon")
                                                detail.design_page = objectMulti.getString("design_page")
                                                detail.color = objectMulti.getString("color")
                                            }

                                            try {
                                                // Slot 3 follows the same pattern; design_page and
                                                // color are read again from the same entry, so they
                                                // end with the same values as after slot 2.
                                                if (value[3] == null)
                                                {
                                                    detail.banner_download = CUSTOM_ASSET_LOCATION + objectMulti.getString("banner")
                                                    value.add(3, objectMulti.getString("banner"))
                                                    detail.design_page = objectMulti.getString("design_page")
                                                    detail.color = objectMulti.getString("color")
                                                }
                                            }
                                            catch (ignored: IndexOutOfBoundsException)
                                            {
                                                ignored.printStackTrace()

                                                value.add(3, objectMulti.getString("banner"))
                                                detail.banner_download = CUSTOM_ASSET_LOCATION + objectMulti.getString("banner")
                                                detail.design_page = objectMulti.getString("design_page")
                                                detail.color = objectMulti.getString("color")
                                            }
                                        }

                                        // add(index) needs every lower slot filled. With an empty
                                        // advertisement_custom_multi, value has two slots, so this
                                        // throws IndexOutOfBounds and the ad is skipped.
                                        value.add(4, details.getString("install"))
                                        value.add(5, "background-color:#272727;border-radius: 0px;text-decoration: none;")
                                        value.add(6, details.getString("download"))
                                        value.add(7, details.getString("review"))
                                        value.add(8, details.getString("rating"))
                                        // For example, an install value of abc makes slot 9 the
                                        // text window.location='abc';.
                                        value.add(9, "window.location='${details.getString("install")}';")

                                        // ids and attr come from the tag lists built in onRun, so
                                        // calling storeAdsData on a job whose onRun has not parsed
                                        // tags attaches empty lists.
                                        detail.id = ids
                                        detail.attr = attr
                                        detail.value = value
                                        data.add(detail)
                                        // The Realm copy keeps the raw, unshuffled
                                        // advertisement_custom_multi string. optInt turns a
                                        // missing is_appstore into 0 instead of skipping the ad.
                                        insertIntoTableTbOriginalCustomAds(BDVideoCall.context.realmConnect(), TbOriginalCustomAds(detail.cadid, detail.install,
                                            detail.title, detail.desc, detail.icon, detail.banner, detail.color, detail.download, detail.review, detail.rating,
                                            details.getString("advertisement_custom_multi"), details.optInt("is_appstore")))
                                    }
                                    catch (ignored: JSONException)
                                    {
                                    }
                                    catch (ignored: NullPointerException)
                                    {
                                    }
                                    catch (ignored: IndexOutOfBoundsException)
                                    {
                                    }
                                }
                                // This is reached only on a 200 reply after the loop, so an empty
                                // data array replaces mCustomAds with an empty list and stores
                                // "[]".
                                mCustomAds = data
                                val customAdsStr = Gson().toJson(data)
                                insertIntoTableAppSetUp(BDVideoCall.context.realmConnect(), getAppManagementObject(customAdsStr))
                            }
                        }
                    }
                    catch (ignored: Exception)
                    {
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable)
                {
                }
            })

        }
    }

    /**
     * This is an in-place Fisher-Yates shuffle: the same JSONArray is changed and returned. For
     * length 3, i=2 swaps slot 2 with a random slot from 0 to 2, i=1 swaps slot 1 with slot 0 or
     * 1, and i=0 swaps slot 0 with itself.
     */
    @Throws(JSONException::class)
    private fun shuffleJsonArray(array: JSONArray): JSONArray
    {
        val rand = Random()
        for (i in array.length() - 1 downTo 0)
        {
            val j = rand.nextInt(i + 1)
            val `object` = array.get(j)
            array.put(j, array.get(i))
            array.put(i, `object`)
        }
        return array
    }

    fun storeGameData()
    {
        // With a null service, storeAdsData is never reached either.
        val apiService = getApiService(NODE_CONNECTION)
        if (apiService!=null)
        {
            val event = JsonObject()
            event.addProperty("event_name", "games")

            apiService.rawBody(event).enqueue(object :Callback<JsonObject>
            {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
                {
                    if (response.isSuccessful)
                    {
                        try
                        {
                            val jsonObject = JSONObject(response.body().toString())
                            val code = jsonObject.getInt("code")
                            if (code == 200)
                            {
                                // A bad game item is skipped by its own catch, and the remaining
                                // items are still stored.
                                val jsonArray = jsonObject.getJSONArray("data")
                                for (i in 0 until jsonArray.length())
                                {
                                    val jobject = jsonArray.getJSONObject(i)
                                    try
                                    {
                                        val tbCustomAds = TbCustomAds()
                                        tbCustomAds._id = jobject.getString("_id")
                                        tbCustomAds.add_title = jobject.getString("add_title")
                                        tbCustomAds.add_desc = jobject.getString("add_desc")
                                        // Unlike ads, game asset paths use CUSTOM_ASSET_LOCATION
                                        // with every "AD_" replaced by "AD" before the file name
                                        // is appended.
                                        tbCustomAds.icon = CUSTOM_ASSET_LOCATION.replace("AD_","AD").plus(jobject.getString("icon"))
                                        tbCustomAds.banner = CUSTOM_ASSET_LOCATION.replace("AD_","AD").plus(jobject.getString("banner"))
                                        tbCustomAds.install = jobject.getString("install")
                                        tbCustomAds.color = jobject.getString("color")
                                        // enable is saved as received, so disabled games are
                                        // stored too.
                                        tbCustomAds.enable = jobject.getInt("enable")

                                        insertIntoTableTbCustomAds(BDVideoCall.context.realmConnect(),tbCustomAds)
                                    }
                                    catch (ignored: JSONException)
                                    {
                                    }
                                    catch (ignored: NullPointerException)
                                    {
                                    }
                                }
                            }
                        }
                        catch (ignored: Exception)
                        {
                        }
                        finally {
                            // The ad fetch runs after any games outcome once the HTTP status is a
                            // success, even when the body is unreadable or its code is not 200. A
                            // failed status or onFailure ends the chain here.
                            storeAdsData()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable)
                {
                }
            })
        }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?)
    {

    }
}
