/*
 * Base for child fragments that close themselves. A back press while the view exists calls
 * closeFragment. Destruction of the host removes the fragment if it is still at least created.
 * Overriding closeFragment changes only the back-press path, because the host-destroy path calls
 * removeFragment directly.
 */
package com.garnera.base.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garnera.base.utils.ext.isAtLeastCreated

abstract class AbsChildFragment : AbsParentFragment() {
    /** 关闭当前子 Fragment */
    open fun closeFragment() {
        removeFragment(fragment = this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    // Skips removal when the fragment has already dropped below the created state.
                    if (isAtLeastCreated) {
                        removeFragment(fragment = this@AbsChildFragment)
                    }
                }
            }
        })
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 拦截系统返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            }
        )

    }

}
