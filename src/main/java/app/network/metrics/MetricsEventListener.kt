package app.network.metrics

import app.network.metrics.EventType.*
import vh.c0_2
import vh.d0_2
import vh.e
import vh.f0_2
import vh.j_2
import vh.r_2
import vh.t_2
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Collects one call's event times into its own CallMetrics and reports them to listener when the
 * call ends.
 */
class MetricsEventListener(private val listener: MetricsListener? = null) : r_2() {

  private val metrics = CallMetrics()

  override fun B(call: e, handshake: t_2?) {
    mark(SECURE_CONNECT_END)
  }

  override fun C(call: e) {
    mark(SECURE_CONNECT_START)
  }

  /**
   * Returns the value cached under the request_id header and removes it. Gives an empty string
   * when the header or entry is absent.
   */
  fun requestIdOf(call: e): String =
    RequestIdCache.remove(call.request().i(RequestIdCache.REQUEST_ID_HEADER)).orEmpty()

  fun captureRequest(call: e) {
    val request = call.request()
    metrics.apply {
      host = request.q().F()
      scheme = request.q().x()
      method = request.m()
      networkType = NetworkTypeProvider.current()
    }
  }

  fun mark(eventType: EventType) {
    metrics.recordEvent(eventType)
  }

  /**
   * The callback receives this listener's CallMetrics instance itself.
   */
  fun finishCall(e: IOException? = null) {
    metrics.exception = e
    listener?.onCallFinished(metrics)
  }

  fun addResponseBytes(bytes: Long) {
    metrics.apply { responseBodyBytes += bytes }
  }

  fun addRequestBytes(bytes: Long) {
    // Zero or negative counts are ignored for the request total.
    if (bytes > 0) {
      metrics.apply { requestBodyBytes += bytes }
    }
  }

  override fun d(call: e) {
    mark(CALL_END)
    metrics.requestId = requestIdOf(call)
    finishCall()
  }

  /**
   * This is the failure path; the exception is kept on the metrics for the listener.
   */
  override fun e(call: e, ioe: IOException) {
    mark(CALL_END)
    metrics.requestId = requestIdOf(call)
    finishCall(ioe)
  }

  override fun f(call: e) {
    captureRequest(call)
    mark(CALL_START)
  }

  override fun h(
    call: e,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    handshake: c0_2?,
  ) {
    mark(CONNECT_END)
  }

  override fun j(call: e, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    mark(CONNECT_START)
  }

  override fun k(call: e, connection: j_2) {
    mark(CONNECTION_ACQUIRED)
  }

  override fun l(call: e, connection: j_2) {
    mark(CONNECTION_RELEASE)
  }

  override fun m(call: e, domainName: String, inetAddressList: List<InetAddress>) {
    mark(DNS_END)
  }

  override fun n(call: e, domainName: String) {
    mark(DNS_START)
  }

  override fun q(call: e, byteCount: Long) {
    mark(REQUEST_BODY_END)
    addRequestBytes(byteCount)
  }

  override fun r(call: e) {
    mark(REQUEST_BODY_START)
  }

  override fun t(call: e, request: d0_2) {
    mark(REQUEST_HEADERS_END)

    // Header bytes are added to requestBodyBytes along with the body count.
    val headersBytes = request.k().b()

    addRequestBytes(headersBytes)
  }

  override fun u(call: e) {
    mark(REQUEST_HEADERS_START)
  }

  override fun v(call: e, byteCount: Long) {
    mark(RESPONSE_BODY_END)

    addResponseBytes(byteCount)
  }

  override fun w(call: e) {
    mark(RESPONSE_BODY_START)
  }

  override fun y(call: e, response: f0_2) {
    mark(RESPONSE_HEADERS_END)

    // Header bytes are added to responseBodyBytes along with the body count.
    val headersBytes = response.g0().b()

    addResponseBytes(headersBytes)

    metrics.apply { responseCode = response.X() }
  }

  override fun z(call: e) {
    mark(RESPONSE_HEADERS_START)
  }
}
