/*
 * Hosts a ViewPager2 with one page per WidgetSize entry and a tab strip kept in step with it. The
 * activity-scoped MyWidgetsViewModel holds the selection mode: manage sets Edit, complete sets
 * Preview, and the observer shows only the button that leaves the current mode. Tab clicks move
 * the pager, and the pager's callbacks drive the tab indicator. The starting page comes from the
 * "widgetSize" argument.
 */
package com.melvilia.ala.ui.widgets.ui.my

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.finishActivity
import com.melvilia.ala.databinding.LayoutMyWidgetsFragmentBinding
import com.melvilia.ala.ui.widgets.ui.my.adapter.WidgetSizeFragmentAdapter
import com.melvilia.ala.ui.widgets.ui.my.model.MyWidgetsViewModel
import com.melvilia.ala.ui.widgets.ui.my.tab.WidgetSizePagerTitleView
import model.WidgetSize
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import widgetlist.SelectionMode

/**
 * The user's widgets, one page per size. Manage switches every page to edit mode, where widgets
 * can be removed; complete switches back.
 */
class MyWidgetsFragment : AbsBaseFragment() {

    private lateinit var binding: LayoutMyWidgetsFragmentBinding

    /**
     * Shared with the activity, so the size pages, which also use activityViewModels, observe the
     * same mode.
     */
    private val viewModel: MyWidgetsViewModel by activityViewModels()

    /**
     * Pages follow the enum's declaration order, and both the tab titles and the pager positions
     * index this list.
     */
    private val widgetSizes = WidgetSize.entries.toList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutMyWidgetsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sflBack.setOnClickListener(DebouncedClickListener { finishActivity() })
        binding.sflManage.setOnClickListener(DebouncedClickListener { viewModel.modeLiveData.value = SelectionMode.Edit })
        binding.sflComplete.setOnClickListener(DebouncedClickListener { viewModel.modeLiveData.value = SelectionMode.Preview })
        viewModel.modeLiveData.observe(viewLifecycleOwner) { mode ->
            binding.sflManage.isVisible = mode == SelectionMode.Preview
            binding.sflComplete.isVisible = mode == SelectionMode.Edit
        }

        // The fragment's arguments are passed on to the pages; childFragmentManager and the view
        // lifecycle tie the pages to this view.
        binding.viewPager.adapter = WidgetSizeFragmentAdapter(arguments, widgetSizes, childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.tabLayout.navigator = CommonNavigator(requireContext()).apply {
            // Adjust mode spreads the tabs evenly across the strip's width.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = widgetSizes.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    WidgetSizePagerTitleView(context, widgetSizes[index].value.replaceFirstChar { it.uppercase() }).apply {
                        // Smooth-scrolls to the tapped page, and the page callbacks below then
                        // move the indicator.
                        setOnClickListener(DebouncedClickListener { binding.viewPager.setCurrentItem(index, true) })
                    }
            }
        }
        // Every pager event is forwarded, so the indicator follows swipes as well as taps.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) = binding.tabLayout.onPageScrollStateChanged(state)

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = binding.tabLayout.onPageSelected(position)
        })
        val size = arguments?.getSerializable("widgetSize") as? WidgetSize
        // indexOf gives -1 for a missing or unknown size, which coerceAtLeast turns into 0, the
        // first page; false jumps there without animation.
        binding.viewPager.setCurrentItem(widgetSizes.indexOf(size).coerceAtLeast(0), false)
    }
}
