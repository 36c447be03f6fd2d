/*
 * Gives OkHttp a new MetricsEventListener for every call, all reporting to the one optional
 * MetricsListener.
 */
package app.network.metrics

import okhttp3.Call
import okhttp3.EventListener

class MetricsEventListenerFactory(private val listener: MetricsListener? = null) :
  EventListener.Factory {

  override fun create(call: Call): EventListener =
    MetricsEventListener(listener)

  companion object {
    fun create(listener: MetricsListener? = null): MetricsEventListenerFactory =
      MetricsEventListenerFactory(listener)
  }
}
