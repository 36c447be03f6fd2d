/*
 * Prepares discovery groups for display by turning each group's loosely typed groupData into typed
 * items and keeping only the groups that have something to show. For every group, groupData is
 * encoded to JSON with Moshi's untyped adapter and then decoded as a typed list. Scroll-banner
 * groups are decoded as a ScrollBannerItem list into scrollBanners, and every other group is
 * decoded as a DiscoveryCard list into commonCards. Any failure is logged and treated as no data.
 * The input objects are changed in place, even those that are dropped.
 */
package app.discovery.parser

import androidx.annotation.WorkerThread
import enums.GroupType
import json.JsonUtil
import app.logging.Logger
import com.melvilia.ala.ui.common.model.DiscoveryCard
import com.melvilia.ala.ui.common.model.DiscoveryGroup
import com.melvilia.ala.ui.common.model.ScrollBannerItem
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

object DiscoveryDataParser {
    /**
     * 后台线程执行 JSON 解析
     * 返回过滤后的有效分组列表
     */
    @WorkerThread
    fun parseDiscoveryGroups(groups: List<DiscoveryGroup>?): List<DiscoveryGroup>? {
        // Null or empty input returns null. Input whose groups all fail the checks returns an
        // empty list instead.
        if (groups.isNullOrEmpty()) return null

        val validGroups = mutableListOf<DiscoveryGroup>()

        groups.forEach { group ->
            if (group.groupType == GroupType.ScrollBanners) {
                val dataString = try {
                    // Encodes the data back to a JSON string so it can be decoded again with a
                    // typed adapter. If encoding throws, dataString becomes null and the group
                    // gets no banners.
                    JsonUtil.moshi().adapter(Any::class.java).toJson(group.groupData)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                val banners = if (!dataString.isNullOrBlank()) {
                    try {
                        // Generic types are erased at runtime, so the List<ScrollBannerItem> type
                        // token has to be built explicitly for Moshi.
                        val type: ParameterizedType = Types.newParameterizedType(List::class.java, ScrollBannerItem::class.java)
                        JsonUtil.moshi().adapter<List<ScrollBannerItem>>(type).fromJson(dataString)
                    } catch (e: Exception) {
                        Logger.error("JsonUtil", "fromJsonWithListType parse failed!!!", e)
                        null
                    }
                } else {
                    null
                }
                // This is set even when banners is null, so the field of a dropped group is still
                // overwritten.
                group.scrollBanners = banners
                if (!banners.isNullOrEmpty()) {
                    validGroups.add(group)
                }
            } else {
                val dataString = try {
                    JsonUtil.moshi().adapter(Any::class.java).toJson(group.groupData)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                val cards = if (!dataString.isNullOrBlank()) {
                    try {
                        val type: ParameterizedType = Types.newParameterizedType(List::class.java, DiscoveryCard::class.java)
                        JsonUtil.moshi().adapter<List<DiscoveryCard>>(type).fromJson(dataString)
                    } catch (e: Exception) {
                        Logger.error("JsonUtil", "fromJsonWithListType parse failed!!!", e)
                        null
                    }
                } else {
                    null
                }

                // Cards with a null info are still stored here. The filter below only decides
                // whether the group is kept.
                group.commonCards = cards
                val validCards = cards?.filter { it.info != null }
                // A group with three cards whose info is all null gets commonCards of size 3 but
                // is dropped. So is a group whose groupType is null.
                if (group.groupType != null && !validCards.isNullOrEmpty()) {
                    validGroups.add(group)
                }
            }
        }

        return validGroups
    }
}
