/*
 * Looks up a pet widget already saved on disk for the current user by reading each file in that
 * user's widget directory. A file matches when its eggNumber equals the input's, or else when its
 * petNumber does. The first matching file in listing order is returned. A missing directory, no
 * files, a non-pet input or any exception all give null.
 */
package com.melvilia.ala.ui.widgets

import app.account.AccountInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import app.logging.Logger

/**
 * 宠物小组件本地查找协程：
 * 匹配顺序：eggNumber → petNumber，找不到返回 null。
 */
internal class FindCachedPetWidgetCoroutine(
    private val info: BaseWidgetInfo
) {

    fun find(): PetWidgetInfo? {

        return try {
            val userNumber = AccountInfo.userNumber
            val widgetDir = WidgetManager.getWidgetDir(userNumber, info)
            val localFiles = widgetDir.listFiles()
            // listFiles returns null when the path is not a directory, so isNullOrEmpty also
            // guards that case.
            if (!widgetDir.exists() || !widgetDir.isDirectory || localFiles.isNullOrEmpty()) {
                return null
            }

            var result: PetWidgetInfo? = null
            for (localFile in localFiles) {
                val localWidgetInfo = WidgetManager.readWidgetInfoFromFile(localFile)
                if (localWidgetInfo !is PetWidgetInfo) continue
                val petNewInfo = info as? PetWidgetInfo
                val eggNumber = petNewInfo?.eggNumber
                val petNumber = petNewInfo?.petNumber

                // Both numbers are checked on each file in turn, so an earlier file that matches
                // by petNumber wins over a later file that matches by eggNumber.
                if (!eggNumber.isNullOrBlank() && localWidgetInfo.eggNumber == eggNumber) {
                    result = localWidgetInfo
                    break
                } else if (!petNumber.isNullOrBlank() && localWidgetInfo.petNumber == petNumber) {
                    result = localWidgetInfo
                    break
                }
            }
            result
        } catch (e: Exception) {
            Logger.error(
                "tag_widget_mgr",
                "find Local fail",
                e
            )
            return null
        }
    }
}
