// Stand-in for Google Fit (play-services-fitness, not served here): the values read from fitness history.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Field(val name: String)

class DataPoint(val dataType: DataType, private val startNanos: Long, private val endNanos: Long, private val values: Map<String, Any>) {

    fun getStartTime(unit: TimeUnit) = unit.convert(startNanos, TimeUnit.NANOSECONDS)

    fun getEndTime(unit: TimeUnit) = unit.convert(endNanos, TimeUnit.NANOSECONDS)

    /**
     * Gives the raw value, or null for a missing field, where Fit gives a Value object.
     */
    fun getValue(field: Field) = values[field.name]
}

class DataSet(val dataType: DataType, val dataPoints: List<DataPoint>)

class Bucket(val dataSets: List<DataSet>)

class Subscription(val dataType: DataType?)
