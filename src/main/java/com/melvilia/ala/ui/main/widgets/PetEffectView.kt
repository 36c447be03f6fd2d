/*
 * Shows a pet's idle animation or image, a temporary prop animation and a wish-prop prompt inside
 * one frame layout. setPetEffect stores the latest PetInfo and refreshes the wish prompt and the
 * idle effect. playPropEffect sets the shared propEffectPlaying flag, which keeps the idle image
 * and wish prompt hidden and makes touches on the animation view do nothing. When the prop video
 * finishes, or ends at once for lack of a video, setPetEffect runs with the stored info to restore
 * them. A touch on the idle animation plays a touch video that returns to the idle effect when it
 * finishes.
 */
package com.melvilia.ala.ui.main.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.account.AccountInfo
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.databinding.LayoutPetEffectViewBinding
import com.melvilia.ala.ui.pet.model.PropEffectInfo
import com.belrovio.account.PetInfo
import com.belrovio.account.WantPropInfo
import enums.AnimationKind
import enums.EffectType
import app.logging.Logger
import app.pet.animation.PetAnimationRepo

/**
 * 宠物效果控制类
 */
class PetEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutPetEffectViewBinding =
        LayoutPetEffectViewBinding.inflate(getInflater(), this, true)
    private var petInfo: PetInfo? = null
    /**
     * This is true from the start of a prop video until its onFinished, and it is cleared on any
     * early stop. showPetEffect and updatePetWantProp read it to hold back the idle effect and the
     * wish prompt, and the touch listener reads it to ignore touches.
     */
    private var propEffectPlaying: Boolean = false
    var onWantPropClick: ((WantPropInfo) -> Unit)? = null

    /**
     * 设置目标用户的号码
     */
    var targetUserNumber: String = ""
        set(value) {
            // This shows stvWantProp only when the value equals AccountInfo.userNumber, and
            // updatePetWantProp may override that later. The same value is the room passed to
            // isInRoom, but changing it does not refresh the effect until setPetEffect runs again.
            field = value
            binding.stvWantProp.visibility =
                if (value == AccountInfo.userNumber) VISIBLE else GONE
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPetEffect(petInfo: PetInfo) {
        val binding = binding
        // If the pet has run away or the target user is not in its room, every effect is stopped
        // and hidden and any prop effect counts as ended.
        if (petInfo.isRunAway || !petInfo.isInRoom(targetUserNumber)) {
            // 宠糖逃跑时或者当前用户不在宠物所在的空间时隐藏相关界面
            Logger.log("pet_resource", "playPetEffect stop all effect")
            propEffectPlaying = false
            binding.ivPetImage.visibility = GONE
            binding.ivPropImage.visibility = GONE
            binding.petAnimView.releaseAll()
            binding.petAnimView.setOnTouchListener(null)
        } else {
            // While a prop video plays, petAnimView is left to it, and only the idle image and the
            // touch handling are removed.
            if (propEffectPlaying) {
                Logger.log("pet_resource", "playPetEffect show prop effect")
                binding.ivPetImage.visibility = GONE
                binding.petAnimView.setOnTouchListener(null)
            } else {
                binding.ivPropImage.visibility = GONE
                // 立即显示空闲效果
                if (petInfo.currentMod?.modURL.isNullOrBlank()) {
                    val effectUrl = PetAnimationRepo.getAnimationSource(petInfo.petBreed, AnimationKind.Default)
                    if (effectUrl.isNullOrBlank()) {
                        // 显示静态图
                        binding.ivPetImage.visibility = VISIBLE
                        val imgUrl = PetAnimationRepo.getStaticImageUrl(petInfo.petBreed, AnimationKind.Default)
                        Logger.log("pet_resource", "playPetEffect show default image effect imageUrl=${imgUrl}")
                        binding.ivPetImage.loadImage(imgUrl, diskCacheStrategy = DiskCacheStrategy.ALL)
                        binding.petAnimView.releaseAll()
                    } else {
                        binding.ivPetImage.visibility = GONE
                        Logger.log("pet_resource", "playPetEffect show default video effect effectUrl=${effectUrl}")
                        binding.petAnimView.playVap(effectUrl, loop = Int.MAX_VALUE)
                    }
                } else {
                    val effectUrl = petInfo.currentMod?.modURL ?: ""
                    Logger.log("pet_resource", "playPetEffect show video effect effectUrl=${effectUrl}")
                    binding.petAnimView.playVap(effectUrl, loop = Int.MAX_VALUE)
                }
                // The touch effect is set up in both idle branches. A blank touchEffectURL
                // disables the view and drops any listener.
                val effectUrl = petInfo.currentMod?.touchEffectURL
                Logger.log("pet_resource", "playPetEffect set touch effect effectUrl=${effectUrl}")
                if (effectUrl.isNullOrBlank()) {
                    binding.petAnimView.isEnabled = false
                    binding.petAnimView.setOnTouchListener(null)
                } else {
                    binding.petAnimView.isEnabled = true
                    binding.petAnimView.setOnTouchListener { _, event ->
                        if (!propEffectPlaying && event.action == MotionEvent.ACTION_DOWN) {
                            binding.petAnimView.isEnabled = false
                            Logger.log("pet_resource", "playPetEffect click touch effect effectUrl=${effectUrl}")
                            binding.petAnimView.playVap(
                                effectUrl,
                                loop = Int.MAX_VALUE,
                                manualStopDuration = 2000L,
                                onFinished = {
                                    showPetEffect(petInfo)
                                }
                            )
                            true
                        } else {
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放道具效果
     */
    fun playPropEffect(
        effectInfo: PropEffectInfo?,
        itemTotalUrl: String? = null,
        onEnd: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        val binding = binding
        // A null effect or a blank videoURL ends at once: onFinish runs and the idle effect is
        // restored from the stored petInfo. setPetEffect does nothing if no info has been stored
        // yet.
        if (effectInfo == null || effectInfo.videoURL.isNullOrBlank()) {
            // 未找到视频资源，直接退出
            Logger.log("pet_resource", "playPropEffect stop prop effect")
            propEffectPlaying = false
            binding.ivPropImage.visibility = GONE
            onFinish?.invoke()
            // 立即显示空闲效果
            setPetEffect(petInfo)
        } else {
            // The flag is set before playVap so that an idle refresh during playback leaves the
            // prop video running.
            propEffectPlaying = true
            binding.ivPropImage.visibility = GONE
            val effectUrl = effectInfo.videoURL ?: ""
            Logger.log("pet_resource", "playPropEffect show prop effect effectUrl=${effectUrl}")
            // onEnd runs when the video starts, not when it ends. For an Eat effect the
            // itemTotalUrl image is shown if one was given. onFinished clears the flag, runs
            // onFinish and calls setPetEffect, which also brings the wish prompt back.
            binding.petAnimView.playVap(
                effectUrl,
                loop = Int.MAX_VALUE,
                manualStopDuration = 4000L,
                onVideoStart = {
                    onEnd?.invoke()
                    when (effectInfo.effectType) {
                        EffectType.Eat -> {
                            // 吃完道具需要后续展示封面图
                            if (!itemTotalUrl.isNullOrBlank()) {
                                binding.ivPropImage.visibility = VISIBLE
                                binding.ivPropImage.loadImage(
                                    itemTotalUrl,
                                    imageSize = ImageSize.M
                                )
                            } else {
                                binding.ivPropImage.visibility = GONE
                            }
                        }

                        else -> {
                            binding.ivPropImage.visibility = GONE
                        }
                    }
                },
                onFinished = {
                    propEffectPlaying = false
                    binding.ivPropImage.visibility = GONE
                    onFinish?.invoke()
                    // 立即显示空闲效果
                    setPetEffect(petInfo)
                }
            )
        }
    }

    /**
     * 显示心愿道具
     */
    private fun updatePetWantProp(petInfo: PetInfo) {
        val binding = binding
        val wantProp: WantPropInfo? = petInfo.currentMod?.wantProp
        // The prompt needs a wantProp on the current mod and the same room and runaway conditions
        // as the idle effect.
        if (wantProp == null || petInfo.isRunAway || !petInfo.isInRoom(targetUserNumber)) {
            // 逃跑时或者不在房间里不显示
            Logger.log("pet_resource", "updatePetWantProp hide wantProp")
            binding.wantPropLayout.visibility = GONE
            binding.wantPropLayout.setOnClickListener(null)
            return
        }
        // The prompt is hidden during a prop video. It is shown again when the prop's onFinished
        // calls setPetEffect.
        if (propEffectPlaying) {
            // 隐藏后等待道具播放完毕重新显示
            Logger.log("pet_resource", "updatePetWantProp hide wantProp")
            binding.wantPropLayout.visibility = GONE
            binding.wantPropLayout.setOnClickListener(null)
        } else {
            Logger.log("pet_resource", "updatePetWantProp show wantProp")
            binding.wantPropLayout.visibility = VISIBLE
            binding.tvWantProp.text = wantProp.promptMessage
            // Without a propNumber only the prompt text shows and no click listener is set.
            // isClickable stays true, so the layout still consumes taps on the prompt.
            if (wantProp.propNumber.isNullOrBlank()) {
                binding.ivWantProp.visibility = GONE
                binding.stvWantProp.visibility = GONE
                binding.wantPropLayout.setOnClickListener(null)
                binding.wantPropLayout.isClickable = true
            } else {
                binding.ivWantProp.visibility = VISIBLE
                binding.stvWantProp.visibility = VISIBLE
                binding.ivWantProp.loadImage(wantProp.imageURL, imageSize = ImageSize.S)
                // Clicks are debounced by 1000 ms. onWantPropClick receives the wantProp captured
                // at this refresh.
                binding.wantPropLayout.setOnClickListener(DebouncedClickListener(1000L) {
                    Logger.log("pet_resource", "updatePetWantProp click wantProp")
                    onWantPropClick?.invoke(wantProp)
                })
            }
        }
    }

    fun setPetEffect(petInfo: PetInfo?) {
        // A null info is ignored and the previously stored one is kept. The wish prompt is updated
        // before the effect, and both read propEffectPlaying.
        if (petInfo == null) {
            return
        }
        this.petInfo = petInfo
        updatePetWantProp(petInfo)
        showPetEffect(petInfo)
    }
}
