package com.melvilia.ala.ui.widgets.utils

import androidx.fragment.app.FragmentActivity
import com.garnera.permission.PermissionLite
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * 请求快捷方式权限（通过 Observer 回调判断权限结果）
 *
 * 流程：
 *  1. 注册 Observer
 *  2. 打开系统权限设置页
 *  3. 打开成功 → Observer 在 ON_RESUME 时检查权限并 resume
 *  4. 打开失败 → 移除 Observer，直接 resume(false)
 *
 * @param activity 当前 Activity
 * @param continuation 协程 continuation，用于回调权限结果
 */
internal class ShortcutPermissionRequest(
    private val activity: FragmentActivity,
    private val continuation: CancellableContinuation<Boolean>
) : () -> Unit {
    override fun invoke() = requestPermission()

    private fun requestPermission() {
        val timedOut = Ref.BooleanRef()

        // Observer 持 timedOut 引用
        val observer = ShortcutPermissionObserver(timedOut, continuation)
        // Added before opening settings so the ON_RESUME on return cannot be missed.
        activity.lifecycle.addObserver(observer)
        // 打开系统权限设置页
        val opened = PermissionLite.startPermissionsSettings(activity)
        // Waiting starts only once the settings page actually opened.
        if (opened) {
            // 等待 ON_RESUME 时检查权限
            timedOut.element = true
        } else {
            // 打开失败，移除 observer 并直接 resume(false)
            timedOut.element = false
            // Removed first so a later ON_RESUME cannot resume a second time. The isActive check
            // skips a cancelled coroutine.
            activity.lifecycle.removeObserver(observer)
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
