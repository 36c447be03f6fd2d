/*
 * Holds the app's configuration as read from JSON, with one optional field per section such as
 * sounds, pet scenes, home tabs, ads and VIP settings. Nothing in the class fills in values or
 * links the sections, so every consumer reads and null-checks the fields it needs.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AppConfigInfo(
    val sls: SLSInfo? = null,
    val selectablePets: List<SelectablePet>? = null,
    val roomBackgroundImageResources: Map<String, List<RoomBackgroundImageResource>>? = null,
    val roomBackgroundAudioResources: Map<String, List<RoomBackgroundAudioResource>>? = null,
    val soundResources: List<SoundResource>? = null,
    val propEffectResources: List<PropEffectResource>? = null,
    val petSceneResources: Map<String, List<PetSceneResource>>? = null,
    val quickRecallPetProps: Map<String, QuickRecallPetProp>? = null,
    val petWidgetGuideThreshold: Int? = null,
    val h5URLs: H5URLInfo? = null,
    val snoisrevweiver: List<String>? = null,
    val forceLogin: Boolean? = null,
    val officialEmail: String? = null,
    val miniApp: MiniApp? = null,
    val versionUpdate: AppUpdateInfo? = null,
    val adUnitInfo: AdUnitInfo? = null,
    val homeTabs: HomeTabItemResult? = null,
    val enterList: Map<String, List<EnterItem>>? = null,
    val petInviteFriend: PetInviteConfig? = null,
    val isGuestPaymentEnabled: Boolean? = null,
    val distancePrimaryLocations: List<PrimaryLocation>? = null,
    val vipConfig: VipConfig? = null
)
