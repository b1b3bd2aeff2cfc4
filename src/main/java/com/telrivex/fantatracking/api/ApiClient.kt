package com.telrivex.fantatracking.api

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit


object ApiClient {
    // Crea un interceptor per il logging
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // BASIC logs only request and response lines, without headers or bodies.
        level = HttpLoggingInterceptor.Level.BASIC
    }

    // Crea un client OkHttp con il logging interceptor
    private val clientBuilder = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)


    // Configura Gson con il formato della data
    private val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create()

    /**
     * Builds a new Retrofit on every call. Connect and read timeouts are 30 seconds, and dates use
     * the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    fun <T> createService(serviceType: Class<T>): T {
        // The base URL ends with "/", so paths like "get_configs" resolve under api/. The system property
        // fantatracking.api.url points it at another server.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("fantatracking.api.url", "https://service.example/api/"))
            // Callbacks on the main thread, as Retrofit does on a device, also where it does not detect Android
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(
                clientBuilder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .build()
        return retrofit.create(serviceType)
    }
}
