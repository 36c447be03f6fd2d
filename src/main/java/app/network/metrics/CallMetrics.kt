/*
 * Stores the first timestamp of each call event in a map keyed by the event's key, along with
 * request details, the status code, any failure and byte totals. Each duration is computed from a
 * pair of stored timestamps. Every duration returns -1 when either of its events was never
 * recorded, so -1 means unknown, not zero. Several durations choose a fallback event when an
 * optional phase, such as DNS, TLS or a request body, did not occur.
 */
package app.network.metrics

import android.os.SystemClock
import app.network.metrics.EventType.*
import java.io.IOException
import java.util.LinkedHashMap

class CallMetrics {

    var requestId: String = ""
    var scheme: String = ""
    var host: String = ""
    var method: String = ""
    var networkType: NetworkType = NetworkType.NETWORK_UNKNOWN
    var responseCode: Int = 0
    var exception: IOException? = null
    var requestBodyBytes: Long = 0L
    var responseBodyBytes: Long = 0L
    /**
     * Values are SystemClock.elapsedRealtime() milliseconds, which are monotonic and unaffected by
     * wall-clock changes.
     */
    private val eventTimes = LinkedHashMap<String, Long>()

    //  Time from call start until DNS lookup or request headers start
    val initialDelay: Long get() {
        // Without a recorded DNS lookup, the delay runs up to the start of the request headers
        // instead.
        val requestEvent =
            if (!hasEvent(DNS_START)) EventType.REQUEST_HEADERS_START else DNS_START
        return durationBetween(CALL_START, requestEvent)
    }

    val connectDuration: Long get() {
        return durationBetween(CONNECT_START, CONNECT_END)
    }

    val dnsDuration: Long get() {
        return durationBetween(DNS_START, DNS_END)
    }

    val requestBodyDuration: Long get() {
        // Measures from the end of the request body, or from the end of the headers when no body
        // was sent, until the response headers start.
        val requestBodyStart =
            if (!hasEvent(REQUEST_BODY_END)) REQUEST_HEADERS_END else REQUEST_BODY_END
        return durationBetween(requestBodyStart, RESPONSE_HEADERS_START)
    }

    val responseDuration: Long get() {
        // Example: headers take 40 and the body 120, giving 160. With only the body known the
        // result is 120, with only the headers it is 40, and with neither it is -1.
        var time = durationBetween(RESPONSE_HEADERS_START, RESPONSE_HEADERS_END)
        val bodyTime = durationBetween(RESPONSE_BODY_START, RESPONSE_BODY_END)
        if (time != -1L && bodyTime != -1L) {
            time += bodyTime
        } else if (time == -1L) {
            time = if (bodyTime != -1L) bodyTime else -1
        }
        return time
    }

    val callDuration: Long get() {
        return durationBetween(CALL_START, CALL_END)
    }

    val requestHeadersDuration: Long get() {
        // When a body was sent, the span runs to the end of the body, so it includes the upload
        // time.
        val requestHeadersEnd =
            if (!hasEvent(REQUEST_BODY_END)) REQUEST_HEADERS_END else REQUEST_BODY_END
        return durationBetween(REQUEST_HEADERS_START, requestHeadersEnd)
    }

    val secureConnectDuration: Long get() {
        return durationBetween(SECURE_CONNECT_START, SECURE_CONNECT_END)
    }

    //  Time from connect start until the TLS handshake starts
    val tlsDelay: Long get() {
        // For a connection with no TLS start, this falls back to CONNECT_END and then equals
        // connectDuration.
        val tlsStartTime =
            if (!hasEvent(SECURE_CONNECT_START)) CONNECT_END else SECURE_CONNECT_START
        return durationBetween(CONNECT_START, tlsStartTime)
    }

    fun durationBetween(start: EventType, end: EventType): Long {
        val startTime = eventTimes[start.key]
        val endTime = eventTimes[end.key]
        // Example: a start at 1000 and an end at 1250 give 250.
        return if (startTime == null || endTime == null) -1 else endTime - startTime
    }

    fun hasEvent(event: EventType): Boolean {
        return eventTimes.containsKey(event.key)
    }

    fun recordEvent(event: EventType) {
        // Only the first occurrence of each event is kept, and later repeats are ignored.
        if (!eventTimes.containsKey(event.key)) {
            eventTimes[event.key] = SystemClock.elapsedRealtime()
        }
    }
}
