/*
 * Nullable key and destination fields that setConfig copies into the producer configuration.
 */
package app.log

data class KeyConfig(
    val accessKeyId: String?,
    val accessKeySecret: String?,
    val endpoint: String?,
    val logstore: String?,
    val project: String?,
)
