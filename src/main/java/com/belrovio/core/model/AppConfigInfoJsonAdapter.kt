/*
 * Reads and writes AppConfigInfo as a JSON object with 22 known keys, handing each value to a
 * per-field Moshi adapter built once from the supplied Moshi instance. On reading, fromJson
 * matches each name against a fixed options table, stores the decoded value in a local, and clears
 * one bit of a mask for each key seen. When every key was seen, it calls the primary constructor
 * directly. Otherwise it passes the mask to Kotlin's default-arguments constructor, which is
 * looked up by reflection once and cached, so absent keys take their declared defaults. toJson
 * calls writer.name for all 22 keys in the same order as the options table.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every per-field adapter is resolved in the constructor, so a field type that Moshi cannot adapt
 * makes construction fail here rather than on the first read.
 */
class AppConfigInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppConfigInfo>() {
    /**
     * Key order matters. selectName returns the index of the matched key, and fromJson maps index
     * i both to its when branch and to mask bit 1 shl i. Inserting or reordering a key therefore
     * means renumbering the branches, the bit values and the constructor argument order together.
     * For example, "h5URLs" is index 9, branch 9 and bit 512.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sls",
            "selectablePets",
            "roomBackgroundImageResources",
            "roomBackgroundAudioResources",
            "soundResources",
            "propEffectResources",
            "petSceneResources",
            "quickRecallPetProps",
            "petWidgetGuideThreshold",
            "h5URLs",
            "snoisrevweiver",
            "forceLogin",
            "officialEmail",
            "miniApp",
            "versionUpdate",
            "adUnitInfo",
            "homeTabs",
            "enterList",
            "petInviteFriend",
            "isGuestPaymentEnabled",
            "distancePrimaryLocations",
            "vipConfig",
        )

    private val slsInfoAdapter: JsonAdapter<SLSInfo?> =
        moshi.adapter(SLSInfo::class.java, emptySet(), "sls")
    /**
     * List and Map fields are requested through Types.newParameterizedType so that Moshi resolves
     * the element adapters. MutableList::class.java and Map::class.java are the erased java.util
     * interfaces, and the reflective constructor lookup uses the same classes.
     */
    private val selectablePetsAdapter: JsonAdapter<List<SelectablePet>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SelectablePet::class.java,
            ),
            emptySet(),
            "selectablePets",
        )
    private val roomBackgroundImageResourcesAdapter: JsonAdapter<Map<String, List<RoomBackgroundImageResource>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    RoomBackgroundImageResource::class.java,
                ),
            ),
            emptySet(),
            "roomBackgroundImageResources",
        )
    private val roomBackgroundAudioResourcesAdapter: JsonAdapter<Map<String, List<RoomBackgroundAudioResource>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    RoomBackgroundAudioResource::class.java,
                ),
            ),
            emptySet(),
            "roomBackgroundAudioResources",
        )
    private val soundResourcesAdapter: JsonAdapter<List<SoundResource>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SoundResource::class.java,
            ),
            emptySet(),
            "soundResources",
        )
    private val propEffectResourcesAdapter: JsonAdapter<List<PropEffectResource>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PropEffectResource::class.java,
            ),
            emptySet(),
            "propEffectResources",
        )
    private val petSceneResourcesAdapter: JsonAdapter<Map<String, List<PetSceneResource>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    PetSceneResource::class.java,
                ),
            ),
            emptySet(),
            "petSceneResources",
        )
    private val quickRecallPetPropsAdapter: JsonAdapter<Map<String, QuickRecallPetProp>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                QuickRecallPetProp::class.java,
            ),
            emptySet(),
            "quickRecallPetProps",
        )
    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null comes back as null instead
     * of failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "petWidgetGuideThreshold")
    private val h5URLInfoAdapter: JsonAdapter<H5URLInfo?> =
        moshi.adapter(H5URLInfo::class.java, emptySet(), "h5URLs")
    /**
     * This adapter is used only for the snoisrevweiver key, and fromJson stores its result in the
     * local named enable.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java,
            ),
            emptySet(),
            "snoisrevweiver",
        )
    /**
     * Shared by two keys, forceLogin and isGuestPaymentEnabled, because both are nullable
     * Booleans; the boxed type again lets JSON null through.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "forceLogin")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "officialEmail")
    private val miniAppAdapter: JsonAdapter<MiniApp?> =
        moshi.adapter(MiniApp::class.java, emptySet(), "miniApp")
    private val appUpdateInfoAdapter: JsonAdapter<AppUpdateInfo?> =
        moshi.adapter(AppUpdateInfo::class.java, emptySet(), "versionUpdate")
    private val adUnitInfoAdapter: JsonAdapter<AdUnitInfo?> =
        moshi.adapter(AdUnitInfo::class.java, emptySet(), "adUnitInfo")
    private val homeTabItemResultAdapter: JsonAdapter<HomeTabItemResult?> =
        moshi.adapter(HomeTabItemResult::class.java, emptySet(), "homeTabs")
    private val enterListAdapter: JsonAdapter<Map<String, List<EnterItem>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    EnterItem::class.java,
                ),
            ),
            emptySet(),
            "enterList",
        )
    private val petInviteConfigAdapter: JsonAdapter<PetInviteConfig?> =
        moshi.adapter(PetInviteConfig::class.java, emptySet(), "petInviteFriend")
    private val distancePrimaryLocationsAdapter: JsonAdapter<List<PrimaryLocation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PrimaryLocation::class.java,
            ),
            emptySet(),
            "distancePrimaryLocations",
        )
    private val vipConfigAdapter: JsonAdapter<VipConfig?> =
        moshi.adapter(VipConfig::class.java, emptySet(), "vipConfig")

    @Volatile
    private var constructorRef: Constructor<AppConfigInfo>? = null

    /**
     * The capacity of 35 equals the length of the produced text
     * "GeneratedJsonAdapter(AppConfigInfo)".
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
            append("AppConfigInfo")
            append(')')
        }

    /**
     * The reader must be positioned at a JSON object, because beginObject throws on any other
     * token, including null. Keys may come in any order. A repeated key overwrites the earlier
     * value. A key present with JSON null still clears its bit, so that property gets null rather
     * than its default.
     */
    override fun fromJson(reader: JsonReader): AppConfigInfo {
        var sls: SLSInfo? = null
        var selectablePets: List<SelectablePet>? = null
        var roomBgImg: Map<String, List<RoomBackgroundImageResource>>? = null
        var roomBgAudio: Map<String, List<RoomBackgroundAudioResource>>? = null
        var sounds: List<SoundResource>? = null
        var effects: List<PropEffectResource>? = null
        var scenes: Map<String, List<PetSceneResource>>? = null
        var quick: Map<String, QuickRecallPetProp>? = null
        var threshold: Int? = null
        var h5: H5URLInfo? = null
        var enable: List<String>? = null
        var forceLogin: Boolean? = null
        var official: String? = null
        var mini: MiniApp? = null
        var update: AppUpdateInfo? = null
        var adUnit: AdUnitInfo? = null
        var homeTabs: HomeTabItemResult? = null
        var enterList: Map<String, List<EnterItem>>? = null
        var petInvite: PetInviteConfig? = null
        var guestPayment: Boolean? = null
        var primaryLocs: List<PrimaryLocation>? = null
        var vipConfig: VipConfig? = null
        // 每读到一个字段就清除对应位；仍被置位的字段使用构造器默认值
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in the options table and leaves that name
            // unread. That is why the -1 branch must call skipName before skipValue, so unknown
            // keys are dropped without error.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Clearing bit 0 (value 1) marks sls as supplied. Each later branch clears bit n
                // for option index n; for example, index 21 clears 2097152, which is 1 shl 21.
                0 -> {
                    sls = slsInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    selectablePets = selectablePetsAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    roomBgImg = roomBackgroundImageResourcesAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    roomBgAudio = roomBackgroundAudioResourcesAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    sounds = soundResourcesAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    effects = propEffectResourcesAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    scenes = petSceneResourcesAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    quick = quickRecallPetPropsAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    threshold = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                // Index 9 clears bit 512, which is 1 shl 9. The same pattern holds for every
                // branch.
                9 -> {
                    h5 = h5URLInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    enable = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    forceLogin = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    official = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    mini = miniAppAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    update = appUpdateInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    adUnit = adUnitInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {
                    homeTabs = homeTabItemResultAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }

                17 -> {
                    enterList = enterListAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }

                18 -> {
                    petInvite = petInviteConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }

                // Index 19 reuses the Boolean adapter from forceLogin and clears 524288, which is
                // 1 shl 19.
                19 -> {
                    guestPayment = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }

                20 -> {
                    primaryLocs = distancePrimaryLocationsAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }

                21 -> {
                    vipConfig = vipConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }
            }
        }
        // endObject runs only once hasNext is false, so the whole object, skipped keys included,
        // is consumed before any construction happens.
        reader.endObject()

        // 走构造器：反射缓存一次
        return if (mask0 == -4194304) {
            // -4194304 is -1 with its low 22 bits cleared, which is -(2^22). This branch therefore
            // runs only when all 22 keys were seen and no default is needed. The primary
            // constructor then receives every decoded value, nulls included.
            AppConfigInfo(
                sls, selectablePets, roomBgImg, roomBgAudio, sounds, effects, scenes, quick, threshold, h5,
                enable, forceLogin, official, mini, update, adUnit, homeTabs, enterList, petInvite, guestPayment,
                primaryLocs, vipConfig
            )
        } else {
            // The signature lists the 22 property types in declaration order, then a primitive int
            // for the mask, then the DefaultConstructorMarker class; this matches Kotlin's
            // default-arguments constructor, where one Int mask covers these 22 parameters. Any
            // change to AppConfigInfo's parameter list must be reflected here as well, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val ctor =
                constructorRef ?: AppConfigInfo::class.java.getDeclaredConstructor(
                    SLSInfo::class.java,                                // sls
                    MutableList::class.java,                            // selectablePets
                    Map::class.java,                                    // roomBackgroundImageResources
                    Map::class.java,                                    // roomBackgroundAudioResources
                    MutableList::class.java,                            // soundResources
                    MutableList::class.java,                            // propEffectResources
                    Map::class.java,                                    // petSceneResources
                    Map::class.java,                                    // quickRecallPetProps
                    Int::class.javaObjectType,                          // petWidgetGuideThreshold
                    H5URLInfo::class.java,                              // h5URLs
                    MutableList::class.java,                            // snoisrevweiver
                    Boolean::class.javaObjectType,                      // forceLogin
                    String::class.java,                                 // officialEmail
                    MiniApp::class.java,                                // miniApp
                    AppUpdateInfo::class.java,                          // versionUpdate
                    AdUnitInfo::class.java,                             // adUnitInfo
                    HomeTabItemResult::class.java,                      // homeTabs
                    Map::class.java,                                    // enterList
                    PetInviteConfig::class.java,                        // petInviteFriend
                    Boolean::class.javaObjectType,                      // isGuestPaymentEnabled
                    MutableList::class.java,                            // distancePrimaryLocations
                    VipConfig::class.java,                              // vipConfig
                    Int::class.javaPrimitiveType,                       // mask0
                    Util.DEFAULT_CONSTRUCTOR_MARKER,                    // DefaultConstructorMarker
                ).also { constructorRef = it }
            // Bits still set in mask0 tell the constructor which parameters to replace with their
            // declared defaults, and for those parameters the null passed here is ignored. The
            // trailing null fills the marker parameter. For example, if only sls and vipConfig
            // were present, bits 0 and 21 are cleared and the other 20 properties take their
            // defaults. Exceptions thrown inside AppConfigInfo's constructor arrive wrapped in
            // InvocationTargetException on this path only.
            ctor.newInstance(
                sls,
                selectablePets,
                roomBgImg,
                roomBgAudio,
                sounds,
                effects,
                scenes,
                quick,
                threshold,
                h5,
                enable,
                forceLogin,
                official,
                mini,
                update,
                adUnit,
                homeTabs,
                enterList,
                petInvite,
                guestPayment,
                primaryLocs,
                vipConfig,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes each property under its JSON key, in the same order as the options table. Whether a
     * null property shows up as a name with null or is left out depends on its field adapter and
     * on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AppConfigInfo?,
    ) {
        // A null AppConfigInfo is rejected outright instead of being written as JSON null, so call
        // sites that allow null need the nullSafe() wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sls")
        slsInfoAdapter.toJson(writer, value_.sls)
        writer.name("selectablePets")
        selectablePetsAdapter.toJson(writer, value_.selectablePets)
        writer.name("roomBackgroundImageResources")
        roomBackgroundImageResourcesAdapter.toJson(writer, value_.roomBackgroundImageResources)
        writer.name("roomBackgroundAudioResources")
        roomBackgroundAudioResourcesAdapter.toJson(writer, value_.roomBackgroundAudioResources)
        writer.name("soundResources")
        soundResourcesAdapter.toJson(writer, value_.soundResources)
        writer.name("propEffectResources")
        propEffectResourcesAdapter.toJson(writer, value_.propEffectResources)
        writer.name("petSceneResources")
        petSceneResourcesAdapter.toJson(writer, value_.petSceneResources)
        writer.name("quickRecallPetProps")
        quickRecallPetPropsAdapter.toJson(writer, value_.quickRecallPetProps)
        writer.name("petWidgetGuideThreshold")
        nullableIntAdapter.toJson(writer, value_.petWidgetGuideThreshold)
        writer.name("h5URLs")
        h5URLInfoAdapter.toJson(writer, value_.h5URLs)
        writer.name("snoisrevweiver")
        nullableListOfStringAdapter.toJson(writer, value_.snoisrevweiver)
        writer.name("forceLogin")
        nullableBooleanAdapter.toJson(writer, value_.forceLogin)
        writer.name("officialEmail")
        nullableStringAdapter.toJson(writer, value_.officialEmail)
        writer.name("miniApp")
        miniAppAdapter.toJson(writer, value_.miniApp)
        writer.name("versionUpdate")
        appUpdateInfoAdapter.toJson(writer, value_.versionUpdate)
        writer.name("adUnitInfo")
        adUnitInfoAdapter.toJson(writer, value_.adUnitInfo)
        writer.name("homeTabs")
        homeTabItemResultAdapter.toJson(writer, value_.homeTabs)
        writer.name("enterList")
        enterListAdapter.toJson(writer, value_.enterList)
        writer.name("petInviteFriend")
        petInviteConfigAdapter.toJson(writer, value_.petInviteFriend)
        writer.name("isGuestPaymentEnabled")
        nullableBooleanAdapter.toJson(writer, value_.isGuestPaymentEnabled)
        writer.name("distancePrimaryLocations")
        distancePrimaryLocationsAdapter.toJson(writer, value_.distancePrimaryLocations)
        writer.name("vipConfig")
        vipConfigAdapter.toJson(writer, value_.vipConfig)
        writer.endObject()
    }
}
