/*
 * Creates or copies a Placement message by running a DSL block against a builder and then building
 * the result.
 */
package gateway.v1

/**
 * Builds a new `Placement` by applying [block] to a fresh builder.
 */
@JvmName("-initializeplacement")
inline fun initializePlacement(
  block: PlacementDsl.() -> kotlin.Unit
): InitializationResponseOuterClass.Placement {
  val builder = InitializationResponseOuterClass.Placement.newBuilder()
  return PlacementDsl.create(builder).apply { block() }.build()
}

/**
 * Starts from toBuilder, so fields the block leaves untouched keep this message's values.
 */
public inline fun InitializationResponseOuterClass.Placement.copyPlacement(
    block: PlacementDsl.() -> Unit
): InitializationResponseOuterClass.Placement =
  PlacementDsl.create(this.toBuilder()).apply { block() }.build()
