/*
 * Removes a temporary score tip view from the room layout's root when its animator ends.
 */
package com.melvilia.ala.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding

class ScoreTipsAnimListener(private val binding: LayoutMyPetRoomActivityBinding, private val tipsView: View) : AnimatorListenerAdapter() {

    /**
     * Also runs after a cancel, since Animator calls onAnimationEnd then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.root.removeView(tipsView)
    }
}
