package gateway.v1

/**
 * Builds a new `AdRequest` by applying [block] to a fresh builder.
 */
@JvmName("-initializeadRequest")
inline fun initializeAdRequest(
  block: AdRequestDsl.() -> kotlin.Unit
): AdRequestOuterClass.AdRequest {
  // Fields that block leaves alone keep protobuf defaults, so the OrNull accessors below then
  // return null for them.
  val builder = AdRequestOuterClass.AdRequest.newBuilder()
  // Within block, a later assignment to a field overrides an earlier one.
  return AdRequestDsl.create(builder).apply { block() }.build()
}

/**
 * The receiver stays unchanged, and nested messages such as campaign state and device info carry
 * over unless block replaces them.
 */
public inline fun AdRequestOuterClass.AdRequest.copyAdRequest(
    block: AdRequestDsl.() -> Unit
): AdRequestOuterClass.AdRequest = AdRequestDsl.create(this.toBuilder()).apply { block() }.build()

/**
 * The campaign state, or null if it is not set.
 */
val AdRequestOuterClass.AdRequestOrBuilder.campaignStateOrNull:
    CampaignStateOuterClass.CampaignState?
  get() = if (hasCampaignState()) getCampaignState() else null

/**
 * The dynamic device info, or null if it is not set.
 */
val AdRequestOuterClass.AdRequestOrBuilder.dynamicDeviceInfoOrNull:
    DynamicDeviceInfoOuterClass.DynamicDeviceInfo?
  get() = if (hasDynamicDeviceInfo()) getDynamicDeviceInfo() else null

/**
 * The static device info, or null if it is not set.
 */
val AdRequestOuterClass.AdRequestOrBuilder.staticDeviceInfoOrNull:
    StaticDeviceInfoOuterClass.StaticDeviceInfo?
  get() = if (hasStaticDeviceInfo()) getStaticDeviceInfo() else null

/**
 * The session counters, or null if they are not set.
 */
val AdRequestOuterClass.AdRequestOrBuilder.sessionCountersOrNull:
    SessionCountersOuterClass.SessionCounters?
  get() = if (hasSessionCounters()) getSessionCounters() else null

/**
 * The banner size, or null if it is not set.
 */
val AdRequestOuterClass.AdRequestOrBuilder.bannerSizeOrNull: AdRequestOuterClass.BannerSize?
  get() = if (hasBannerSize()) getBannerSize() else null
