/*
 * An app-widget provider for the small size. It draws the default small layout into each instance
 * being updated and, for deleted instances, has WidgetManager remove the info stored under their
 * ids.
 */
package com.melvilia.ala.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.render.WidgetRenderHelper
import model.WidgetSize

class SmallWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            WidgetRenderHelper.renderDefault(WidgetSize.Small, it)
            // This runs once per id, so an empty id array renders nothing and reports nothing.
            WidgetManager.reportManualPinResult()
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            WidgetManager.removeWidgetInfoByAppWidgetId(it)
        }
    }
}
