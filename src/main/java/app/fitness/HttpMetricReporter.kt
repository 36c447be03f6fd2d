/*
 * Receives per-call network timing metrics and always writes them as a JSON log line. It sends
 * them to StatisticsCenter as an http_metric event only for calls whose path value contains
 * /app/config. The logged map holds every value as a string and also carries the device ID, while
 * the reported map keeps the raw values and leaves the device ID out.
 */
package app.fitness

import app.base.DeviceInfo
import app.network.metrics.CallMetrics
import app.network.metrics.MetricsListener
import com.aldavia.boba.log.statistics.StatisticsCenter
import json.JsonUtil
import app.logging.Logger

class HttpMetricReporter : MetricsListener {
    override fun onMetrics(httpMetricInfo: CallMetrics) {
        val tmpMap = mapOf(
            "deviceId" to DeviceInfo.getDeviceId(),
            "traceId" to httpMetricInfo.requestId,
            "host" to httpMetricInfo.host,
            "path" to httpMetricInfo.scheme,
            "method" to httpMetricInfo.method,
            "networkType" to httpMetricInfo.networkType.value,
            "responseCode" to "${httpMetricInfo.responseCode}",
            "awaitTimeMillis" to "${httpMetricInfo.initialDelay}",
            "dnsTimeMillis" to "${httpMetricInfo.dnsDuration}",
            "tcpTimeMillis" to "${httpMetricInfo.tlsDelay}",
            "sslTimeMillis" to "${httpMetricInfo.secureConnectDuration}",
            "connectTimeMillis" to "${httpMetricInfo.connectDuration}",
            "sendRequestTimeMillis" to "${httpMetricInfo.requestHeadersDuration}",
            "firstPackageTimeMillis" to "${httpMetricInfo.requestBodyDuration}",
            "remainPackageTime" to "${httpMetricInfo.responseDuration}",
            "requestTimeMillis" to "${httpMetricInfo.callDuration}",
        )
        // If Moshi serialization fails, the failure is logged and tmpMapJson stays null, so the
        // next log line prints the text null.
        val tmpMapJson = try {
            JsonUtil.moshi().adapter(Map::class.java).toJson(tmpMap)
        }catch (e: Exception) {
            Logger.e("JsonUtil", "toJson parse failed!!!", e)
            null
        }
        Logger.w("tag_http_metric", "$tmpMapJson")
        // This is a substring match, so any value containing /app/config, including a longer path
        // under it, is reported; every other call stops after logging.
        if (!httpMetricInfo.scheme.contains("/app/config")) {
            return
        }
        // Values are passed in their own types here, unlike the string interpolation above, so
        // StatisticsCenter receives them unconverted.
        val attrPairs = mapOf(
            "traceId" to httpMetricInfo.requestId,
            "host" to httpMetricInfo.host,
            "path" to httpMetricInfo.scheme,
            "method" to httpMetricInfo.method,
            "networkType" to httpMetricInfo.networkType.value,
            "responseCode" to httpMetricInfo.responseCode,
            "awaitTimeMillis" to httpMetricInfo.initialDelay,
            "dnsTimeMillis" to httpMetricInfo.dnsDuration,
            "tcpTimeMillis" to httpMetricInfo.tlsDelay,
            "sslTimeMillis" to httpMetricInfo.secureConnectDuration,
            "connectTimeMillis" to httpMetricInfo.connectDuration,
            "sendRequestTimeMillis" to httpMetricInfo.requestHeadersDuration,
            "firstPackageTimeMillis" to httpMetricInfo.requestBodyDuration,
            "remainPackageTime" to httpMetricInfo.responseDuration,
            "requestTimeMillis" to httpMetricInfo.callDuration,
        )
        StatisticsCenter.logEvent("http_metric", attrPairs)
    }
}
