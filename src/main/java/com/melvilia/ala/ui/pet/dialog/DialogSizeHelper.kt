/*
 * Subclasses get the theme, window size and window animations below and add only their own views,
 * so every card dialog built on it shares one frame.
 */
package com.melvilia.ala.ui.pet.dialog

import android.view.Gravity
import android.view.ViewGroup
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.belrovio.base.R

/**
 * Base of the pet room's centred card dialogs: screen width less dp_56, content height, zoom
 * animation.
 */
abstract class DialogSizeHelper : AbsBaseDialogFragment() {

    override fun getTheme() = R.style.CommonDialog

    /**
     * With centre gravity, the width taken off is split evenly, so the card has equal side
     * margins.
     */
    override fun getDialogSize() = DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_56),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    override fun getWindowAnimations() =
        WindowAnimations(R.style.DialogWindowAnimationZoom, R.style.DialogWindowAnimationZoom_Secondary)
}
