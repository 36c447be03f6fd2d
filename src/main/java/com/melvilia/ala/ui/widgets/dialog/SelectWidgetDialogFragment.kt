/*
 * A bottom-anchored dialog lets the user pick a home-screen pet widget from a swipeable pager and
 * install it. The factory stores the pet breed, pet number and egg number as arguments and adds
 * the fragment. Once the view exists, the pager, indicator dots and buttons are wired up, and the
 * shared PetViewModel is asked for widget options. Those options fill PetWidgetAdapter, with one
 * indicator dot per page. Tapping add turns the current page into a PetWidgetInfo and passes it to
 * WidgetManager.install, with the activity's loading view shown until a callback runs.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.common2.ResourceUtils
import span.VerticalImageSpan
import toast.ToastHelper
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.setWidth
import com.garnera.base.utils.ext.viewLifecycleScope
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutPetMediumWidgetItemViewBinding
import com.melvilia.ala.databinding.LayoutPetModItemViewBinding
import com.melvilia.ala.databinding.LayoutPetSmallWidgetItemViewBinding
import com.melvilia.ala.databinding.LayoutSelectWidgetDialogFragmentBinding
import com.melvilia.ala.ui.pet.model.PetViewModel
import com.melvilia.ala.ui.pet.model.SelectWidgetInfo
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.aldavia.boba.log.statistics.StatisticsCenter

class SelectWidgetDialogFragment : AbsBaseDialogFragment() {
    /**
     * activityViewModels scopes the PetViewModel to the host activity, so it is shared with that
     * activity's other users rather than owned by this dialog.
     */
    private val viewModel: PetViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; getDialogStyle reads it too, so that must not be called before the
     * view is inflated or lateinit access throws.
     */
    private lateinit var binding: LayoutSelectWidgetDialogFragmentBinding
    private val adapter = PetWidgetAdapter()
    /**
     * These getters re-read the arguments on each access; a missing bundle or key yields an empty
     * string, which loadWidgets treats as blank.
     */
    private val petBreed: String get() = arguments?.getString("petBreed") ?: ""
    private val petNumber: String get() = arguments?.getString("petNumber") ?: ""
    private val eggNumber: String get() = arguments?.getString("eggNumber") ?: ""

    companion object {
        /**
         * The fragment is added by transaction with its class name as tag and returned at once;
         * commitAllowingStateLoss avoids an exception after state is saved, but the dialog is not
         * yet attached when this returns.
         */
        fun newInstance(
            fm: FragmentManager,
            petBreed: String = "",
            petNumber: String = "",
            eggNumber: String = ""
        ): SelectWidgetDialogFragment {
            val fragment = SelectWidgetDialogFragment()
            fragment.arguments = bundleOf(
                "petBreed" to petBreed,
                "petNumber" to petNumber,
                "eggNumber" to eggNumber
            )
            fm.beginTransaction()
                .add(fragment, SelectWidgetDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    /**
     * Reads binding.navigationBarView, so it depends on onCreateView having already run.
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

    /**
     * Full width with wrapped height and bottom gravity, so the dialog sits at the bottom of the
     * window.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.BOTTOM
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LayoutSelectWidgetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, so a recreated view logs a second impression.
        StatisticsCenter.logEvent("pet_widget_dialog_impr")
        // Runs before loadWidgets so the adapter and page callback are in place before any list
        // arrives.
        initViews()
        loadWidgets()
    }


    private fun loadWidgets() {
        // Tied to the view lifecycle scope, and the failure callback is empty, so on error the
        // pager stays empty and the add button only shows an error toast.
        viewModel.getPetWidgets(viewLifecycleScope, petBreed, petNumber, eggNumber, { petWidgets, eggWidgets ->
            if (petNumber.isNotBlank()) {
                adapter.submitList(petWidgets)
                buildIndicator(petWidgets.size)
            }
            // When both numbers are non-blank, the egg list is submitted second and replaces the
            // pet list and its dots.
            if (eggNumber.isNotBlank()) {
                adapter.submitList(eggWidgets)
                buildIndicator(eggWidgets.size)
            }
        }, { })
    }

    private fun buildIndicator(count: Int) {
        binding.indicator.removeAllViews()
        // A single page or none hides the dots with INVISIBLE, which keeps their space; for
        // example, count 1 adds one dot but shows nothing.
        binding.indicator.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
        repeat(count) {
            val view = View(binding.indicator.context)
            view.setBackgroundResource(R.drawable.banner_dot_drawable)
            // Each dot starts 6dp square and unselected; highlightIndicator widens the current one
            // once a page is selected.
            view.layoutParams = ViewGroup.LayoutParams(
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_6),
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_6)
            )
            binding.indicator.addView(view)
        }
    }

    /**
     * Example: index 2 with four dots selects the third dot at 12dp wide and resets the rest to
     * 6dp; an index outside the range leaves every dot unselected.
     */
    private fun highlightIndicator(index: Int) {
        (0 until binding.indicator.childCount).forEach { i ->
            binding.indicator.getChildAt(i).apply {
                if (index == i) {
                    isSelected = true
                    setWidth(ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_12))
                } else {
                    isSelected = false
                    setWidth(ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_6))
                }
            }
        }
    }

    private fun initViews() {
        setupDescription()
        binding.viewPager2.adapter = adapter
        // Keeps the dots in step with swipes by passing the new page index to highlightIndicator.
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                highlightIndicator(position)
            }
        })
        binding.addBtn.setOnClickListener(DebouncedClickListener {
            StatisticsCenter.logEvent("pet_widget_button_click")
            // getItem returns null when the list is empty or the index is out of range, which
            // shows an error toast instead of installing.
            adapter.getItem(binding.viewPager2.currentItem)?.let { info ->
                addWidget(info)
            } ?: ToastHelper.show(com.garnera.res.R.string.toast_system_error)
        })
        binding.ivFeedback.setOnClickListener(DebouncedClickListener { })
    }


    private fun addWidget(info: SelectWidgetInfo) {
        val activity = this.activity as? AbsBaseActivity
        // Installing needs an AbsBaseActivity host that is at least STARTED; otherwise only a
        // toast appears and nothing is installed.
        if (activity == null || !activity.isLifecycleAtLeastStarted) {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            return
        }
        // Only the size comes from the chosen page; type, code and style are fixed, and the
        // qualified this copies the fragment's argument values into PetWidgetInfo's same-named
        // fields.
        val widgetInfo = PetWidgetInfo().apply {
            widgetType = WidgetType.HomeScreen
            widgetCode = WidgetCode.Pet
            widgetSize = info.widgetSize
            widgetStyle = WidgetStyle.Common
            this.petBreed = this@SelectWidgetDialogFragment.petBreed
            this.eggNumber = this@SelectWidgetDialogFragment.eggNumber
            this.petNumber = this@SelectWidgetDialogFragment.petNumber
        }
        // Loading is shown before install and hidden by both callbacks; the first also closes the
        // dialog, the second leaves it open so the user can try again.
        activity.showCommonLoading(false)
        // Runs in the activity's lifecycle scope, so the install is not tied to this dialog's
        // view.
        WidgetManager.install(
            activity.lifecycleScope,
            widgetInfo,
            {
                activity.dismissCommonLoading()
                dismissAllowingStateLoss()
            },
            {
                activity.dismissCommonLoading()
            }
        )
    }


    /**
     * Builds the description as first string, a space, four inline icons, a space, then the second
     * string formatted with "100%".
     */
    private fun setupDescription() {
        val ssb = SpannableStringBuilder()
        ssb.append(ResourceUtils.getString(R.string.text_select_widget_desc1))
        ssb.append(" ")
        appendIcon(ssb, binding.root.context, R.drawable.icon_intimate)
        appendIcon(ssb, binding.root.context, R.drawable.icon_food)
        appendIcon(ssb, binding.root.context, R.drawable.icon_beverages)
        appendIcon(ssb, binding.root.context, R.drawable.icon_clean)
        ssb.append(" ")
        ssb.append(
            ResourceUtils.getString(
                R.string.text_select_widget_desc2,
                "100%"
            )
        )
        binding.tvDesc1.text = ssb
    }

    // Appends a placeholder character and covers it with the icon rendered as an image span.
    private fun appendIcon(ssb: SpannableStringBuilder, context: Context, @DrawableRes icon: Int) {
        // The "#" is a placeholder that the image span below draws over; the span range length-1
        // to length covers only that one character.
        ssb.append("#")
        val view = createIconView(context, icon)
        // measure(0, 0) passes UNSPECIFIED for both sides, so the frame takes its 24dp child's
        // size; layout must follow because drawToBitmap needs a laid-out view.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val iconBitmap = view.drawToBitmap()
        // Bounds equal to the measured size make the span reserve exactly the icon's space in the
        // text.
        val drawable = iconBitmap.toDrawable(context.resources).apply {
            setBounds(0, 0, view.measuredWidth, view.measuredHeight)
        }
        ssb.setSpan(
            VerticalImageSpan(drawable),
            ssb.length - 1,
            ssb.length - 0,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Wraps a 24dp centered ImageView in a FrameLayout so appendIcon can measure and render it
     * off-screen as one unit.
     */
    private fun createIconView(context: Context, @DrawableRes imageResource: Int): View {
        val contain = FrameLayout(context)
        val image = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24),
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24)
            ).apply {
                gravity = Gravity.CENTER
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(imageResource)
        }
        contain.addView(image)
        return contain
    }

    class PetWidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val widgets: MutableList<SelectWidgetInfo> = mutableListOf()

        /**
         * getOrNull turns an out-of-range position into null instead of an exception, which the
         * add button and binding rely on.
         */
        fun getItem(position: Int) = widgets.getOrNull(position)

        @SuppressLint("NotifyDataSetChanged")
        fun submitList(list: List<SelectWidgetInfo>?) {
            widgets.clear()
            list?.let {
                widgets.addAll(list)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return widgets.size
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is the widget size code, or 0 when the item or its size is missing.
            return getItem(position)?.widgetSize?.code ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Any type other than the Medium code, including 0, gets the small layout.
            return if (viewType == WidgetSize.Medium.code) {
                val view =
                    LayoutPetMediumWidgetItemViewBinding.inflate(parent.getInflater(), parent, false)
                PetMediumWidgetViewHolder(view)
            } else {
                val view =
                    LayoutPetSmallWidgetItemViewBinding.inflate(parent.getInflater(), parent, false)
                PetSmallWidgetViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            getItem(position)?.let { item ->
                when (holder) {
                    is PetSmallWidgetViewHolder -> holder.bind(item)
                    is PetMediumWidgetViewHolder -> holder.bind(item)
                }
            }
        }
    }

    class PetMediumWidgetViewHolder(
        val binding: LayoutPetMediumWidgetItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectWidgetInfo) {
            binding.ivImage.loadImage(
                item.backgroundImageURL,
                imageSize = ImageSize.XL,
                crossFade = true,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )
            // Holders are recycled, so old flipper children are cleared or images from the
            // previous item would pile up.
            binding.viewFlipper.removeAllViews()
            item.effect.images?.forEach {
                val imageView =
                    LayoutPetModItemViewBinding.inflate(binding.viewFlipper.getInflater(), binding.viewFlipper, true)
                imageView.root.loadImage(
                    it,
                    imageSize = ImageSize.L,
                    crossFade = true,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            }
        }
    }

    /**
     * Binds exactly like the medium holder but on the small layout, so a change to one bind
     * usually needs the same change in the other.
     */
    class PetSmallWidgetViewHolder(
        val binding: LayoutPetSmallWidgetItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectWidgetInfo) {
            binding.ivImage.loadImage(
                item.backgroundImageURL,
                imageSize = ImageSize.XL,
                crossFade = true,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )
            binding.viewFlipper.removeAllViews()
            item.effect.images?.forEach {
                val imageView =
                    LayoutPetModItemViewBinding.inflate(binding.viewFlipper.getInflater(), binding.viewFlipper, true)
                imageView.root.loadImage(
                    it,
                    imageSize = ImageSize.L,
                    crossFade = true,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            }
        }
    }
}
