/*
 * Moves widget data out of the old myWidgets directory for the given user. Each widget file is
 * parsed by the name of its type directory, filled with the user's first plant or pet breed where
 * needed, renamed to its file name and saved through WidgetManager. Stored uid-to-path preferences
 * are then pruned or rewritten to the user-number directory and committed, and the old directory
 * is deleted. Any exception discards the old directory, clears every preference and reports the
 * error. Both entry points are synchronized on the object, so runs cannot overlap.
 */
package app.widget.upgrade

import android.annotation.SuppressLint
import android.os.SystemClock
import com.blankj.utilcode.util.FileUtils
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.melvilia.ala.ui.widgets.model.PlantWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeName
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.UserInfo
import app.logging.Logger
import java.io.File
import model.WidgetCode
import app.common2.fromJson

@SuppressLint("ApplySharedPref")
object WidgetUpgradeHelper {

    @Synchronized
    fun upgrade(userInfo: UserInfo) {
        upgradeWidgetFiles(userInfo)
    }

    // 将 myWidgets 下的旧数据迁移到按 userNumber 区分的路径
    @Synchronized
    fun upgradeWidgetFiles(userInfo: UserInfo) {
        val myWidgetsDir = File(WidgetManager.appContext.filesDir, "myWidgets")
        // With no old directory there is nothing to migrate, so the preferences stay untouched.
        if (!myWidgetsDir.exists() || !myWidgetsDir.isDirectory) return
        try {
            Logger.info("tag_widget_mgr", "upgradeToV104000 start")
            val startTime = SystemClock.uptimeMillis()
            // The depth is fixed at myWidgets/first/second/type/file. Entries at other depths are
            // skipped, because listFiles returns null for non-directories.
            myWidgetsDir.listFiles()?.forEach { firstLevelDir ->
                firstLevelDir.listFiles()?.forEach { secondLevelDir ->
                    secondLevelDir.listFiles()?.forEach { typeDir ->
                        val widgetType = typeDir.name
                        typeDir.listFiles()?.forEach { widgetFile ->
                            val json = widgetFile.readText()
                            val widgetInfo: BaseWidgetInfo? = when (widgetType) {
                                WidgetCode.Plant.value -> { // 植物
                                    // A plant widget is migrated only if the user has at least one
                                    // plant; otherwise the result is null and the file is dropped
                                    // with the old directory.
                                    userInfo.plants?.firstOrNull()?.let {
                                        json.fromJson<PlantWidgetInfo>()?.apply {
                                            plantBreed = it.plantBreed.orEmpty()
                                        }
                                    }
                                }
                                WidgetCode.Pet.value -> { // 宠物
                                    userInfo.pets?.firstOrNull()?.let {
                                        json.fromJson<PetWidgetInfo>()?.apply {
                                            petBreed = it.petBreed.orEmpty()
                                        }
                                    }
                                }
                                // Countdown widgets need no user data and are only passed through
                                // compatible.
                                WidgetCode.Countdown.value -> { // 纪念日
                                    json.fromJson<CountdownWidgetInfo>()?.apply {
                                        compatible(this)
                                    }
                                }
                                else -> null
                            }
                            // themeName is derived from the old widgetName before widgetName is
                            // overwritten with the file name, so this order matters.
                            widgetInfo?.let { info ->
                                info.themeName = ThemeName.create(info.widgetName)
                                info.widgetName = widgetFile.name
                                WidgetManager.saveWidgetInfo(info)
                            }
                        }
                    }
                }
            }
            val editor = WidgetManager.sharedPreferences.edit()
            // Each key is a uid mapped to a widget file path. A non-string value makes getString
            // throw, which lands in the catch and wipes everything.
            WidgetManager.sharedPreferences.all?.keys?.forEach { uid ->
                val path = WidgetManager.sharedPreferences.getString(uid, null)
                if (path.isNullOrBlank()) {
                    // path为空，移除数据
                    editor.remove(uid)
                } else {
                    val pathFile = File(path)
                    if (!pathFile.exists() || !pathFile.isFile) {
                        // 文件不存在，移除数据
                        editor.remove(uid)
                    } else {
                        // 更新path
                        val newPath = path.replace("/myWidgets/", "/${userInfo.userNumber}/")
                        editor.putString(uid, newPath)
                    }
                }
            }

            // commit writes synchronously, so the paths are stored before the old files are
            // removed.
            editor.commit()

            // 删除旧数据
            FileUtils.delete(myWidgetsDir)

            Logger.info("tag_widget_mgr", "upgradeToV104000 success: useTime=${SystemClock.uptimeMillis() - startTime}")
        } catch (e: Exception) {
            Logger.error("tag_widget_mgr", "upgradeToV104000 fail", e)
            // 数据异常，旧数据废弃
            FileUtils.delete(myWidgetsDir)
            // This clears every preference entry, not only the ones this run touched.
            WidgetManager.sharedPreferences.edit().clear().commit()

            StatisticsCenter.report(
                "widget_file_upgrade_error",
                mapOf(
                    "error_msg" to e.message.toString(),
                )
            )
        }
    }
}
