/*
 * Receives the CallMetrics timing data gathered for a network call.
 */
package app.network.metrics

fun interface MetricsListener {
    fun onMetrics(httpMetricInfo: CallMetrics)
}
