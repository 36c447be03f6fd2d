/*
 * Picks the room background image from the app config and loads it into the room view. Whether the
 * app is within service hours decides which image is chosen. It returns null without loading when
 * the config, the common list or a matching entry is missing. It returns Unit once the load has
 * started.
 */
package com.melvilia.ala.ui.main

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import app.config.AppViewModel
import app.imageloader.ImageSize
import app.imageloader.loadImage
import enums.DayNightMode

class RoomBackgroundLoader(private val binding: LayoutMyPetRoomActivityBinding) : () -> Unit? {

    // Loads the first common room background that matches the current day/night mode
    override fun invoke(): Unit? {
        val resources = AppViewModel.getAppConfigInfo()?.roomBackgroundImageResources
        // Only entries under the common key are considered.
        val imageResources = resources?.get("common") ?: return null
        val imageResourcesInfo = imageResources.firstOrNull {
            // Inside service hours a day image is picked, otherwise a night image. An entry with
            // null modes never matches.
            if(AppViewModel.isWithinServiceHours()) {
                it.dayNightMods?.contains(DayNightMode.Day.value) == true
            } else {
                it.dayNightMods?.contains(DayNightMode.Night.value) == true
            }
        } ?: return null
        // The image is centre-cropped, requested at XL size and fully cached on disk.
        binding.ivRoomBackground.loadImage(imageResourcesInfo.imageURL, size = ImageSize.XL, centerCrop = true, diskCacheStrategy = DiskCacheStrategy.ALL)
        return Unit
    }
}
