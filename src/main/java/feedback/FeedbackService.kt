/*
 * Retrofit service that posts user feedback, given as a key-value map, as the request body.
 */
package feedback

import app.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户反馈相关接口
 */
@JvmSuppressWildcards
interface FeedbackService {

    @POST("infr/app/feedback")
    suspend fun submitFeedback(@Body params: Map<String, Any>): ApiResult<Any>?
}
