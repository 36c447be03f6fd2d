package gateway.v1

/**
 * Builds a new `DynamicDeviceInfo` by applying [block] to a fresh builder.
 */
@JvmName("-initializedynamicDeviceInfo")
inline fun initializeDynamicDeviceInfo(
  block: DynamicDeviceInfoDsl.() -> kotlin.Unit
): DynamicDeviceInfoOuterClass.DynamicDeviceInfo {
  // A fresh builder starts empty, so fields that block leaves alone keep their protobuf defaults.
  val builder = DynamicDeviceInfoOuterClass.DynamicDeviceInfo.newBuilder()
  return DynamicDeviceInfoDsl.create(builder).apply { block() }.build()
}

/**
 * toBuilder() copies the receiver, which stays unchanged, and fields that block does not assign
 * keep their current values.
 */
public inline fun
    DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.copyAndroid(
    block: AndroidDsl.() -> Unit
): DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android =
  AndroidDsl.create(this.toBuilder()).apply { block() }.build()

/**
 * As with copyAndroid, the receiver is never modified.
 */
public inline fun DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Ios.copyIos(
    block: IosDsl.() -> Unit
): DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Ios =
  IosDsl.create(this.toBuilder()).apply { block() }.build()

/**
 * The Android and iOS parts carry over unless block changes them.
 */
public inline fun DynamicDeviceInfoOuterClass.DynamicDeviceInfo.copyDynamicDeviceInfo(
    block: DynamicDeviceInfoDsl.() -> Unit
): DynamicDeviceInfoOuterClass.DynamicDeviceInfo =
  DynamicDeviceInfoDsl.create(this.toBuilder()).apply { block() }.build()

/**
 * The Android specific information, or null if it is not set.
 */
val DynamicDeviceInfoOuterClass.DynamicDeviceInfoOrBuilder.androidOrNull:
    DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android?
  get() = if (hasAndroid()) getAndroid() else null

/**
 * The iOS specific information, or null if it is not set.
 */
val DynamicDeviceInfoOuterClass.DynamicDeviceInfoOrBuilder.iosOrNull:
    DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Ios?
  get() = if (hasIos()) getIos() else null
