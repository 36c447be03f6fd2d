/*
 * Uploads in three steps: one server call pre-signs every name, each file is then PUT in order on
 * the IO dispatcher, and finally the download URLs are returned. A failed step gives
 * UploadResult(null), never a partial list.
 */
package upload

import app.logging.Logger
import app.media.picker.StaticMedia
import app.network.ApiResult
import app.network.RetrofitHolder
import com.belrovio.ext.oss.PreSignResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Uploads local media through the server's OSS pre-signing: the server hands out one upload URL
 * per file, the bytes are PUT there, and the download URLs are what the app stores.
 */
object MediaUploader {

    private const val TAG = "MediaUploader"

    /** data holds the download URLs in the order of the files, or null when any step failed. */
    class UploadResult(val data: List<String>?)

    /**
     * Keeps Retrofit from seeing wildcard types in the Kotlin map parameter.
     */
    @JvmSuppressWildcards
    interface OssApi {
        @POST("oss/pre-sign")
        suspend fun preSign(@Body params: MutableMap<String, Any?>): ApiResult<PreSignResult?>
    }

    private val ossApi by lazy { RetrofitHolder.instance.createService(OssApi::class.java) }
    private val uploadClient by lazy { OkHttpClient() }

    suspend fun upload(mediaType: UploadType, uploadFileList: List<StaticMedia>): UploadResult {
        // A media item without a local file ends the whole upload before any network call.
        val files = uploadFileList.map { it.file ?: return UploadResult(null) }
        // Example: an Avatar upload of me.jpg at millis 123 asks for avatar/123-me.jpg; the time
        // is read separately for each file.
        val filenames = files.map { "${mediaType.name.lowercase()}/${System.currentTimeMillis()}-${it.name}" }
        val preSign = ossApi.preSign(mutableMapOf("filenames" to filenames))
        val signed = preSign.valueOrNull?.files
        // Signed entries are paired with files by index, so a count mismatch is refused rather
        // than guessed at.
        if (preSign.isError || signed == null || signed.size != files.size) {
            Logger.w(TAG, "pre-sign fail: $preSign")
            return UploadResult(null)
        }
        return withContext(Dispatchers.IO) {
            // Files go up one at a time; the first blank URL or failed PUT returns null, and the
            // files already sent are left on the server.
            val urls = files.mapIndexed { index, file ->
                val target = signed[index]
                val uploadURL = target.uploadURL
                val downloadURL = target.downloadURL
                if (uploadURL.isNullOrBlank() || downloadURL.isNullOrBlank()) return@withContext UploadResult(null)
                // The MIME type comes from the original media list, at the same index as the file.
                val mimeType = uploadFileList[index].mimeType ?: "application/octet-stream"
                val request = Request.Builder().url(uploadURL).put(file.asRequestBody(mimeType.toMediaTypeOrNull())).build()
                val ok = try {
                    uploadClient.newCall(request).execute().use { it.isSuccessful }
                } catch (e: Exception) {
                    Logger.e(TAG, "upload fail: $uploadURL", e)
                    false
                }
                if (!ok) return@withContext UploadResult(null)
                downloadURL
            }
            UploadResult(urls)
        }
    }
}
