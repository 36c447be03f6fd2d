// Stand-in for Firebase Performance (firebase-perf, not served here): hands out metrics that report nothing.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.HttpMetric

class FirebasePerformance private constructor() {

    fun newHttpMetric(url: String, httpMethod: String) = HttpMetric(url, httpMethod)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance() = instance
    }
}
