// Stand-in for Google Fit (play-services-fitness, not served here): a history query.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(val aggregated: List<DataType>, val startMillis: Long, val endMillis: Long, val bucketMillis: Long) {

    class Builder {
        private val aggregated = mutableListOf<DataType>()
        private var startMillis = 0L
        private var endMillis = 0L
        private var bucketMillis = 0L

        fun aggregate(dataType: DataType) = apply { aggregated += dataType }

        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            startMillis = unit.toMillis(start)
            endMillis = unit.toMillis(end)
        }

        fun bucketByTime(duration: Int, unit: TimeUnit) = apply { bucketMillis = unit.toMillis(duration.toLong()) }

        /**
         * This builds without any checks, unlike the real builder, which rejects a missing time
         * range or a request with no data types.
         */
        fun build() = DataReadRequest(aggregated, startMillis, endMillis, bucketMillis)
    }
}
