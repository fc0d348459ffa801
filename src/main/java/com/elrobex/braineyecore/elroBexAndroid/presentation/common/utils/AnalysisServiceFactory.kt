/*
 * Builds a Retrofit client for the result-session gateway service. It uses a lenient Gson, an
 * OkHttp client with fixed timeouts, and an interceptor that adds a JSON content type and the
 * given token to every request. Each call builds new instances, so a changed token or base URL
 * needs a new call.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.ResultSessionGatewayServices
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AnalysisServiceFactory {

    companion object {
        fun getSessionAnalyzeGateWayService(awsCognitoIdToken: String, baseURL: String): ResultSessionGatewayServices {

            val gson = GsonBuilder()
                .setLenient()
                .create()

            val okHTTPClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(Interceptor { chain ->
                    val newRequest: Request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", awsCognitoIdToken)
                        .build()

                    val response = chain.proceed(newRequest)

                    response
                }).build()
            val retroFit: Retrofit = Retrofit.Builder()
                .baseUrl("$baseURL/")
                .client(okHTTPClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            return retroFit.create(ResultSessionGatewayServices::class.java)

        }
    }
}
