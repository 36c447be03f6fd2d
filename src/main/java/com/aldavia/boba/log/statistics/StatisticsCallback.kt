/*
 * A fun interface, so a Kotlin lambda can serve as the callback.
 */
package com.aldavia.boba.log.statistics

/**
 * Told of every event as it is queued, before it is uploaded.
 */
fun interface StatisticsCallback {
    fun onEvent(item: StatisticsItem)
}
