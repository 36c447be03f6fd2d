/*
 * Gets at most one image for a caller, either picked from the media selector or taken with the
 * camera. Each entry point checks the activity, asks for the runtime permissions the OS version
 * calls for, and starts PictureSelectHelper with a private adapter only in the granted branch. The
 * adapters pass the first item of the helper's list result to the caller. They turn a cancel into
 * null, and the entry points do the same for a denial or an unusable activity, so callers handle
 * one nullable value.
 */
package app.media.picker

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.garnera.base.utils.ext.isActivityValid
import com.garnera.permission.PermissionLite
import app.logging.Logger
import com.luck.picture.lib.config.SelectMimeType

private const val TAG = "tag"

fun selectOneImage(
    activity: FragmentActivity?,
    crop: Boolean = false,
    camera: Boolean = true,
    gallery: Boolean = true,
    video: Boolean = false,
    gif: Boolean = false,
    preview: Boolean = true,
    rotate: Boolean = true,
    compress: Boolean = false,
    aspectX: Float = 1f,
    aspectY: Float = 1f,
    maxOutput: Float = 5f,
    callback: ((StaticMedia?) -> Unit)? = null,
) {
    // The null test runs first, so isActivityValid is never reached on a null activity, and the
    // caller still gets a null result instead of no answer.
    if (activity == null || !activity.isActivityValid()) {
        Logger.log(TAG, "selectOneImage fail: activity lifecycle invalid")
        callback?.invoke(null)
        return
    }

    // From API 33, storage reads are split by media type, so only image access is asked for; older
    // releases use the broad storage read permission.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    PermissionLite.forActivity(activity)
        .withPermissions(permissions)
        .withOnDenied {
            Logger.log(TAG, "selectOneImage fail: permission denied")
            callback?.invoke(null)
        }
        .withOnGranted {
            // maxSelectNum = 1 limits the selection, and SelectOneCallback still uses firstOrNull,
            // so an empty result list reaches the caller as null.
            PictureSelectHelper.startMultiSelectFromActivity(
                activity,
                SelectMimeType.ofImage(),
                maxSelectNum = 1,
                isCamera = camera,
                isGif = gif,
                isCompress = compress,
                isCrop = crop,
                isPreview = preview,
                aspectRatioX = aspectX,
                aspectRatioY = aspectY,
                cropMaxRatio = maxOutput,
                callback = SelectOneCallback(callback)
            )
        }
        .request()
}

fun takeOnImage(
    activity: FragmentActivity?,
    camera: Boolean = true,
    crop: Boolean = true,
    video: Boolean = false,
    gif: Boolean = false,
    preview: Boolean = true,
    rotate: Boolean = true,
    compress: Boolean = false,
    aspectX: Float = 1f,
    aspectY: Float = 1f,
    maxOutput: Float = 5f,
    callback: ((StaticMedia?) -> Unit)? = null,
) {
    if (activity == null || !activity.isActivityValid()) {
        Logger.log(TAG, "takeOnImage fail: activity lifecycle invalid")
        callback?.invoke(null)
        return
    }

    // From API 33 only CAMERA is requested; older releases also ask for storage write access
    // alongside it.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.CAMERA)
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    PermissionLite.forActivity(activity)
        .withPermissions(permissions)
        .withOnDenied {
            Logger.log(TAG, "takeOnImage fail: permission denied")
            callback?.invoke(null)
        }
        .withOnGranted {
            PictureSelectHelper.startCameraFromActivity(
                activity,
                SelectMimeType.ofImage(),
                callback = TakeOneCallback(callback)
            )
        }
        .request()
}

/**
 * Adapts the helper's SelectCallback to the nullable lambda: a result passes its first item and a
 * cancel passes null, so the caller cannot tell a cancel from an empty result.
 */
private class SelectOneCallback(
    private val callback: ((StaticMedia?) -> Unit)?,
) : SelectCallback {
    override fun onResult(files: List<StaticMedia>) {
        val media = files.firstOrNull()
        Logger.log(TAG, "selectOneImage completed: $media")
        callback?.invoke(media)
    }

    override fun onCancel() {
        Logger.log(TAG, "selectOneImage cancel")
        callback?.invoke(null)
    }
}

private class TakeOneCallback(
    private val callback: ((StaticMedia?) -> Unit)?,
) : SelectCallback {
    override fun onResult(files: List<StaticMedia>) {
        val media = files.firstOrNull()
        Logger.log(TAG, "takeOnImage completed: $media")
        callback?.invoke(media)
    }

    override fun onCancel() {
        Logger.log(TAG, "takeOnImage cancel")
        callback?.invoke(null)
    }
}
