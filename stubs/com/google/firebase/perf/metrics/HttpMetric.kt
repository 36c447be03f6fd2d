// Stand-in for Firebase Performance (firebase-perf, not served here): a network trace that sends nothing and keeps its values.
package com.google.firebase.perf.metrics

class HttpMetric(val url: String, val httpMethod: String) {

    val attributes = mutableMapOf<String, String>()
    var startNanos = 0L
        private set
    var stopNanos = 0L
        private set

    fun start() {
        startNanos = System.nanoTime()
    }

    fun stop() {
        stopNanos = System.nanoTime()
    }

    /**
     * Unlike the library, there is no cap of five attributes.
     */
    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }
}
