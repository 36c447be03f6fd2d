/*
 * Resumes a pending shortcut-permission wait with false when invoked; the isActive check makes
 * calls after any other resume do nothing.
 */
package com.melvilia.ala.ui.widgets.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 权限请求兜底 Task：若协程仍在等待，直接 resume(false)
 */
internal class ShortcutPermissionFallback(
    private val continuation: CancellableContinuation<Boolean>
) : () -> Unit {
    override fun invoke() = resumeWithFalse()
    private fun resumeWithFalse() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
