/*
 * Gives the hub card width in pixels.
 */
package com.melvilia.ala.ui.hub

import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.utils.ext.intDpToPxFloat

object ItemWidthSupplier : () -> Int {
    override fun invoke(): Int {
        // 屏幕宽度减去 64dp
        return ScreenUtils.getScreenWidth() - 64.intDpToPxFloat().toInt()
    }
}
