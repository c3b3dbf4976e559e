package com.fentelio.randomvideocall.rest

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    /**
     * "." posts to the base URL itself.
     */
    @POST(".")
    fun rawBody(@Body body: JsonObject): Call<JsonObject>

    @POST(".")
    fun userBody(@Body body: JsonObject): Call<JsonObject>
}

/**
 * Null when baseUrl is blank or not a URL. Retrofit needs the base URL to end with '/'.
 */
fun getApiService(baseUrl: String): ApiService? {
    if (baseUrl.isBlank()) {
        return null
    }
    return try {
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    } catch (e: IllegalArgumentException) {
        null
    }
}
