// Stand-in for LINE SDK (not served here): builds a client that reaches no LINE server, so its calls fail.
package com.linecorp.linesdk.api

import android.content.Context
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponse
import com.linecorp.linesdk.LineApiResponseCode

class LineApiClientBuilder(context: Context, channelId: String) {

    fun build() = LineApiClient()
}

class LineApiClient internal constructor() {

    fun refreshAccessToken(): LineApiResponse<LineAccessToken> =
        LineApiResponse(LineApiResponseCode.INTERNAL_ERROR, null, LineApiError("LINE is not available"))
}
