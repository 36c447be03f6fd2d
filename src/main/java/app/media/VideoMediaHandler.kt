/*
 * Handles .mp4 URLs by preferring a cached local copy and playing it muted and looping on the
 * holder's render view. It keeps the player so that release can free it.
 */
package app.media

import android.net.Uri

import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.player.MediaPlayerImpl
import app.player.MediaType

import com.melnolia.player.MediaInfo
import com.melvilia.ala.ui.widgets.dialog.guide.WidgetWindowAdapter.WidgetWindowViewHolder

import java.io.File

class VideoMediaHandler : MediaHandler {
    private var player: MediaPlayerImpl? = null

    override fun handle(imgUrl: String, holder: WidgetWindowViewHolder): Boolean {
        if (imgUrl.endsWith(".mp4")) {
            resolvePath(imgUrl)?.let { path ->
                player = MediaPlayerImpl().apply {
                    setDataSource(MediaInfo(contentUrl = path, mediaType = MediaType.Video))
                    setRenderView(holder.renderView)
                    setLooping(true)
                    setVolume(0f, 0f)
                    prepareFrom(true, 0)
                }
            }
            return true
        }
        return false
    }

    // 优先使用本地缓存文件，否则返回原地址
    fun resolvePath(imgUrl: String?): String? {
        if (imgUrl.isNullOrBlank()) return null

        // Looks up the cache entry under the Common policy; the file may not exist yet, hence the
        // existence check below.
        val cacheFile: File = FileCacheManager.getCacheFile(imgUrl, LoadPolicy.Common)
        return if (cacheFile.exists() && cacheFile.isFile) {
            Uri.fromFile(cacheFile).toString()
        } else {
            imgUrl
        }
    }


    override fun release() = player?.release(true) ?: Unit
}
