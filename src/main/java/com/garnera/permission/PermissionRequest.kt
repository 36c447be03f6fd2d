/*
 * Collects a permission request through chainable setters and passes it to a headless
 * RequestPermissionFragment. request() calls the granted callback at once when PermissionLite
 * reports that every permission is already held. Otherwise it hands this same mutable instance to
 * an attached fragment or to a newly added one. The fragment reports back through
 * onPermissionDenied and notifyGranted, which pass the result on to the optional callbacks. All
 * setters should therefore run before request().
 */
package com.garnera.permission

import androidx.fragment.app.FragmentManager

/**
 * requestPermissionRationale is called with a permission name, and by default it returns the
 * shared DEFAULT for every name.
 */
class PermissionRequest(
    private val fragmentManager: FragmentManager,
    var permissions: Array<String> = emptyArray(),
    /**
     * 是否向用户解释权限的用途，默认值为 true
     */
    var showRationale: Boolean = true,
    /**
     * 是否在用户拒绝权限申请时，引导用户到 APP 信息页调整，默认值为 true
     */
    var showAppInfoSetting: Boolean = true,
    var requestPermissionRationale: (String) -> PermissionRationale = { PermissionRationale.DEFAULT },
    private var onGranted: (() -> Unit)? = null,
    private var onResult: ((permission: String, isGranted: Boolean) -> Unit)? = null,
    private var onDenied: ((permission: String) -> Unit)? = null,
) {

    // onResult runs before onDenied, both with the same permission, and a null callback is
    // skipped.
    internal fun onPermissionDenied(deniedPermission: String, permanently: Boolean) {
        onResult?.invoke(deniedPermission, false)
        onDenied?.invoke(deniedPermission)
    }

    internal fun notifyGranted() {
        onGranted?.invoke()
    }

    fun withOnDenied(action: (permission: String) -> Unit): PermissionRequest {
        this.onDenied = action
        return this
    }

    fun withOnResult(action: (permission: String, isGranted: Boolean) -> Unit): PermissionRequest {
        this.onResult = action
        return this
    }

    fun withOnGranted(action: () -> Unit): PermissionRequest {
        this.onGranted = action
        return this
    }

    fun withPermission(permission: String): PermissionRequest {
        // Wraps the single name in a one-element array, which replaces any earlier list instead of
        // adding to it.
        return withPermissions(arrayOf(permission))
    }

    fun withPermissions(permissions: Array<String>): PermissionRequest {
        // The caller's array is stored as it is, so later changes to it show up here.
        this.permissions = permissions
        return this
    }

    fun withRationale(rationale: (permission: String) -> PermissionRationale): PermissionRequest {
        this.requestPermissionRationale = rationale
        return this
    }

    fun request() {
        if (PermissionLite.hasAllPermissions(permissions)) {
            notifyGranted()
            return
        }
        // Reuse the headless fragment if it is already attached, otherwise add a new one
        val fragment = fragmentManager.findFragmentByTag(RequestPermissionFragment.TAG)
            as? RequestPermissionFragment
        // A fragment found under the tag but not yet added falls through to the else branch, which
        // adds a fresh fragment under the same tag.
        if (fragment != null && fragment.isAdded) {
            fragment.launchRequest(this)
        } else {
            RequestPermissionFragment().apply {
                // The new fragment is not attached yet, so the request is left in pendingRequest
                // instead of being launched. commitNow attaches the fragment synchronously, before
                // request() returns.
                pendingRequest = this@PermissionRequest
            }.also { newFragment ->
                this.fragmentManager.beginTransaction()
                    .add(newFragment, RequestPermissionFragment.TAG)
                    .commitNow()
            }
        }
    }


    /**
     * @param isShowRationale 是否向用户解释权限的用途，默认值为 true
     */
    fun withShowRationale(isShowRationale: Boolean): PermissionRequest {
        this.showRationale = isShowRationale
        return this
    }

    /**
     * @param isShowAppInfoSetting 是否在用户拒绝权限申请时，引导用户到 APP 信息页调整，默认值为 true
     */
    fun withShowSettings(isShowAppInfoSetting: Boolean): PermissionRequest {
        // Only stores the flag; request() itself does not read it.
        showAppInfoSetting = isShowAppInfoSetting
        return this
    }

}
