/*
 * Looks up per-breed scene media in the loaded app config; both lookups follow the same path and
 * differ only in the field they return.
 */
package app.pet.animation

import app.config.AppViewModel
import enums.AnimationKind

/**
 * Pet scene animations from the app config, keyed by pet breed, one per [AnimationKind].
 */
object PetAnimationRepo {

    /**
     * The video of the breed's scene of that kind; null when the config has none.
     */
    fun getAnimationSource(petBreed: String?, kind: AnimationKind): String? {
        // A null or blank breed returns before the config is read.
        if (petBreed.isNullOrBlank()) return null
        return AppViewModel.appConfigInfo?.petSceneResources?.get(petBreed)
            ?.firstOrNull { it.slug == kind }?.videoEffectURL
    }

    /**
     * The still image of the breed's scene of that kind; null when the config has none.
     */
    fun getStaticImageUrl(petBreed: String?, kind: AnimationKind): String? {
        if (petBreed.isNullOrBlank()) return null
        return AppViewModel.appConfigInfo?.petSceneResources?.get(petBreed)
            ?.firstOrNull { it.slug == kind }?.imageEffectURL
    }
}
