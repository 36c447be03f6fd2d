/*
 * Turns OkHttp's EventListener callbacks into one CallMetrics. Each phase callback stamps its
 * matching EventType. callStart captures the scheme, host, method and network type. The header and
 * body callbacks add their byte counts to running totals. When the call ends or fails, the request
 * id is taken from the request's header through RequestIdCache, and the metrics go to the optional
 * MetricsListener. The factory creates a new instance for each call, so these metrics are never
 * shared between calls.
 */
package app.network.metrics

import app.network.metrics.EventType.*
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class MetricsEventListener(private val listener: MetricsListener? = null) : EventListener() {

  /**
   * The callbacks mutate this object, and finishCall hands the same instance to the listener.
   */
  private val metrics = CallMetrics()

  override fun secureConnectEnd(call: Call, handshake: Handshake?) {
    mark(SECURE_CONNECT_END)
  }

  override fun secureConnectStart(call: Call) {
    mark(SECURE_CONNECT_START)
  }

  /**
   * Removing the entry means a second lookup for the same header yields an empty string, as does a
   * missing or blank header.
   */
  fun requestIdOf(call: Call): String =
    RequestIdCache.remove(call.request().header(RequestIdCache.REQUEST_ID_HEADER)).orEmpty()

  fun captureRequest(call: Call) {
    val request = call.request()
    metrics.apply {
      host = request.url.host
      scheme = request.url.scheme
      method = request.method
      networkType = NetworkTypeProvider.current()
    }
  }

  fun mark(eventType: EventType) {
    metrics.recordEvent(eventType)
  }

  /**
   * Reached from callEnd or callFailed; the exception stays null when the call succeeds.
   */
  fun finishCall(e: IOException? = null) {
    metrics.exception = e
    listener?.onMetrics(metrics)
  }

  fun addResponseBytes(bytes: Long) {
    metrics.apply { responseBodyBytes += bytes }
  }

  fun addRequestBytes(bytes: Long) {
    // Zero or negative counts are skipped.
    if (bytes > 0) {
      metrics.apply { requestBodyBytes += bytes }
    }
  }

  override fun callEnd(call: Call) {
    mark(CALL_END)
    // CALL_END is stamped before reporting, so callDuration is already available to the listener.
    metrics.requestId = requestIdOf(call)
    finishCall()
  }

  override fun callFailed(call: Call, ioe: IOException) {
    mark(CALL_END)
    metrics.requestId = requestIdOf(call)
    finishCall(ioe)
  }

  override fun callStart(call: Call) {
    // The request fields are filled in before CALL_START is stamped.
    captureRequest(call)
    mark(CALL_START)
  }

  override fun connectEnd(
    call: Call,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    protocol: Protocol?,
  ) {
    mark(CONNECT_END)
  }

  override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    mark(CONNECT_START)
  }

  override fun connectionAcquired(call: Call, connection: Connection) {
    mark(CONNECTION_ACQUIRED)
  }

  override fun connectionReleased(call: Call, connection: Connection) {
    mark(CONNECTION_RELEASE)
  }

  override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
    mark(DNS_END)
  }

  override fun dnsStart(call: Call, domainName: String) {
    mark(DNS_START)
  }

  override fun requestBodyEnd(call: Call, byteCount: Long) {
    mark(REQUEST_BODY_END)
    addRequestBytes(byteCount)
  }

  override fun requestBodyStart(call: Call) {
    mark(REQUEST_BODY_START)
  }

  override fun requestHeadersEnd(call: Call, request: Request) {
    mark(REQUEST_HEADERS_END)

    // Header bytes are added to the same total as body bytes, so requestBodyBytes includes the
    // headers.
    val headersBytes = request.headers.byteCount()

    addRequestBytes(headersBytes)
  }

  override fun requestHeadersStart(call: Call) {
    mark(REQUEST_HEADERS_START)
  }

  override fun responseBodyEnd(call: Call, byteCount: Long) {
    mark(RESPONSE_BODY_END)

    addResponseBytes(byteCount)
  }

  override fun responseBodyStart(call: Call) {
    mark(RESPONSE_BODY_START)
  }

  override fun responseHeadersEnd(call: Call, response: Response) {
    mark(RESPONSE_HEADERS_END)

    val headersBytes = response.headers.byteCount()

    addResponseBytes(headersBytes)

    // responseCode is set only here, so it stays 0 if the call fails before the response headers
    // arrive.
    metrics.apply { responseCode = response.code }
  }

  override fun responseHeadersStart(call: Call) {
    mark(RESPONSE_HEADERS_START)
  }
}
