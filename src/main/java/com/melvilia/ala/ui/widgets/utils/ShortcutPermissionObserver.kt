/*
 * Settles a shortcut-permission wait when the activity returns to the foreground. On ON_RESUME, if
 * the shared timedOut flag is still set and the continuation is active, it clears the flag, reads
 * the permission state, detaches itself and resumes with that state.
 */
package com.melvilia.ala.ui.widgets.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garnera.permission.PermissionLite
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * 权限结果观察器
 *
 * ON_RESUME 时若仍在等待（timedOut=true），检查权限、移除 observer 并 resume 结果；
 * ON_DESTROY 时移除 observer。
 */
internal class ShortcutPermissionObserver(
    private val timedOut: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (!timedOut.element) return
                if (!continuation.isActive) return
                timedOut.element = false
                // The permission is read at resume time, after the user has had the chance to
                // change it in the settings page.
                val granted = PermissionLite.isPermissionGranted()
                source.lifecycle.removeObserver(this)
                continuation.resume(granted)
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
