/*
 * Plays an animation on an AnimView from either a remote URL or an asset path, and guards every
 * callback against a dead host activity. A Boolean kept in the view's tag is the shared state:
 * playAnimation sets it before loading, the load and listener callbacks check it before acting,
 * and stopAnimation clears it so that callbacks arriving later do nothing. URLs starting with
 * "http" are loaded through FileCacheManager and played from the returned file. Any other string
 * is played as an asset path. A lifecycle observer stops playback when the hosting
 * FragmentActivity is destroyed.
 */
package com.belrovio.ext

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.tencent.qgame.animplayer.AnimView
import com.belrovio.base.R
import app.logging.Logger
import app.threading.runOnMainThread
import app.common2.findActivity
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

/**
 * Returns false when the context has no activity, or the activity is destroyed or finishing, or it
 * is a FragmentActivity whose isLifecycleAtLeastStarted is false; a live plain Activity always
 * passes.
 */
private fun Context.isActivityActive(): Boolean {
    val activity = findActivity() ?: return false
    if (activity.isDestroyed || activity.isFinishing) return false
    if (activity is FragmentActivity && !activity.isLifecycleAtLeastStarted) return false
    return true
}

/**
 * The flag is stored as a view tag, so it belongs to this view across calls; a missing or
 * non-Boolean tag reads as false.
 */
fun AnimView.isAnimViewStarted(): Boolean = getTag(R.id.key_anim_view_started) as? Boolean ?: false

fun AnimView.setAnimViewStarted(value: Boolean) {
    setTag(R.id.key_anim_view_started, value)
}

fun AnimView.playAnimation(
    url: String?,
    fileCache: LoadPolicy = LoadPolicy.Effects,
    mute: Boolean = false,
    onLoaded: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
    onError: ((errorType: Int, errorMsg: String?) -> Unit)? = null,
) {
    // Nothing plays here, but onFinished still fires synchronously, so the caller's completion
    // path runs even without playback.
    if (url.isNullOrBlank()) {
        setAnimViewStarted(false)
        onFinished?.invoke()
        return
    }
    if (!context.isActivityActive()) {
        setAnimViewStarted(false)
        onFinished?.invoke()
        return
    }
    // The flag must be set before the listener and the loading start, because every later callback
    // checks it; clearing it through stopAnimation is what cancels a pending load.
    setAnimViewStarted(true)
    setMute(mute)
    Logger.info("AnimView.start", "start: url=$url")
    // The start, complete and failure callbacks are moved to the main thread with runOnMainThread;
    // the other callbacks only log.
    setAnimListener(object : IAnimListener {
        override fun onVideoStart() {
            runOnMainThread {
                if (context.isActivityActive() && isAnimViewStarted()) {
                    Logger.info("AnimView.start", "play onVideoStart: url=$url")
                    onStart?.invoke()
                }
            }
        }

        override fun onVideoDestroy() {
            Logger.debug("AnimView.start", "onVideoDestroy: url=$url")
        }

        override fun onVideoRender(frameIndex: Int, con: AnimConfig?) {
            Logger.verbose("AnimView.start", "onVideoRender: url=$url, frameIndex=$frameIndex")
        }

        override fun onVideoConfigReady(config: AnimConfig): Boolean {
            Logger.debug("AnimView.start", "onVideoConfigReady: url=$url")
            return true
        }

        // The flag is cleared before onFinished, so a second complete event, or a load callback
        // that arrives late, cannot call onFinished again.
        override fun onVideoComplete() {
            runOnMainThread {
                if (context.isActivityActive() && isAnimViewStarted()) {
                    Logger.info("AnimView.start", "play onVideoComplete: url=$url")
                    setAnimViewStarted(false)
                    onFinished?.invoke()
                }
            }
        }

        // Unlike start and complete, this checks neither the flag nor the activity, and it leaves
        // the flag set; onError fires even after stopAnimation unless the listener was cleared.
        override fun onFailed(errorType: Int, errorMsg: String?) {
            runOnMainThread {
                Logger.error("AnimView.start", "play onFailed: url=$url, errorType=$errorType, errorMsg=$errorMsg")
                // Drops the cached download for this URL, so the next load of this URL does not
                // reuse the same cached file.
                if (url.startsWith("http")) {
                    FileCacheManager.deleteCache(url, fileCache)
                }
                onError?.invoke(errorType, errorMsg)
            }
        }
    })

    // The url is used as a path inside the app's assets; the flag and activity are checked again
    // when this finally runs.
    fun loadAssetFile() {
        if (context.isActivityActive() && isAnimViewStarted()) {
            Logger.info("AnimView.start", "loadAssetsFile success: url=$url")
            onLoaded?.invoke()
            startPlay(context.assets, url)
        }
    }
    // The "http" prefix also matches "https" URLs.
    if (url.startsWith("http")) {
        FileCacheManager.loadFile(
            url = url,
            fileCache = fileCache,
            onSuccess = { file ->
                post {
                    // Runs from post on the view's queue. If the activity is no longer active but
                    // the flag is still set, the flag is cleared and onFinished is called. If
                    // stopAnimation already cleared the flag, nothing happens.
                    if (context.isActivityActive() && isAnimViewStarted()) {
                        Logger.info("AnimView.start", "loadUrlFile success: url=$url")
                        onLoaded?.invoke()
                        startPlay(file)
                    } else if (isAnimViewStarted()) {
                        setAnimViewStarted(false)
                        onFinished?.invoke()
                    }
                }
            },
            onFailure = {
                if (isAnimViewStarted()) {
                    // A load failure is reported through onFinished, not onError. This callback is
                    // not wrapped in post or runOnMainThread.
                    Logger.warn("AnimView.start", "loadUrlFile fail: url=$url")
                    setAnimViewStarted(false)
                    onFinished?.invoke()
                }
            }
        )
    } else {
        // The asset branch is also deferred through post, so a stopAnimation in the same frame
        // prevents startPlay.
        post {
            loadAssetFile()
        }
    }
    // Stop playback once the hosting activity is destroyed
    (context.findActivity() as? FragmentActivity)?.lifecycle?.addObserver(object : LifecycleEventObserver {
        // Each call adds its own observer, and it stays registered until ON_DESTROY. If the host
        // is not a FragmentActivity, no observer is added.
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself before stopping, so it runs only once.
                source.lifecycle.removeObserver(this)
                this@playAnimation.stopAnimation()
            }
        }
    })

}

/**
 * Clearing the flag first makes pending posted loads and queued start or complete callbacks skip
 * their work. Passing clearListener=true also detaches the listener, so a late onFailed no longer
 * reaches onError.
 */
fun AnimView.stopAnimation(clearListener: Boolean = false) {
    setAnimViewStarted(false)
    if (clearListener) {
        setAnimListener(null)
    }
    stopPlay()
}
