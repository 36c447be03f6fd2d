/*
 * Derives the region ISO code from the mobile country code. initialize rebuilds the mcc-to-model
 * map from IsoModelRegistry.models(), reads the SIM mcc and stores the matching iso in
 * RegionInfo.isoCode, or "0" when nothing matches.
 */
package app.base

import android.content.Context.TELEPHONY_SERVICE
import android.telephony.TelephonyManager
import app.foundation.getApplication
import iso.IsoModelRegistry
import app.logging.Logger

object MccConfig {
  fun getSystemMcc(): String {
    // configuration.mcc is an Int that is 0 when undefined, giving "0".
    return getApplication().resources.configuration.mcc.toString()
  }
  fun initialize() {
    Logger.i("mcc", "MccConfig initialize start")
    runCatching {
      // Cleared before refilling; for a duplicate mcc the later model overwrites the earlier one,
      // and a model with a null mcc is keyed under "".
      IsoModelRegistry.modelsByMcc().clear()
      IsoModelRegistry.models().forEach {
        val mcc = it.mcc.orEmpty()
        IsoModelRegistry.modelsByMcc().put(mcc, it)
      }
    }.onFailure {
      // On any failure the map is emptied, so the lookup below yields "0".
      IsoModelRegistry.modelsByMcc().clear()
    }

    Logger.i("mcc", "MccConfig initialize completed")

    val simcc = readSimMcc()
    RegionInfo.isoCode = IsoModelRegistry.modelsByMcc()[simcc]?.iso ?: "0"

    Logger.i("mcc", "systemMcc=${getSystemMcc()}, Models_systemISO=${RegionInfo.isoCode}")
  }

  private fun readSimMcc(): String {
    try {
      val telManager = getApplication().getSystemService(TELEPHONY_SERVICE) as TelephonyManager
      val simOperator = telManager.simOperator.orEmpty() // 從SIM卡獲取
      val networkOperator = telManager.networkOperator.orEmpty() // 從網路獲取
      Logger.i("mcc", "simOperator=$simOperator networkOperator=$networkOperator systemMcc=${getSystemMcc()}")
      // simOperator is MCC+MNC, for example "46692" gives "466". An empty or shorter value, or an
      // exception, falls back to the configuration mcc, and networkOperator is only logged.
      if (simOperator.length >= 3) {
        return simOperator.substring(0, 3)
      }
    } catch (tr: Exception) {
      Logger.w("mcc", "readMcc error", tr)
    }
    return getSystemMcc()
  }
}
