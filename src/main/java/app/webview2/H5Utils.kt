/*
 * Adds shared query parameters to web page URLs: a language code, the current user number and
 * extra pairs from a JSON object. appendCommonParams works on the main query. The two fragment
 * variants apply the same idea to the part after '#', then put the original prefix back in front.
 * addSourceParam works on its own and parses the URL with OkHttp.
 */
package app.webview2

import android.net.Uri
import androidx.core.net.toUri
import app.account.AccountInfo
import app.base.RegionInfo
import app.common2.fromJson
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object H5Utils {
    fun appendCommonParams(url: String?, jsonParams: String?): String {

        if (url.isNullOrBlank()) return ""

        val uri = url.toUri()

        val builder = uri.buildUpon()

        // Existing lang or currentUserNumber values are left alone, so a caller can set its own
        // value in the URL.
        if (!uri.queryParameterNames.contains("lang")) {
            builder.appendQueryParameter("lang", RegionInfo.defaultIso)
        }

        if (!uri.queryParameterNames.contains("currentUserNumber")) {
            builder.appendQueryParameter("currentUserNumber", AccountInfo.userNumber)
        }

        addJsonParams(builder, jsonParams)

        return builder.build().toString()
    }

    fun appendFragmentParams(url: String?, jsonParams: String?): String {
        if (url.isNullOrBlank()) return ""

        val uri = url.toUri()
        val rawFragment = uri.fragment

        if (rawFragment.isNullOrBlank()) {
            return appendCommonParams(url, jsonParams)
        }


        val newFragment = appendCommonParams(rawFragment, jsonParams)

        val hashIndex = url.indexOf("#")
        return if (hashIndex >= 0) {
            val baseUrl = url.substring(0, hashIndex)
            "$baseUrl#$newFragment"
        } else {
            url
        }
    }

    fun appendLangToFragment(url: String?, jsonParams: String?): String {
        if (url.isNullOrBlank()) return ""

        val uri = url.toUri()
        val rawFragment = uri.fragment

        val fragmentUri = rawFragment?.toUri()

        if (rawFragment.isNullOrBlank()) {
            return appendCommonParams(url, jsonParams)
        }

        // Unlike appendFragmentParams, this adds no user number, and it returns the URL untouched,
        // JSON params included, once the fragment already has lang.
        if (fragmentUri != null && fragmentUri.queryParameterNames.contains("lang")) {
            return url
        }

        val builder = fragmentUri?.buildUpon()?.appendQueryParameter(
            "lang",
            RegionInfo.defaultIso
        )

        if (builder != null) {
            addJsonParams(builder, jsonParams)
        }

        val hashIndex = url.indexOf("#")
        return if (hashIndex >= 0) {
            val baseUrl = url.substring(0, hashIndex)
            "$baseUrl#${builder?.build()?.toString()}"
        } else {
            url
        }
    }

    fun addSourceParam(url: String, source: String?): String {
        // A URL that cannot be parsed, or a blank source, returns the input unchanged.
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        if (source.isNullOrBlank()) return url
        return httpUrl.newBuilder().addQueryParameter("source", source).toString()
    }

    private fun addJsonParams(builder: Uri.Builder, jsonParams: String?) {
        val params = if (jsonParams.isNullOrBlank()) {
            null
        } else {
            fromJson<MutableMap<*, *>>(jsonParams)
        }
        // Null, blank or empty JSON adds nothing; entries with null or blank values are skipped,
        // and each value is sent as its toString text.
        if (params.isNullOrEmpty()) return
        for ((key, value) in params) {
            val valueStr = value?.toString() ?: continue
            if (valueStr.isBlank()) continue
            builder.appendQueryParameter(key as String, valueStr)
        }
    }
}
