package app.network.metrics

import vh.e
import vh.r_2

class MetricsEventListenerFactory(private val listener: MetricsListener? = null) :
  r_2.c_2 {

  /**
   * Each call gets a fresh listener, so metrics never mix between calls.
   */
  override fun a(call: e): r_2 =
    MetricsEventListener(listener)

  companion object {
    fun create(listener: MetricsListener? = null): MetricsEventListenerFactory =
      MetricsEventListenerFactory(listener)
  }
}
