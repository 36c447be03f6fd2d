/*
 * Animation listener for the prop list that makes the RecyclerView visible when its animation
 * starts.
 */
package com.melvilia.ala.ui.main

import android.view.View
import android.view.animation.Animation
import com.melvilia.ala.databinding.LayoutPetPropListBinding

class PropListAnimListener(private val binding: LayoutPetPropListBinding) : Animation.AnimationListener {

    // The list stays INVISIBLE until its entry animation starts.
    override fun onAnimationStart(animation: Animation) {
        binding.rcvList.visibility = View.VISIBLE
    }

    /**
     * Nothing happens at the end; the list stays visible.
     */
    override fun onAnimationEnd(animation: Animation) {
    }

    /**
     * Nothing happens on a repeat either.
     */
    override fun onAnimationRepeat(animation: Animation) {
    }
}
