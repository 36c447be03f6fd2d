/*
 * Handles an incoming deep-link intent entirely in onCreate. If the intent came from a home-screen
 * widget, a click statistic is reported. The raw URI is passed to AdjustHelper, its
 * app_open_source parameter is rewritten, and the result is saved and dispatched through
 * SchemeHandler. Widget reporting runs in a coroutine on AppScope with parsing on Dispatchers.IO,
 * and onCreate does not wait for it before dispatching. rewriteSchemeUri applies page-specific
 * defaults first and then lets a non-blank source extra take precedence.
 */
package com.melvilia.ala.scheme

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.imageloader.AppScope
import app.imageloader.setQueryParameter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.StatusBarMode
import com.melvilia.ala.ui.widgets.WidgetManager
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.scheme.AdjustHelper
import app.scheme.DeepLinkPage
import app.scheme.SchemeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger

/**
 * 负责处理外部 deeplink 跳转的页面。
 */
internal class SchemeActivity : AbsBaseActivity() {

    override fun getStatusBarMode() = StatusBarMode.Temp

    override fun getBarConfig() = FragmentUiConfig(
        0,
        0,
        FragmentUiConfig.Style.Light,
        FragmentUiConfig.Style.Light,
        false,
        true
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleWidgetLaunchIfNeed(intent)

        val uri = SchemeHandler.extractUri(intent)
        // AdjustHelper receives the original URI, before any app_open_source rewrite.
        AdjustHelper.handleDeepLink(uri)

        // 有些入口已经携带分享渠道过来了
        val source = intent?.getStringExtra("source")

        // 统一修改 scheme URI 中 app_open_source 参数的最终方法
        val newUri = rewriteSchemeUri(uri, source)
        Logger.log("tag_scheme", "SchemeActivity onCreate: schemeUri=$newUri, source=$source")

        // save uri
        SchemeHandler.saveSchemeUri(newUri)
        // start activity
        SchemeHandler.dispatchScheme(newUri, this, intent?.extras, isSchemePage = true)
    }

    /**
     * Both conditions must hold: a widget id other than the -1 default and a non-blank widgetInfo
     * extra. A null intent yields -1 and an empty string, so nothing is launched.
     */
    private fun handleWidgetLaunchIfNeed(intent: Intent?) {
        // check widget scheme
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) ?: -1

        val widgetInfoStr = intent?.getStringExtra("widgetInfo") ?: ""

        // 符合启动 scheme 的条件
        if (appWidgetId != -1 && widgetInfoStr.isNotBlank()) {
            AppScope.launch {
                val data = withContext(Dispatchers.IO) {
                    WidgetManager.parseWidgetInfo(widgetInfoStr)
                }
                // If parseWidgetInfo returns null, no widget_click event is reported.
                if (data != null) {
                    StatisticsCenter.report(
                        "widget_click", mapOf(
                            "widget_type" to data.widgetType.value,
                            "widget_code" to data.widgetCode.value,
                            "widget_size" to data.widgetSize.value,
                        ), true
                    )
                }
            }
        }
    }

    /**
     * A null or empty URI returns null, and that null is still saved and dispatched. Example: a
     * URI whose path equals DeepLinkPage.KeepPet.path, with source "share", first gets
     * app_open_source set to inviteAdoptLink. setQueryParameter is then called again with share,
     * so the source value is applied last. With a blank source, inviteAdoptLink stays.
     */
    private fun rewriteSchemeUri(uri: Uri?, source: String?): Uri? {
        if (uri == null || uri.toString().isEmpty()) return null

        // 邀请好友类型的 deeplink 上报的 app_open_source 需要特殊处理
        var newUri = uri
        if (newUri.path == DeepLinkPage.InviteFriend.path) {
            newUri = newUri.setQueryParameter("app_open_source", "inviteFriendLink")
        } else if (newUri.path == DeepLinkPage.KeepPet.path) {
            newUri = newUri.setQueryParameter("app_open_source", "inviteAdoptLink")
        }

        if (!source.isNullOrBlank()) {
            newUri = newUri.setQueryParameter("app_open_source", source)
        }

        return newUri
    }
}
