/*
 * Builds a Retrofit client for ResultSessionGatewayServices and uses it to fetch a presigned
 * upload URL. Each call to getFileUploadGateWayService creates a new lenient Gson, an OkHttp
 * client with fixed timeouts and an optional header interceptor. getPreSignedURL builds one such
 * service, posts a bucket/key JSON body and blocks until the reply arrives.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.ResultSessionGatewayServices
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FileUploadServiceFactory {
    companion object {
        fun getFileUploadGateWayService(apiKey: String, baseURL: String, isAuthorizedAPI: Boolean = true): ResultSessionGatewayServices {
            // Lenient Gson accepts loosely formed JSON, such as unquoted names, that strict
            // parsing would reject.
            val gson = GsonBuilder()
                .setLenient()
                .create()
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    if (isAuthorizedAPI) {
                        val original = chain.request()
                        val request = original.newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Authorization", apiKey)
                            .build()
                        return@addInterceptor chain.proceed(request)
                    }
                    chain.proceed(chain.request())
                }
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl("${baseURL}/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            return retrofit.create(ResultSessionGatewayServices::class.java)
        }


        /**
         * Runs the call synchronously with execute(), so it must not run on the main thread, and a
         * network failure throws IOException to the caller. A non-2xx reply has a null body and so
         * yields null, as does a reply without presignedUrl. Example body:
         * {"bucket":"b","key":"k"}.
         */
        fun getPreSignedURL(mBaseUrl: String, mAPIKey: String, bucket: String, fileKey: String): String? {
            val paramObject = LinkedHashMap<String, String>()
            paramObject["bucket"] = bucket
            paramObject["key"] = fileKey
            val body: RequestBody = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                JSONObject(paramObject as Map<*, *>?).toString()
            )
            val fileUploadService: ResultSessionGatewayServices =
                getFileUploadGateWayService(mAPIKey, mBaseUrl)
            return fileUploadService.getS3UrlToUploadFile(body).execute().body()?.presignedUrl
        }


    }
}
