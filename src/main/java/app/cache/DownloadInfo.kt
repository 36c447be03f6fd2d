/*
 * Holds a download URL with an optional MD5 value.
 */
package app.cache

data class DownloadInfo(
  val urlValue: String,
  val md5Value: String? = null,
)
