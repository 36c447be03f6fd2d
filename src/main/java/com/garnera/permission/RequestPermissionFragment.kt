/*
 * A headless fragment runs one runtime permission request and reports a single outcome to the
 * stored PermissionRequest. launchRequest saves the request and launches the multiple-permissions
 * contract. The result handler reports success when nothing was denied. Otherwise it reports the
 * first denial, or, when showRationale is set, shows a dialog through PermissionLite.delegate that
 * can ask again or open a settings screen. The settings result re-checks the permissions and asks
 * again if any is still missing. pendingRequest is the shared state: the notify helpers clear it
 * after calling back, so later results with no pending request are ignored.
 */
package com.garnera.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

internal class RequestPermissionFragment : Fragment() {

    /**
     * Can be set before the fragment is attached, and onAttach will then launch it; while it is
     * null, both result handlers return without doing anything.
     */
    var pendingRequest: PermissionRequest? = null

    /**
     * Both launchers are registered in field initializers, that is at construction, which is
     * before the fragment is created as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionLite.multiplePermissionsContract
    ) { results ->
        onRequestPermissionsResult(results)
    }

    private val settingsLauncher = registerForActivityResult(
        PermissionLite.startActivityContract
    ) { result ->
        onAppSettingsResult(result)
    }

    // ==================== Public API ====================

    fun launchRequest(request: PermissionRequest) {
        pendingRequest = request
        permissionLauncher.launch(request.permissions)
    }

    // ==================== Result Handlers ====================

    private fun onRequestPermissionsResult(results: Map<String, Boolean>) {
        val request = pendingRequest ?: return

        // Only the first denied entry in the map's order is reported; for {CAMERA=true,
        // RECORD_AUDIO=false} the result is RECORD_AUDIO.
        val firstDenied = results.entries.firstOrNull { !it.value }?.key
        when {
            firstDenied == null -> notifyGranted()
            request.showRationale -> requestWithRationale(request, firstDenied)
            else -> notifyDenied(firstDenied, false)
        }
    }

    private fun onAppSettingsResult(result: ActivityResult) {
        val request = pendingRequest ?: return
        // If any permission is still missing, the request is launched again, so the next system
        // result decides the outcome.
        if (result.resultCode == Activity.RESULT_OK && PermissionLite.hasAllPermissions(request.permissions)) {
            notifyGranted()
        } else {
            permissionLauncher.launch(request.permissions)
        }
    }

    // ==================== Rationale ====================

    private fun requestWithRationale(request: PermissionRequest, denied: String) {
        val activity = requireActivity()
        // This check runs after a denial; a false rationale flag at this point is read as "don't
        // ask again".
        val isAlwaysDenied = isPermanentlyDenied(activity, denied)
        // When settings may not be offered, a permanent denial is reported at once and no dialog
        // is shown.
        if (isAlwaysDenied && !request.showAppInfoSetting) {
            notifyDenied(denied, true)
            return
        }

        val content = request.requestPermissionRationale(denied)
        PermissionLite.delegate.showRequirePermissionRationaleDialog(
            activity = requireActivity(),
            title = content.deniedTitle,
            message = content.getMessage(isAlwaysDenied),
            negativeText = content.deniedNegativeText,
            onNegativeClick = {
                notifyDenied(denied, true)
            },
            positiveText = content.getPositiveText(isAlwaysDenied),
            onPositiveClick = {
                if (isAlwaysDenied) {
                    // Launching can throw if no activity handles the intent; that case is reported
                    // as a permanent denial.
                    try {
                        settingsLauncher.launch(createIntentFor(denied))
                    } catch (_: Exception) {
                        notifyDenied(denied, true)
                    }
                } else {
                    permissionLauncher.launch(request.permissions)
                }
            },
            onDialogException = {
                notifyDenied(denied, true)
            },
        )
    }

    // ==================== Helpers ====================

    // 系统不再显示权限说明时视为永久拒绝
    private fun isPermanentlyDenied(activity: Activity, denied: String): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, denied)
    }

    private fun notifyGranted() {
        pendingRequest?.notifyGranted()
        pendingRequest = null
    }

    private fun notifyDenied(denied: String, permanently: Boolean) {
        pendingRequest?.onPermissionDenied(denied, permanently)
        pendingRequest = null
    }

    private fun createIntentFor(denied: String): Intent {
        // Notification permission on O and later uses the app settings intent; every other case
        // uses the permissions settings intent.
        return if (denied == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionLite.createAppSettingsIntent()
        } else {
            PermissionLite.createPermissionsSettingIntent(requireContext())
        }
    }

    // ==================== Lifecycle ====================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Launches a request that was stored before attachment.
        pendingRequest?.let { launchRequest(it) }
    }

    override fun onDetach() {
        super.onDetach()
        // Results that arrive after detaching find no request, so no callback fires.
        pendingRequest = null
    }

    companion object {
        val TAG: String = RequestPermissionFragment::class.java.name
    }

}
