/*
 * Shows a bottom sheet where the user pages through widget previews and adds the selected one. The
 * arguments set by show are read in onViewCreated and handed to the view model, whose uiState
 * picks a loading, error or content view. A content state fills the pager adapter and rebuilds the
 * indicator dots. A page change reports an impression once per widget size and resizes the dots.
 * The add button reports a click and asks WidgetManager to install the current widget under a
 * loading overlay on the host activity, and only a successful install closes the dialog.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import install.InstallResult
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.config.AppViewModel
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.setWidth
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutWidgetInstallDialogFragmentBinding
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.aldavia.boba.log.statistics.StatisticsItem
import app.common2.ResourceUtils
import toast.ToastHelper
import n6.WidgetInstallViewState
import web.WebViewNavigator
import model.WidgetCode
import model.WidgetSize

class WidgetInstallDialogFragment : AbsBaseDialogFragment() {

    /**
     * This reads binding, so it must only run after onCreateView has inflated the layout, or the
     * lateinit access throws.
     */
    override fun getDialogStyle(): FragmentUiConfig = FragmentUiConfig(0, 0, statusBarStyle = FragmentUiConfig.Style.Light,
            navigationBarStyle = FragmentUiConfig.Style.Light, true, false,
            navigationBarView = binding.navigationBar)

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize = AbsBaseDialogFragment.DialogSize(-1, -2, Gravity.BOTTOM)

    private lateinit var binding: LayoutWidgetInstallDialogFragmentBinding
    private val viewModel by viewModels<WidgetInstallViewModel>()

    private val adapter by lazy { WidgetInstallAdapter() }
    private val dp12 by lazy { ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_12) }
    private val dp6 by lazy { ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_6) }
    private var widgetCode: WidgetCode? = null
    private var bizNumber: String? = null
    /**
     * Keyed by widget size, so each size is reported at most once per created view; onViewCreated
     * clears it.
     */
    private val impressionItems = mutableMapOf<WidgetSize, StatisticsItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutWidgetInstallDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or differently typed argument leaves widgetCode null instead of throwing, and
        // the view model receives that null.
        widgetCode = arguments?.getSerializable("widgetCode") as? WidgetCode
        bizNumber = arguments?.getString("bizNumber")
        // The fragment instance can outlive its view, so clearing here lets impressions be
        // reported again for a new view.
        impressionItems.clear()

        bindListeners()
        observeViewState()
    }

    /**
     * 观察并响应 ViewModel 的状态变化
     *
     * 功能说明：
     * - 加载中：显示 Loading 状态
     * - 错误：根据错误类型显示不同状态（网络错误/数据为空），并显示错误提示
     * - 成功：渲染内容
     */
    private fun observeViewState() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // observer is added with the next view.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                // 显示加载状态
                showState(SimpleStateView.State.LoadingState())
            } else {
                if (state.errorInfo != null) {

                    // 设置错误状态（网络错误则显示网络错误状态，否则显示数据为空状态）
                    showState(if (state.isNetworkError) {
                        SimpleStateView.State.NetworkErrorState()
                    } else {
                        SimpleStateView.State.NotFoundState()
                    })

                    // The toast appears on every error emission, alongside the state view.
                    ToastHelper.show(state.errorInfo.message)
                } else {
                    // 渲染 UI
                    renderContent(state)
                    // 显示成功状态（正常显示内容）
                    showState(null)
                }
            }
        }
        // Loading starts only after the observer is attached; the state view's click listener
        // makes the same call as the retry path.
        viewModel.loadDataIfNeed(widgetCode, bizNumber)
    }

    private fun bindListeners() {
        // 设置问号点击提示
        binding.qaImage.setOnClickListener(DebouncedClickListener {
            WebViewNavigator.openWebPage(AppViewModel.getAppConfigInfo()?.h5URLs?.faqWidget,
                ResourceUtils.getString(R.string.text_set_userguide))
        })
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A null item skips both impression tracking and the indicator update.
                adapter.getItem(position)?.let {
                    trackWidgetImpression(it)
                    updateIndicator(position)
                }
            }
        })
        binding.stateView.setOnClickListener(DebouncedClickListener {
            viewModel.loadDataIfNeed(widgetCode, bizNumber)
        })

        binding.addWidgetLayout.setOnClickListener(DebouncedClickListener {
            // The widget to add is whichever page the pager shows at click time.
            val position = binding.pager.currentItem
            val widget = adapter.getItem(position)
            if (widget != null) {
                trackWidgetClick(widget)
                // 添加小组件
                requestPinWidget(widget)
            }
        })
    }

    private fun requestPinWidget(widget: BaseWidgetInfo) {
        // Installing needs an AbsBaseActivity for its loading overlay and lifecycleScope; any
        // other host only gets an error toast.
        val activity = activity as? AbsBaseActivity ?: run {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            return
        }
        if (!activity.isLifecycleAtLeastStarted) {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            return
        }
        // Both callbacks passed to install dismiss this overlay, so it is cleared whichever one
        // runs.
        activity.showCommonLoading(false)
        WidgetManager.install(activity.lifecycleScope, widget, { result ->
            // 请求固定小部件后取消loading
            activity.dismissCommonLoading()
            // Any other result keeps the dialog open so the user can try again.
            if (result == InstallResult.Success) {
                // The fragment may have been removed while the install ran, so the dialog is only
                // dismissed while it is still added.
                if (isAdded) {
                    dialog?.dismiss()
                }
            }
        }, {
            // 请求固定小部件后取消loading
            activity.dismissCommonLoading()
        })
    }

    /**
     * 更新底部位置指示器
     *
     * 当轮播图页面切换时，更新指示器的选中状态和宽度：
     * - 选中的指示器：显示为选中状态，宽度较宽
     * - 未选中的指示器：显示为未选中状态，宽度较窄
     *
     * @param position 当前选中的页面位置（从 0 开始）
     */
    private fun updateIndicator(position: Int) {
        // 遍历所有指示器视图
        for (i in 0 until binding.indicator.childCount) {
            val v = binding.indicator.getChildAt(i)
            // For example, with three dots and position 1, the middle dot is selected and set to
            // dp12, and the outer two are set to dp6.
            if (position == i) {
                // 当前选中的指示器：设置为选中状态，宽度为 12dp
                v.isSelected = true
                v.setWidth(dp12)
            } else {
                // 未选中的指示器：设置为未选中状态，宽度为 6dp
                v.isSelected = false
                v.setWidth(dp6)
            }
        }
    }

    /**
     * 显示或隐藏状态视图
     *
     * 用于在正常内容和加载/错误状态之间切换
     *
     * @param state 要显示的状态，null 表示显示内容，非 null 表示显示指定的状态视图
     */
    private fun showState(state: SimpleStateView.State?) {
        if (state == null) {
            // 显示内容，隐藏状态视图
            binding.contentLayout.visibility = View.VISIBLE
            binding.stateView.visibility = View.GONE
        } else {
            // 隐藏内容，显示状态视图
            binding.contentLayout.visibility = View.INVISIBLE
            binding.stateView.visibility = View.VISIBLE
            binding.stateView.state = state
        }
    }

    /**
     * 渲染页面内容（标题、描述、小部件列表和指示器）
     *
     * @param state 包含页面数据的视图状态
     */
    private fun renderContent(state: WidgetInstallViewState) {
        binding.title.text = state.title
        binding.description.text = state.description
        adapter.submitItems(state.widgets)
        // The dots are rebuilt on every content state, so their count always matches the widget
        // list size.
        buildIndicator(state.widgets.size)
    }

    /**
     * 构建底部位置指示器
     *
     * 根据小部件数量创建对应数量的指示器圆点
     * - 如果只有一个小部件，隐藏指示器
     * - 如果有多个小部件，显示指示器
     *
     * @param count 小部件数量（指示器数量）
     */
    private fun buildIndicator(count: Int) {
        // Clearing first stops a re-render from adding a second set of dots.
        binding.indicator.removeAllViews()
        // 小于等于1个时，不显示指示器
        binding.indicator.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
        for (i in 0 until count) {
            val indicatorView = View(binding.indicator.context)
            indicatorView.setBackgroundResource(R.drawable.banner_dot_drawable)
            // Every dot starts as a dp6 square; updateIndicator widens the selected one
            // afterwards.
            indicatorView.layoutParams = ViewGroup.LayoutParams(dp6, dp6)
            binding.indicator.addView(indicatorView)
        }
    }

    /**
     * 上报小部件曝光统计信息
     *
     * 在页面切换时触发此方法，记录哪些尺寸的小部件被用户查看过
     *
     * @param widget 当前查看的小部件信息
     */
    private fun trackWidgetImpression(widget: BaseWidgetInfo) {
        // For example, paging back to a size already seen, or to another widget of the same size,
        // sends no second event.
        if (!impressionItems.containsKey(widget.widgetSize)) {
            val item = StatisticsCenter.track("applet_widget_button_impr", mapOf("widget_type" to widget.widgetType.value,
                "widget_code" to widget.widgetCode.value,
                "widget_size" to widget.widgetSize.value,
                "biz_number" to bizNumber.toString()))
            impressionItems[widget.widgetSize] = item
        }
    }

    private fun trackWidgetClick(widget: BaseWidgetInfo) {
        // Unlike impressions, a click is reported on every tap, with the same fields.
        StatisticsCenter.track("applet_widget_button_click", mapOf("widget_type" to widget.widgetType.value,
            "widget_code" to widget.widgetCode.value,
            "widget_size" to widget.widgetSize.value,
            "biz_number" to bizNumber.toString()))
    }

    companion object {
        fun show(fm: FragmentManager, widgetCode: WidgetCode, bizNumber: String) {
            val dialog = WidgetInstallDialogFragment()
            dialog.arguments = bundleOf("widgetCode" to widgetCode, "bizNumber" to bizNumber)
            // commitAllowingStateLoss does not throw if the host state is already saved, but the
            // added dialog can then be lost on restore; the class name is the fragment tag.
            fm.beginTransaction().add(dialog, WidgetInstallDialogFragment::class.java.name).commitAllowingStateLoss()
        }
    }
}
