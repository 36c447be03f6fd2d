/*
 * Saves a remote image into the gallery. savePicture checks the media permissions for the running
 * Android version and requests any that are missing. downloadPicture then fetches the bitmap
 * through Glide and writes it under a given or time-based name. Outcomes are reported by toast.
 */
package app.common

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garnera.permission.PermissionLite
import com.garnera.res.R
import app.camera.ImageUtils
import app.common2.DateUtils2
import app.common2.ResourceUtils
import toast.ToastHelper

object PictureSaver {

    fun savePicture(
        fragmentActivity: FragmentActivity,
        url: String?,
        saveName: String? = null,
        saveFolder: String? = null,
    ) {
        // A null or blank url ends the call silently, with no toast.
        if (url.isNullOrBlank()) return

        // From Android 13 (API 33) on, reading images needs READ_MEDIA_IMAGES, while older
        // versions use the storage read and write pair.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }

        if (!PermissionLite.hasAllPermissions(permissions)) {
            PermissionLite.forActivity(fragmentActivity)
                .withPermissions(permissions)
                .withOnGranted {
                    downloadPicture(fragmentActivity, url, saveName, saveFolder)
                }
                .withShowRationale(false)
                .withOnResult(DeniedHandler)
                .request()
        } else {
            downloadPicture(fragmentActivity, url, saveName, saveFolder)
        }
    }

    /**
     * As a function object it can be passed straight to withOnResult, and it shows the
     * permission-hint toast.
     */
    private object DeniedHandler : (String, Boolean) -> Unit {
        override fun invoke(permission: String, isGranted: Boolean) {
            ToastHelper.show(ResourceUtils.getString3(R.string.text_save_picture_permissions))
        }

    }

    fun downloadPicture(
        activity: FragmentActivity,
        url: String?,
        saveName: String? = null,
        saveFolder: String? = null,
    ) {
        // Glide ties the request to the activity's lifecycle, so it is dropped if the activity is
        // destroyed first. DiskCacheStrategy.ALL keeps both the source and the decoded data on
        // disk.
        Glide.with(activity)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    try {
                        // Without a saveName, the current time formatted by DateUtils2 becomes the
                        // file name, and a null folder is passed on as an empty string.
                        val pictureName = saveName ?: DateUtils2.formatTimeMillis(System.currentTimeMillis())
                        val folderName = saveFolder ?: ""
                        val file =
                            ImageUtils.saveBitmapToGallery(activity, resource, pictureName, folderName)
                        ToastHelper.show(ResourceUtils.getString3(R.string.text_save_successful))
                        // The media scan runs only when saving produced a file, so the picture
                        // shows up in gallery apps.
                        if (file != null) {
                            ImageUtils.scanMediaFile(activity, file.path)
                        }
                    } catch (e: Exception) {
                        ToastHelper.show(ResourceUtils.getString3(R.string.text_save_failed))
                    }
                }

                // Nothing keeps the bitmap after onResourceReady, so there is nothing to release
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

}
