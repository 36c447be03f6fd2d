/*
 * Serves as the default rationale-dialog strategy, builds PermissionRequest builders bound to a
 * FragmentManager, checks permission and overlay state synchronously, and opens system settings
 * pages. Checks go through hasAllPermissions, which reuses the shared multiplePermissionsContract
 * without launching anything. Media helpers choose permission arrays by API level through
 * getPermissionsForType. requestMediaPermission then hands that array to a request, and
 * hasMediaPermission checks it. requestFloatWindowPermissionAwait turns a round trip to the
 * overlay settings page into a suspending call by watching the activity lifecycle for the resume
 * that follows.
 */
package com.garnera.permission

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.foundation.getApplication
import com.garnera.base.utils.ext.isLifecycleDestroyed
import com.garnera.res.R
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.Logger
import permissions.BarConfig
import app.player.MediaType
import permissions.PermissionStatus
import rom.MiuiOverlay
import rom.RomAOverlay
import rom.RomBOverlay
import rom.RomCOverlay
import rom.RomChecker
import kotlin.coroutines.resume

object PermissionLite : BarConfig {
	/**
	 * Shared stateless contract instances; hasAllPermissions uses this one only for
	 * getSynchronousResult, so no launcher or registration is needed for a check.
	 */
	val multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions =
		ActivityResultContracts.RequestMultiplePermissions()
	val startActivityContract: ActivityResultContracts.StartActivityForResult =
		ActivityResultContracts.StartActivityForResult()

	// 可以通过 setDelegateIfNotNull 更改此 host 策略
	var delegate: BarConfig = this

	/**
	 * setDelegateIfNotNull 用于更换 [delegate] 不为 null 时
	 * @param delegate 权限策略，为 null 时不更换
	 */
	fun setDelegateIfNotNull(delegate: BarConfig? = null) {
		// A null argument, including the default, leaves the current delegate in place, so calling
		// this with no arguments changes nothing.
		if (delegate != null)
			// The qualified this is required because the parameter shadows the property of the
			// same name.
			this@PermissionLite.delegate = delegate
	}

	/**
	 * PermissionLite showRequirePermissionRationaleDialog 默认使用
	 * [androidx.appcompat.app.AlertDialog.Builder] 展示权限说明弹窗
	 *
	 * @param title CharSequence?
	 */
	override fun showRequirePermissionRationaleDialog(
		activity: FragmentActivity,
		title: CharSequence?,
		message: CharSequence,
		negativeText: CharSequence,
		onNegativeClick: () -> Unit,
		positiveText: CharSequence,
		onPositiveClick: () -> Unit,
		onDialogException: () -> Unit,
	) {
		// A destroyed activity gets no dialog; the caller learns through onDialogException that
		// neither button callback will run.
		if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
			onDialogException()
			return
		}
		// The dialog is non-cancelable, so back presses and outside touches cannot close it; it
		// closes through one of the two buttons or the destroy observer below.
		val dialog = AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setNegativeButton(negativeText) { din, _ ->
				din.dismiss()
				onNegativeClick()
			}
			.setPositiveButton(positiveText) { din, _ ->
				din.dismiss()
				onPositiveClick()
			}
			.setCancelable(false)
			.create()
		dialog.show()

		// The observer ties the dialog to the activity: on ON_DESTROY it unregisters itself,
		// reports onDialogException and dismisses the dialog so it does not outlive its window.
		activity.lifecycle.addObserver(object : LifecycleEventObserver {
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				if (event == Lifecycle.Event.ON_DESTROY) {
					source.lifecycle.removeObserver(this)
					onDialogException()
					dialog.dismiss()
				}
			}
		})
	}

	/**
	 * 为 Fragment 提供一个 [PermissionRequest] Builder DSL
	 * @param fragment Fragment
	 * @return PermissionRequest
	 */
	fun forFragment(fragment: Fragment) =
		forFragmentManager(fragment.childFragmentManager)

	/**
	 * 为 Activity 提供一个 [PermissionRequest] Builder DSL
	 * @param activity FragmentActivity
	 * @return PermissionRequest
	 */
	fun forActivity(activity: FragmentActivity) =
		forFragmentManager(activity.supportFragmentManager)

	/**
	 * forFragmentManager 提供一个 FragmentManager 的 [PermissionRequest]
	 * @param fm FragmentManager
	 * @return PermissionRequest
	 */
	fun forFragmentManager(fm: FragmentManager) =
		PermissionRequest(fm)

	/**
	 * 授权状态为 0 时返回 true
	 * @return Boolean
	 */
	fun isPermissionGranted(): Boolean =
		PermissionStatus.grantState(getApplication()) == 0

	/**
	 * areNotificationsEnabled2 仅检测通知权限
	 * @param context Context
	 * @return Boolean
	 */
	fun areNotificationsEnabled2(context: Context) =
		NotificationManagerCompat.from(context).areNotificationsEnabled()

	/**
	 * canDrawOverlays
	 * @param context Context
	 * @return 如果此应用程序当前能够在其他app上层绘制则返回 true
	 * @see [android.provider.Settings.canDrawOverlays]
	 */
	fun canDrawOverlays(context: Context) =
		when {
			// Branches are tested in order and the first matching ROM check wins; any other ROM
			// falls through to the platform Settings.canDrawOverlays.
			RomChecker.isMiui() -> MiuiOverlay.canDrawOverlays(context)
			RomChecker.isRomB() -> RomBOverlay.canDrawOverlays(context)
			RomChecker.isRomA() -> RomAOverlay.canDrawOverlays(context)
			RomChecker.isRomC() -> RomCOverlay.canDrawOverlays(context)
			else -> Settings.canDrawOverlays(context)
		}

	/**
	 * hasPermission 权限动态申请状态检测
	 * @param permission String 权限
	 * @return Boolean true：已授予
	 */
	@Suppress("HasPlatformType")
	fun hasPermission(permission: String) =
		hasAllPermissions(arrayOf(permission))

	fun hasAllPermissions(permissions: Array<String>): Boolean {
		// An empty array counts as fully granted without consulting the contract.
		if (permissions.isEmpty()) return true
		@Suppress("HasPlatformType")
		val synchronousResult =
			multiplePermissionsContract.getSynchronousResult(
				getApplication(),
				permissions
			)
		// For RequestMultiplePermissions, getSynchronousResult returns a result only when every
		// permission is already granted and null otherwise, so null maps to false here.
		return synchronousResult?.value?.let { map ->
			!map.containsValue(false)
		} ?: false
	}

	/**
	 * 打开浮窗权限设置页，回到页面后恢复为是否已获得浮窗权限；无法打开设置页时返回 false
	 * @param activity FragmentActivity
	 */
	suspend fun requestFloatWindowPermissionAwait(activity: FragmentActivity): Boolean =
		suspendCancellableCoroutine { cont ->
			var backFromSettings = false
			// The observer is the only way the suspended call learns the user came back from the
			// settings page.
			val observer = object : LifecycleEventObserver {
				override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
					// addObserver replays events up to the current state, so an already-resumed
					// activity delivers ON_RESUME immediately while backFromSettings is still
					// false; the flag makes that replay a no-op and only a later resume counts.
					if (event == Lifecycle.Event.ON_RESUME &&
						backFromSettings &&
						cont.isActive
					) {
						// The flag is cleared before resuming, so a second ON_RESUME cannot
						// re-enter this branch.
						backFromSettings = false
						// The overlay state is read after the user returns, reflecting whatever
						// they toggled in settings.
						val granted = canDrawOverlays(activity)
						source.lifecycle.removeObserver(this)
						cont.resume(granted)
					} else if (event == Lifecycle.Event.ON_DESTROY) {
						// On destroy the observer only unregisters itself; it does not resume the
						// continuation.
						source.lifecycle.removeObserver(this)
					}
				}
			}
			// The observer is registered before the settings activity starts, so the resume that
			// follows the return cannot be missed.
			activity.lifecycle.addObserver(observer)

			// This is false when startActivity threw, for example when no activity handles the
			// overlay intent.
			val canOpenPermissionsPage = startFloatWindowSettings(activity)
			if (canOpenPermissionsPage) {
				backFromSettings = true
			} else {
				// On failure the observer is removed and the call returns false right away,
				// guarded by isActive so the continuation is never resumed twice.
				backFromSettings = false
				activity.lifecycle.removeObserver(observer)
				if (cont.isActive) {
					cont.resume(false)
				}
			}
		}

	/**
	 * 请求通知权限，33 以下直接打开通知设置页
	 * @param activity FragmentActivity?
	 */
	fun requestNotificationsPermission(
		activity: FragmentActivity?,
		showRationale: Boolean = true,
		onGranted: (() -> Unit)? = null,
		onDenied: (() -> Unit)? = null,
	) {
		// A null or destroyed activity only logs a warning; neither onGranted nor onDenied runs.
		if (activity != null && !activity.isLifecycleDestroyed) {
			// POST_NOTIFICATIONS is a runtime permission only from API 33; below that the settings
			// page opens instead, and that path invokes neither callback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// The showRationale flag also drives withShowSettings, so turning off the
				// rationale also turns off the settings prompt.
				PermissionLite
					.forActivity(activity)
					.withPermission(Manifest.permission.POST_NOTIFICATIONS)
					.withShowRationale(showRationale)
					.withShowSettings(showRationale)
					.withRationale(NotificationTextProvider())
					.withOnGranted {
						onGranted?.invoke()
					}
					.withOnDenied {
						onDenied?.invoke()
					}
					.request()
			} else {
				openNotificationSettings(activity)
			}
		} else {
			Logger.w("tag", "requestNotificationsPermission cancel: activity lifecycle invalid")
		}
	}

	/**
	 * The provider ignores its permission argument and returns the same title and message for any
	 * permission it is asked about.
	 */
	private class NotificationTextProvider : (String) -> PermissionRationale {
		override fun invoke(permission: String): PermissionRationale {
			return PermissionRationale(
				deniedTitle = getAppString(R.string.permission_default_title),
				deniedMessage = getAppString(R.string.permission_notification_title)
			)
		}
	}

	/**
	 * 请求媒体权限
	 * @param activity FragmentActivity?
	 */
	fun requestMediaPermission(
		activity: FragmentActivity?,
		type: MediaType?,
		showRationale: Boolean = true,
		onGranted: (() -> Unit)? = null,
		onDenied: (() -> Unit)? = null,
	) {
		if (activity != null && !activity.isLifecycleDestroyed) {
			// For example, type null on API 33 yields the three READ_MEDIA permissions, so
			// onGranted requires all of them.
			val permissions = getPermissionsForType(type)
			// Unlike the notification request, no rationale provider is supplied here.
			PermissionLite.forActivity(activity)
				.withPermissions(permissions)
				.withShowRationale(showRationale)
				.withShowSettings(showRationale)
				.withOnGranted {
					onGranted?.invoke()
				}
				.withOnDenied {
					onDenied?.invoke()
				}
				.request()
		} else {
			Logger.w("tag", "requestMediaPermission cancel: activity lifecycle invalid")
		}
	}

	/**
	 * 获取 App String
	 * @param id Int 资源 Id
	 * @return String
	 */
	fun getAppString(@StringRes id: Int): String {
		return getApplication().resources.getString(id)
	}

	/**
	 * openNotificationSettings
	 * @param context Context
	 */
	fun openNotificationSettings(context: Context) {
		// From API 26 the per-app notification settings page is opened by package extra; older
		// versions get the general app details page addressed by a package URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
			intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
			context.startActivity(intent)
		} else {
			context.startActivity(
				Intent(
					"android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.fromParts("package", context.packageName, null),
				),
			)
		}
	}

	/**
	 * 打开浮窗权限设置页，失败时返回 false
	 */
	fun startFloatWindowSettings(context: Context): Boolean {
		return try {
			// The package URI points the overlay settings page at this app instead of the full app
			// list.
			val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
				data = Uri.parse("package:" + context.packageName)
				// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
				// application.
				flags = Intent.FLAG_ACTIVITY_NEW_TASK
			}
			context.startActivity(intent)
			true
		} catch (e: Exception) {
			Logger.e("tag", "startFloatWindowPermissionIntent fail", e)
			false
		}
	}

	/**
	 * 打开应用权限设置页，失败时返回 false
	 */
	fun startPermissionsSettings(context: Context): Boolean {
		// Same contract as startFloatWindowSettings: true once startActivity returns, false on any
		// exception.
		return try {
			context.startActivity(createPermissionsSettingIntent(context))
			true
		} catch (e: Exception) {
			Logger.e("tag", "startPermissionsSettingIntent fail", e)
			false
		}
	}

	/**
	 * hasPermission 权限动态申请状态检测
	 * @param type MediaType 媒体类型
	 * @return Boolean true：授予所选类型全部媒体权限
	 */
	fun hasMediaPermission(type: MediaType? = null) =
		hasAllPermissions(getPermissionsForType(type))

	/**
	 * getPermissionsForType 根据媒体类型选择权限数组
	 * @param type MediaType? 媒体类型
	 * @return Array<String>
	 */
	fun getPermissionsForType(type: MediaType? = null): Array<String> {
		val isTiramisuOrLater =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
		// Each single type maps to one permission, for example Video gives READ_MEDIA_VIDEO on API
		// 33 and READ_EXTERNAL_STORAGE on API 32.
		return when (type) {
			MediaType.Image -> if (isTiramisuOrLater) arrayOf(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf(
				Manifest.permission.READ_EXTERNAL_STORAGE,
			)

			MediaType.Video -> if (isTiramisuOrLater) arrayOf(Manifest.permission.READ_MEDIA_VIDEO) else arrayOf(
				Manifest.permission.READ_EXTERNAL_STORAGE,
			)

			MediaType.Audio -> if (isTiramisuOrLater) arrayOf(Manifest.permission.READ_MEDIA_AUDIO) else arrayOf(
				Manifest.permission.READ_EXTERNAL_STORAGE,
			)

			else -> if (isTiramisuOrLater)
				// A null or other type asks for all three media permissions on API 33 and later.
				arrayOf(
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
					Manifest.permission.READ_MEDIA_AUDIO,
				)
			else
				arrayOf(
					Manifest.permission.READ_EXTERNAL_STORAGE,
				)
		}
	}

	/**
	 * createAppSettingsIntent 获取应用通知设置界面 intent（26 以下为应用详情设置界面）
	 * @return Intent 可启动系统设置 Activity
	 */
	fun createAppSettingsIntent() =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// This builds the same intents as openNotificationSettings but returns them unstarted
			// and takes the package name from the application.
			val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
			intent.putExtra("android.provider.extra.APP_PACKAGE", getApplication().packageName)
			intent
		} else {
			Intent(
				"android.settings.APPLICATION_DETAILS_SETTINGS",
				Uri.fromParts("package", getApplication().packageName, null),
			)
		}

	/**
	 * createPermissionsSettingIntent 获取应用权限设置界面 intent
	 * @param context Context
	 * @return Intent 可启动权限设置 Activity
	 */
	fun createPermissionsSettingIntent(context: Context) =
		if (RomChecker.isMiui()) {
			// The MIUI permission editor is targeted by explicit component with this app's package
			// passed as an extra.
			@Suppress("SpellCheckingInspection")
			val miuiIntent =
				Intent("miui.intent.action.APP_PERM_EDITOR")
			miuiIntent.component = ComponentName(
				"com.miui.securitycenter",
				"com.miui.permcenter.permissions.PermissionsEditorActivity"
			)
			miuiIntent.putExtra("extra_pkgname", context.packageName)
			val packageManager = context.packageManager
			// The editor is used only if some activity resolves for it; otherwise the standard app
			// details page is returned, as on non-MIUI ROMs.
			val listActivities = packageManager.queryIntentActivities(miuiIntent, 0)
			if (listActivities.isNotEmpty()) {
				miuiIntent
			} else {
				val intent =
					Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
				intent.data =
					Uri.fromParts("package", getApplication().packageName, null)
				intent
			}
		} else {
			val intent =
				Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
			intent.data = Uri.fromParts("package", getApplication().packageName, null)
			intent
		}
}
