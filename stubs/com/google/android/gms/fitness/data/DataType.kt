// Stand-in for Google Fit (play-services-fitness, not served here): the fitness data types used here.
package com.google.android.gms.fitness.data

enum class DataType(val readScope: String, val fields: List<Field>) {
    TYPE_STEP_COUNT_DELTA("https://www.googleapis.com/auth/fitness.activity.read", listOf(Field("steps"))),
    AGGREGATE_STEP_COUNT_DELTA("https://www.googleapis.com/auth/fitness.activity.read", listOf(Field("steps")))
}
