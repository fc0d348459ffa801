/*
 * Fetches trends for one subject over HTTP on an IO coroutine, rescales the returned timestamps
 * from seconds to milliseconds in place, and reports the outcome through a callback on the main
 * thread. callGetTrendsAPI builds the request body and calls the gateway service. It passes the
 * parsed body through convertSecondsToEpochMillis before invoking the callback. Any exception
 * thrown in the launched coroutine goes to the callback with a null response and status.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.trends

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.RetrofitSerializableFactory
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import com.elrobex.braineyecore.shared.models.response.NormalRange
import com.elrobex.braineyecore.shared.models.response.ScorePoint
import com.elrobex.braineyecore.shared.models.response.Trend
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

/**
 * Implementation of the GetTrendsAPICaller interface.
 * This class makes the actual API call to fetch trends.
 */

class GetTrendsAPICallerImpl: GetTrendsAPICaller {

    override fun callGetTrendsAPI(
        baseURL: String,
        appName: String?,
        subjectID: String?,
        appVersion: String?,
        platform: String?,
        token: String,
        callback: OnGetTrendsCallback
    ) {

        val reqBody = GetTrendsRequest()
        reqBody.subjectId = subjectID

        // Create an error handler
        val handler = CoroutineExceptionHandler { _, exception ->
            CoroutineScope(Dispatchers.Main).launch {
                // Only the exception's text reaches the caller, and the switch to Main keeps the
                // callback on the UI thread.
                callback(null, null, exception.toString())
            }
        }

        // Launch on IO thread
        CoroutineScope(Dispatchers.IO + handler).launch {

            val response = RetrofitSerializableFactory
                .getRetrofitSerializableGateWayService(token, baseURL)
                .getTrends(reqBody)

            // Switch to Main thread for callback
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val trendsResponse = response.body()
                    // A null body makes the helper return early, so the null check below still
                    // sees it.
                    convertSecondsToEpochMillis(trendsResponse)
                    if (trendsResponse != null) {
                        // Any successful 2xx reply is reported as 200, not its actual code.
                        callback(trendsResponse, HttpURLConnection.HTTP_OK, null)
                    } else {
                        callback(null, null, "Response body is null")
                    }
                } else {
                    // The real status is passed with the error body text, which may be null.
                    callback(null, response.code(), response.errorBody()?.string())
                }
            }

        }
    }


    /**
     * Multiplies values in place, so each parsed response must go through it exactly once; a
     * second pass would scale them again.
     */
    private fun convertSecondsToEpochMillis(trendsResponse: TrendsResponse?) {
        val trends: List<Trend> = trendsResponse?.trends ?: return
        for (trend: Trend in trends) {
            val scorePoints: List<ScorePoint> = trend.scorePoints
            for (scorePoint: ScorePoint in scorePoints) {
                // For example, 1200 seconds becomes 1200000 milliseconds.
                scorePoint.timestamp *= 1000 // Convert seconds to milliseconds
            }
            val linePoints: List<ScorePoint> = trend.trendLine
            for (linePoint: ScorePoint in linePoints) {
                linePoint.timestamp *= 1000 // Convert seconds to milliseconds
            }
            val normalRanges: List<NormalRange> = trend.normalRanges
            for (range: NormalRange in normalRanges) {
                // Only startDate is rescaled for each range.
                range.startDate *= 1000
            }
        }
    }
}
