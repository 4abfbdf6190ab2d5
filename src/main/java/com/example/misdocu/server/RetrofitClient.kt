/*
 * Builds one shared OkHttp client and the Retrofit ApiService on first access, aimed at
 * NetworkConfig.BASE_URL_HTTP with Gson conversion. Each request first gains a bearer header, then
 * has its headers logged.
 */
package com.example.misdocu.server

import android.util.Log

import com.example.misdocu.App
import com.example.misdocu.prefs.PrefsManager

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private var token: String = ""

    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        redactHeader("Authorization")
    }

    /**
     * Interceptors run in the order added, so the logger already sees the Authorization header and
     * masks its value.
     */
    val client = OkHttpClient.Builder()
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The token is read from PrefsManager on every request, so a newly saved token
                // takes effect without rebuilding the client. With none stored, the header is
                // "Bearer " followed by an empty token.
                val token = PrefsManager.getToken(App.context) ?: ""
                Log.d("RETROFIT", "token present: ${token.isNotEmpty()}")

                val request = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()

                return chain.proceed(request)
            }
        })
        .addInterceptor(logging)
        .connectTimeout(NetworkConfig.TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(NetworkConfig.TIMEOUT, TimeUnit.SECONDS)
        .build()

    val api: ApiService = Retrofit.Builder()
        .baseUrl(NetworkConfig.BASE_URL_HTTP)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    fun init(token: String) {
        this.token = token
    }
}
