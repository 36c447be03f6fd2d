/*
 * Shared behaviour for the size pages. It defers the first load to the first onResume and runs
 * refresh again whenever WidgetManager.widgetUpdateData emits. It also offers the actions the
 * pages use: open a widget in the editor, install it, delete it after a confirm dialog, or open
 * home to add one. Installing either binds the widget to the home-screen widget id given in the
 * arguments and closes the activity, or, when there is no id, asks the launcher to pin a new one.
 */
package com.melvilia.ala.ui.widgets.ui.my.fragment

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.common2.ResourceUtils
import app.scheme.DeepLinkPage
import app.widget.render.WidgetRenderHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.utils.ext.viewLifecycleScope
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.PinResultListener
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.ui.my.model.MyWidgetsViewModel
import com.melvilia.ala.ui.widgets.utils.WidgetUtils
import com.garnera.base.ui.AbsBaseFragment
import scheme.HomeTab
import toast.ToastHelper

/**
 * One size page of my widgets. Opened from an empty home-screen widget (appWidgetId in the
 * arguments), installing a widget binds it to that home-screen widget instead of pinning a new one.
 */
abstract class BaseWidgetListFragment : AbsBaseFragment() {

    val viewModel: MyWidgetsViewModel by activityViewModels()

    /**
     * Kept on the fragment rather than the view, so lazyLoad runs once per fragment instance even
     * if the view is rebuilt.
     */
    private var loaded = false

    private val appWidgetId: Int
        get() = arguments?.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

    /** Runs the first time the page is shown. */
    open fun lazyLoad() {}

    /** Runs after the widgets were synced with the server. */
    open fun refresh() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so refresh runs only while the view exists.
        WidgetManager.widgetUpdateData.observe(viewLifecycleOwner) { refresh() }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times; the flag limits lazyLoad to the first time.
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    fun openWidget(widgetInfo: BaseWidgetInfo) {
        // Sends the widget as a JSON string, with isEditMode set and "myWidgets" as the entry
        // source.
        ARouter.getInstance().build(DeepLinkPage.EditWidget.path)
            .withString("widgetInfo", BaseWidgetInfo.toJsonString(widgetInfo))
            .withBoolean("isEditMode", true)
            .withString("enter_source", "myWidgets")
            .navigation(requireActivity())
    }

    fun installWidget(widgetInfo: BaseWidgetInfo) {
        // Does nothing when the host is not an AbsBaseActivity.
        val activity = activity as? AbsBaseActivity ?: return
        val id = appWidgetId
        if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // The id-to-widget link is saved before rendering that widget into the existing
            // home-screen widget, and the activity finishes once both are done.
            WidgetManager.saveAppWidgetIdAndWidgetInfo(id, widgetInfo)
            WidgetRenderHelper.updateAppWidget(widgetInfo.widgetSize, id, widgetInfo)
            activity.finish()
            return
        }
        // Without an id, the launcher is asked to pin; the result listener gets an empty block, so
        // this page takes no further action when the pin ends.
        WidgetUtils.requestPinAppWidget(activity, widgetInfo, PinResultListener(widgetInfo) {})
    }

    fun deleteWidget(widgetInfo: BaseWidgetInfo, callback: (Boolean) -> Unit) {
        val userWidgetNumber = widgetInfo.userWidgetNumber
        // A widget without a server number cannot be deleted; the callback gets false and no
        // dialog is shown.
        if (userWidgetNumber.isNullOrBlank()) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
            callback(false)
            return
        }
        // The callback is called only from the confirm path. On success the local store is updated
        // and widgets of that size are redrawn before it reports true.
        SystemDialogFragment.show(
            childFragmentManager,
            message = ResourceUtils.getString3(R.string.text_remove_widget_message),
            onConfirm = {
                viewModel.deleteUserWidget(viewLifecycleScope, userWidgetNumber, onSuccess = {
                    WidgetManager.removeWidgetInfo(widgetInfo)
                    WidgetRenderHelper.updateAppWidgets(widgetInfo.widgetSize)
                    callback(true)
                }, onError = {
                    ToastHelper.show(it.message)
                    callback(false)
                })
            },
        )
    }

    fun addWidget() {
        // Opens the home page with the discovery tab selected.
        ARouter.getInstance().build(DeepLinkPage.Home.path)
            .withSerializable("homeTab", HomeTab.Discovery)
            .navigation(requireActivity())
    }
}
