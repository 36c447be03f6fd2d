/*
 * Robolectric shadow for ViewAnimator where showNext does nothing on an animator with no children
 * and otherwise defers to Robolectric's own.
 */
package com.melvilia.ala

import android.view.ViewGroup
import android.widget.ViewAnimator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewAnimator

/**
 * Robolectric's ViewAnimator shadow, named in robolectric.properties, except that showNext leaves an animator with
 * no children as it is, as on a device: Robolectric's divides by the child count, so an autoStart ViewFlipper that is
 * still empty (the state widget's moods) would crash at its first flip.
 */
@Implements(ViewAnimator::class)
class ViewAnimatorShadow : ShadowViewAnimator() {

    @Implementation
    override fun showNext() {
        // Any child count above zero flips exactly as Robolectric's shadow does.
        if ((realView as ViewGroup).childCount > 0) super.showNext()
    }
}
