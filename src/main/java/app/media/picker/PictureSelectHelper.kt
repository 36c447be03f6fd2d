/*
 * Launches the picture library's gallery or camera from an Activity or a Fragment and hands the
 * picks back as StaticMedia with plain file paths. Each public start method wraps the caller's
 * SelectCallback in one of the private listener classes. It passes that listener and its options
 * to launchSelector or launchMultiSelector, which configure the selection model and start it. On a
 * result, the listener runs convertLocalMedia, which resolves each item's path through
 * getPathFromUri. The init block registers a lifecycle callback that styles the crop and picker
 * screens; it runs on the object's first access, so calling any start method registers it before
 * those screens open.
 */
package app.media.picker

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common2.ActivityLifecycleAdapter
import app.foundation.getApplication
import com.garnera.res.R
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropMultipleActivity
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import java.util.ArrayList

/**
 * 图片选择
 */
object PictureSelectHelper  {

    /**
     * 系列界面设置样式
     */
    private val lifecycleCallback = object : ActivityLifecycleAdapter() {
        // Runs after each activity's onCreate; the check compares exact classes, so a subclass of
        // the crop or picker activities is not styled.
        override fun onActivityPostCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            val cls = activity::class.java
            if ((cls == UCropActivity::class.java || cls == UCropMultipleActivity::class.java) ||
                        (cls == PictureSelectorSupporterActivity::class.java)) {
                //只针对这些界面设置
                setupImmersionBar(activity)
            }
        }
    }

    init {
        // Registered once, because an object's init block runs only once per process.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    /**
     * 从Uri获取文件路径
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if ("file" == uri.scheme) {
            return uri.path
        }
        if ("content" == uri.scheme) {
            if ("content".equals(uri.scheme, true)) {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                var cursor: Cursor? = null
                try {
                    // Asks the provider for the DATA column. A provider without that column makes
                    // getColumnIndexOrThrow throw, and a null cursor makes the !! throw. Both are
                    // caught below, and the method then returns null.
                    cursor = context.contentResolver.query(uri, projection, null, null, null)
                    val index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    // An empty cursor is closed and falls through to the null return.
                    if (cursor.moveToFirst()) {
                        val path = cursor.getString(index)
                        cursor.close()
                        return path
                    }
                    cursor.close()
                } catch (e: java.lang.Exception) {
                    cursor?.close()
                }
            } else if ("file".equals(uri.scheme, true)) {
                return uri.path
            }
            return null
        }
        // Any other scheme, including none, returns the path part; Uri.parse of /storage/a.jpg has
        // no scheme, so /storage/a.jpg comes back unchanged.
        return uri.path
    }

    /**
     * Activity模式下进行单选
     */
    fun startSelectFromActivity(
        activity: Activity,
        chooseMode: Int,
        pageSize: Int = 60,
        enableStyle: Boolean  = true,

        isGif: Boolean = true,
        isWebp: Boolean = false,
        isCompress: Boolean = false,
        isCrop: Boolean = true,
        isOriginal: Boolean = true,
        isPreview: Boolean = false,

        aspectRatioX: Float = 1.0f,
        aspectRatioY: Float = 1.0f,
        cropMaxRatio: Float = 5.0f,
        callback: SelectCallback? = null,
    ) {
        val selector = PictureSelector.create(activity)
        // A null callback is accepted; the listener then drops both the result and the cancel.
        val c: OnResultCallbackListener<LocalMedia> = ActivitySelectCallback(callback, activity)
        launchSelector(selector, chooseMode, pageSize, enableStyle,
            isGif, isWebp, isCompress, isCrop,
            isOriginal, isPreview, aspectRatioX, aspectRatioY,
            cropMaxRatio, c
        )
    }

    /**
     * Activity模式下直接拍照
     */
    fun startCameraFromActivity(activity: FragmentActivity, chooseMode: Int, callback: SelectCallback? = null) {
        // The camera opens without the image engine, style options or page settings that the
        // gallery paths apply.
        PictureSelector.create(activity).openCamera(chooseMode).forResult(ActivitySelectCallback(callback, activity))
    }

    /**
     * Fragment模式下进行单选
     */
    fun startSelectFromFragment(
        fragment: Fragment,
        chooseMode: Int,
        enableStyle: Boolean,
        isPreview: Boolean,
        pageSize: Int = 60,
        callback: SelectCallback? = null,
    ) {
        val selector = PictureSelector.create(fragment)
        val c: OnResultCallbackListener<LocalMedia> = FragmentSelectCallback(callback, fragment)
        // Fixes GIF on, WebP off and original control on; among the style flags, only enableStyle
        // and isPreview come from the caller.
        launchSelector(selector, chooseMode, pageSize, enableStyle, true,
            false, false, true,
            true, isPreview, 1.0f, 1.0f,
            5.0f, c)
    }

    /**
     * 装换其中的路径
     */
    fun convertLocalMedia(
        context: Context,
        result: List<LocalMedia>?
    ): List<StaticMedia> {
        // A null list yields an empty list. Items whose path does not resolve to a non-blank file
        // path are dropped, so the output may be shorter than the input.
        return if (result != null) {
            result.map {
                // Prefers availablePath; if that is null, falls back to realPath and then to path.
                var cPath = it.availablePath
                if (cPath == null) {
                    cPath = it.realPath ?: it.path
                }
                // Parsing lets both content URIs and plain paths go through getPathFromUri; a
                // plain path has no scheme and comes back as it is.
                val uri = Uri.parse(cPath)
                val fPath = getPathFromUri(context, uri)
                if (fPath.isNullOrBlank()) null else StaticMedia(
                    fPath, it.mimeType,
                    fileSize = it.size
                )
            }.filterNotNull()
        } else {
            listOf()
        }
    }

    /**
     * @param aspectRatioX,aspectRatioY 裁剪比例
     */
     private fun launchSelector(
        selector: PictureSelector,
        chooseMode: Int,
        pageSize: Int = 60,
        enableStyle: Boolean = true,
        isGif: Boolean = true,
        isWebp: Boolean = false,
        isCompress: Boolean = false,
        isCrop: Boolean = true,
        isOriginal: Boolean = true,
        isPreview: Boolean = false,
        aspectRatioX: Float = 1.0f,
        aspectRatioY: Float = 1.0f,
        cropMaxRatio: Float = 5.0f,
        callback: OnResultCallbackListener<LocalMedia>,
    ) {
        //选择的图片,筛选样式
        val model = selector.openGallery(chooseMode)
        // Uses the shared Glide loader, so every gallery launch gets the same ImageEngine
        // instance.
        model.setImageEngine(GlideImageLoader.Factory.getInstance())
        // Always single selection, whatever chooseMode is; multi-selection goes through
        // launchMultiSelector instead.
        model.setSelectionMode(SelectModeConfig.SINGLE)
        // The style options take effect only when enableStyle is true.
        if (enableStyle) applyStyleOptions(model, isGif, isWebp, isOriginal, isPreview)
        //每页多少数据
        model.isPageStrategy(true, pageSize)
        // Starts the picker; the listener passed in receives either the picks or the cancel.
        model.forResult(callback)
    }

    /**
     * Activity模式
     */
    fun startMultiSelectFromActivity(
        activity: Activity,
        chooseMode: Int,
        maxSelectNum: Int,
        pageSize: Int = 60,
        isCamera: Boolean = false,

        enableStyle: Boolean = true,
        isGif: Boolean = true,
        isWebp: Boolean = false,
        isCompress: Boolean = false,
        isCrop: Boolean = true,
        isOriginal: Boolean = true,
        isPreview: Boolean = false,
        aspectRatioX: Float = 1.0f,
        aspectRatioY: Float = 1.0f,
        cropMaxRatio: Float = 5.0f,
        callback: SelectCallback? = null,
    ) {
        val selector = PictureSelector.create(activity)
        val c: OnResultCallbackListener<LocalMedia> = ActivityMultiSelectCallback(callback, activity)
        launchMultiSelector(
            selector, chooseMode, maxSelectNum,pageSize, isCamera,
            enableStyle,
            isGif,isWebp,isCompress,isCrop,
            isOriginal,isPreview,aspectRatioX,aspectRatioY,
            cropMaxRatio,
            c
        )
    }

    /**
     * Fragment模式
     */
    fun startMultiSelectFromFragment(
        fragment: Fragment,
        chooseMode: Int,
        maxSelectNum: Int,
        pageSize: Int = 60,
        isCamera: Boolean = false,
        enableStyle: Boolean = true,

            isGif: Boolean = true,
        isWebp: Boolean = false,
        isCompress: Boolean = false,
        isCrop: Boolean = true,
        isOriginal: Boolean = true,
        isPreview: Boolean = false,
        aspectRatioX: Float = 1.0f,
        aspectRatioY: Float = 1.0f,
        cropMaxRatio: Float = 5.0f,
        callback: SelectCallback? = null,
    ) {
        val selector = PictureSelector.create(fragment)
        val c: OnResultCallbackListener<LocalMedia> = FragmentMultiSelectCallback(callback, fragment)
        launchMultiSelector(
            selector, chooseMode, maxSelectNum,pageSize, isCamera, enableStyle,
            isGif,isWebp,isCompress,isCrop,
            isOriginal,isPreview,aspectRatioX,aspectRatioY,
            cropMaxRatio,
            c
        )
    }

    /**
     * @param aspectRatioX,aspectRatioY 裁剪比例
     */
     private fun launchMultiSelector(
        selector: PictureSelector,
        chooseMode: Int,
        maxSelectNum: Int,
        pageSize: Int = 60,
        isCamera: Boolean = false,

        enableStyle: Boolean = true,
        isGif: Boolean = true,
        isWebp: Boolean = false,
        isCompress: Boolean = false,
        isCrop: Boolean = true,
        isOriginal: Boolean = true,
        isPreview: Boolean = false,

        aspectRatioX: Float = 1.0f,
        aspectRatioY: Float = 1.0f,
        cropMaxRatio: Float = 5.0f,
        callback: OnResultCallbackListener<LocalMedia>,
    ) {
        //选择的图片,筛选样式
        val model = selector.openGallery(chooseMode)
        //导入图片加载器
            model.setImageEngine(GlideImageLoader.Factory.getInstance())
            // The same maxSelectNum also drives the selection mode below.
            model.setMaxSelectNum(maxSelectNum)
        // As in the single path, the style flags follow enableStyle, while the mixed-media, UI
        // style and camera settings below apply regardless.
        if (enableStyle)  {
            applyStyleOptions(model, isGif, isWebp, isOriginal, isPreview)
        }

        // Images and videos can be mixed only when chooseMode is all.
        model.isWithSelectVideoImage(chooseMode == SelectMimeType.ofAll())

        // The default PictureSelectorStyle is set on this path whatever enableStyle is;
        // launchSelector sets none.
        model.setSelectorUIStyle(PictureSelectorStyle())

        //主要是开启启动相机,是否打开
        model.isDisplayCamera(isCamera)
        // A maxSelectNum above 1 gives multiple mode, so 9 allows up to nine picks; 1 or less
        // falls back to single mode.
        model.setSelectionMode(if (maxSelectNum > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
        model.isPageStrategy(true, pageSize)
        model.forResult(callback)
    }

    /**
     * Activity
     */
    private class ActivitySelectCallback(private val callback: SelectCallback?,
                                         private val activity: Activity) : OnResultCallbackListener<LocalMedia> {
        /**
         * Converts with the activity as context; the callback gets a possibly empty list, never
         * null, since convertLocalMedia maps null to an empty list.
         */
        override fun onResult(result: ArrayList<LocalMedia>?) {
            callback?.onResult(convertLocalMedia(activity, result))
        }

        override fun onCancel() {
            callback?.onCancel()
        }
    }

    /**
     * Fragment
     */
    private class FragmentSelectCallback(private val callback: SelectCallback?,
                                         private val fragment: Fragment) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // requireContext is read when the result arrives, so it throws IllegalStateException
            // if the fragment is no longer attached at that moment.
            callback?.onResult(convertLocalMedia(fragment.requireContext(), result))
        }

        override fun onCancel() {
            callback?.onCancel()
        }
    }


    /**
     * Behaves like ActivitySelectCallback and is the listener used by
     * startMultiSelectFromActivity.
     */
    private class ActivityMultiSelectCallback(private val callback: SelectCallback?,
                                         private val activity: Activity) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            callback?.onResult(convertLocalMedia(activity, result))
        }

        override fun onCancel() {
            callback?.onCancel()
        }
    }

    /**
     * Behaves like FragmentSelectCallback, including the requireContext rule, and is the listener
     * used by startMultiSelectFromFragment.
     */
    private class FragmentMultiSelectCallback(private val callback: SelectCallback?,
                                         private val fragment: Fragment) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            callback?.onResult(convertLocalMedia(fragment.requireContext(), result))
        }

        override fun onCancel() {
            callback?.onCancel()
        }
    }

    /** Crop, compress and the crop ratio need a crop engine, which this build has none of. */
    private fun applyStyleOptions(model: PictureSelectionModel, isGif: Boolean, isWebp: Boolean, isOriginal: Boolean, isPreview: Boolean) {
        // Each setter returns the model, so the four flags chain in one expression.
        model.isGif(isGif).isWebp(isWebp).isOriginalControl(isOriginal).isPreviewImage(isPreview)
    }

    const val REQUEST_CODE_SELECT = 306
    const val REQUEST_CODE_PREVIEW = 307

    /**
     * 设置状态栏和导航栏的颜色与样式
     */
    private fun setupImmersionBar(activity: Activity) {
        val imm = ImmersionBar.with(activity)
        // The status bar and the navigation bar take the same color resource, both with dark
        // foreground, and content is not fitted to system windows.
        imm.statusBarColorInt(ContextCompat.getColor(activity, R.color.c4))
        imm.statusBarDarkFont(true)
        imm.navigationBarColorInt(ContextCompat.getColor(activity, R.color.c4))
        imm.navigationBarDarkIcon(true)
        imm.fitsSystemWindows(false)
        imm.autoDarkModeEnable(true)
        // init applies the settings gathered above, so it must come after them.
        imm.init()
    }


}
