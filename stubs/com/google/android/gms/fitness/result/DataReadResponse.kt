// Stand-in for Google Fit (play-services-fitness, not served here): the answer to a history query.
package com.google.android.gms.fitness.result

import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet

class DataReadResponse(val status: Status, val dataSets: List<DataSet>, val buckets: List<Bucket>)
