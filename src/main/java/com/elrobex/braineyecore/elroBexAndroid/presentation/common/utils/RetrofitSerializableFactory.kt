/*
 * Builds a Retrofit client for ResultSessionGatewayServices that decodes JSON with
 * kotlinx.serialization and adds the given ID token as the Authorization header on every request.
 * Each call builds a new OkHttpClient, so the token stays fixed for the life of the returned
 * service.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.ResultSessionGatewayServices
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitSerializableFactory {

    @OptIn(ExperimentalSerializationApi::class)
    companion object {
        fun getRetrofitSerializableGateWayService(awsCognitoIdToken: String, baseURL: String): ResultSessionGatewayServices {
            val contentType = "application/json".toMediaTypeOrNull()
            // ignoreUnknownKeys keeps responses with fields the models do not declare from failing
            // to decode.
            val json = Json { ignoreUnknownKeys = true }
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val original = chain.request()
                    val request = original.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", awsCognitoIdToken)
                        .build()
                    chain.proceed(request)
                }
                .build()

            return Retrofit.Builder()
                .baseUrl("$baseURL/")
                .client(httpClient)
                .addConverterFactory(
                    json.asConverterFactory(
                        contentType!!,
                    ),
                )
                .build()
                .create(ResultSessionGatewayServices::class.java)
        }
    }
}
