/*
 * Shows a miss count and opens a MissDiaryDialog where that count can be changed. bind stores the
 * widget info, share data and user number. It shows the owner's or the partner's count when the
 * share list is not empty and isPublicInterface is true, then opens the dialog; otherwise it shows
 * zero. The dialog gets the current count and those fields. Through onStopCallback it writes the
 * new count back to this view and to onResult, and through dismissCallback it clears isShowing and
 * dialog. Those two fields are shared state that stops a second dialog from opening; tapping the
 * content area also opens the dialog, or shows a toast when there are no share users.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.account.AccountInfo
import app.common2.ResourceUtils
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutWidgetMissConfigViewBinding
import com.melvilia.ala.ui.miss.MissDiaryDialog
import com.melvilia.ala.ui.widgets.model.MissWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetShare
import model.ShareStatus
import toast.ToastHelper

/**
 * 想念小部件配置 View
 */
class WidgetMissConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutWidgetMissConfigViewBinding

    private var missWidgetInfo: MissWidgetInfo? = null

    fun isShareListEmpty(): Boolean {
        return widgetShare?.shareUsers.isNullOrEmpty()
    }

    fun isFirstUserSucceeded(): Boolean {
        return widgetShare?.shareUsers?.getOrNull(0)?.shareStatus == ShareStatus.Success
    }

    fun bind(
        data: MissWidgetInfo,
        widgetShare: WidgetShare,
        userWidgetNumber: String,
        isPublicInterface: Boolean
    ) {
        // If new data arrives (compared by hashCode) while a dialog is open, that dialog is
        // dropped; clearing isShowing matters because showDialog would otherwise return early and
        // never show the new data.
        if (this.missWidgetInfo?.hashCode() != data.hashCode() && isShowing) {
            isShowing = false
            dialog?.dismiss()
            dialog = null
        }
        this.missWidgetInfo = data
        this.widgetShare = widgetShare
        this.userWidgetNumber = userWidgetNumber
        // 分享列表不为空时显示当前用户对应的次数
        if (!isShareListEmpty() && isPublicInterface) {
            // The owner sees ownerUserCount and anyone else sees partnerCount; a missing missModel
            // or count shows as 0.
            isOwner = widgetShare.ownerUser?.userNumber == AccountInfo.userNumber
            if (isOwner) {
                count = data.missModel?.ownerUserCount ?: 0
                binding.count.text = ResourceUtils.getString(
                    R.string.text_count_time,
                    count.toString()
                )
            } else {
                count = data.missModel?.partnerCount ?: 0
                binding.count.text = ResourceUtils.getString(
                    R.string.text_count_time,
                    count.toString()
                )
            }
            // Every bind with a non-empty list on the public interface asks for the dialog; the
            // guards in showDialog keep repeated binds from stacking dialogs.
            showDialog()
        } else {
            // 否则显示 0
            binding.count.text = ResourceUtils.getString(R.string.text_count_time, "0")
        }
    }

    private var widgetShare: WidgetShare? = null

    var onResult: (
        (Int) -> Unit
    )? = null

    var isShowing: Boolean = false

    var dialog: MissDiaryDialog? = null

    //是否是小部件拥有者
    private var isOwner: Boolean = true

    //当前显示的次数
    private var count = -1

    private var userWidgetNumber: String = ""

    fun showDialog() {
        if (isShowing) {
            //如果已经显示了dialog, 就不再显示
            return
        }
        val test = dialog
        // A second guard for a dialog that is still attached and visible even though isShowing was
        // already cleared.
        if (test != null && test.isAdded && test.isVisible) {
            //如果已经显示了dialog, 就不再显示
            return
        }
        // The dialog needs a FragmentActivity to get a fragment manager; with any other context
        // nothing is shown and isShowing stays false.
        if (binding.content.context is FragmentActivity) {
            val act = binding.content.context as FragmentActivity
            dialog = MissDiaryDialog().also {
                it.missWidgetInfo = this.missWidgetInfo
                it.presetCount = this.count
                it.widgetShare = this.widgetShare
                it.userWidgetNumber = this.userWidgetNumber
                // Keeps the stored count, the onResult listener and the label in step with the
                // count the dialog ends on.
                it.onStopCallback = { count ->
                    this.count = count
                    onResult?.invoke(count)
                    binding.count.text =
                        ResourceUtils.getString(R.string.text_count_time, count.toString())
                }
                // Clearing both fields lets the next tap or bind build a fresh dialog.
                it.dismissCallback = {
                    this.isShowing = false
                    dialog = null
                }
            }
            val existingDialog = act.supportFragmentManager.findFragmentByTag("MissDiaryDialog") as? MissDiaryDialog
            // Shows the new dialog unless a fragment tagged "MissDiaryDialog" is both added and
            // visible.
            if (existingDialog?.isAdded != true || existingDialog.isVisible != true) {
                dialog?.show(act.supportFragmentManager, "MissDiaryDialog")
                isShowing = true
            }
        }
    }

    /**
     * 视图移除时关闭弹窗
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismisses any open dialog so it does not outlive the view.
        dialog?.dismiss()
    }

    init {
        binding = LayoutWidgetMissConfigViewBinding.inflate(getInflater(), this)
        orientation = VERTICAL
        binding.content.setOnClickListener(
            DebouncedClickListener {
                // With no share users there is no one to record for, so the user is asked to pick
                // a friend instead.
                if (isShareListEmpty()) {
                    ToastHelper.show(ResourceUtils.getString(R.string.text_select_friend))
                } else {
                    showDialog()
                }
            }
        )
    }
}
