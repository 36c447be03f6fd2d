/*
 * Base class for renderers of one kind of app widget, where T is the widget info subtype the
 * subclass expects. The loaders take a widget id, fetch render data through WidgetApi, and let
 * WidgetManager.parseWidgetInfoByType turn the widget code and payload into a typed info.
 * widgetRender then hands an info to the subclass's onWidgetRender and turns any exception into
 * false. context and appWidgetManager are resolved again from the application on each access.
 */
package app.widget.render

import android.appwidget.AppWidgetManager
import android.content.Context
import app.foundation.getApplication
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.resultCode
import app.network.toApiErrorInfo
import app.widget.WidgetApi
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetRenderResult

abstract class BaseWidgetRenderer<T : BaseWidgetInfo> {
    /**
     * Built on the first renderService access and then reused for the life of this renderer.
     */
    private val rendererServiceLazy = lazy {
        RetrofitHolder.instance.createService(WidgetApi::class.java)
    }
    val context: Context get() = getApplication().applicationContext
    val appWidgetManager: AppWidgetManager get() = AppWidgetManager.getInstance(context)
    val renderService: WidgetApi get() = rendererServiceLazy.value

    // ==========================================================
    //                      统一加载 widgetInfo
    // ==========================================================
    suspend fun getRenderWidgetInfo(appWidgetId: String?): T? {
        // A null or blank id returns null before any request is made.
        if (appWidgetId.isNullOrBlank()) {
            return null
        }
        val widgetInfoResult = renderService.getCommonRenderResult(appWidgetId)
        val result = widgetInfoResult.valueOrNull
        val widgetInfo = if (widgetInfoResult.isError || result == null) {
            Logger.e("tag_widget_mgr", "widgetRender fail: ${widgetInfoResult.toApiErrorInfo()}")
            return null
        } else {
            WidgetManager.parseWidgetInfoByType(
                widgetCode = result.widgetCode,
                widget = result.widget
            )
        }
        return widgetInfo as? T
    }

    // ==========================================================
    //                  统一加载 widgetInfo 及返回码
    // ==========================================================
    suspend fun <T> getRenderWidgetInfoAndCode(appWidgetId: String?): Pair<Int, T?>? {
        if (appWidgetId.isNullOrBlank()) {
            return null
        }
        val widgetInfoResult = renderService.getCommonRenderResult(appWidgetId)
        val result = widgetInfoResult.valueOrNull
        // A null result covers both a blank id and a failed or empty response. A non-null pair
        // holds the response's result code together with the parsed info, and that info may itself
        // be null.
        val ret = if (widgetInfoResult.isError || result == null) {
            Logger.e("tag_widget_mgr", "widgetRender fail: ${widgetInfoResult.toApiErrorInfo()}")
            return null
        } else {
            val widgetInfo = WidgetManager.parseWidgetInfoByType(
                widgetCode = result.widgetCode,
                widget = result.widget
            )
            val retCode = widgetInfoResult.resultCode()
            retCode to (widgetInfo as? T)
        }
        return ret
    }

    //==========================================================
    //                       统一渲染入口
    // ==========================================================
    suspend fun widgetRender(appWidgetId: Int, widgetInfo: BaseWidgetInfo): Boolean {
        return try {
            // The cast is unchecked, so an info of the wrong subtype fails only inside
            // onWidgetRender, where the catch below logs it and returns false.
            @Suppress("UNCHECKED_CAST")
            onWidgetRender(appWidgetId, widgetInfo as T)
        } catch (ex: Exception) {
            Logger.e("tag_widget_mgr", "widgetRender fail", ex)
            false
        }
    }

    //==========================================================
    //                       抽象方法（类型安全）
    //==========================================================
    abstract suspend fun onWidgetRender(appWidgetId: Int, widgetInfo: T): Boolean
}
