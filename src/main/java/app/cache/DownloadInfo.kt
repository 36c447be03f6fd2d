package app.cache

/**
 * Only url is required; md5 is null when not supplied.
 */
data class DownloadInfo(
  val url: String,
  val md5: String? = null,
)
