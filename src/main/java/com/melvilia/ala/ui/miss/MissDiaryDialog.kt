/*
 * Shows a full-screen sheet where the user taps to send hearts to the other person on a shared
 * widget, with a running count and that person's avatar. onViewCreated seeds the count from
 * presetCount or from the owner's or partner's count in missWidgetInfo, then wires the taps. Each
 * accepted tap raises the count, plays an animation and restarts a timer whose loop posts the
 * count to the server only when it has grown past the last value sent. The host gets the count in
 * onStop and hears of dismissal through dismissCallback. missWidgetInfo, widgetShare, presetCount
 * and userWidgetNumber are read once the view exists, so they need to be assigned before the
 * dialog is shown.
 */
package com.melvilia.ala.ui.miss

import app.account.AccountInfo
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.FragmentUiConfig.Style
import com.garnera.base.utils.ext.setHeight
import com.gyf.immersionbar.ImmersionBar
import com.melvilia.ala.R
import com.melvilia.ala.databinding.DialogTodayMissViewBinding
import com.melvilia.ala.ui.widgets.model.MissWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetShare
import com.belrovio.ext.loadSvga
import app.common2.DateUtils2
import app.common2.ResourceUtils
import app.imageloader.AppScope
import app.imageloader.ImageSize
import app.imageloader.loadImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.RetrofitHolder
import kotlinx.coroutines.Dispatchers
import model.ShareStatus
import toast.ToastHelper
import app.widget.WidgetApi

class MissDiaryDialog : AbsBaseDialogFragment() {
    override fun getDialogStyle() = FragmentUiConfig(
            0,
            ResourceUtils.getColor(com.garnera.res.R.color.white),
            Style.Light,
            Style.Light,
            true,
            false)

    private lateinit var binding: DialogTodayMissViewBinding

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        // Fills the whole window, anchored to the bottom; taps outside the content land on viewBg,
        // which dismisses.
        return AbsBaseDialogFragment.DialogSize(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.MATCH_PARENT,
            gravity = Gravity.BOTTOM
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogTodayMissViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    var onStopCallback: ((Int) -> Unit)? = null
    var missWidgetInfo: MissWidgetInfo? = null
    var widgetShare: WidgetShare? = null
    /**
     * Hearts shown in tvCount; starts from presetCount or the model's count and grows by one per
     * accepted tap.
     */
    private var count = 0
    var presetCount  = 0
    private var timerJob: Job? = null
    var dismissCallback: (() -> Unit)? = null
    /**
     * Count last sent by report(); starting at -1 means the first timer tick after any tap finds
     * count greater and reports.
     */
    private var lastReportedCount = -1
    private val TAG = "MissDiaryDialog"

    /**
     * Decides which count seeds the dialog, which model field checkProgressTip reads and whose
     * avatar is shown.
     */
    private val isOwner get() = widgetShare?.ownerUser?.userNumber == AccountInfo.userNumber

    private fun report() {
        AppScope.launch {
            // 获取今天的日期
            val currentDate = System.currentTimeMillis()
            val dayTime = DateUtils2.formatTimeMillis(currentDate, "yyyy-MM-dd")
            // Set before the request, so the timer treats this value as sent whatever the result.
            lastReportedCount = count
            // With count 5 the body carries userWidgetNumber, the yyyy-MM-dd day and 5, so the
            // running total is sent rather than the increment.
            val params = mutableMapOf<String, Any?>("userWidgetNumber" to userWidgetNumber, "dayTime" to dayTime, "count" to lastReportedCount)
            val api = RetrofitHolder.createService(WidgetApi::class.java)
            val result = api.addOrUpdateMiss(params)
            // Only success shows a toast; a failed result shows nothing.
            if (result.isSuccess) {
                ToastHelper.show(ResourceUtils.getString(R.string.text_sent_success))
            }
        }
    }

    private fun playHeartAnimation() {
        // 放大
        val scaleUp = ObjectAnimator.ofPropertyValuesHolder(
            binding.btnMiss,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),  // X 方向缩放
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)   // Y 方向缩放
        )
        scaleUp.duration = 100  // 动画时长

        // 缩小
        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            binding.btnMiss,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f, 1f),  // X 方向缩放
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f, 1f)   // Y 方向缩放
        )
        scaleDown.duration = 100  // 动画时长

        // 将动画组合成一个顺序播放的动画
        val animatorSet = AnimatorSet()
        // Plays the 100 ms grow to 1.1x and the 100 ms shrink back in turn, a 200 ms pulse.
        animatorSet.playSequentially(scaleUp, scaleDown)
        animatorSet.start()
    }

    private fun sendHeart() {
        val shareUsers = widgetShare?.shareUsers
        // Sending is blocked unless the first share user has accepted; a missing share or empty
        // list also lands here, since null is not Success.
        if (shareUsers?.getOrNull(0)?.shareStatus != ShareStatus.Success) {
            ToastHelper.show(ResourceUtils.getString(R.string.text_friend_not_accept))
            return
        }

        // 发送热心
        checkProgressTip()
        // The tip check above sees the count from before this tap.
        binding.heartView.loadSvga("svga/heart.svga")
        count += 1
        binding.tvCount.text = "${count}"
        // Each tap cancels and restarts the 2 second wait, so quick taps are batched into one
        // report after a pause.
        startTimer()
    }

    fun checkProgressTip() {
        // 显示进度提示
        if (isOwner) {
            missWidgetInfo?.missModel?.let {
                // The tip shows when the stored owner progress or this count is at 80 or more
                // while the shared total is under 100; count 80 with totalProgress 90 shows it.
                if ((it.ownerUserProgress >= 80 || count >= 80) && it.totalProgress < 100) {
                    ToastHelper.show(ResourceUtils.getString(R.string.text_tip_fill_heart))
                }
            }

        } else {
            missWidgetInfo?.missModel?.let {
                // The non-owner branch reads partnerCount against the same 80 and 100 limits.
                if ((it.partnerCount >= 80 || count >= 80) && it.totalProgress < 100) {
                    ToastHelper.show(ResourceUtils.getString(R.string.text_tip_fill_heart))
                }
            }
        }
    }

    fun startTimer() {
        // 开启定时器
        // 取消当前定时器
        timerJob?.cancel()

        // 重启定时器，等待 2 秒
        timerJob = AppScope.launch(Dispatchers.Main) {
            delay(2000) // 等待 2 秒
            while (true) {
                // Once the reported value matches, the job cancels itself; the cancellation takes
                // effect at the next delay, so nothing more is sent until a tap starts a new
                // timer.
                if (count == lastReportedCount) {
                    timerJob?.cancel()
                }
                // If taps raised count to 7 while 5 was reported, 7 is sent; once report() records
                // 7, the next tick finds them equal and stops.
                if (count > lastReportedCount) {
                    report()
                }
                delay(2000) // 等待 2 秒
            }
        }


    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notifies the host after the base class has handled the dismissal.
        dismissCallback?.invoke()
    }

    var userWidgetNumber = ""
    override fun onStart() {
        super.onStart()
        // Sizes the bottom spacer to the navigation bar height each time the dialog starts.
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(this)
        binding.navigationBarView.setHeight(navigationBarHeight)
    }

    override fun onStop() {
        super.onStop()
        // Hands the host the current count, which can include taps the timer has not reported yet.
        onStopCallback?.invoke(count)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A positive presetCount wins; otherwise the owner starts from ownerUserCount and the
        // partner from partnerCount, and with neither the count stays 0.
        if (presetCount > 0) {
            binding.tvCount.text = "${presetCount}"
            count = presetCount
        } else {
            if (isOwner) {
                if (missWidgetInfo?.missModel?.ownerUserCount != null) {
                    binding.tvCount.text = "${missWidgetInfo?.missModel?.ownerUserCount}"
                    count = missWidgetInfo?.missModel?.ownerUserCount!!
                }

            } else {
                if (missWidgetInfo?.missModel?.partnerCount != null) {
                    binding.tvCount.text = "${missWidgetInfo?.missModel?.partnerCount}"
                    count = missWidgetInfo?.missModel?.partnerCount!!
                }
            }
        }


        // Each side sees the other's avatar: the owner sees the first share user, the partner sees
        // the owner.
        if (isOwner) {
            binding.imgAvatar.loadImage(
                widgetShare?.shareUsers?.getOrNull(0)?.user?.avatarURL,
                size = ImageSize.Min,
                isCircle = true
            )
        } else {
            binding.imgAvatar.loadImage(
                widgetShare?.ownerUser?.avatarURL,
                size = ImageSize.Min,
                isCircle = true
            )
        }

        // Both the content area and the button send a heart; only the button also pulses.
        binding.clContent.setOnClickListener(DebouncedClickListener {
            sendHeart()
        })

        binding.btnMiss.setOnClickListener(DebouncedClickListener {
            playHeartAnimation()
            sendHeart()
        })

        binding.viewBg.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
    }
}
