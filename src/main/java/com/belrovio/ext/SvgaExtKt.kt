/*
 * Loads SVGA animations into an SVGAImageView, either from an "http" URL through the file cache or
 * from an asset name, using one lazily created parser. A Boolean stored as a view tag records
 * whether the view still wants the pending result. loadSvga sets this flag, and resetSvga or an
 * early exit clears it, so a late decode result is dropped instead of shown. onFinished is the
 * single end signal: it fires for a blank URL, a dead activity, a decode error or the end of
 * playback. Each load also registers an observer that resets the view when the activity is
 * destroyed.
 */
package com.belrovio.ext

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import com.garnera.base.utils.ext.isLifecycleDestroyed
import com.opensource.svgaplayer.SVGACallback
import svga.drawable.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.belrovio.base.R
import app.common2.findActivity
import app.foundation.getApplication
import app.logging.Logger
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL

private const val TAG = "tag_svga"

/**
 * The parser is created once, on first use, and initialised with the application context. It is
 * shared by every view.
 */
private val parserLazy = lazy {
    SVGAParser.shareParser().apply {
        init(getApplication())
    }
}

private fun getParser() = parserLazy.value

fun isContextAlive(context: Context) = isActivityAlive(context)

/**
 * Returns true when no activity can be found. For a FragmentActivity, it also requires
 * isLifecycleDestroyed to be false.
 */
fun isActivityAlive(context: Context): Boolean {
    val activity = context.findActivity()
    return (activity?.let {
        (it.isDestroyed || it.isFinishing).not()
    } ?: true) && ((activity as? FragmentActivity)?.isLifecycleDestroyed?.not() ?: true)
}

/**
 * A missing or non-Boolean tag counts as not started.
 */
private fun SVGAImageView.isViewStarted() = getTag(R.id.key_svga_view_started) as? Boolean ?: false

private fun SVGAImageView.setViewStarted(started: Boolean) {
    setTag(R.id.key_svga_view_started, started)
}

/**
 * @param autoPlay 是否自动播放，默认true
 * @param onLoad 资源加载完成回调
 * @param onFinished 整个播放流程完成回调（没有播放、播放完成、播放失败等）
 */
fun SVGAImageView.loadSvga(
    url: String?,
    fileCache: LoadPolicy = LoadPolicy.Effects,
    autoPlay: Boolean = true,
    onLoad: ((SVGAVideoEntity) -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
) {
    // In the layout editor it returns without calling onFinished.
    if (isInEditMode) return
    if (url.isNullOrBlank()) {
        // Clearing the flag makes any earlier load still decoding on this view skip setting its
        // drawable.
        setViewStarted(false)
        onFinished?.invoke()
        return
    }
    if (isActivityAlive(context).not()) {
        setViewStarted(false)
        onFinished?.invoke()
        return
    }
    Logger.info(TAG, "start: url=$url, autoPlay=$autoPlay")
    // The flag must be set before decoding starts, because both onComplete handlers check it.
    setViewStarted(true)
    // Each call replaces the view's callback. Playback end reports onFinished only while the
    // context is alive.
    callback = object : SVGACallback {
        override fun onPause() {}
        override fun onStep(frame: Int, percentage: Double) {}
        override fun onRepeat() {}
        override fun onFinished() {
            Logger.info(TAG, "onFinished: url=$url")
            if (isContextAlive(context)) {
                onFinished?.invoke()
            }
        }
    }
    // The prefix check also matches "https". Any other string is treated as an asset path.
    if (url.startsWith("http")) {
        getParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onError() {
                if (isContextAlive(context)) {
                    Logger.error(TAG, "decodeFromURL fail: url=$url, autoPlay=$autoPlay")
                    onFinished?.invoke()
                }
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger.info(TAG, "decodeFromURL success: url=$url, autoPlay=$autoPlay")
                // onLoad runs even when the view has been reset or the activity has died. Only the
                // drawable update depends on those checks.
                onLoad?.invoke(videoItem)
                if (isContextAlive(context) && isViewStarted()) {
                    setImageDrawable(SVGADrawable(videoItem))
                    // With autoPlay false, the drawable is set but the animation is kept stopped.
                    if (autoPlay) {
                        startAnimation()
                    } else {
                        stopAnimation()
                    }
                }
            }

        }, object : SVGAParser.FileDownloader() {
            // Routes the parser's download through FileCacheManager using the chosen LoadPolicy,
            // and wraps any cache failure in a plain Exception. The returned cancel lambda does
            // nothing.
            override fun resume(
                url: URL,
                complete: (InputStream) -> Unit,
                failure: (Exception) -> Unit,
            ): () -> Unit {
                FileCacheManager.loadFile(url = url.toString(),
                    fileCache = fileCache,
                    onSuccess = { file ->
                        complete(FileInputStream(file))
                    },
                    onFailure = {
                        failure(Exception("loadImageFile fail"))
                    })
                return {}
            }
        })
    } else {
        getParser().decodeFromAssets(url, object : SVGAParser.ParseCompletion {
            override fun onError() {
                // This warning is logged even when the context has died, but onFinished is still
                // only called while the context is alive.
                Logger.warn(TAG, "decodeFromAssets fail: url=$url, autoPlay=$autoPlay")
                if (isContextAlive(context)) {
                    onFinished?.invoke()
                }
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger.info(TAG, "decodeFromAssets success: url=$url, autoPlay=$autoPlay")
                onLoad?.invoke(videoItem)
                if (isContextAlive(context) && isViewStarted()) {
                    setImageDrawable(SVGADrawable(videoItem))
                    if (autoPlay) {
                        startAnimation()
                    } else {
                        stopAnimation()
                    }
                }
            }
        })
    }
    // 监听activity生命周期
    (context.findActivity() as? FragmentActivity)?.lifecycle?.addObserver(object : LifecycleEventObserver {
        // Every loadSvga call adds its own observer. Each one removes itself only at ON_DESTROY
        // and then resets the view.
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                resetSvga()
            }
        }
    })
}

/**
 * Clears the started flag so pending decode results are ignored. A null clear calls the
 * no-argument stopAnimation, and any other value is passed through to stopAnimation(clear).
 */
fun SVGAImageView.resetSvga(clear: Boolean? = null) {
    setViewStarted(false)
    if (clear != null) {
        stopAnimation(clear)
    } else {
        stopAnimation()
    }
}
