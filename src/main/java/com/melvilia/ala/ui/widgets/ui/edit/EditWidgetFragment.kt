/*
 * Drives a screen that loads the configuration variants of one widget, shows each variant as a
 * page in a swipeable preview with a dot indicator, and saves the chosen one. The widget and the
 * add or edit mode come from the fragment arguments; loadWidgetData asks the activity-scoped
 * EditWidgetViewModel for configs, and the configDataState observer then binds a per-code config
 * child fragment and fills the preview adapter. Each page selection publishes a
 * PreviewWidgetConfigViewState to previewLiveData, and the save path later reads that state to
 * pick the edited info. Saving may upload a local countdown background, sends the widget through
 * WidgetManager, then either refreshes placed widgets in edit mode or requests pinning in add
 * mode. Leaving with unsaved share or config changes asks for confirmation first.
 */
package com.melvilia.ala.ui.widgets.ui.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountInfo
import app.account.UserInfoListener
import app.common.PrefStore
import app.common2.ResourceUtils
import app.media.picker.StaticMedia
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import app.widget.render.WidgetRenderHelper
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.finishActivity
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.getRecyclerView
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.setWidth
import com.garnera.base.widget.SimpleStateView
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutEditWidgetFragmentBinding
import com.melvilia.ala.databinding.LayoutWidgetPreviewTabItemViewBinding
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.ui.widgets.PinResultListener
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.dialog.guide.WidgetWindowDialogFragment
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.ui.edit.adapter.WidgetSizePreviewAdapter
import com.melvilia.ala.ui.widgets.ui.edit.config.BaseWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.model.EditWidgetViewModel
import com.melvilia.ala.ui.widgets.utils.WidgetUtils
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.UserInfo
import com.belrovio.camera.vm.TakePictureViewModel
import capture.CaptureEvent
import model.WidgetCode
import kotlinx.coroutines.launch
import upload.UploadType
import upload.MediaUploader
import toast.ToastHelper
import widgetconfig.PreviewWidgetConfigViewState
import java.io.File
import java.net.URI

// ─────────────────────────────────────────────────────────────────────────────
// Edit widget fragment
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Fragment responsible for editing widgets.
 * Manages widget configuration, preview display, and save operations.
 */
class EditWidgetFragment : AbsBaseFragment(), UserInfoListener {

    // ─── Binding ─────────────────────────────────────────────────────────────

    private lateinit var binding: LayoutEditWidgetFragmentBinding

    // ─── Lazy delegates ──────────────────────────────────────────────────────

    private val sizePreviewAdapterLazy     = lazy { WidgetSizePreviewAdapter() }
    /**
     * Built on first access, so one adapter instance backs the ViewPager2 for the fragment's whole
     * life, including across view recreation.
     */
    private val sizePreviewAdapter: WidgetSizePreviewAdapter
        get() = sizePreviewAdapterLazy.value

    /**
     * Parsed once from the argument string on first read; the arguments must already be set by
     * then, and a missing argument or an unparsable string leaves this null.
     */
    private val widgetInfoLazy = lazy {
        WidgetManager.parseWidgetInfo(arguments?.getString(KEY_WIDGET_INFO))
    }
    private val widgetInfo: BaseWidgetInfo?
        get() = widgetInfoLazy.value

    /**
     * Defaults to add mode (false) when there are no arguments or the key is absent.
     */
    private val isEditModeLazy = lazy {
        arguments?.getBoolean(KEY_IS_EDIT_MODE) ?: false
    }
    private val isEditMode: Boolean
        get() = isEditModeLazy.value

    /**
     * Activity-scoped, so every fragment of the hosting activity that requests this type gets the
     * same instance and sees the same configs, preview state and share data.
     */
    private val editViewModelLazy = activityViewModels<EditWidgetViewModel>()
    private val editWidgetViewModel: EditWidgetViewModel
        get() = editViewModelLazy.value

    /**
     * Also activity-scoped; the save path only posts CaptureEvent values to it to report failure
     * or a return to idle.
     */
    private val takePictureViewModelLazy = activityViewModels<TakePictureViewModel>()
    private val takePictureViewModel: TakePictureViewModel
        get() = takePictureViewModelLazy.value

    // ─── Companion object ────────────────────────────────────────────────────

    companion object {
        /**
         * Argument keys; KEY_ENTER_SOURCE is read only to tag the page-enter analytics event.
         */
        private const val KEY_WIDGET_INFO   = "widgetInfo"
        private const val KEY_IS_EDIT_MODE  = "isEditMode"
        private const val KEY_ENTER_SOURCE  = "enter_source"
    }

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = LayoutEditWidgetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kotlin's toString on a null receiver yields the string "null", so with no widget info
        // every analytics field below is sent as "null" rather than being dropped.
        val info        = widgetInfo
        val widgetType  = info?.widgetType?.value.toString()
        val widgetCode  = info?.widgetCode?.value.toString()
        val widgetSize  = info?.widgetSize?.value.toString()
        val themeNum    = info?.widgetThemeNumber.toString()
        val enterSource = arguments?.getString(KEY_ENTER_SOURCE) ?: ""

        StatisticsCenter.logEvent(
            "add_widget_page_enter",
            mapOf(
                "mode"                 to if (isEditMode) "edit" else "add",
                "widget_type"          to widgetType,
                "widget_code"          to widgetCode,
                "widget_size"          to widgetSize,
                "widget_theme_number"  to themeNum,
                "enter_source"         to enterSource
            )
        )

        AdjustHelper.trackPurchase()
        // Tied to viewLifecycleOwner so the callback is removed with the view; system back then
        // goes through the same confirmation as the on-screen back button.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitWithConfirm()
                }
            })
        // Views must be set up before observing, because the observer can deliver a cached state
        // immediately and touches the pager, tabs and state layout.
        setupViews()
        observeViewModel()
    }

    /**
     * The appear and disappear events follow onStart and onStop, so they fire on every return to
     * and departure from the foreground, unlike the one-time enter and leave events.
     */
    override fun onStart() {
        super.onStart()
        StatisticsCenter.logEvent(
            "add_widget_page_appear",
            mapOf("mode" to if (isEditMode) "edit" else "add")
        )
    }

    override fun onStop() {
        super.onStop()
        StatisticsCenter.logEvent(
            "add_widget_page_disappear",
            mapOf("mode" to if (isEditMode) "edit" else "add")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        StatisticsCenter.logEvent(
            "add_widget_page_leave",
            mapOf("mode" to if (isEditMode) "edit" else "add")
        )
        // Pairs with addAccountObserver in observeViewModel, which runs once per view creation, so
        // registrations do not pile up across view recreation.
        AccountInfo.removeAccountObserver(this)
    }

    // ─── Account callbacks ───────────────────────────────────────────────────

    override fun onUserInfoSynced(userInfo: UserInfo, cancelAutoLogin: Boolean) {
        super.onUserInfoSynced(userInfo, cancelAutoLogin)
    }

    override fun onUserInfoUpdated(userInfo: UserInfo, cancelAutoLogin: Boolean) {
        super.onUserInfoUpdated(userInfo, cancelAutoLogin)
        // Only steps widgets reload on account updates; other widget types ignore these callbacks.
        if (editWidgetViewModel.isStepsWidget(widgetInfo)) {
            loadWidgetData()
        }
    }

    override fun onUserInfoChanged(userInfo: UserInfo) {
        super.onUserInfoChanged(userInfo)
        if (editWidgetViewModel.isStepsWidget(widgetInfo)) {
            loadWidgetData()
        }
    }

    // ─── Setup ───────────────────────────────────────────────────────────────

    private fun setupViews() {
        // The tutorial entry is shown only for the four codes accepted by isSupportedWidgetCode.
        val isSupported = isSupportedWidgetCode(widgetInfo?.widgetCode?.value)
        binding.sflTutorial.visibility = if (isSupported) View.VISIBLE else View.GONE

        binding.sflTutorial.setOnClickListener(DebouncedClickListener {
            showWidgetWindowDialog()
        })

        binding.sflBack.setOnClickListener(DebouncedClickListener {
            exitWithConfirm()
        })

        binding.tvTitle.text = widgetInfo?.getThemeNameText() ?: ""

        binding.vpWidgetPreview.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Starts at -1 so the first idle state after any page selects its config; later
                // idles on the same page are skipped and do not republish the preview state.
                var lastPosition = -1

                // Tab indicators follow the page as soon as it is selected, while the config
                // switch waits until scrolling settles.
                override fun onPageSelected(position: Int) {
                    updateTabSelection(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        val currentItem = binding.vpWidgetPreview.getCurrentItem()
                        val item        = sizePreviewAdapter.getItem(currentItem)
                        if (item != null && lastPosition != currentItem) {
                            lastPosition = currentItem
                            selectWidgetConfig(currentItem)
                        }
                    }
                }
            }
        )
        binding.vpWidgetPreview.isUserInputEnabled = true
        binding.vpWidgetPreview.adapter            = sizePreviewAdapter
        // ViewPager2 keeps up to three pages on each side of the current one built, so
        // neighbouring previews are ready when swiped to.
        binding.vpWidgetPreview.offscreenPageLimit = 3
        // With no item animator, data updates pushed through updateItem redraw without
        // RecyclerView change animations.
        binding.vpWidgetPreview.getRecyclerView().itemAnimator = null

        // In edit mode the bottom bar starts hidden and is shown by the config-changed listener
        // only while hasUnsavedChanges is true; in add mode it is always visible.
        if (isEditMode) {
            binding.bottomLayout.visibility    = View.GONE
            binding.ivBottomButton.visibility  = View.GONE
            binding.tvBottomButton.text        = ResourceUtils.getString3(R.string.text_save_widget_btn)
        } else {
            binding.bottomLayout.visibility    = View.VISIBLE
            binding.ivBottomButton.visibility  = View.VISIBLE
            binding.tvBottomButton.text        = ResourceUtils.getString3(R.string.text_remind_widget_btn)
        }

        binding.bottomButton.setOnClickListener(DebouncedClickListener {
            onBottomButtonClick()
        })

        // Tapping the state layout, for example in its error state, retries the load.
        binding.stateLayout.setOnClickListener(DebouncedClickListener {
            loadWidgetData()
        })
    }

    private fun observeViewModel() {
        // Only two outcomes act: a finished load with configs, or a finished load with an error. A
        // loading state or a finished, empty, error-free state leaves the state view as it was.
        editWidgetViewModel.configDataState.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading && state.configList.isNotEmpty()) {
                hideStateView()
                // The config fragment is bound before the pages are populated, so it is already in
                // place when populateWidgets publishes the first preview state.
                bindWidgetConfigFragment(state.widgetCode)
                populateWidgets(state.configList)
            } else if (!state.isLoading && state.errorInfo != null) {
                ToastHelper.show(state.errorInfo?.message)
                if (state.isNetworkError) {
                    showStateView(SimpleStateView.State.NetworkErrorState())
                } else {
                    showStateView(SimpleStateView.State.NotFoundState())
                }
            }
        }
        // Registered here and removed in onDestroyView; account callbacks can call loadWidgetData
        // again for steps widgets.
        AccountInfo.addAccountObserver(this)
        // Called after the observer is registered so the result of this load reaches it.
        loadWidgetData()

        // Any emission from eventLiveData runs the save path without finishing. The emitted
        // value itself is ignored.
        editWidgetViewModel.eventLiveData.observe(viewLifecycleOwner) {
            onBottomButtonClick(false)
        }

        // Runs on each view creation, but the preference flag limits the automatic dialog to the
        // first visit per widget code.
        showWidgetWindowIfNeeded()
    }

    /**
     * Show WidgetWindowDialogFragment on the first visit for supported widget types.
     */
    private fun showWidgetWindowIfNeeded() {
        val code = widgetInfo?.widgetCode?.value
        if (!isSupportedWidgetCode(code)) return

        // The flag is stored per widget code; for a code X the key is
        // showWidgetWindowDialogFragmentX, so each supported type shows its dialog once.
        val prefKey = "showWidgetWindowDialogFragment$code"
        // The missing key defaults to true, so the dialog shows on the first visit and the false
        // written next suppresses it after that.
        if (PrefStore.getBoolean2(prefKey, true)) {
            showWidgetWindowDialog()
            PrefStore.putValue(prefKey, false)
        }
    }

    /**
     * Show the widget window dialog for the current widget code.
     */
    private fun showWidgetWindowDialog() {
        val fm = requireActivity().supportFragmentManager
        // Falls back to an empty code when no widget info was parsed, although the tutorial entry
        // is hidden for blank codes.
        val wc = widgetInfo?.widgetCode?.value ?: ""
        WidgetWindowDialogFragment.show(fm, wc)
    }

    // ─── Data loading ────────────────────────────────────────────────────────

    private fun loadWidgetData() {
        val info = widgetInfo
        // With no parsed widget info there is nothing to request, so the not-found state is shown
        // in place of a load.
        if (info != null) {
            showLoadingState()
            editWidgetViewModel.getWidgetConfigInfo(isEditMode, info)
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
            showStateView(SimpleStateView.State.NotFoundState())
        }
    }

    // ─── Populate widgets ────────────────────────────────────────────────────

    private fun populateWidgets(widgets: List<WidgetConfigData>) {
        // Each config contributes a copy of its default info, so later in-place preview updates
        // through updateItem do not alter the config's default, and hasUnsavedChanges can still
        // compare against it. Configs without a default are skipped.
        val infoList = mutableListOf<BaseWidgetInfo>()
        widgets.forEach { data ->
            data.defaultWidgetInfo?.copy()?.let { infoList.add(it) }
        }
        sizePreviewAdapter.setItems(infoList)
        buildTabs(infoList.size)

        val targetSize = widgetInfo?.widgetSize
        // Sizes are compared by reference; for example, if the third item shares the argument's
        // size instance, selectPos is 2. If no item matches, or there is no widget info, the first
        // page is used.
        var selectPos  = infoList.indexOfFirst { it.widgetSize === targetSize }
        if (selectPos == -1) selectPos = 0

        // No smooth scroll here, and the explicit calls below select the tab and config, because
        // this initial jump is not left to the page callbacks.
        binding.vpWidgetPreview.setCurrentItem(selectPos, false)
        updateTabSelection(selectPos)
        selectWidgetConfig(selectPos)
    }

    private fun selectWidgetConfig(position: Int) {
        // Reads from the view model's configs by position, so the pager items and configs must
        // stay in the same order. An out-of-range position is ignored.
        val data = editWidgetViewModel.configs.getOrNull(position)
        if (data != null) {
            val title = data.themeWidgetInfo?.getThemeNameText() ?: ""
            binding.tvTitle.text              = title
            // This state is what the save path reads in buildEditedWidgetInfo; until it is first
            // set, saving fails with a system error.
            editWidgetViewModel.previewLiveData.value =
                PreviewWidgetConfigViewState(position, data)
        }
    }

    private fun buildTabs(count: Int) {
        // Clearing first lets a reload rebuild the indicator without duplicate dots.
        binding.tabLayout.removeAllViews()
        repeat(count) {
            // One indicator view per page, attached directly to the tab layout, so child index i
            // matches page i in updateTabSelection.
            LayoutWidgetPreviewTabItemViewBinding.inflate(
                binding.tabLayout.getInflater(),
                binding.tabLayout,
                true
            )
        }
        // INVISIBLE rather than GONE for zero or one page, so the indicator row keeps its space in
        // the layout.
        binding.tabLayout.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
    }

    private fun updateTabSelection(selectedPosition: Int) {
        for (i in 0 until binding.tabLayout.childCount) {
            // The selected dot gets the dp_12 width and the others dp_6, and isSelected lets their
            // drawables switch state.
            val view = binding.tabLayout.getChildAt(i) ?: continue
            if (selectedPosition == i) {
                view.setWidth(ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_12))
                view.isSelected = true
            } else {
                view.setWidth(ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_6))
                view.isSelected = false
            }
        }
    }

    // ─── Widget config fragment binding ──────────────────────────────────────

    private fun bindWidgetConfigFragment(widgetCode: WidgetCode?) {
        // A null fragment means this widget code has no config panel, so any previous panel is
        // removed rather than left stale.
        val fragment = WidgetManager.createConfigFragment(widgetCode)

        if (fragment != null) {
            // The config fragment gets this fragment's own argument bundle, so it reads the same
            // widget info and mode keys.
            fragment.arguments = arguments
            // Each config change redraws the preview page at that position. In edit mode it also
            // shows or hides the bottom bar to match hasUnsavedChanges.
            fragment.setOnConfigChangedListener { position, changeData ->
                sizePreviewAdapter.updateItem(position, changeData)
                if (isEditMode) {
                    binding.bottomLayout.visibility = if (hasUnsavedChanges()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            // commitNow attaches the config fragment synchronously before this observer callback
            // goes on.
            childFragmentManager.beginTransaction()
                .replace(R.id.widgetConfigContainer, fragment)
                .commitNow()
        } else {
            findWidgetConfigFragment()?.let { existing ->
                if (existing.isAdded) {
                    childFragmentManager.beginTransaction()
                        .remove(existing)
                        .commitNow()
                }
            }
        }
    }

    private fun findWidgetConfigFragment(): BaseWidgetConfigFragment<*>? {
        val fragment = childFragmentManager.findFragmentById(R.id.widgetConfigContainer)
        // Only an added fragment of the config base type counts; anything else in the container is
        // reported as absent.
        return if (fragment?.isAdded == true && fragment is BaseWidgetConfigFragment<*>) {
            fragment
        } else {
            null
        }
    }

    // ─── Back / discard ──────────────────────────────────────────────────────

    /**
     * Prompt the user before discarding unsaved changes.
     */
    private fun exitWithConfirm() {
        // The dialog is shown only when the fragment is at least started and changes exist;
        // otherwise the activity finishes right away.
        if (isLifecycleAtLeastStarted && hasUnsavedChanges()) {
            SystemDialogFragment.show(
                childFragmentManager,
                message = ResourceUtils.getString3(R.string.text_widget_change_saved_confirm),
                onConfirm = { finishActivity() }
            )
        } else {
            finishActivity()
        }
    }

    private fun hasUnsavedChanges(): Boolean {
        if (isEditMode) {
            // Share users are compared in order by userNumber; for example, original [A, B] and
            // current [B, A] have equal sizes, but index 0 differs, so the result is true. Null
            // lists count as empty.
            val original = editWidgetViewModel.ownerShare.shareUsers.orEmpty()
            val current  = editWidgetViewModel.currentShare.shareUsers.orEmpty()

            if (original.size != current.size) return true

            for (i in original.indices) {
                if (original[i].user.userNumber != current[i].user.userNumber) {
                    return true
                }
            }
        } else {
            // In add mode any share user at all counts as a change, since there is no original
            // share to compare against.
            if (editWidgetViewModel.currentShare.shareUsers.orEmpty().isNotEmpty()) {
                return true
            }
        }

        // Share data matching falls through to the config check: the edited info for the current
        // size differs from the default info for that size. Missing data on either side counts as
        // no change.
        val data = editWidgetViewModel.currentWidgetConfig ?: return false
        val widgetInfo        = editWidgetViewModel.getEditWidgetInfo(data.widgetSize)
        val themeWidgetInfo   = editWidgetViewModel.getDefaultWidgetInfo(data.widgetSize)
        return widgetInfo != null && themeWidgetInfo != null && !widgetInfo.isSameWidgetInfo(themeWidgetInfo)
    }

    // ─── Save / bottom button ────────────────────────────────────────────────

    fun onBottomButtonClick(needFinish: Boolean = true) {
        // Disabled at once to block repeat taps while saving; each failure path below re-enables
        // it, shows a toast and posts CaptureEvent.Error.
        binding.bottomButton.setClickable(false)
        val act = activity as? AbsBaseActivity ?: run {
            binding.bottomButton.setClickable(true)
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
            return
        }
        if (!act.isLifecycleAtLeastStarted) {
            binding.bottomButton.setClickable(true)
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
            return
        }

        val updatedInfo = buildEditedWidgetInfo() ?: run {
            binding.bottomButton.setClickable(true)
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
            return
        }
        // Launched in the activity's scope rather than the fragment's, so the save keeps running
        // if this fragment's view goes away mid-request.
        act.lifecycleScope.launch {
            StatisticsCenter.logEvent(
                "add_widget_button_click",
                mapOf(
                    "mode"          to if (isEditMode) "edit" else "add",
                    "widget_type"   to updatedInfo.widgetType.value,
                    "widget_code"   to updatedInfo.widgetCode.value,
                    "widget_size"   to updatedInfo.widgetSize.value
                )
            )
            // needFinish is false only when the save is triggered by eventLiveData; that path
            // shows a loading overlay and stays on the screen afterwards.
            if (!needFinish) {
                act.showCommonLoading(false)
            }

            // The current share is attached before uploading and sending, so the request carries
            // the share users as they are edited now.
            updatedInfo.widgetShare = editWidgetViewModel.currentShare
            // A false result means a local countdown background could not be read or uploaded; the
            // save stops before anything is sent.
            if (!upgradeCountdownWidgetBg(updatedInfo)) {
                if (!needFinish) {
                    act.dismissCommonLoading()
                }
                binding.bottomButton.setClickable(true)
                ToastHelper.show(ApiErrorInfo.default.message)
                takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
                return@launch
            }

            updateEmojiInfo(updatedInfo)

            // A null result info means the create or update failed; the paired error supplies the
            // toast message, which may be null.
            val (resultWidgetInfo, extraError) = WidgetManager.createOrUpdateWidget(updatedInfo)
            if (!needFinish) {
                act.dismissCommonLoading()
            }
            if (resultWidgetInfo == null) {
                binding.bottomButton.setClickable(true)
                ToastHelper.show(extraError?.message)
                takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Error())
                return@launch
            }

            AdjustHelper.trackFirstOpen()
            AnalyticsHelper.trackFirstInteraction()
            // In edit mode placed widgets of the result's size are redrawn; the screen then
            // finishes, or, on the event path, returns to idle with the button usable again.
            if (isEditMode) {
                WidgetRenderHelper.updateAppWidgets(resultWidgetInfo.widgetSize)
                if (needFinish) {
                    finishActivity()
                } else {
                    takePictureViewModel.getCaptureEvents().postValue(CaptureEvent.Idle)
                    binding.bottomButton.setClickable(true)
                }
                return@launch
            }

            // The add path leaves the button disabled and hands the result to WidgetPinCallback
            // through PinResultListener after requesting the pin.
            AppReviewHelper.setReviewDismissed(true)
            val pinCallback = WidgetPinCallback(resultWidgetInfo, act, updatedInfo)
            WidgetUtils.requestPinWidget(
                requireActivity(),
                resultWidgetInfo,
                WidgetUtils.PinStatusReporter.AddWidgetPage,
                PinResultListener(resultWidgetInfo, pinCallback)
            )
        }
    }

    private fun buildEditedWidgetInfo(): BaseWidgetInfo? {
        // Uses the size from the last published preview state, so the saved info is the edited
        // variant of the page currently shown.
        val state = editWidgetViewModel.previewLiveData.value ?: return null
        return editWidgetViewModel.getEditWidgetInfo(state.configData.widgetSize)
    }

    private suspend fun upgradeCountdownWidgetBg(widgetInfo: BaseWidgetInfo): Boolean {
        // Only countdown widgets have a background to upload; every other type passes through
        // unchanged.
        if (widgetInfo !is CountdownWidgetInfo) return true

        val localImgUrl = widgetInfo.bgPickedData?.bg?.imgURL

        // Only a background stored as a file URI is uploaded; for example, a value beginning with
        // an http scheme or a null value is left as is and the save goes on.
        if (localImgUrl?.startsWith("file") != true) {
            return true
        }

        // The file URI is turned into a path; a missing file or a directory fails the save instead
        // of sending a local path to the server.
        val file = File(URI.create(localImgUrl))
        if (!file.exists() || !file.isFile) {
            return false
        }

        val uploadResult = MediaUploader.upload(
            mediaType = UploadType.Background,
            uploadFileList = listOf(StaticMedia(file.absolutePath))
        )
        val urlData = uploadResult.data
        // Only the first returned URL is used, since exactly one file is uploaded; a null, empty
        // or blank result fails the save.
        val uploadedUrl = urlData?.firstOrNull()
        if (uploadedUrl.isNullOrBlank()) {
            return false
        }

        // Both URL fields are replaced with the uploaded URL, so no local file reference stays in
        // the info that is sent.
        widgetInfo.bgPickedData?.bg?.imgURL = uploadedUrl
        widgetInfo.bgPickedData?.bg?.customImgURL = uploadedUrl
        return true
    }

    /**
     * Inject emoji info from VM into the state widget before sending to API.
     */
    private suspend fun updateEmojiInfo(widgetInfo: BaseWidgetInfo) {
        val data = editWidgetViewModel.currentWidgetConfig ?: return
        // The widget code comes from the fragment's argument info, not from the parameter; only
        // State widgets receive emoji info.
        val code = this.widgetInfo?.widgetCode?.value

        if (TextUtils.equals(WidgetCode.State.value, code)) {
            // Looked up by the current config's size; a size with no map entry sets emojiInfo to
            // null.
            widgetInfo.emojiInfo = editWidgetViewModel.emojiMap[data.widgetSize]
        }
    }

    // ─── State view helpers ──────────────────────────────────────────────────

    private fun showLoadingState() {
        binding.stateLayout.visibility = View.VISIBLE
        binding.stateLayout.state = SimpleStateView.State.LoadingState()
    }

    private fun showStateView(state: SimpleStateView.State) {
        binding.stateLayout.visibility = View.VISIBLE
        binding.stateLayout.state = state
    }

    private fun hideStateView() {
        binding.stateLayout.visibility = View.GONE
        // Resetting to Default as well as hiding clears any loading or error state before the view
        // is reused.
        binding.stateLayout.state = SimpleStateView.State.Default
    }

    // ─── Utilities ───────────────────────────────────────────────────────────

    /**
     * Return true if the given [widgetCode] is one that supports the tutorial dialog.
     */
    private fun isSupportedWidgetCode(widgetCode: String?): Boolean {
        // Null or blank codes are never supported, so the tutorial entry and the first-visit
        // dialog stay off for them.
        if (widgetCode.isNullOrBlank()) return false

        return listOf(
            WidgetCode.ImgShare.value,
            WidgetCode.Distance.value,
            WidgetCode.State.value,
            WidgetCode.Miss.value
        ).any { TextUtils.equals(it, widgetCode) }
    }

}
