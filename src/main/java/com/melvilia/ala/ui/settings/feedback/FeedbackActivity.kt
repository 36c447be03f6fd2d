/*
 * pics is the only record of the chosen screenshots; showPics rebuilds the grid from it after
 * every change and adds an add tile while there is room. A click on the add tile opens the image
 * picker, and a click on a picture removes it. submit uploads the pictures first and only then
 * sends the text, the uploaded results and the email through FeedbackViewModel. A blocking loader
 * covers the whole request.
 */
package com.melvilia.ala.ui.settings.feedback

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ActivityFeedbackBinding
import app.media.picker.StaticMedia
import kotlinx.coroutines.launch
import app.media.picker.selectOneImage
import toast.ToastHelper
import upload.MediaUploader
import upload.UploadType

/**
 * Sends a problem description, up to [MAX_PICS] screenshots and an optional email to the server.
 */
@Route(path = "/app/feedback")
class FeedbackActivity : AbsBaseActivity() {
    private val binding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }
    private val viewModel: FeedbackViewModel by viewModels()
    /**
     * Items are pairs of a picture and an is-add flag; the add tile is a null picture flagged
     * true.
     */
    private val adapter = FeedbackPicAdapter()
    private val pics = mutableListOf<StaticMedia>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.flBack.setOnDebouncedClickListener { finish() }
        binding.etDesc.doAfterTextChanged { showInputLength() }
        showInputLength()

        binding.rcv.layoutManager = GridLayoutManager(this, 4)
        binding.rcv.adapter = adapter
        adapter.onItemClick = { isAdd, position ->
            if (isAdd) {
                // A null result from the picker adds nothing.
                selectOneImage(this) { media -> media?.let { pics += it; showPics() } }
            } else if (position in pics.indices) {
                // Tapping a screenshot takes it out again.
                pics.removeAt(position)
                showPics()
            }
        }
        showPics()

        binding.tvSubmit.setOnDebouncedClickListener { submit() }
    }

    private fun showInputLength() {
        // Shows the typed length against MAX_INPUT, for example "12/500".
        binding.tvInputLength.text = "${binding.etDesc.text?.length ?: 0}/$MAX_INPUT"
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showPics() {
        // The explicit type arguments give a list of nullable pictures, so the null add tile can
        // be appended. With 2 pictures the grid has 3 items, the last being the add tile; with 3
        // it has no add tile.
        adapter.items = pics.map<StaticMedia, Pair<StaticMedia?, Boolean>> { it to false }.toMutableList()
        if (pics.size < MAX_PICS) adapter.items.add(null to true)
        adapter.notifyDataSetChanged()
        binding.tvPicSize.text = "${pics.size}/$MAX_PICS"
    }

    private fun submit() {
        val message = binding.etDesc.text?.toString()?.trim()
        // Either part is enough: a message with no pictures, or pictures with no message.
        if (message.isNullOrEmpty() && pics.isEmpty()) {
            ToastHelper.show(R.string.text_feedback_hint)
            return
        }
        // Not cancelable, so the user cannot leave the loader while an upload or submit is
        // running.
        showCommonLoading(cancelable = false)
        lifecycleScope.launch {
            // With no pictures the upload is skipped and an empty list is sent; null data from the
            // uploader means the upload failed.
            val images = if (pics.isEmpty()) emptyList() else MediaUploader.upload(UploadType.Feedback, pics.toList()).data
            if (images == null) {
                dismissCommonLoading()
                ToastHelper.show(R.string.text_feedback_fail_tips)
                return@launch
            }
            // The message and email are trimmed but otherwise sent as they are, null or empty
            // included.
            viewModel.submit(message, images, binding.etEmail.text?.toString()?.trim(), onSuccess = {
                dismissCommonLoading()
                ToastHelper.show(R.string.text_feedback_success)
                finish()
            }, onError = {
                dismissCommonLoading()
                ToastHelper.show(R.string.text_feedback_fail_tips)
            })
        }
    }

    companion object {
        private const val MAX_INPUT = 500
        private const val MAX_PICS = 3
    }
}
