/*
 * Removes a temporary coin tip view from the room layout's root when its animator ends.
 */
package com.melvilia.ala.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding

class CoinTipsAnimListener(private val binding: LayoutMyPetRoomActivityBinding, private val tipsView: View) : AnimatorListenerAdapter() {

    // The tip was added for this one animation and goes once it ends.
    override fun onAnimationEnd(animation: Animator) {
        // Animator also calls onAnimationEnd after a cancel, so the tip is removed either way.
        binding.root.removeView(tipsView)
    }
}
