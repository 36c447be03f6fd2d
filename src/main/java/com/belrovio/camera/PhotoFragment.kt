/*
 * Shows the photo named by the uri argument and runs the upload handshake through the capture
 * events of the activity-scoped TakePictureViewModel. An upload tap sets uploading and posts
 * Saved. While uploading, an Idle ends the wait: it posts Completed and calls onDone. An Error
 * only turns the progress off again. The host must call setCallback, or back and done reach
 * nobody.
 */
package com.belrovio.camera

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.common.PictureSaver
import app.imageloader.loadImage
import capture.CaptureEvent
import com.belrovio.camera.databinding.FragmentPhotoBinding
import com.belrovio.camera.vm.TakePictureViewModel
import com.garnera.base.utils.ext.setOnDebouncedClickListener

/**
 * The photo just taken: back returns to the camera, download saves it to the gallery, upload
 * hands it to the screen that opened the camera (CaptureEvent.Saved) and waits for its answer.
 */
class PhotoFragment : Fragment() {

    interface Callback {
        fun onCancel()
        fun onDone()
    }

    private lateinit var binding: FragmentPhotoBinding

    private val viewModel: TakePictureViewModel by activityViewModels()

    private var callback: Callback? = null

    /**
     * True from an upload tap until Idle or Error arrives. While it is false the observer ignores
     * every event, including the value LiveData replays when observing starts.
     */
    private var uploading = false

    private val uri: Uri? get() = arguments?.getParcelable("uri")

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.photoView.loadImage(uri?.toString())
        showUploading(false)
        // Back is blocked during an upload, so the screen cannot be left mid-handshake.
        binding.backIcon.setOnDebouncedClickListener { if (!uploading) callback?.onCancel() }
        binding.downloadIcon.setOnDebouncedClickListener { PictureSaver.savePicture(requireActivity(), uri?.toString()) }
        binding.uploadButton.setOnDebouncedClickListener {
            if (uploading) return@setOnDebouncedClickListener
            // Set before posting, so the posted Saved reaches the observer with uploading already
            // true; Saved then falls to the empty branch.
            showUploading(true)
            // postValue delivers on the main thread later, and a value posted again before
            // delivery replaces this one.
            viewModel.getCaptureEvents().postValue(CaptureEvent.Saved(uri))
        }
        viewModel.getCaptureEvents().observe(viewLifecycleOwner) { event ->
            if (!uploading) return@observe
            when (event) {
                is CaptureEvent.Idle -> {
                    showUploading(false)
                    binding.uploadIcon.setImageResource(R.drawable.icon_upload_complete)
                    viewModel.getCaptureEvents().postValue(CaptureEvent.Completed)
                    callback?.onDone()
                }
                is CaptureEvent.Error -> showUploading(false)
                else -> {}
            }
        }
    }

    private fun showUploading(show: Boolean) {
        uploading = show
        binding.progressBar.isVisible = show
        binding.uploadIcon.isVisible = !show
    }
}
