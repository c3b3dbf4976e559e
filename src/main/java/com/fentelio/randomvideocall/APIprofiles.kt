/*
 * Declares the one Retrofit endpoint, which fetches a page of VIP profiles by content, page and
 * pageSize and returns the reply as a raw Gson JsonObject.
 */
package com.fentelio.randomvideocall

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface APIprofiles {
    @GET("/videoapp/vip/getvipvideo")
    fun getUserProfiles(@Query("content") content: Int,
                        @Query("page") page: Int,
                        @Query("pageSize") pageSize: Int): Call<JsonObject>
}
