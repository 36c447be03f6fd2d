/*
 * Configures an image-sharing widget: it shows a three-column grid of recent image records, a
 * share-user picker, and a camera entry point. onViewCreated wires up the share config view and
 * the grid, then parses the widget info from the arguments, loads records if a widget number
 * exists, and observes preview and capture events. If the host intent carries
 * openCustomCameraPage, the camera opens right away. A saved capture is uploaded and turned into a
 * picked background, which goes into the editing info and the preview; any failure posts
 * CaptureEvent.Error back to the capture flow. Share users must be non-empty before the camera
 * opens or a photo is used.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import app.account.AccountInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import capture.CaptureEvent
import com.garnera.base.dialog.BottomListDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutImgShareWidgetConfigViewBinding
import com.melvilia.ala.ui.image.ImagePreviewActivity
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.model.ImgShareWidgetInfo
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.ui.edit.ImgShareWidgetRecordActivity
import com.melvilia.ala.ui.widgets.ui.edit.adapter.ImgShareAdapter
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import com.melvilia.ala.utils.GridLayoutItemDecoration
import com.belrovio.camera.CameraFragmentDialog
import com.belrovio.camera.vm.TakePictureViewModel
import kotlinx.coroutines.launch
import app.common.PictureSaver
import app.common2.ResourceUtils
import toast.ToastHelper
import app.media.picker.StaticMedia
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import upload.MediaUploader
import upload.UploadType

class ImgShareWidgetConfigFragment : BaseWidgetConfigFragment<ImgShareWidgetInfo>() {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: LayoutImgShareWidgetConfigViewBinding

    /**
     * Scoped to the host activity, so capture events posted elsewhere in the same activity reach
     * this fragment's observer.
     */
    private val takePictureViewModel: TakePictureViewModel by activityViewModels()

    private val recordListViewModel: WidgetRecordListViewModel by activityViewModels()

    /**
     * The callback's index is an action code, not a grid position; onItemLongClickAction maps 1, 2
     * and 3 to actions and ignores any other value.
     */
    private val adapter: ImgShareAdapter = ImgShareAdapter(
        true,
        callBack = { index, _, data ->
            onItemLongClickAction(index, data)
        }
    )

    /**
     * Falls back to an empty string when no widget info is parsed, which makes loadRecords return
     * early.
     */
    private var widgetNumber: String? = null
    private var baseWidgetInfo: BaseWidgetInfo? = null

    /**
     * Returns null when the fragment is detached or has no intent.
     */
    private fun pickedUpWidgetInfo(): Boolean? {
        return activity?.intent?.getBooleanExtra("openCustomCameraPage", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutImgShareWidgetConfigViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShareConfig()
        bindWidgetInfo()
        // Comparing with true treats a null result as false.
        if (pickedUpWidgetInfo() == true) {
            openCamera()
        }
    }

    private fun setupShareConfig() {
        binding.shareConfigView.editMode = isEditMode
        // Each change stores the users on the current share and refreshes the preview at the
        // current position without further edits.
        binding.shareConfigView.shareUserCallback = (object : WidgetShareConfigView.ShareUserCallback {
            override fun onShareUsersChanged(users: List<ShareUser>) {
                viewModel().currentShare.shareUsers = users
                updatePreview(currentPosition) { _ -> }
            }
        })
        adapter.addShootPlaceholder()
        binding.rvImg.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@ImgShareWidgetConfigFragment.adapter
            addItemDecoration(
                GridLayoutItemDecoration(
                    3,
                    ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_16),
                    true
                )
            )
        }

        binding.sflMore.setOnClickListener(
            DebouncedClickListener {
                ImgShareWidgetRecordActivity.start(requireActivity(), widgetNumber)
            }
        )
    }

    private fun loadRecords() {
        if (widgetNumber.isNullOrBlank()) {
            return
        }
        recordListViewModel.loadData(
            widgetNumber,
            1,
            8
        )
        // Only finished, error-free states replace the grid items; loading or error states leave
        // the shown list untouched.
        recordListViewModel.uiState.observe(viewLifecycleOwner) { viewState ->
            if (!viewState.loading && viewState.error == null) {
                val data = viewState.list
                adapter.replaceItems(data)
                updateShootVisibility()
            }
        }

    }

    private fun bindWidgetInfo() {
        baseWidgetInfo = WidgetManager.parseWidgetInfo(arguments?.getString("widgetInfo"))
        widgetNumber = baseWidgetInfo?.userWidgetNumber ?: ""
        loadRecords()
        viewModel().previewLiveData.observe(viewLifecycleOwner) { previewState ->
            if (previewState != null) {
                // A zero delay still defers applyConfig to a later main-loop pass, after the
                // current observer dispatch returns.
                binding.root.postDelayed({ applyConfig(previewState.configData) }, 0L)
            }
        }
        // Saved starts the upload path; Completed reloads the records; other capture events are
        // ignored.
        takePictureViewModel.getCaptureEvents().observe(viewLifecycleOwner) { event ->
            when (event) {
                is CaptureEvent.Saved -> saveCapturedPhoto(event.uri)
                is CaptureEvent.Completed -> loadRecords()
                else -> {}
            }
        }
    }

    private fun saveCapturedPhoto(uri: Uri?) {
        // A host that is not an AbsBaseActivity casts to null and takes the same error exit.
        val hostActivity = activity as? AbsBaseActivity
        // Each early exit posts CaptureEvent.Error so the capture flow is told the photo was not
        // used.
        if (null == hostActivity || hostActivity.isDestroyed || hostActivity.isFinishing){
            ToastHelper.show(com.garnera.res.R.string.toast_operate_error)
            takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
            return
        }
        if (viewModel().currentShare.shareUsers.isNullOrEmpty()){
            ToastHelper.show(com.melvilia.ala.R.string.toast_no_share_users)
            takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
            return
        }
        // Runs in the host activity's lifecycle scope on the main thread, so it is cancelled with
        // the activity rather than with this fragment's view.
        hostActivity.lifecycleScope.launch {
            val path = uri?.path
            // A null path or an upload with no data yields a null url; otherwise the first
            // returned URL is used.
            val url = if (path == null) null
            else MediaUploader.upload(UploadType.Background, listOf(StaticMedia(path, "image/jpeg"))).data?.firstOrNull()
            // The same URL fills both imgURL and customImgURL.
            val bgPicked = url?.let { ThemeLayerData(bg = ThemeBackground(imgURL = it, customImgURL = it)) }
            // Written even when bgPicked is null, so a failed upload clears any earlier pick in
            // both the editing info and the preview.
            editingInfo?.bgPickedData = bgPicked
            updatePreview(currentPosition) { preview ->
                preview.bgPickedData = bgPicked
            }
            if (bgPicked == null) {
                ToastHelper.show(com.garnera.res.R.string.toast_operate_error)
                takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
            } else {
                // Setting the value directly works because this coroutine runs on the main thread;
                // it signals a successful pick.
                viewModel().eventLiveData.value = Unit
            }
        }

    }

    private fun updateShootVisibility() {
        // With 9 or more entries in the adapter data the more button shows; with 8 it is hidden.
        binding.sflMore.visibility = if (adapter.mData.size >= 9) View.VISIBLE else View.GONE
    }

    private fun applyConfig(configData: WidgetConfigData) {
        // Owner and share users are pushed into the view only once, when it has no owner yet;
        // later previews only rebind widget info. The owner falls back to the signed-in account.
        if (null == binding.shareConfigView.ownerUser) {
            val owner = viewModel().currentShare.ownerUser
                ?: AccountInfo.getUserInfo()?.toSimpleUserInfo()
            val shareUsers = viewModel().currentShare.shareUsers ?: emptyList()
            binding.shareConfigView.setOwnerAndShareUsers(owner, shareUsers)

        }
        val newInfo = infoForSize(configData.widgetSize)
        binding.shareConfigView.bindWidgetInfo(newInfo)
    }

    private fun onItemLongClickAction(index: Int, data: ShareEditLogItem?): Unit {
        // Index 1 opens the camera without needing item data; the other actions need a record with
        // a bean.
        if (1 == index) {
            openCamera()
            return
        }
        data ?: return
        if (null == data.record.bean) {
            return
        }
        // The bean is cast to ImageRecordData, so any other bean type throws here.
        val imageUrl = (data.record.bean as ImageRecordData).imgURL
        val imageDateStr = data.updateTime.getTimeText()
        // 查看大图
        if (2 == index) {
            ImagePreviewActivity.start(
                requireActivity(),
                imageUrl,
                imageDateStr
            )
            return
        }
        // 保存图片到本地
        if (3 == index) {
            // A one-option dialog; picking it dismisses the dialog and saves imageUrl through
            // PictureSaver.
            val listDialog = BottomListDialogFragment.show(
                childFragmentManager,
                listOf(
                    getString(com.garnera.res.R.string.text_save_picture),
                )
            )
            listDialog.onItemSelected = {
                listDialog.dismissAllowingStateLoss()
                PictureSaver.savePicture(
                    requireActivity(),
                    imageUrl
                )
            }
            return
        }
    }


    private fun openCamera() {
        // Same share-user guard as saveCapturedPhoto, but no Error event is posted here because no
        // capture has started yet.
        if (viewModel().currentShare.shareUsers.isNullOrEmpty()) {
            ToastHelper.show(com.melvilia.ala.R.string.toast_no_share_users)
            return
        }
        CameraFragmentDialog.show2(childFragmentManager)
    }
}
