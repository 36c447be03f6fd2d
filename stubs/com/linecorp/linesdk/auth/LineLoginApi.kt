// Stand-in for LINE SDK (not served here): sign-in opens LINE's web login; a result without the extras below reads as
// cancelled. A test answers otherwise with extras "response_code" (a LineApiResponseCode name), "user_id", "access_token".
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineProfile

object LineLoginApi {

    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://access.line.me/oauth2/v2.1/authorize").buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", channelId)
            .appendQueryParameter("scope", params.scopes.joinToString(" ") { it.code })
            .build())

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult {
        // A null intent reads as cancelled here, where the library reports an internal error.
        val code = intent?.getStringExtra("response_code")?.let { LineApiResponseCode.valueOf(it) } ?: LineApiResponseCode.CANCEL
        val profile = intent?.getStringExtra("user_id")?.let { LineProfile(it) }
        val credential = intent?.getStringExtra("access_token")?.let { LineCredential(LineAccessToken(it)) }
        return LineLoginResult(code, profile, credential, LineApiError(if (code == LineApiResponseCode.SUCCESS) null else code.name))
    }
}

class LineLoginResult(
    val responseCode: LineApiResponseCode,
    val lineProfile: LineProfile?,
    val lineCredential: LineCredential?,
    val errorData: LineApiError,
) {
    val isSuccess get() = responseCode == LineApiResponseCode.SUCCESS
}
