/*
 * Shows a bottom-anchored dialog that pages through plant widget install guides and installs the
 * one on screen as a home-screen widget. onCreateView inflates the binding, and onViewCreated then
 * wires the pager and buttons before loadGuides fills the adapter, the title and the indicator
 * from EditWidgetViewModel. Pressing add turns the current guide into a PlantWidgetInfo and passes
 * it to WidgetManager.install. The caller learns the outcome through dismissCallback: true only
 * for InstallResult.Success, and false on cancel.
 */
package com.melvilia.ala.ui.widgets

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.getRecyclerView
import com.garnera.base.utils.ext.viewLifecycleScope
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.res.R
import com.melvilia.ala.databinding.DialogAddWidgetBinding
import com.melvilia.ala.databinding.ItemAddWidgetLargeBinding
import com.melvilia.ala.databinding.ItemAddWidgetMiddleBinding
import com.melvilia.ala.databinding.ItemAddWidgetSmallBinding
import com.melvilia.ala.ui.widgets.model.PlantWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetInstallGuide
import com.melvilia.ala.ui.widgets.model.WidgetInstallGuideResult
import com.melvilia.ala.ui.widgets.ui.edit.model.EditWidgetViewModel
import install.InstallResult
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.res.indicator.ScaleRectangleNavigator
import com.belrovio.res.indicator.attachMagicIndicator
import app.imageloader.CornerType
import enums.PlantBreed
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType
import toast.ToastHelper
import app.imageloader.ImageSize
import app.imageloader.loadImage

class AddWidgetDialogFragment : AbsBaseDialogFragment() {

    companion object {

        /**
         * Uses commitAllowingStateLoss so showing the dialog after the host saved its state does
         * not throw. The instance is returned so the caller can set dismissCallback.
         */
        fun show(fragmentManager: FragmentManager): AddWidgetDialogFragment {
            val root = AddWidgetDialogFragment()
            fragmentManager.beginTransaction()
                .add(root, AddWidgetDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return root
        }
    }

    private lateinit var binding: DialogAddWidgetBinding
    /**
     * Plain dismiss() calls, such as from ivClose, do not fire the cancel listener, so the
     * callback is not invoked on that path.
     */
    var dismissCallback: ((Boolean) -> Unit)? = null
    private val cancelListener = DialogInterface.OnCancelListener {
        dismissCallback?.invoke(false)
    }
    private val guideAdapter = WidgetGuideAdapter()
    private val viewModel: EditWidgetViewModel by viewModels()

    /**
     * Reads binding.navigationBarView, so this can only run after onCreateView; before that the
     * lateinit binding throws UninitializedPropertyAccessException.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            navigationBarView = binding.navigationBarView
        )
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        // Full width, height wrapped to content, pinned to the bottom edge like a sheet.
        return AbsBaseDialogFragment.DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = DialogAddWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatisticsCenter.trackEvent("plant_widget_dialog_impr", mapOf("dialog_type" to "widget"))
        // The adapter is attached before guides load, so the async result only has to replace
        // data.
        initViews()
        loadGuides()
    }

    /**
     * Code and breed are fixed here. On success the title comes from the first guide and is null
     * when the list is null or empty, while a null list yields zero indicator dots. Running on
     * viewLifecycleScope means the request ends with the dialog's view.
     */
    private fun loadGuides() {
        viewModel.getWidgetInstallGuide(
            scope = viewLifecycleScope,
            widgetCode = WidgetCode.Plant.value,
            breed = PlantBreed.ChristmasTree.value,
            success = {
                binding.tvTitle.text = it.widgets?.getOrNull(0)?.title

                guideAdapter.setGuides(it.widgets)

                setupIndicator(it.widgets?.size ?: 0)
            },
            fail = {
                ToastHelper.show(it.message)
            }
        )
    }

    private fun setupIndicator(count: Int) {
        val indicator = binding.indicator
        // One dot per guide, and tapping a dot moves the pager, e.g. count 3 gives dots 0..2 and
        // tapping 2 sets currentItem to 2.
        val navigator = ScaleRectangleNavigator(requireContext()).apply {
            circleCount = count
            // These ARGB literals exceed Int.MAX_VALUE, so Kotlin types them as Long; toInt keeps
            // the same 32 bits as a negative Int.
            normalCircleColor = 0xffcccccc.toInt()
            selectedCircleColor = 0xff444444.toInt()

            setCircleClickListener { index ->
                binding.viewPager2.currentItem = index
            }
        }
        indicator.navigator = navigator
        binding.viewPager2.attachMagicIndicator(indicator)
    }

    private fun initViews() {
        binding.viewPager2.adapter = guideAdapter
        // ViewPager2 wraps an inner RecyclerView, and its overscroll effect is turned off here.
        binding.viewPager2.getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER

        binding.addBtn.setOnClickListener(DebouncedClickListener {
            StatisticsCenter.trackEvent("plant_widget_button_click", mapOf("dialog_type" to "widget"))

            // getItem returns null when no guides are loaded, so the tap then does nothing beyond
            // the tracking event.
            val item = guideAdapter.getItem(binding.viewPager2.currentItem)
            if (item != null) {
                addWidget(item)
            }
        })
        // Back press or touch outside cancels, which reports false to dismissCallback.
        dialog?.setOnCancelListener(cancelListener)
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
    }

    private fun addWidget(item: WidgetInstallGuide) {
        // The install needs an AbsBaseActivity that is at least STARTED for its loading UI and
        // lifecycleScope; otherwise a system-error toast is shown and nothing is installed.
        val activity = this.activity as? AbsBaseActivity
        if (activity == null || !activity.isLifecycleAtLeastStarted) {
            ToastHelper.show(R.string.toast_system_error)
            return
        }

        // Create WidgetInfo
        val widgetInfo = PlantWidgetInfo().apply {
            widgetType = WidgetType.HomeScreen
            widgetCode = WidgetCode.Plant
            widgetSize = item.widgetSize
            widgetStyle = WidgetStyle.Common
            plantBreed = PlantBreed.ChristmasTree.value
            plantNumber = item.plantNumber
        }

        // The loading is non-cancelable, and the install runs on the activity's scope, so it
        // outlives this dialog's dismiss().
        activity.showCommonLoading(cancelable = false)
        WidgetManager.install(
            scope = activity.lifecycleScope,
            widgetInfo = widgetInfo,
            callback = { result ->
                // The launcher was asked to pin the saved widget; report the result
                dismissCallback?.invoke(result == InstallResult.Success)
                dismiss()
            },
            unexpected = {
                activity.dismissCommonLoading()
            }
        )
    }

    /**
     * Holds its own copy of the guides, and each item's view type is its WidgetSize code, which
     * picks the layout.
     */
    class WidgetGuideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val guides = ArrayList<WidgetInstallGuide>()

        @SuppressLint("NotifyDataSetChanged")
        fun setGuides(guides: List<WidgetInstallGuide>?) {
            this.guides.clear()
            guides?.let {
                this.guides.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return guides.size
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // A missing item falls back to the Small layout.
            val widgetSize = item?.widgetSize ?: WidgetSize.Small
            return widgetSize.code
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // bindingAdapterPosition can be NO_POSITION (-1); getItem then returns null and bind
            // clears the description text.
            val item = getItem(holder.bindingAdapterPosition)
            if (holder is SmallViewHolder) {
                holder.bind(item)
            } else if (holder is MiddleViewHolder) {
                holder.bind(item)
            } else if (holder is LargeViewHolder) {
                holder.bind(item)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Only the Small and Medium codes get their own layouts; any other code, Large
            // included, uses the large layout.
            return when (viewType) {
                WidgetSize.Small.code -> {
                    val binding = ItemAddWidgetSmallBinding.inflate(parent.getInflater(), parent, false)
                    SmallViewHolder(binding)
                }
                WidgetSize.Medium.code -> {
                    val binding = ItemAddWidgetMiddleBinding.inflate(parent.getInflater(), parent, false)
                    MiddleViewHolder(binding)
                }
                else -> {
                    val binding = ItemAddWidgetLargeBinding.inflate(parent.getInflater(), parent, false)
                    LargeViewHolder(binding)
                }
            }
        }

        fun getItem(index: Int): WidgetInstallGuide? {
            // getOrNull turns negative or out-of-range indexes into null instead of throwing.
            return guides.getOrNull(index)
        }
    }

    class SmallViewHolder(val binding: ItemAddWidgetSmallBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * All three holders bind the same way and differ only in their layout binding.
         */
        fun bind(item: WidgetInstallGuide?) {
            binding.description.text = item?.description

            binding.image.loadImage(
                item?.bgURL,
                size = ImageSize.XL,
                cornerType = CornerType.ALL
            )
        }
    }

    class MiddleViewHolder(val binding: ItemAddWidgetMiddleBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WidgetInstallGuide?) {
            binding.description.text = item?.description

            binding.image.loadImage(
                item?.bgURL,
                size = ImageSize.XL,
                cornerType = CornerType.ALL
            )
        }
    }

    class LargeViewHolder(val binding: ItemAddWidgetLargeBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WidgetInstallGuide?) {
            binding.description.text = item?.description

            binding.image.loadImage(
                item?.bgURL,
                size = ImageSize.XL,
                cornerType = CornerType.ALL
            )
        }
    }
}
