/*
 * Runs a full-screen camera dialog that gets camera permission, binds a CameraX preview and
 * still-capture use case to the view lifecycle, and shows each saved shot in a child
 * PhotoFragment. Control starts in onViewCreated, goes through requestCameraPermission to
 * startCamera, then to bindCamera once the provider future completes, and from the shutter click
 * to takePicture and handleSavedPhoto, which mirrors front-camera shots before showPhoto. flashOn,
 * cameraSelector, cameraProvider and camera are shared state that switchCamera and
 * updateFlashButton change before rebinding or toggling the torch. The back key, the photo's
 * cancel callback and a Captured event from the view model all remove the photo preview through
 * resetCaptureUi.
 */
package com.belrovio.camera

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.viewLifecycleScope
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.permission.PermissionLite
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import com.belrovio.camera.databinding.FragmentCameraBinding
import com.belrovio.camera.vm.TakePictureViewModel
import cache.CacheCleaner
import capture.CaptureEvent
import app.camera.ImageUtils
import app.common2.ResourceUtils
import app.imageloader.AppScope
import app.threading.runOnMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraFragmentDialog : AbsBaseDialogFragment() {

    private lateinit var binding: FragmentCameraBinding
    /**
     * Wanted torch state. updateFlashButton flips it, and bindCamera reads it for both the capture
     * flash mode and the torch.
     */
    private var flashOn: Boolean = false
    /**
     * Set to true only when the user leaves for the app settings page from the denial dialog, so
     * that onResume re-checks the permission on return.
     */
    private var checkCameraOnResume = false
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Stays null until the first provider future completes. switchCamera and updateFlashButton
     * leave the camera alone while it is null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Created on first capture. Save callbacks run on this thread rather than on main, and it is
     * shut down in onDestroyView.
     */
    private val cameraExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Scoped to the activity, so the CaptureEvent stream is shared with other screens of that
     * activity.
     */
    private val viewModel: TakePictureViewModel by activityViewModels()

    /**
     * Starts on the back lens and is flipped only by switchCamera. bindCamera compares it with the
     * front constant to decide on mirroring.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Turns the torch off and clears the cache on AppScope, so the cleanup is not cancelled along
     * with this fragment's scopes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraExecutor.shutdown()
        camera?.cameraControl?.apply {
            enableTorch(false)
        }
        AppScope.launch {
            CacheCleaner.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reached after returning from system settings. With the permission now granted the camera
        // starts, and without it the dialog closes.
        if (checkCameraOnResume) {
            if (PermissionLite.hasAllPermissions(arrayOf(Manifest.permission.CAMERA))) {
                startCamera()
            } else {
                dismiss()
            }
        }
    }


    /**
     * The permission request comes first, because startCamera runs straight away when the
     * permission is already held.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestCameraPermission()
        setupViews()
        observeUiState()
    }


    private fun requestCameraPermission() {
        if (!PermissionLite.hasAllPermissions(arrayOf(Manifest.permission.CAMERA))) {
            // When granted, the camera starts and the resume check is cleared. The result handler
            // instead offers the app's settings page: confirm arms the resume check, and cancel
            // closes this dialog.
            PermissionLite
                .forFragment(this)
                .withPermissions(arrayOf(Manifest.permission.CAMERA))
                .withOnGranted {
                    startCamera()
                    checkCameraOnResume = false
                }
                .withShowSettings(false)
                .withOnResult { _, _ ->
                    val msg = ResourceUtils.getString3(com.garnera.res.R.string.text_go_camera_settings)
                    SystemDialogFragment.show(requireActivity().supportFragmentManager,
                        message = msg,
                        onConfirm = {
                            // re-check the permission when coming back from the system settings
                            checkCameraOnResume = true
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", requireContext().packageName, null)
                                )
                            )
                        },
                        onCancel = {
                            dismiss()
                        })
                }
                .request()
        } else {
            startCamera()
        }
    }


    private fun setupViews() {
        binding.backButton.setOnDebouncedClickListener {
            dismiss()
        }

        val outline = Outline()
        outline.setRoundRect(
            Rect(0, 0, binding.previewView.width, binding.previewView.height),
            ResourceUtils.getDimension2(com.garnera.res.R.dimen.dp_32)
        )
        val outlineProvider = binding.previewView.outlineProvider
        outlineProvider.getOutline(binding.previewView, outline)
        binding.previewView.outlineProvider = outlineProvider
        // Clips the preview to the outline its provider supplies.
        binding.previewView.clipToOutline = true

        // On release of the back key, a showing photo preview is closed and the key is consumed.
        // Otherwise false lets the dialog's normal back handling run.
        dialog?.setOnKeyListener { _, keyCode, event ->
            var result = false
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                result = hidePhotoPreview()
            }
            return@setOnKeyListener result
        }
    }

    private fun startCamera() {
        // The provider arrives asynchronously. The listener runs on the main executor because
        // binding and view updates below need the main thread, and by then get() returns without
        // blocking.
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            bindCamera(cameraProviderFuture.get())
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCamera(cameraProvider: ProcessCameraProvider) {
        // Resets the shared capture state to Idle each time the camera is bound or rebound.
        viewModel.getCaptureEvents().postValue(CaptureEvent.Idle)
        this.cameraProvider = cameraProvider
        // Unbinding first means a lens switch replaces the old use cases instead of adding to
        // them.
        cameraProvider.unbindAll()

        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // Preview and capture share this ratio, so the saved picture has the same shape as what
        // the preview shows.
        val imageAspectRatio = ImageUtils.nearestRatioIndex(screenWidth, screenHeight)
        val preview = Preview.Builder()
            .setTargetAspectRatio(imageAspectRatio)
            .build()

        val flash = if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        val imageCapture = ImageCapture.Builder()
            .setTargetAspectRatio(imageAspectRatio)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(flash)
            .build()

        // Fixed at bind time. The shutter listener below captures it, so mirroring follows the
        // lens that was bound when the listener was set.
        val isFrontCamera = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA

        // Binding to the view's lifecycle releases the camera when the view is destroyed.
        camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageCapture)

        // Re-applies the wanted torch state, since a rebind starts a fresh camera.
        camera?.cameraControl?.apply {
            enableTorch(flashOn)
        }
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        binding.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER

        // Each bind replaces this listener, so a click always uses the newest imageCapture.
        binding.takeIcon.setOnDebouncedClickListener {
            animateShutter()

            val photoFile = ImageUtils.createImageFile()
            val outputOption = ImageCapture.OutputFileOptions.Builder(photoFile).build()
            // Writes straight to the new file, and the callbacks arrive on cameraExecutor.
            imageCapture.takePicture(outputOption, cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exception: ImageCaptureException) {
                    }

                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        handleSavedPhoto(photoFile, outputFileResults, isFrontCamera)
                    }
                }
            )
        }

        binding.flashIcon.setOnDebouncedClickListener {
            updateFlashButton()

        }
        binding.switchIcon.setOnDebouncedClickListener {
            switchCamera()
        }


    }

    /**
     * Hops into lifecycleScope from the capture thread. Nothing is shown if the file is gone. For
     * front-camera shots it decodes the file through Glide on IO, mirrors it horizontally,
     * re-encodes it as JPEG at quality 100 and overwrites the same file, so savedUri then points
     * at the mirrored image. For example, on a 1080-pixel-wide shot a pixel at x=0 ends up at
     * x=1079.
     */
    private fun handleSavedPhoto(photoFile: File, outputFileResults: ImageCapture.OutputFileResults, isFrontCamera: Boolean = false) {
        lifecycleScope.launch {
            if (photoFile.exists()) {
                val savedUri = outputFileResults.savedUri ?: Uri.fromFile(photoFile)
                if (isFrontCamera) {
                    withContext(Dispatchers.IO) {
                        // load original image
                        val origin = Glide.with(requireContext()).asBitmap().load(savedUri).submit().get()

                        // flip bitmap horizontally
                        val matrix = Matrix().apply { preScale(-1f, 1f) }
                        val flipped = Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, matrix, true)

                        // compress and save final bitmap
                        val result = ByteArrayOutputStream()
                        flipped.compress(Bitmap.CompressFormat.JPEG, 100, result)
                        result.flush()
                        result.close()
                        FileOutputStream(photoFile.absolutePath).apply {
                            write(result.toByteArray())
                            flush()
                            close()
                        }
                    }
                }
                showPhoto(savedUri)
            }
        }
    }

    /**
     * Flips between the back and front lens and rebinds with the current flash state. When no
     * provider exists yet, neither the lens nor the flash state changes, because updateFlashButton
     * also does nothing then.
     */
    private fun switchCamera() {
        if (cameraProvider != null) {
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            }
            bindCamera(cameraProvider!!)
            // updateFlashButton inverts flashOn, so invert it here first to keep the flash state
            flashOn = !flashOn
        }
        // refresh the flash icon for the current lens
        updateFlashButton()
    }

    /**
     * Flips flashOn and redraws the icon. On the front lens the icon is disabled with a white tint
     * and the torch is left alone. On the back lens the torch follows the new state, with the
     * c_FFD842 tint when on and white when off. With flashOn false on the back lens, one click
     * makes it true and turns the torch on.
     */
    private fun updateFlashButton() {
        if (cameraProvider != null) {
            flashOn = !flashOn

            val isFrontCamera = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
            if (isFrontCamera) {
                binding.flashIcon.setImageResource(R.drawable.icon_flash2)
                binding.flashIcon.isEnabled = false
                ImageViewCompat.setImageTintList(binding.flashIcon, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), com.garnera.res.R.color.white)))
            } else {
                binding.flashIcon.setImageResource(R.drawable.icon_flash)
                binding.flashIcon.isEnabled = true
                if (flashOn) {
                    ImageViewCompat.setImageTintList(binding.flashIcon, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), com.garnera.res.R.color.c_FFD842)))
                    camera?.cameraControl?.enableTorch(true)
                } else {
                    camera?.cameraControl?.enableTorch(false)
                    ImageViewCompat.setImageTintList(binding.flashIcon, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), com.garnera.res.R.color.white)))
                }
            }
        }
    }

    private fun observeUiState() {
        // A Captured event posted by another user of the shared view model removes the photo
        // preview, returning the dialog to shooting mode.
        viewModel.getCaptureEvents().observe(viewLifecycleOwner) {
            if (it is CaptureEvent.Captured) {
                viewLifecycleScope.launch {
                    // remove the photo preview
                    resetCaptureUi()
                }
            }
        }
    }


    /**
     * Returns true only when a PhotoFragment was attached and has now been removed, which is what
     * lets the key listener consume the back press.
     */
    private fun hidePhotoPreview(): Boolean {
        val photoFrag = childFragmentManager.findFragmentByTag(PhotoFragment::class.java.simpleName)
        return if (photoFrag != null && photoFrag.isAdded) {
            resetCaptureUi()
            true
        } else {
            false
        }
    }

    /**
     * Restores the back button and the shooting title. commitNow removes the fragment
     * synchronously, so a lookup right after no longer finds it.
     */
    private fun resetCaptureUi() {
        binding.backButton.visibility = View.VISIBLE
        binding.titleText.setText(com.garnera.res.R.string.text_shoot)
        var photoFrag = childFragmentManager.findFragmentByTag(PhotoFragment::class.java.simpleName)
        if (photoFrag != null && photoFrag.isAdded) {
            childFragmentManager.beginTransaction().remove(photoFrag!!).commitNow()
        }
    }

    /**
     * A null uri is ignored. The preview is posted to the main thread, hides the back button and
     * is tagged with the class name that hidePhotoPreview and resetCaptureUi look up. Replacing
     * into photoContainer keeps at most one preview there. Its cancel callback goes back to
     * shooting, and done closes the whole dialog.
     */
    private fun showPhoto(it: Uri?) {
        if (it == null) return
        runOnMainThread {
            binding.backButton.visibility = View.GONE
            binding.titleText.setText(com.garnera.res.R.string.text_send_photo)
            val photoFragment = PhotoFragment()
            val bundle = bundleOf(
                "uri" to it
            )
            photoFragment.apply {
                arguments = bundle
                setCallback(object : PhotoFragment.Callback {
                    override fun onCancel() {
                        resetCaptureUi()
                    }

                    override fun onDone() {
                        dismiss()
                    }
                })
            }
            childFragmentManager.beginTransaction().replace(R.id.photoContainer, photoFragment, PhotoFragment::class.java.simpleName).commitNow()
        }
    }

    /**
     * Two 200 ms phases with X and Y scaled together: the button shrinks to 0.9 and then grows
     * back to 1, 400 ms in all.
     */
    private fun animateShutter() {
        val scaleDownX = ObjectAnimator.ofFloat(binding.takeIcon, "scaleX", 0.9f)
        val scaleDownY = ObjectAnimator.ofFloat(binding.takeIcon, "scaleY", 0.9f)
        scaleDownX.duration = 200L
        scaleDownY.duration = 200L

        val scaleX = ObjectAnimator.ofFloat(binding.takeIcon, "scaleX", 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.takeIcon, "scaleY", 1f)
        scaleX.duration = 200L
        scaleY.duration = 200L

        val scaleAnim = AnimatorSet()
        scaleAnim.play(scaleDownX).with(scaleDownY)
        scaleAnim.play(scaleX).with(scaleY).after(scaleDownX)
        scaleAnim.start()
    }


    /**
     * Reads the binding, so it depends on onCreateView having run before it is called.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            ResourceUtils.getColor(com.garnera.res.R.color.c_0B0B14), ResourceUtils.getColor(com.garnera.res.R.color.c_0B0B14),
            FragmentUiConfig.Style.Dark, FragmentUiConfig.Style.Dark, fullScreen = true,
            fitsSystemWindows = false,
            statusBarView = binding.statusBar,
            navigationBarView = binding.navigationBar
        )
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * Tags the dialog with its class name in the given FragmentManager.
         */
        fun show2(fm: FragmentManager) {
            CameraFragmentDialog().show(fm, CameraFragmentDialog::class.java.simpleName)
        }
    }
}
