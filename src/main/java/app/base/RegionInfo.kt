/*
 * Reads locale and time zone from the current JVM defaults on every call, and holds two mutable
 * region codes.
 */
package app.base

import java.util.Locale
import java.util.TimeZone

object RegionInfo {

  fun getLocale(): Locale = Locale.getDefault() ?: Locale.TAIWAN

  fun getCountry2(): String = getLocale().country ?: ""
  fun getLanguage2(): String = getLocale().language ?: ""
  fun getScript2(): String = getLocale().script ?: ""
  fun getTimeZoneId(): String = TimeZone.getDefault().id

  // 由 MccConfig.initialize() 依 mcc 對照設定, 對照不到時為 "0"
  var isoCode: String = ""

  @JvmField
  var defaultIso: String = ""
}
