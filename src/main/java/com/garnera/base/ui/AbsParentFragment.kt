/*
 * Base fragment that remembers how long its own enter and exit animations last and can run code
 * after that delay, and that wraps fragment add and remove transactions so that a missing manager
 * or a failed transaction is logged instead of thrown. onCreateAnimation stores each loaded
 * animation's duration, and the two post methods read it when they schedule work on a main-thread
 * handler, whose pending work onDestroyView clears. Every transaction commits synchronously,
 * allowing state loss. Callers learn that a fragment has gone through a lifecycle observer that
 * fires the callback on ON_DESTROY. startFragment also shows the container view and hides it again
 * once it holds no added fragment.
 */
package com.garnera.base.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import animation.AnimationListenerAdapter
import com.belrovio.base.R
import app.logging.Logger

abstract class AbsParentFragment : AbsBaseFragment() {
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroyView removes
     * anything still pending.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Stays 0 until an enter animation is loaded, and keeps the last loaded value when a later
     * transition has no animation, because onCreateAnimation returns before touching it.
     */
    var enterAnimationDuration: Long = 0
        private set
    var exitAnimationDuration: Long = 0
        private set

    /**
     * The delay counts from this call, not from the animation start: calling it 100 ms into a 300
     * ms animation runs the work 200 ms after the animation ends.
     */
    fun postOnEnterAnimationEnd(runnable: () -> Unit) {
        Logger.d("tag", "postOnEnterAnimationEnd enterAnimationDuration=$enterAnimationDuration")
        handler.postDelayed(
            { runnable.invoke() },
            enterAnimationDuration
        )
    }

    fun postOnExitAnimationEnd(runnable: () -> Unit) {
        Logger.d("tag", "postOnExitAnimationEnd exitAnimationDuration=$exitAnimationDuration")
        handler.postDelayed(
            { runnable.invoke() },
            exitAnimationDuration
        )
    }

    /**
     * Hook for subclasses, called by the listener set in onCreateAnimation; isEnter repeats that
     * call's enter flag.
     */
    open fun onAnimationStarted(animation: Animation, isEnter: Boolean) {
    }

    open fun onAnimationEnded(animation: Animation, isEnter: Boolean) {
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A 0 resource means this transition has no animation, so nothing is loaded and both
        // stored durations keep their old values.
        if (nextAnim == 0) return null

        // A resource that fails to load is logged and null is returned, so the transition runs
        // without an animation.
        return try {
            AnimationUtils.loadAnimation(requireContext(), nextAnim).apply {
                if (enter) {
                    enterAnimationDuration = duration
                } else {
                    exitAnimationDuration = duration
                }
                // Setting this listener forwards start and end to the two open hooks, so
                // subclasses override those rather than adding a listener.
                setAnimationListener(object : AnimationListenerAdapter() {
                    override fun onAnimationStart(animation: Animation) {
                        onAnimationStarted(animation, enter)
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        onAnimationEnded(animation, enter)
                    }
                })
            }
        } catch (e: Exception) {
            Logger.e("tag", "fragment create animation fail", e)
            null
        }
    }

    /**
     * parentFragmentManager throws when the fragment is not attached to a manager; here that case
     * becomes a logged null that callers must check.
     */
    fun getParentFragmentManagerSafety(): FragmentManager? {
        return try {
            parentFragmentManager
        } catch (e: Exception) {
            Logger.e("tag", "getParentFragmentManagerSafety fail", e)
            null
        }
    }

    fun getChildFragmentManagerSafety(): FragmentManager? {
        return try {
            childFragmentManager
        } catch (e: Exception) {
            Logger.e("tag", "getChildFragmentManagerSafety fail", e)
            null
        }
    }

    /**
     * A found fragment that is not added counts as empty, and so does a lookup that throws; a null
     * manager returns false, so the container is then treated as occupied.
     */
    fun isFragmentContainerEmpty(
        fragmentManager: FragmentManager? = getChildFragmentManagerSafety(),
        @IdRes containerViewId: Int
    ): Boolean {
        return fragmentManager?.let {
            try {
                it.findFragmentById(containerViewId)?.isAdded != true
            } catch (e: Exception) {
                Logger.e("tag", "isFragmentContainerEmpty fail", e)
                true
            }
        } ?: false
    }

    /**
     * Goes through every fragment of the manager and removes, one transaction each, those whose id
     * equals containerViewId; the callback runs once for each skipped fragment and once for each
     * removed one on destroy, so three fragments give three calls.
     */
    fun removeAllFragment(
        manager: FragmentManager? = getParentFragmentManagerSafety(),
        @IdRes containerViewId: Int,
        animated: Boolean = true,
        callback: (() -> Unit)? = null,
    ) {
        manager.apply {
            if (this == null) {
                Logger.log("tag", "removeFragment fail, fragmentManager is null")
                return@apply
            }

            try {
                fragments.forEach { fragment ->
                    if (fragment == null || !fragment.isAdded || fragment.id != containerViewId) {
                        callback?.invoke()
                        return@forEach
                    }

                    // Registered before the commit because commitNowAllowingStateLoss runs the
                    // removal at once, and ON_DESTROY may arrive during it; the observer removes
                    // itself so it fires only once.
                    fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                source.lifecycle.removeObserver(this)
                                callback?.invoke()
                            }
                        }
                    })

                    beginTransaction().apply {
                        if (animated) {
                            setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_close_exit)
                        }
                        remove(fragment)
                        commitNowAllowingStateLoss()
                    }
                }
            } catch (e: Exception) {
                // An exception ends the loop, so fragments after the failing one stay in place and
                // get no callback.
                Logger.e("tag", "removeFragment fail", e)
            }
        }
    }

    fun removeFragment(
        manager: FragmentManager? = getParentFragmentManagerSafety(),
        @IdRes containerViewId: Int,
        animated: Boolean = true,
        callback: (() -> Unit)? = null,
    ) {
        manager.apply {
            if (this == null) {
                Logger.log("tag", "removeFragment fail, fragmentManager is null")
                return@apply
            }

            try {
                // Looks up the fragment currently shown in that container; if none is added,
                // nothing is removed and the callback runs right away.
                val fragment = findFragmentById(containerViewId)
                if (fragment?.isAdded == true) {
                    fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                source.lifecycle.removeObserver(this)
                                callback?.invoke()
                            }
                        }
                    })

                    beginTransaction().apply {
                        if (animated) {
                            setCustomAnimations(
                                R.anim.activity_open_enter, R.anim.activity_close_exit
                            )
                        }
                        remove(fragment)
                        commitNowAllowingStateLoss()
                    }
                } else {
                    callback?.invoke()
                }
            } catch (e: Exception) {
                Logger.e("tag", "removeFragment fail", e)
            }
        }
    }

    /**
     * Removes the given fragment without checking that it is added or that this manager holds it;
     * only IllegalStateException is caught, and it still calls the callback so the caller can go
     * on.
     */
    fun removeFragment(
        manager: FragmentManager? = getParentFragmentManagerSafety(),
        fragment: Fragment,
        animated: Boolean = true,
        callback: (() -> Unit)? = null,
    ) {
        manager.apply {
            if (this == null) {
                Logger.log("tag", "removeFragment fail, fragmentManager is null")
                return@apply
            }

            try {
                fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            callback?.invoke()
                        }
                    }
                })

                beginTransaction().apply {
                    if (animated) {
                        setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_close_exit)
                    }
                    remove(fragment)
                    commitNowAllowingStateLoss()
                }
            } catch (e: IllegalStateException) {
                Logger.e("tag", "removeFragment fail", e)
                callback?.invoke()
            }
        }
    }

    /**
     * The default tag is the fixed text javaClass, so fragments added without a tag all share it;
     * containerViewId and newFragment follow defaulted parameters and must be passed by name when
     * the defaults are used.
     */
    fun startFragment(
        manager: FragmentManager? = getChildFragmentManagerSafety(),
        @IdRes containerViewId: Int,
        newFragment: Fragment,
        animated: Boolean = true,
        removeExisting: Boolean = false,
        replace: Boolean = false,
        tag: String = "javaClass",
        callback: (() -> Unit)? = null,
    ) {
        manager.apply {
            if (this == null) {
                Logger.log("tag", "startFragment fail, fragmentManager is null")
                return@apply
            }

            try {
                // requireView throws IllegalStateException when this fragment has no view, which
                // the catch below turns into a logged failure.
                val view = requireView().findViewById<View>(containerViewId)

                // The old fragment goes in its own unanimated, synchronous transaction, so it is
                // gone before the new one is added.
                if (removeExisting) {
                    findFragmentById(containerViewId)?.also { fragment ->
                        if (fragment.isAdded) {
                            beginTransaction().run {
                                remove(fragment)
                                commitNowAllowingStateLoss()
                            }
                        }
                    }
                }

                // When the new fragment is destroyed, the callback runs first, and then the
                // container is hidden if nothing added is left in it.
                newFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)

                            callback?.invoke()

                            if (isFragmentContainerEmpty(manager, containerViewId)) {
                                view.isVisible = false
                            }
                        }
                    }
                })

                // Shown before the commit so the new fragment's view lands in a visible container.
                view.isVisible = true

                beginTransaction().apply {
                    if (animated) {
                        setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_close_exit)
                    }
                    // replace removes every fragment already in the container, while add stacks
                    // the new one on top of them.
                    if (replace) {
                        replace(containerViewId, newFragment, tag)
                    } else {
                        add(containerViewId, newFragment, tag)
                    }
                    commitNowAllowingStateLoss()
                }
            } catch (e: IllegalStateException) {
                Logger.e("tag", "startFragment fail", e)
            }
        }
    }

    @CallSuper
    override fun onDestroyView() {
        // A null token removes every pending callback and message, so work posted to run after an
        // animation never runs once the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // intercept click event
        view.isClickable = true
    }
}
