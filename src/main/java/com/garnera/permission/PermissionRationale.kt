/*
 * Holds the dialog texts shown after a permission is denied, and picks between the plain-denial
 * and the denied-without-asking-again variants through one boolean flag. getMessage and
 * getPositiveText return the always-denied text when the flag is true. The title and the negative
 * button text are shared by both cases. The button texts default to app string resources read
 * through PermissionLite when the object is built.
 */
package com.garnera.permission

import com.garnera.res.R

/**
 * If alwaysDeniedMessage is not passed, it takes the value of deniedMessage, so both
 * getMessage(true) and getMessage(false) return the same text.
 */
data class PermissionRationale(
    /**
     * dialog 标题
     */
    val deniedTitle: CharSequence?,
    /**
     * 用户拒绝后提示的信息
     */
    private val deniedMessage: CharSequence,
    /**
     * 用户拒绝且不再询问，引导用户到系统授权页面回复时的提示信息
     */
    private val alwaysDeniedMessage: CharSequence = deniedMessage,
    /**
     * 取消按钮的文案
     */
    val deniedNegativeText: CharSequence =
        PermissionLite.getAppString(R.string.permission_button_negative),
    /**
     * 再次申请按钮文案
     */
    private val deniedPositiveText: CharSequence =
        PermissionLite.getAppString(R.string.permission_button_positive),
    /**
     * 完全拒绝后引导用户到授权界面的按钮文案
     */
    private val alwaysDeniedPositiveText: CharSequence =
        PermissionLite.getAppString(R.string.permission_button_positive_settings),
) {
    fun getMessage(isAlwaysDenied: Boolean): CharSequence {
        return if (isAlwaysDenied) {
            alwaysDeniedMessage
        } else {
            deniedMessage
        }
    }

    fun getPositiveText(isAlwaysDenied: Boolean): CharSequence {
        return if (isAlwaysDenied) {
            alwaysDeniedPositiveText
        } else {
            deniedPositiveText
        }
    }

    /**
     * Replaces the data-class toString so that the private texts also appear, under the label
     * written here.
     */
    override fun toString(): String {
        return "RequestPermissionRationale(" +
                "deniedTitle=$deniedTitle, " +
                "deniedMessage=$deniedMessage, " +
                "alwaysDeniedMessage=$alwaysDeniedMessage, " +
                "deniedNegativeText=$deniedNegativeText, " +
                "deniedPositiveText=$deniedPositiveText, " +
                "alwaysDeniedPositiveText=$alwaysDeniedPositiveText)"
    }

    companion object {
        /**
         * Built once, when the companion is first initialized, with only a title and a message.
         * Every other text comes from its default.
         */
        internal val DEFAULT: PermissionRationale = PermissionRationale(
            deniedTitle = PermissionLite.getAppString(R.string.permission_default_title),
            deniedMessage = PermissionLite.getAppString(R.string.permission_default_content)
        )
    }
}
