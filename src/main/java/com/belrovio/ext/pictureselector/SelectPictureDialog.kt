/*
 * Shows a bottom sheet with cancel, camera and album choices and turns the picker's outcome into a
 * listener call. Options set through the setters live in the fragment's arguments bundle and are
 * read back when a button launches PictureSelectHelper. The picker result comes back through
 * onActivityResult. There each selected item is resolved to a local path, GIF files are dropped
 * with a toast, and the remaining paths go to onResult. The callbackSent flag links the button,
 * result and dismiss paths, so onDismiss reports a cancel only when no other callback has already
 * run.
 */
package com.belrovio.ext.pictureselector

import android.app.Activity
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.belrovio.ext.R
import app.widget.render.WidgetRenderHelper
import app.media.picker.PictureSelectHelper
import picker.PictureSelectListener
import selector.SelectorResults

/**
 * 选择图片的对话框
 *
 * 1. 支持从相机选择图片，支持是否允许裁剪、圆形裁剪
 * 2. 支持从图库中选择图片，支持是否允许显示相机，支持最大数量限制，支持是否允许裁剪
 */
class SelectPictureDialog : DialogFragment() {
    /**
     * Every getter and setter goes through arguments with ?., so without this empty bundle each
     * setter would silently do nothing and every getter would return its fallback.
     */
    init {
        arguments = Bundle()
    }

    /**
     * Set just before any explicit onResult or onCancel call; onDismiss reads it so it does not
     * send a second cancel.
     */
    private var callbackSent = false
    /**
     * Checked first by resolveListener; when null, a parent fragment or activity implementing
     * PictureSelectListener is used instead.
     */
    var listener: PictureSelectListener? = null

    private var cancelView: TextView? = null
    private var cameraView: TextView? = null
    private var albumView: TextView? = null

    /**
     * Picks the listener again at each callback, in priority order: the listener property, then
     * the parent fragment, then the host activity. It returns null when none applies, and the
     * callback is then skipped.
     */
    private fun resolveListener(): PictureSelectListener? {
        listener?.let { return it }
        parentFragment?.let { if (it is PictureSelectListener) return it }
        activity?.let { if (it is PictureSelectListener) return it }
        return null
    }

    /**
     * 获取选择模式（图片或视频）
     */
    fun getChooseMode(): Int = arguments?.getInt("chooseMode", WidgetRenderHelper.defaultChooseMode()) ?: WidgetRenderHelper.defaultChooseMode()

    /**
     * Bundle.getBoolean yields false for a missing key, so crop, circle and camera-in-album are
     * off unless set.
     */
    fun getEnableCrop(): Boolean = arguments?.getBoolean("enableCrop") ?: false
    fun isCircle(): Boolean = arguments?.getBoolean("isCircle") ?: false
    fun isDisplayCamera(): Boolean = arguments?.getBoolean("isDisplayCamera") ?: false

    /**
     * Bundle.getInt returns 0 for a missing key, so the default is passed to getInt as well.
     * If setMaxCount was never called, the result is 1.
     */
    fun getMaxCount(): Int = arguments?.getInt("maxCount", 1) ?: 1
    /**
     * Falls back to 60 when setVideoMaxSecond was never called.
     */
    fun getVideoMaxSecond(): Int = arguments?.getInt("videoMaxSecond", 60) ?: 60

    /**
     * Setters only write to the bundle, and the values are read when the user taps camera or
     * album, so the setters must be called before that tap.
     */
    fun setChooseMode(mode: Int) { arguments?.putInt("chooseMode", mode) }
    fun setEnableCrop(enableCrop: Boolean) { arguments?.putBoolean("enableCrop", enableCrop) }
    fun setCircle(isCircle: Boolean) { arguments?.putBoolean("isCircle", isCircle) }
    fun setDisplayCamera(isDisplayCamera: Boolean) { arguments?.putBoolean("isDisplayCamera", isDisplayCamera) }
    fun setMaxCount(maxCount: Int) { arguments?.putInt("maxCount", maxCount) }
    fun setVideoMaxSecond(second: Int) { arguments?.putInt("videoMaxSecond", second) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PictureSelectorStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_pic, container, false)
        
        // 初始化视图
        cancelView = view.findViewById(R.id.cancel)
        cameraView = view.findViewById(R.id.camera)
        albumView = view.findViewById(R.id.album)
        
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Full width, content height and anchored to the bottom; the modified attributes object is
        // assigned back to the window, because changing its fields alone does not update the
        // window.
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }.also { dialog?.window?.attributes = it }

        // A touch outside cancels and dismisses the dialog, and onDismiss then reports onCancel
        // because callbackSent is still false.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener { onDialogCancel(it) }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        cancelView?.setOnClickListener { handleCancel(it) }
        cameraView?.setOnClickListener { launchCamera(it) }
        albumView?.setOnClickListener { launchAlbum(it) }
    }

    /**
     * callbackSent is set before dismiss, so the onDismiss that follows does not send a second
     * onCancel.
     */
    private fun handleCancel(@Suppress("UNUSED_PARAMETER") view: View) {
        callbackSent = true
        resolveListener()?.onCancel()
        dismiss()
    }

    /**
     * Unlike launchAlbum, this passes no max count and no camera-display flag.
     */
    private fun launchCamera(@Suppress("UNUSED_PARAMETER") view: View) {
        PictureSelectHelper.startSelectFromFragment(
            fragment = this,
            chooseMode = getChooseMode(),
            isEnableCrop = getEnableCrop(),
            isCircle = isCircle(),
            videoMaxSeconds = getVideoMaxSecond()
        )
    }

    private fun launchAlbum(@Suppress("UNUSED_PARAMETER") view: View) {
        PictureSelectHelper.launchMultiSelector(
            fragment = this,
            chooseMode = getChooseMode(),
            maxSelectNum = getMaxCount(),
            videoMaxSeconds = getVideoMaxSecond(),
            isDisplayCamera = isDisplayCamera(),
            isEnableCrop = getEnableCrop(),
            isCircle = isCircle()
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 306 and 307 are handled; other results are ignored and leave the
        // dialog open.
        if (requestCode == 306 || requestCode == 307) {
            if (resultCode == Activity.RESULT_OK) {
                val selectList = SelectorResults.obtainSelectorList(data)
                // 依次取第一个非空的路径
                val localFiles = selectList.mapNotNull { media ->
                    media.l()
                        ?: media.s()
                        ?: media.C()
                }
                // filterNum counts only GIFs; items whose path cannot be resolved are dropped
                // without being counted.
                val fileList = mutableListOf<String>()
                var filterNum = 0
                for (localFile in localFiles) {
                    // A plain path such as /x/a.jpg parses with no scheme, so getPathFromUri
                    // returns it unchanged through its final branch.
                    val uri = Uri.parse(localFile)
                    var path = getPathFromUri(uri)
                    // Example: three items, where one is a GIF and one has no resolvable path,
                    // give a fileList of one path, filterNum 1 and a single toast.
                    if (isGifFile(path)) {
                        filterNum++
                        path = null
                    }
                    path?.let{fileList.add(it)}
                }
                if (filterNum > 0) {
                    val context = context
                    context?.let {
                        Toast.makeText(
                            it,
                            "暂不支持GIF图片",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // onResult is sent even when every item was filtered out and fileList is empty.
                callbackSent = true
                resolveListener()?.onResult(fileList)
            } else {
                // Any result code other than RESULT_OK is reported as onCancel.
                callbackSent = true
                resolveListener()?.onCancel()
            }
            // Dismissing after the flag is set keeps onDismiss from adding a cancel on top of the
            // reported outcome.
            dismiss()
        }
    }

    /**
     * file URIs return their path directly, and without a context only those can be resolved.
     * content URIs are resolved by reading the _data column of the first row; a query failure, a
     * missing column or an empty cursor gives null. Every other scheme, including none, falls back
     * to uri.path.
     */
    fun getPathFromUri(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        val context = context ?: return null
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
                var cursor: Cursor? = null
                try {
                    val column = "_data"
                    val projection = arrayOf(column)
                    cursor = context.contentResolver.query(uri, projection, null, null, null)!!
                    val columnIndex = cursor.getColumnIndexOrThrow(column)
                    // An empty cursor falls through to the close and the null return below.
                    if (cursor.moveToFirst()) {
                        val path = cursor.getString(columnIndex)
                        cursor.close()
                        return path
                    }
                    cursor.close()
                } catch (e: Exception) {
                    cursor?.close()
                    return null
                }
            } else if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }
        return uri.path
    }

    /**
     * Reads the first four bytes and compares them with the prefix. A null path, a missing context
     * or any exception yields false, so unreadable files are kept in the result. A file shorter
     * than four bytes leaves zeros in the array and cannot match.
     */
    fun isGifFile(file: String?): Boolean {
        if (file == null) return false
        val context = context ?: return false
        try {
            val inputStream = java.io.FileInputStream(file)
            val bytes = ByteArray(4)
            inputStream.read(bytes)
            inputStream.close()
            val prefix = byteArrayOf(71, 73, 70, 56) // "GIF8"
            return bytes.contentEquals(prefix)
        } catch (ioe: Exception) {
            return false
        }
    }

    /**
     * Runs on every dismissal, including those from handleCancel and onActivityResult, so the flag
     * decides whether a cancel is still owed.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        if (!callbackSent) {
            resolveListener()?.onCancel()
        }
    }

    private fun onDialogCancel(dialog: android.content.DialogInterface) {
        // Intentionally empty: cancellation handled by onDismiss
    }
}
