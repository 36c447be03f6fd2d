// Stand-in for LINE SDK (not served here): the answer to a LINE API call, and the values it carries.
package com.linecorp.linesdk

class LineApiResponse<R>(val responseCode: LineApiResponseCode, private val data: R?, val errorData: LineApiError) {

    val isSuccess get() = responseCode == LineApiResponseCode.SUCCESS

    val responseData: R get() = data ?: throw IllegalStateException("response data is not available: $errorData")
}

data class LineApiError(val message: String?)

data class LineAccessToken(val tokenString: String)

data class LineProfile(val userId: String)

data class LineCredential(val accessToken: LineAccessToken)
