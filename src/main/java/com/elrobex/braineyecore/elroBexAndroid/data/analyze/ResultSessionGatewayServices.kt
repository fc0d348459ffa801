/*
 * Declares the Retrofit HTTP endpoints used for sessions, tests, trends, scoring, analysis and S3
 * file transfers. Relative paths are resolved against the base URL the service was built with.
 * Methods returning Call must be executed or enqueued, while suspend methods run inside a
 * coroutine and return the Response directly.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteAndScoreRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.PreSignedURLResponse
import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsRequest
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ResultSessionGatewayServices {
    /**
     * CreateSessionAPICallerImpl enqueues the returned Call and maps its outcome to
     * OnStartSessionResponse.
     */
    @POST("apprequest/createsession")
    fun createsession(@Body createSessionRequest: CreateSessionRequest) : Call<CreateSessionResponse>

    @POST("apprequest/createtest")
    fun createtest(@Body createSessionRequest: CreateTestRequest) : Call<CreateTestResponse>

    @POST("apprequest/completetest")
    fun completeTest(@Body completeTestRequest: CompleteTestRequest): Call<CompleteTestResponse>

    /**
     * Suspend form: HTTP errors come back as a non-successful Response rather than an exception,
     * while network failures throw.
     */
    @POST("trends/calculate")
    suspend fun getTrends(@Body getTrendsRequest: GetTrendsRequest): Response<TrendsResponse>

    @POST("scorer/completesessionandscore")
    suspend fun completeSessionAndScore(@Body createSessionRequest: CompleteAndScoreRequest) : Response<CompleteAndScoreResponse>

    @POST("gat/v2/analysis/generate")
    fun getAnalyzeResult(@Body analysisRequest: AnalysisRequest) : Call<AnalysisResponse>

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the content type and encoding.
     */
    @POST("S3/presignedurl")
    fun getS3UrlToUploadFile(@Body params: RequestBody) : Call<PreSignedURLResponse>

    @PUT
    fun uploadS3BigFile(@Url url: String, @Body file: RequestBody): Call<Void>

    /**
     * Coroutine variant of the upload above, with the same absolute-URL rule.
     */
    @PUT
    suspend fun uploadS3BigFileUsingCoroutine(@Url url: String, @Body file: RequestBody): Response<Void>

    /**
     * bucket and objectKey are appended as query parameters, e.g. ?bucket=b&objectKey=k.
     */
    @GET("S3/download/report")
    fun downloadFile(@Query("bucket") bucket: String, @Query("objectKey") objectKey: String): Call<ResponseBody?>?

    @PUT("S3/upload")
    fun uploadS3File(@Query("bucket") bucket: String, @Query("objectKey") objectKey: String, @Body file: RequestBody): Call<ResponseBody?>?
}
