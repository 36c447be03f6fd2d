/*
 * Shows a bottom-anchored, full-screen dialog where the user picks a home-screen widget size and
 * installs it. Only a Plant widget code runs install mode, which feeds the install adapters from
 * WidgetInstallViewModel's observed state; every other code runs pet mode, which fills the pet
 * adapters from PetViewModel's pet or egg lists. Tapping a size in the horizontal list moves the
 * ViewPager to the same position, and confirm takes the current page's item and passes it to
 * WidgetManager.install. The install callback stores the result and dismisses the dialog, and
 * onDismiss reports that result and hands it once to the listener registered through
 * setResultListener.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.AbsBaseDialogFragment.DialogSize
import com.garnera.base.moshi.WidgetCodeAdapter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.viewLifecycleScope
import com.garnera.base.widget.NoCanScrollLinearLayoutManager
import com.melvilia.ala.databinding.LayoutSelectWidgetDialogFragmentNewBinding
import com.melvilia.ala.ui.pet.model.PetViewModel
import com.melvilia.ala.ui.pet.model.SelectWidgetInfo
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.dialog.adapter.SelectWidgetDialogPreviewAdapter
import com.melvilia.ala.ui.widgets.dialog.adapter.SelectWidgetDialogPreviewInstallAdapter
import com.melvilia.ala.ui.widgets.dialog.adapter.SelectWidgetSizeAdapter
import com.melvilia.ala.ui.widgets.dialog.adapter.SelectWidgetSizeInstallAdapter
import com.melvilia.ala.ui.widgets.dialog.guide.WidgetInstallViewModel
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.melvilia.ala.utils.LinearLayoutManagerItemDecoration
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.aldavia.boba.log.statistics.StatisticsItem
import install.InstallResult
import app.common2.ResourceUtils
import toast.ToastHelper
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType

/**
 * 桌面组件选择页面
 */
class SelectWidgetDialogFragmentNew : AbsBaseDialogFragment() {

    /**
     * Keyed by widget size, so each size logs its impression event at most once per created view;
     * onViewCreated empties it.
     */
    private val statisticsItems: MutableMap<WidgetSize, StatisticsItem> = mutableMapOf()

    //参数获取
    private fun getPetBreed(): String {
        // A missing bundle or key gives an empty string, and the blank checks in loadPetWidgetData
        // treat that as no pet.
        return arguments?.getString("petBreed") ?: ""
    }

    private fun getPetNumber(): String {
        return arguments?.getString("petNumber") ?: ""
    }

    private fun getScene(): String {
        return arguments?.getString("scene") ?: ""
    }

    fun getBizNumber(): String {
        return arguments?.getString("bizNumber") ?: ""
    }

    fun getEggNumber(): String {
        return arguments?.getString("eggNumber") ?: ""
    }

    /**
     * Resolved once, on first access; the mode choice, the Pet-only reporting in onViewCreated and
     * onDismiss, and the install-data request all read this single value.
     */
    val widgetCode: WidgetCode by lazy {
        WidgetCodeAdapter.find(arguments?.getString("widgetCode"))
    }

    /**
     * Returns null once a dismiss has run, because onDismiss clears the listener after invoking
     * it.
     */
    fun getResultListener() = resultListener

    /**
     * The true default applies only when arguments is null; a bundle that lacks the key yields
     * false from Bundle.getBoolean, but create always stores the key.
     */
    fun isShowInstallGuideWhenFailed() = arguments?.getBoolean("showInstallGuideWhenFailed") ?: true

    private var resultListener: ((InstallResult) -> Unit)? = null

    /**
     * Stays Cancel unless WidgetManager's callback overwrites it, so closing with the close button
     * or by any other dismiss reports Cancel.
     */
    private var installResult = InstallResult.Cancel

    /**
     * Assigned in onCreateView; getDialogStyle and every setup method read views from it, so none
     * may run before inflation.
     */
    private lateinit var binding: LayoutSelectWidgetDialogFragmentNewBinding

    /**
     * 存储桌面组件选项
     */
    val petViewModel: PetViewModel by activityViewModels()
    val installViewModel: WidgetInstallViewModel by activityViewModels()

    /**
     *  选中的桌面尺寸
     */
    private var widgetSize = WidgetSize.Medium
    /**
     * setupAdapters creates all four adapters, but only one size/preview pair is attached to the
     * views, chosen by isInstallMode.
     */
    private lateinit var sizeAdapter: SelectWidgetSizeAdapter
    private lateinit var previewAdapter: SelectWidgetDialogPreviewAdapter
    private lateinit var sizeInstallAdapter: SelectWidgetSizeInstallAdapter
    private lateinit var previewInstallAdapter: SelectWidgetDialogPreviewInstallAdapter

    companion object {
        /**
         * Builds the argument bundle and adds the fragment under its class name.
         * commitAllowingStateLoss lets the add go through even after the manager has saved state.
         * The commit runs asynchronously, so a listener set on the returned instance right away is
         * in place before any dismiss.
         */
        fun create(
            fm: FragmentManager, petBreed: String = "",
            petNumber: String = "",
            eggNumber: String = "",
            bizNumber: String = "",
            scene: String = "",
            widgetCode: String? = null,
            showInstallGuideWhenFailed: Boolean = true
        ): SelectWidgetDialogFragmentNew {
            val dialog = SelectWidgetDialogFragmentNew().apply {
                arguments = bundleOf(
                    "petBreed" to petBreed,
                    "petNumber" to petNumber,
                    "eggNumber" to eggNumber,
                    "bizNumber" to bizNumber,
                    "scene" to scene,
                    "widgetCode" to widgetCode,
                    "showInstallGuideWhenFailed" to showInstallGuideWhenFailed
                )
            }
            fm.beginTransaction().add(dialog, dialog::class.java.name).commitAllowingStateLoss()
            return dialog
        }
    }

    /**
     * Hands binding.animView and binding.effectView to the base class, so this relies on binding
     * already being inflated.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            binding.animView,
            navigationBarView = binding.effectView,
        )
    }

    override fun getDialogSize(): DialogSize {
        return DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )
    }

    /**
     * Only Plant counts as install mode; Pet and every other code take the pet-widget path.
     */
    fun isInstallMode() = widgetCode in arrayOf(
        WidgetCode.Plant
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LayoutSelectWidgetDialogFragmentNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The listener is invoked and then nulled, so a second dismiss cannot deliver the result
     * twice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // 根据对话框的结果来上报不同的数据
        if (widgetCode == WidgetCode.Pet) {
            StatisticsCenter.reportEvent(
                "pet_widget_install_result",
                mapOf(
                    "scene" to getScene(),
                    "result" to installResult.value,
                    "widgetSize" to widgetSize.value
                ),
                true
            )
        }

        resultListener?.invoke(installResult)
        resultListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the map lets a re-created view log size impressions again.
        statisticsItems.clear()

        // 根据对话框的来源来上报不同的数据
        if (widgetCode == WidgetCode.Pet) {
            StatisticsCenter.reportEvent(
                "pet_widget_install_impr",
                mapOf("scene" to getScene()),
                true
            )
        }

        // Adapters must exist before loadWidgetData, because its callbacks write into these
        // lateinit adapters.
        setupAdapters()
        loadWidgetData()
        setupCloseButton()
    }

    private fun loadWidgetData() {
        if (isInstallMode()) {
            loadInstallWidgetData()
        } else {
            loadPetWidgetData()
        }
    }

    private fun setupCloseButton() {
        binding.btnClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
    }

    private fun setupAdapters() {
        // In pet mode, a size tap records the chosen size, which onDismiss reports and a later
        // reload uses to pick its starting page, and then switches the preview page.
        sizeAdapter = SelectWidgetSizeAdapter(callBack = { data, position ->
            widgetSize = data.widgetSize
            binding.viewPager.setCurrentItem(position)
        })
        previewAdapter = SelectWidgetDialogPreviewAdapter()

        // In install mode, a size tap logs that size's impression, deduplicated through
        // statisticsItems, and switches the page; it leaves widgetSize unchanged.
        sizeInstallAdapter =
            SelectWidgetSizeInstallAdapter(callBack = { data: BaseWidgetInfo, position: Int ->
                logWidgetImpression(data)
                binding.viewPager.setCurrentItem(position)
            })
        previewInstallAdapter = SelectWidgetDialogPreviewInstallAdapter()

        binding.viewPager.apply {
            // Swiping is disabled, so the page only changes through the size list and the two stay
            // aligned by position.
            isUserInputEnabled = false
            adapter = if (isInstallMode()) previewInstallAdapter else previewAdapter
        }

        binding.recyclerView.apply {
            layoutManager = NoCanScrollLinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )
            adapter = if (isInstallMode()) sizeInstallAdapter else sizeAdapter
            addItemDecoration(
                LinearLayoutManagerItemDecoration(
                    mSpace = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24),
                    mOrientation = RecyclerView.HORIZONTAL
                )
            )
        }

        binding.btnConfirm.setOnClickListener(DebouncedClickListener {
            if (isInstallMode()) {
                // A null item, for example before data arrives, falls back to a system-error toast
                // and no install.
                val widgetData = previewInstallAdapter.getItem(binding.viewPager.currentItem)
                if (widgetData != null) {
                    logWidgetClick(widgetData)
                    installWidget(widgetData)
                } else {
                    ToastHelper.show(com.garnera.res.R.string.toast_system_error)
                }
            } else {
                // 上报点击事件
                StatisticsCenter.logEvent("pet_widget_button_click")

                val widgetData = previewAdapter.getItem(binding.viewPager.currentItem)
                if (widgetData != null) {
                    // Builds a new PetWidgetInfo that takes only the size from the preview item;
                    // the breed, egg and pet numbers come from the dialog arguments.
                    val petWidget = PetWidgetInfo().apply {
                        widgetType = WidgetType.HomeScreen
                        widgetCode = WidgetCode.Pet
                        widgetSize = widgetData.widgetSize
                        widgetStyle = WidgetStyle.Common
                        petBreed = getPetBreed()
                        eggNumber = getEggNumber()
                        petNumber = getPetNumber()
                    }
                    installWidget(petWidget)
                } else {
                    ToastHelper.show(com.garnera.res.R.string.toast_system_error)
                }
            }
        })
    }

    fun logWidgetClick(item: BaseWidgetInfo) {
        StatisticsCenter.logEvent(
            "applet_widget_button_click",
            mapOf(
                "widget_type" to item.widgetType.value,
                "widget_code" to item.widgetCode.value,
                "widget_size" to item.widgetSize.value,
                "biz_number" to getBizNumber()
            )
        )
    }

    fun logWidgetImpression(item: BaseWidgetInfo) {
        // 只有在 widgetSize 不存在时才触发上报
        if (!statisticsItems.containsKey(item.widgetSize)) {
            // 触发上报操作
            val statisticsItem = StatisticsCenter.logEvent(
                "applet_widget_button_impr", mapOf(
                    "widget_type" to item.widgetType.value,
                    "widget_code" to item.widgetCode.value,
                    "widget_size" to item.widgetSize.value,
                    "biz_number" to getBizNumber()
                )
            )

            // 记录已上报的 widgetSize
            statisticsItems[item.widgetSize] = statisticsItem
        }
    }

    fun loadInstallWidgetData() {
        val installLiveData = installViewModel.uiState
        // Tied to viewLifecycleOwner. A loaded state with no error fills both install adapters, a
        // loaded state with an error shows its message, and loading states are ignored.
        installLiveData.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading && state.errorInfo == null) {
                sizeInstallAdapter.updateData(state.widgets)
                previewInstallAdapter.setData(state.widgets)
            } else if (!state.isLoading && state.errorInfo != null) {
                ToastHelper.show(state.errorInfo?.message)
            }
        }
        if (widgetCode != WidgetCode.NotSupported) {
            installViewModel.loadDataIfNeed(widgetCode, getBizNumber())
        }
    }

    fun loadPetWidgetData() {
        // When both a pet number and an egg number are set, both branches run, and the egg list
        // ends up shown. The start page is the first item whose size matches widgetSize, otherwise
        // 0. For example, with widgetSize Medium, [Small, Medium, Large] starts at 1, while
        // [Small, Large] starts at 0.
        val widgetResult = { petWidget: List<SelectWidgetInfo>, egg: List<SelectWidgetInfo> ->
            if (getPetNumber().isNotBlank()) {
                val position = petWidget.indexOfFirst { it.widgetSize == widgetSize }
                    .takeIf { it != -1 } ?: 0
                sizeAdapter.updateData(petWidget, position)
                previewAdapter.updateItems(petWidget)
                // Passing false jumps to the page without a scroll animation.
                binding.viewPager.setCurrentItem(position, false)
            }

            if (getEggNumber().isNotBlank()) {
                val position = egg.indexOfFirst { it.widgetSize == widgetSize }
                    .takeIf { it != -1 } ?: 0
                sizeAdapter.updateData(egg, position)
                previewAdapter.updateItems(egg)
                binding.viewPager.setCurrentItem(position, false)
            }
        }
        // Runs on the view's lifecycle scope, so the request is bound to this view rather than to
        // the fragment instance.
        petViewModel.getPetWidgets(
            viewLifecycleScope, getPetBreed(), getPetNumber(), getEggNumber(),
            widgetResult, onError = {
                ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            }
        )
    }

    private fun installWidget(widgetInfo: BaseWidgetInfo) {
        // The host must be an AbsBaseActivity that is at least started; otherwise the user sees a
        // toast, no install starts, and installResult keeps its earlier value.
        val activity = activity as? AbsBaseActivity
        if (activity == null || !activity.isLifecycleAtLeastStarted) {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            return
        }
        activity.showCommonLoading(false)
        // The scope is the activity's lifecycleScope, not the dialog's, so the callback can still
        // fire after the dialog view is gone. On a Fail result with the guide enabled, the guide
        // dialog opens on the activity's manager before this dialog dismisses. The unexpected path
        // only shows a toast and leaves the dialog open.
        WidgetManager.install(
            scope = activity.lifecycleScope,
            widgetInfo = widgetInfo,
            callback = { result: InstallResult ->
                installResult = result
                if (result == InstallResult.Fail && isShowInstallGuideWhenFailed()) {
                    TorreFenDialogFragment.show(activity.supportFragmentManager, widgetInfo)
                }
                dismissAllowingStateLoss()
            },
            unexpected = {
                ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            },
        )
    }

    /**
     * Replaces any earlier listener, and passing null clears it; only the listener present when
     * onDismiss runs gets the result.
     */
    fun setResultListener(resultListener: ((InstallResult) -> Unit)?) {
        this.resultListener = resultListener
    }

}
