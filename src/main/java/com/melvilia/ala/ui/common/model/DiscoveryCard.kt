/*
 * Holds one discovery card as its type string plus the raw decoded `cardData`, and turns that data
 * into a typed model only when `info` is first read. `resolveInfo` first asks
 * `WidgetManager.parseWidgetInfoWithCode`. If that gives null, it handles Banner and Menu types by
 * re-encoding the map to JSON and decoding it as `DiscoveryBanner` or `MenuListItem`. Unknown
 * types, non-map data and caught parse errors all leave `info` null. `lazyInfo` is not a
 * constructor property, so `equals` and `copy` ignore it, and each copy parses again.
 */
package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep
import com.melvilia.ala.ui.widgets.WidgetManager
import enums.DiscoveryCardType
import json.JsonUtil
import app.logging.Logger
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DiscoveryCard(
    val cardType: String?,

    val cardData: Any?
){
    // cardData parsed into a typed model on first access; a list uses its first map entry
    private val lazyInfo: Lazy<Any?> = lazy {
       when(cardData) {
            is Map<*, *> -> resolveInfo(cardData)
            is List<*> -> {
                // An empty list gives null here, so `info` is null. A list whose first element is
                // not a map also ends as null, and any later elements are never looked at.
                val firstItem = cardData.firstOrNull()
                if (firstItem is Map<*, *>) {
                    resolveInfo(firstItem)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    val info: Any?
        get() = lazyInfo.value

    private fun resolveInfo(map: Map<*, *>): Any? {
        // A non-null widget result takes priority, even when `cardType` also equals the Banner or
        // Menu value.
        val widgetInfo = WidgetManager.parseWidgetInfoWithCode(cardType, map)
        return when {
            widgetInfo != null -> widgetInfo
            cardType == DiscoveryCardType.Banner.value -> {
                val json = try {
                    // `cardData` arrives as untyped maps and lists from the generic adapter.
                    // Writing it back to a JSON string lets a typed Moshi adapter decode it.
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                // A null result from the caught `toJson` failure stops here, so no decode is
                // tried.
                if (json.isNullOrBlank()) {
                    null
                } else {
                    try {
                        // `fromJson` may itself return null, for example when the JSON is a
                        // literal null. That null becomes `info` as well.
                        JsonUtil.moshi().adapter(DiscoveryBanner::class.java).fromJson(json)
                    } catch (e: Exception) {
                        Logger.error(
                            "JsonUtil",
                            "fromJson parse failed!!!",
                            e
                        )
                        null
                    }
                }
            }
            // This is the same round trip as the Banner branch, but it targets `MenuListItem`.
            cardType == DiscoveryCardType.Menu.value -> {
                val json = try {
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                if (json.isNullOrBlank()) {
                    null
                } else {
                    try {
                        JsonUtil.moshi().adapter(MenuListItem::class.java).fromJson(json)
                    } catch (e: Exception) {
                        Logger.error(
                            "JsonUtil",
                            "fromJson parse failed!!!",
                            e
                        )
                        null
                    }
                }
            }
            else -> null
        }
    }
}
