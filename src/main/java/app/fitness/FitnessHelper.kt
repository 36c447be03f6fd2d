/*
 * Sets up Google Fit step tracking for an activity and writes a year of daily step totals to the
 * debug log. authorizeAndAccess is the only public entry point. It first starts the
 * recording-subscription check. Then, after the activity-recognition grant on Android 10+ or
 * straight away below that, it either asks for the Fit scopes or reads the history. Both the
 * subscription check and the history read build their clients from the same lazily built read-only
 * step options. Results arrive asynchronously through task listeners and are only logged.
 */
package app.fitness

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.foundation.getApplication
import com.garnera.permission.PermissionLite
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignIn.getAccountForExtension
import com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions
import com.google.android.gms.auth.api.signin.GoogleSignIn.requestPermissions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType.AGGREGATE_STEP_COUNT_DELTA
import com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA
import com.google.android.gms.fitness.data.Subscription
import com.google.android.gms.fitness.request.DataReadRequest
import app.logging.Logger
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * Requests Google Fit access, subscribes to step counts and logs the step history.
 */
object FitnessHelper {
  const val LOG_TAG = "health"
  /**
   * Passed to requestPermissions so the activity's result for the Fit scope request can be told
   * apart by this code.
   */
  const val SIGN_IN_REQUEST_CODE = 2310

  /**
   * Built once on first use; every account lookup and scope check in this object shares this one
   * instance.
   */
  private val optionsLazy = lazy {
    FitnessOptions.builder()
        .addDataType(TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .build()
  }

  /**
   * The subscription check runs immediately and independently of the permission outcome below, so
   * it can start before any scope is granted.
   */
  fun authorizeAndAccess(activity: FragmentActivity) {
    subscribeFitness(activity)
    val accessFit = {
      val account = getAccountForExtension(activity, fitnessOptions)
      if (!hasPermissions(account, fitnessOptions)) {
        // When scopes are missing, this call only starts the request; the history read happens on
        // a later call once the account holds them.
        requestPermissions(activity, SIGN_IN_REQUEST_CODE, account, fitnessOptions)
      } else {
        accessGoogleFit(activity)
      }
    }
    // Activity recognition is a runtime permission from Android 10 on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // accessFit runs only from the granted callback, so a denial leaves both scope request and
      // history read undone.
      PermissionLite.forActivity(activity)
          .withPermissions(arrayOf(android.Manifest.permission.ACTIVITY_RECOGNITION))
          .withOnGranted {
            accessFit()
          }
          .request()
    } else {
      accessFit()
    }
  }

  private val fitnessOptions: FitnessOptions by optionsLazy

  private val appContext: Context
    get() = getApplication().applicationContext

  private fun accessGoogleFit(activity: Activity) {
    val now = LocalDateTime.now()
    val startDateTime = now.minusYears(1)
    // Both ends are taken in the system zone as epoch seconds, so the window is exactly one
    // calendar year ending now, with sub-second precision dropped.
    val endTime = now.atZone(ZoneId.systemDefault()).toEpochSecond()
    val startTime = startDateTime.atZone(ZoneId.systemDefault()).toEpochSecond()
    // One-day buckets make each bucket hold that day's aggregated step total rather than raw
    // deltas.
    val readRequest = DataReadRequest.Builder()
        .aggregate(AGGREGATE_STEP_COUNT_DELTA)
        .setTimeRange(startTime, endTime, TimeUnit.SECONDS)
        .bucketByTime(1, TimeUnit.DAYS)
        .build()

    val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
    Fitness.getHistoryClient(activity, account)
        .readData(readRequest)
        .addOnSuccessListener { response ->
          Logger.debug(LOG_TAG, "fitness OnSuccess ${response.status}")
          Logger.debug(LOG_TAG, "fitness OnSuccess ${response.dataSets}")
          // Flattening buckets yields one data set per day in bucket order; days without data may
          // yield sets with no points.
          val dataSets2 = response.buckets
              .flatMap {
                it.dataSets
              }
          dataSets2.forEach { dataSet ->
            Logger.debug(LOG_TAG, "Data returned for Data type: ${dataSet.dataType.name}")

            dataSet.dataPoints.forEach { dp ->
              Logger.debug(LOG_TAG, "Data point:")
              Logger.debug(LOG_TAG, "\tType: ${dp.dataType.name}")
              Logger.debug(LOG_TAG, "\tStart: ${dp.formatStartTime()}")
              Logger.debug(LOG_TAG, "\tEnd: ${dp.formatEndTime()}")
              dp.dataType.fields.forEach { field ->
                Logger.debug(LOG_TAG, "\tField: ${field.name} Value: ${dp.getValue(field)}")
              }
            }
          }
        }
        .addOnFailureListener {
          Logger.error(LOG_TAG, "Fitness OnFailure()", it)
        }
  }

  /**
   * Reads the end time in whole seconds, so milliseconds are truncated before conversion to a
   * zone-local timestamp string.
   */
  fun DataPoint.formatEndTime(): String = Instant
      .ofEpochSecond(getEndTime(TimeUnit.SECONDS))
      .atZone(ZoneId.systemDefault())
      .toLocalDateTime()
      .toString()

  fun DataPoint.formatStartTime(): String = Instant
      .ofEpochSecond(getStartTime(TimeUnit.SECONDS))
      .atZone(ZoneId.systemDefault())
      .toLocalDateTime()
      .toString()

  /**
   * Lists existing recording subscriptions and subscribes to raw step deltas only if none exists,
   * so repeated calls do not add duplicates.
   */
  private fun subscribeFitness(activity: FragmentActivity) {
    Fitness.getRecordingClient(activity, getAccountForExtension(activity, fitnessOptions))
        .listSubscriptions()
        .addOnSuccessListener { subscriptions ->
          val stepCountsSubscription: Subscription? = subscriptions
              .firstOrNull {
                // Only the first subscription whose data type equals raw step delta counts; the
                // others are just logged below.
                it.dataType == TYPE_STEP_COUNT_DELTA
              }
          for (sc in subscriptions) {
            val dt = sc.dataType
            Logger.debug(LOG_TAG, "Active subscription for data type: ${dt?.name}")
          }
          if (stepCountsSubscription == null) {
            Fitness.getRecordingClient(activity, getAccountForExtension(activity, fitnessOptions))
                .subscribe(TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener {
                  Logger.debug(LOG_TAG, "Successfully subscribed!")
                }
                .addOnFailureListener { e ->
                  Logger.warn(LOG_TAG, "There was a problem subscribing.", e)
                }
          } else {
            Logger.debug(LOG_TAG, "already subscribe step")
          }
        }
  }

}
