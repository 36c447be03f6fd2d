/*
 * Runs a four-page pet guide in a ViewPager2 with a row of dot indicators and a next button. The
 * page callback relabels the button on the last page and moves the dot highlight. The button
 * advances one page, and on the last page it sets AppPrefs.isPetGuideShown and removes the
 * fragment.
 */
package com.melvilia.ala.ui.main.pet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutPetGuideFragmentBinding
import i1.AppPrefs
import app.common2.ResourceUtils

class PetGuideFragment : AbsBaseFragment() {
    private lateinit var binding: LayoutPetGuideFragmentBinding

    /**
     * Built on first access in setupViewPager. Its item count of 4 drives the dot count, the
     * last-page label and the finish check.
     */
    private val petGuideAdapter by lazy {
        PetGuideAdapter(
            listOf(
                Pair(ResourceUtils.getString(R.string.text_pet_guide1), R.drawable.ic_pet_guide1),
                Pair(ResourceUtils.getString(R.string.text_pet_guide2), R.drawable.ic_pet_guide2),
                Pair(ResourceUtils.getString(R.string.text_pet_guide3), R.drawable.ic_pet_guide3),
                Pair(ResourceUtils.getString(R.string.text_pet_guide4), R.drawable.ic_pet_guide4),
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and first assigned here, so setupViewPager and the dot helpers must
        // not run before onCreateView.
        binding = LayoutPetGuideFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    private fun setupViewPager() {
        binding.viewPager2.adapter = petGuideAdapter

        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With 4 pages the last index is 3, so position 3 shows the start label and
                // positions 0 to 2 show the next label.
                if (position == petGuideAdapter.itemCount - 1) {
                    binding.tvNext.text = ResourceUtils.getString(R.string.text_pet_guide_start)
                } else {
                    binding.tvNext.text = ResourceUtils.getString(R.string.text_pet_guide_next)
                }
                updateDots(position)
            }
        })

        createDots(petGuideAdapter.itemCount)

        binding.sflNext.setOnClickListener(DebouncedClickListener{
            // From page 3, nextIndex is 4, which is not below itemCount 4, so the guide finishes
            // instead of scrolling.
            val nextIndex = binding.viewPager2.currentItem + 1
            if (nextIndex >= petGuideAdapter.itemCount) {
                // Past the last page: record the flag and leave the guide
                AppPrefs.isPetGuideShown = true
                removeFragment()
            } else {
                binding.viewPager2.setCurrentItem(nextIndex, true)
            }
        })
    }

    private fun updateDots(position: Int) {
        // The cast assumes every child of llDots is an ImageView, which is the kind of view
        // createDots adds.
        for (i in 0 until binding.llDots.childCount) {
            val dot = binding.llDots.getChildAt(i) as ImageView
            if (i == position) {
                dot.setBackgroundResource(R.drawable.pet_guide_dot_selected)
            } else {
                dot.setBackgroundResource(R.drawable.pet_guide_dot_normal)
            }
        }
    }

    private fun createDots(count: Int) {
        // Rebuilds only when the child count differs, so a second call with 4 keeps the existing
        // dots and their highlight. New dots all start unselected until updateDots runs.
        if (binding.llDots.childCount != count) {
            binding.llDots.removeAllViews()
            for (i in 0 until count) {
                val dot = ImageView(binding.root.context)
                dot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dot.setBackgroundResource(R.drawable.pet_guide_dot_normal)
                binding.llDots.addView(dot)
            }
        }
    }
}
