/*
 * Builds one shared Retrofit client and exposes the profile API through myApi. The constructor
 * adds an interceptor that stamps each request with the appsecret header and sets five-minute
 * timeouts. It points Retrofit at VIPCALL with a Gson converter. getInstance creates the client on
 * first call.
 */
package com.fentelio.randomvideocall

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    /**
     * Stays null if construction throws; the instance is still cached, so construction is not
     * retried.
     */
    var myApi: APIprofiles? = null

    private constructor() {
        try {
            // Copies each request, sets appsecret, replacing any header of that name, and keeps
            // the original method and body.
            val interceptor =
                Interceptor { chain: Interceptor.Chain ->
                    val original =
                        chain.request()
                    val requestBuilder =
                        original.newBuilder()
                    requestBuilder.header(
                        "appsecret",
                        STREAMCALL_SECRETVALUE
                    )
                    requestBuilder.method(
                        original.method,
                        original.body
                    )
                    val request =
                        requestBuilder.build()
                    chain.proceed(request)
                }
            val loggingInterceptor =
                HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            // Connect, write and read each wait up to five minutes before failing.
            val builder =
                OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(interceptor)
            val client =
                builder.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(VIPCALL)
                .addConverterFactory(
                    GsonConverterFactory
                        .create()
                )
                .client(client).build()
            myApi = retrofit.create(
                APIprofiles::class.java
            )
        } catch (e: Exception) {
        }
    }

    companion object {
        private var instance: RetrofitClient? = null

        /**
         * Synchronized, so concurrent first callers share one instance.
         */
        @Synchronized
        fun getInstance(): RetrofitClient? {
            if (instance == null) instance =
                RetrofitClient()
            return instance
        }
    }
}
