/*
 * Hosts a stack of AnimView children in a FrameLayout and creates a fresh one for every playVap
 * call, so a new animation can load on top while the previous one stays visible. Before the new
 * view is added, all older children except the newest are removed; once the new one has loaded,
 * the view beneath it is faded out and removed. A single main-thread Handler holds the optional
 * delayed manual stop. It is cleared on each new play, on natural finish and in releaseAll, so a
 * stop scheduled for one play does not run after another starts. Detaching the view releases
 * everything.
 */
package com.belrovio.ext.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import animation.AnimatorListenerAdapter2
import app.cache.LoadPolicy
import com.garnera.base.utils.ext.cancelAnimator
import com.garnera.base.utils.ext.isAnimatorRunning
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.startAnimatorBound
import com.tencent.qgame.animplayer.AnimView
import com.belrovio.ext.isAnimViewStarted
import com.belrovio.ext.playAnimation
import com.belrovio.ext.stopAnimation
import app.common2.findActivity
import app.logging.Logger
import i1.AppPrefs
import com.tencent.qgame.animplayer.util.ScaleType

/**
 * 通用VAP动画容器
 *
 * 每次播放都新建一个 AnimView，旧的动画视图停止或淡出后移除。
 */
class VapAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.FrameLayout(context, attrs, defStyleAttr) {

    /** 当前正在播放的动画状态实例 */
    var currentSource: String? = null
        /**
         * Assigned only when a load completes, and cleared on natural finish or releaseAll; while
         * a new source is loading it still holds the previous one.
         */
        private set
    /**
     * Set and cleared together with currentSource.
     */
    private var currentLoopCount: Int? = null

    /** 主线程Handler —— 所有UI操作必须在主线程，且用同一个Handler统一管理Runnable */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 创建动画视图并添加到容器
     */
    private fun createAnimView(loop: Int, scaleType: ScaleType): AnimView =
        AnimView(context).apply {
            // addView appends, so the new view becomes the last child, which removePreviousViews
            // and fadeOutIdleViews always spare.
            setLoop(loop)
            setScaleType(scaleType)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
            this@VapAnimView.addView(this)
        }

    /** 创建淡出动画 */
    private fun createFadeOutAnimator(target: View): ObjectAnimator =
        ObjectAnimator.ofFloat(target, "alpha", target.alpha, 0f).apply { duration = 200L }

    /**
     * False when the context does not resolve to a FragmentActivity, which makes the manual stop
     * remove the view without fading.
     */
    private fun isHostActivityValid(): Boolean
        = (context.findActivity() as? FragmentActivity)
            ?.isLifecycleAtLeastStarted ?: false

    /**
     * 移除除最后一个之外的所有子View
     * @param stopCurrentVap 是否同时停止正在播放的 VAP 动画
     */
    private fun removePreviousViews(stopCurrentVap: Boolean = false) {
        // 不能在 removeView 循环里边遍历边删，要先收集出来
        val toRemove = mutableListOf<AnimView>()
        for (i in 0 until childCount) {
            // The last child is kept: this runs before the new view is added, so it is the newest
            // earlier animation and stays visible until the new one loads. Example: children A, B
            // lose only A, and after C is added the stack is B, C.
            if (i != childCount - 1) {
                val current = getChildAt(i)
                if (current is AnimView) {
                    // Only the views being removed are stopped; the kept last child keeps playing
                    // until fadeOutIdleViews handles it.
                    if (stopCurrentVap) current.stopAnimation(true)
                    current.cancelAnimator()
                    toRemove.add(current)
                }
            }
        }
        toRemove.forEach { removeView(it) }
    }

    /** 淡出所有空闲的子View（不挡住最后一个动画） */
    private fun fadeOutIdleViews() {
        // Called after a load completes, when the new view is last, so every earlier AnimView is a
        // candidate.
        val views = mutableListOf<AnimView>()
        for (i in 0 until childCount) {
            if (i != childCount - 1) {
                val current = getChildAt(i)
                if (current is AnimView) views.add(current)
            }
        }
        views.forEach { view ->
            if (!view.isAnimatorRunning) {
                // Only views whose isAnimatorRunning is false reach here, so a view with an
                // animator in progress is left to it.
                view.cancelAnimator()
                // Fades from the current alpha to 0 over 200 ms, then stops and removes the view
                // in onAnimationEnd.
                val fadeOut = createFadeOutAnimator(view)
                fadeOut.addListener(object : AnimatorListenerAdapter2() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.stopAnimation(true)
                        removeView(view) // 断开引用，让GC回收
                    }
                })
                fadeOut.startAnimatorBound(view)
            }
        }
    }

    /**
     * 播放VAP动画
     *
     * @param source             素材路径，为空时直接调用 onFinished
     * @param fileCache          文件缓存策略
     * @param loop               循环次数
     * @param scaleType          裁剪方式
     * @param manualStopDuration 视频开始后多久手动停止（null 或不大于 0 时不手动停止）
     * @param stopCurrentVap     是否停止之前正在播放的动画
     * @param onStart            动画加载完成
     * @param onVideoStart       视频开始播放
     * @param onFinished         动画结束或被手动停止时回调
     */
    fun playVap(
        source: String?,
        fileCache: LoadPolicy = LoadPolicy.Effects,
        loop: Int = 0,
        scaleType: ScaleType = ScaleType.FIT_CENTER,
        manualStopDuration: Long? = null,
        stopCurrentVap: Boolean = false,
        onStart: (()->Unit)? = null,
        onVideoStart: (()->Unit)? = null,
        onFinished: (()->Unit)? = null
    ) {
        // Null, empty or whitespace-only sources end here with onFinished, leaving existing
        // children and pending callbacks untouched.
        if (source.isNullOrBlank()) {
            // 空路径直接通知完成，防止调用方漏处理 null
            Logger.e(
                "VapAnimView",
                "start cancel: source=$source"
            )
            onFinished?.invoke()
            return
        }

        Logger.e(
            "VapAnimView",
            "start source=$source, loopCount=$loop"
        )

        // 先取消所有待执行的延时回调
        mainHandler.removeCallbacksAndMessages(null)

        // 创建新视图并挂载
        removePreviousViews(stopCurrentVap)
        // Pending delayed stops from an earlier play are cleared, then older views are pruned, and
        // only then is the new view added. This order keeps the previous newest view on screen
        // underneath while the new source loads.
        val animView = createAnimView(loop, scaleType)

        // 委托给 VapExtKt 播放，声音开关取反作为静音参数
        animView.playAnimation(
            source,
            fileCache,
            !AppPrefs.isSoundOn,
            {
                // Runs when loading completes; the source is recorded only now, not when playVap
                // is called.
                currentSource = source
                currentLoopCount = loop

                Logger.e(
                    "VapAnimView",
                    "onLoadCompleted source=$source, loopCount=$loop"
                )

                // The new view is now last, so this fades out the previous one that
                // removePreviousViews kept.
                fadeOutIdleViews()
                onStart?.invoke()
            },
            {
                Logger.e(
                    "VapAnimView",
                    "onVideoStart source=$source, loopCount=$loop"
                )

                onVideoStart?.invoke()

                // A stop is scheduled only for a positive duration. For example, 3000 stops the
                // animation 3 seconds after video start, while null or 0 lets it run to its
                // natural end.
                if (manualStopDuration != null && manualStopDuration > 0) {
                    mainHandler.postDelayed(
                        {
                            // Skipped when isAnimViewStarted returns false at the moment the delay
                            // expires.
                            if (animView.isAnimViewStarted()) {
                                Logger.e(
                                    "VapAnimView",
                                    "manual stop start"
                                )

                                // onFinished is called before the fade begins, so the caller hears
                                // of the stop about 200 ms before the view is removed.
                                onFinished?.invoke()
                                animView.cancelAnimator()
                                if(isHostActivityValid()) {
                                    // 宿主Activity可用时才走淡出动画
                                    val fadeOut = createFadeOutAnimator(animView)
                                    fadeOut.addListener(object : AnimatorListenerAdapter2() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            Logger.e(
                                                "VapAnimView",
                                                "manual stop end1"
                                            )

                                            animView.stopAnimation(true)
                                            removeView(animView)
                                        }
                                    })
                                    fadeOut.startAnimatorBound(animView)
                                } else {
                                    // 宿主不可用时跳过动画直接移除
                                    Logger.e(
                                        "VapAnimView",
                                        "manual stop end2"
                                    )

                                    animView.stopAnimation(true)
                                    removeView(animView)
                                }
                            }
                        },
                        manualStopDuration
                    )
                }
            },
            {
                // 动画自然结束回调 —— 清理记录
                currentSource = null
                currentLoopCount = null

                // Drops a manual stop still pending for this play, so onFinished is not called a
                // second time later.
                mainHandler.removeCallbacksAndMessages(null)

                Logger.e(
                    "VapAnimView",
                    "onFinished source=$source, loopCount=$loop"
                )

                onFinished?.invoke()
            }
        )
    }

    /** 完全释放 —— View detach 时自动调用 */
    fun releaseAll() {
        // Stops every AnimView child and removes them all, clears both tracked fields and cancels
        // any pending manual stop. playVap can still be called afterwards and starts from an empty
        // container.
        Logger.e(
            "VapAnimView",
            "stop"
        )

        currentSource = null
        currentLoopCount = null

        mainHandler.removeCallbacksAndMessages(null)

        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is AnimView) {
                view.stopAnimation(true)
            }
        }
        // Removal happens after the loop, so child indices do not shift during iteration.
        removeAllViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // View已经被系统移除了，清理掉所有引用，让GC回收
        releaseAll()
    }
}
