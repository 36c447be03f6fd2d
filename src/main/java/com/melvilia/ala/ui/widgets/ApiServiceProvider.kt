/*
 * Each call builds a fresh WidgetApi service from the shared Retrofit holder.
 */
package com.melvilia.ala.ui.widgets

import app.widget.WidgetApi
import app.network.RetrofitHolder

object ApiServiceProvider : () -> WidgetApi {
    override fun invoke(): WidgetApi {
        return RetrofitHolder.instance.createService(WidgetApi::class.java)
    }
}
