/*
 * Floating view that invites the user to a pet screen. setPet shows it and plays a looping
 * animation when no pet is passed and the user has not closed it today; otherwise it stops the
 * animation and hides it. The animation URL comes from the app config's pet scene groups, which
 * alternate by day of year. Closing stores the current time in preferences, so later setPet calls
 * on the same calendar day keep the view hidden.
 */
package com.melvilia.ala.ui.main.tab.discovery

import app.account.AccountInfo
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import enums.AnimationKind
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ViewPetFloatyBinding
import com.belrovio.account.Pet
import com.belrovio.ext.playAnimation
import com.belrovio.ext.stopAnimation
import app.config.AppViewModel
import i1.AppPrefs
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Calendar

class PetFloatyView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bindingLazy =
        lazy { ViewPetFloatyBinding.inflate(getInflater(), this) }
    private val binding by bindingLazy
    private val effect: String?
        get() {
            val index = Calendar.getInstance()
                .get(Calendar.DAY_OF_YEAR) % 2 // Alternate between scene groups day by day
            // Picks the scene group whose position in the map's values equals index, and returns
            // the URL of its Default-slug entry. The return inside the loop leaves the getter, so
            // .let { null } is reached only when no group sits at that index. Example: day 45
            // gives index 1, the second group.
            return AppViewModel.appConfigInfo
                ?.petSceneResources
                ?.values?.forEachIndexed { idx, it ->
                    if (index == idx) {
                        return it.firstOrNull {
                            it.slug == AnimationKind.Default
                        }?.videoEffectURL
                    }
                }
                .let { null }
        }

    fun setPet(petInfo: Pet?) {
        // True only if the last close happened on today's date, so the view comes back the next
        // day.
        val todayChecked = DateUtils.isToday(AppPrefs.closePetFloatyDay)
        if (petInfo == null && !todayChecked) {
            isVisible = true
            binding.animView.setLoop(Int.MAX_VALUE) // Set total loop count
            val effect = effect
            binding.animView.playAnimation(effect)
            binding.cslPetBar.setOnDebouncedClickListener {
                // The route is chosen from the account's pet list at click time, not from petInfo.
                if (AccountInfo.userInfo?.pets.isNullOrEmpty()) {
                    ARouter.getInstance().build("/app/keepPet").navigation()
                }else{
                    ARouter.getInstance().build("/app/myPetRoom").navigation()
                }

            }
            binding.flClose.setOnDebouncedClickListener {
                isVisible = false
                AppPrefs.closePetFloatyDay = System.currentTimeMillis() // Store the current time in milliseconds
            }
        } else {
            binding.animView.stopAnimation(true)
            isVisible = false
        }
    }

}
