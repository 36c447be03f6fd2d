/*
 * Builds the app's single Moshi instance lazily and hands it out through moshi(). Every enum, date
 * and widget adapter is registered with add, and the reflective Kotlin factory is registered with
 * addLast, so the custom adapters take precedence. All JSON work through moshi() therefore shares
 * one set of adapters, and a new adapter must be added here to take effect anywhere.
 */
package json

import com.garnera.base.moshi.AdPlacementAdapter
import com.garnera.base.moshi.AdPlatformAdapter
import com.garnera.base.moshi.AdTaskStatusAdapter
import com.garnera.base.moshi.AdUsableStatusAdapter
import com.garnera.base.moshi.DayNightEnumAdapter
import com.garnera.base.moshi.DiscoveryCardTypeAdapter
import com.garnera.base.moshi.DiscoveryGroupTypeAdapter
import com.garnera.base.moshi.EggStageAdapter
import com.garnera.base.moshi.EggStatusAdapter
import com.garnera.base.moshi.FontNameAdapter
import com.garnera.base.moshi.GMTDateAdapter
import com.garnera.base.moshi.GenderAdapter
import com.garnera.base.moshi.GenerationStatusAdapter
import com.garnera.base.moshi.HomeTabStyleAdapter
import com.garnera.base.moshi.InviteTypeAdapter
import com.garnera.base.moshi.PetModAdapter
import com.garnera.base.moshi.PetRelationTypeAdapter
import com.garnera.base.moshi.PetSceneSlugAdapter
import com.garnera.base.moshi.PetStationTypeAdapter
import com.garnera.base.moshi.PlantBreedAdapter
import com.garnera.base.moshi.PlantStageAdapter
import com.garnera.base.moshi.PropEffectTypeAdapter
import com.garnera.base.moshi.PropSceneAdapter
import com.garnera.base.moshi.RecordTypeAdapter
import com.garnera.base.moshi.RepeatModeAdapter
import com.garnera.base.moshi.ShareStatusAdapter
import com.garnera.base.moshi.SkuTypeAdapter
import com.garnera.base.moshi.SoundSceneAdapter
import com.garnera.base.moshi.VipTypeAdapter
import com.garnera.base.moshi.WidgetCodeAdapter
import com.garnera.base.moshi.WidgetSizeAdapter
import com.garnera.base.moshi.WidgetStyleAdapter
import com.garnera.base.moshi.WidgetTypeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi, with the adapters of com.garnera.base.moshi registered. Classes with a
 * generated adapter use it; other Kotlin classes fall back to reflection.
 */
object JsonUtil {
    /**
     * Built on the first moshi() call; Kotlin's default lazy is synchronized, so concurrent first
     * calls still produce a single instance.
     */
    private val moshi: Moshi by lazy {
        // Moshi asks factories added with add in the order added, and the first non-null answer
        // wins. If two adapters claim the same type, the one listed earlier is used.
        Moshi.Builder()
            .add(AdPlacementAdapter())
            .add(AdPlatformAdapter())
            .add(AdTaskStatusAdapter())
            .add(AdUsableStatusAdapter())
            .add(DayNightEnumAdapter())
            .add(DiscoveryCardTypeAdapter())
            .add(DiscoveryGroupTypeAdapter())
            .add(EggStageAdapter())
            .add(EggStatusAdapter())
            .add(FontNameAdapter())
            .add(GMTDateAdapter())
            .add(GenderAdapter())
            .add(GenerationStatusAdapter())
            .add(HomeTabStyleAdapter())
            .add(InviteTypeAdapter())
            .add(PetModAdapter())
            .add(PetRelationTypeAdapter())
            .add(PetSceneSlugAdapter())
            .add(PetStationTypeAdapter())
            .add(PlantBreedAdapter())
            .add(PlantStageAdapter())
            .add(PropEffectTypeAdapter())
            .add(PropSceneAdapter())
            .add(RecordTypeAdapter())
            .add(RepeatModeAdapter())
            .add(ShareStatusAdapter())
            .add(SkuTypeAdapter())
            .add(SoundSceneAdapter())
            .add(VipTypeAdapter())
            .add(WidgetCodeAdapter())
            .add(WidgetSizeAdapter())
            .add(WidgetStyleAdapter())
            .add(WidgetTypeAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    fun moshi(): Moshi = moshi
}
