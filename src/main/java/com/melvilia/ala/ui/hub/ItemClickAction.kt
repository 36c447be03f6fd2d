/*
 * Handles a click on a hub card by opening the widget editor route. It passes the card's info
 * serialized to a JSON string and marks the entry source as hub.
 */
package com.melvilia.ala.ui.hub

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo

class ItemClickAction(
    private val info: BaseWidgetInfo?,
    private val holder: HubAdapter.VH,
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        // 跳转到小组件编辑界面
        navigateToEditor()
    }


    private fun navigateToEditor() {

        // CLEAR_TOP with SINGLE_TOP brings an editor already in the back stack forward instead of
        // stacking another, and the clicked holder's context starts the navigation.
        ARouter.getInstance()
            .build("/app/editWidget")
            .withString("widgetInfo", BaseWidgetInfo.toJsonString(info))
            .withString("enter_source", "hub")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(holder.itemView.context)
    }

}
