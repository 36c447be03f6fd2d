/*
 * Loads a user's widgets for a slug page by page and publishes them through uiState as a
 * UserWidgetsViewState. loadData cancels any running load and calls WidgetsApi on the IO
 * dispatcher with the saved cursor. groupWidgets then turns the returned widgets into list items
 * before the state is updated. The cursor field is shared between calls, so a loadMore call
 * continues from where the last successful load stopped.
 */
package com.melvilia.ala.ui.main.home.model

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imageloader.mapValue
import com.garnera.base.utils.ext.cancelIfActive
import com.melvilia.ala.ui.main.home.adapter.UserWidgetItem
import com.melvilia.ala.ui.widgets.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.HttpNetworkError
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.discovery.widgets.WidgetsApi
import app.discovery.widgets.UserWidgetsViewState
import listitems.UserWidgetListItem
import listitems.WidgetListItem
import model.WidgetSize

class UserWidgetsViewModel : ViewModel() {

    /**
     * Holds the one in-flight load; a new loadData cancels it so only the latest request updates
     * uiState.
     */
    private var loadJob: Job? = null

    fun cancelLoad() {
        loadJob?.cancelIfActive()
        loadJob = null
    }

    private val apiService: Lazy<WidgetsApi> = lazy {
        RetrofitHolder.createService(WidgetsApi::class.java)
    }

    val uiState = MutableLiveData(UserWidgetsViewState())

    private fun getService() = apiService.value

    /**
     * Next-page token from the last successful response's nextCursor; blank means there is no
     * further page.
     */
    private var cursor: String = ""

    /** 加载数据 */
    fun loadData(slug: String, loadMore: Boolean = false) {
        // Cancelling first keeps an older request from overwriting the state and cursor of this
        // one.
        cancelLoad()
        loadJob = viewModelScope.launch {
            uiState.mapValue {
                copy(
                    isLoading = true,
                    isLoadMore = loadMore,
                )
            }

            // Only a first-page load restarts from an empty cursor; with loadMore the last saved
            // nextCursor is sent.
            if (!loadMore) {
                cursor = ""
            }

            // Each call asks for at most 10 widgets, starting at the current cursor.
            val httpResult = withContext(Dispatchers.IO) {
                getService().fetchUserWidgets(
                    mapOf(
                        "slug" to slug,
                        "cursor" to cursor,
                        "limit" to 10
                    )
                )
            }
            val data = httpResult.valueOrNull
            // On failure or a null body the items are cleared and hasMore is false, while the
            // cursor keeps its previous value.
            if (httpResult.isError || data == null) {
                uiState.mapValue {
                    copy(
                        items = emptyList(),
                        isLoading = false,
                        isLoadMore = loadMore,
                        hasMore = false,
                        errorInfo = httpResult.toApiErrorInfo(),
                        isNetworkError = (httpResult is HttpNetworkError)
                    )
                }
                return@launch
            }
            // 保存当前游标, 下次加载时使用
            cursor = data.nextCursor ?: ""

            // 对数据进行合并处理
            val items = withContext(Dispatchers.IO) {
                groupWidgets(data.widgets)
            }

            // This page's grouped items replace the list in the state. hasMore is true only when a
            // nonblank cursor came back and grouping kept at least one item.
            uiState.mapValue {
                copy(
                    items = items,
                    isLoading = false,
                    isLoadMore = loadMore,
                    hasMore = cursor.isBlank().not() && items.isEmpty().not(),
                    errorInfo = null,
                )
            }
        }
    }

    @WorkerThread
    private fun groupWidgets(widgets: List<UserWidgetItem>?): List<WidgetListItem> {
        if (widgets.isNullOrEmpty()) {
            return emptyList()
        }
        // Holds, in order, either a standalone UserWidgetListItem or a mutable list collecting up
        // to two Small widgets.
        val itemsGroups: MutableList<Any?> = mutableListOf()
        var itemsList: MutableList<UserWidgetItem>? = null
        widgets.forEach { widget ->
            val widgetCode = widget.widget?.get("widgetCode") as? String
            val widgetInfo = WidgetManager.parseWidgetInfoWithCode(widgetCode, widget.widget)
            // The parsed info is stored on the widget itself. Widgets whose info can't be parsed,
            // or whose size is not handled below, are dropped.
            widget.widgetInfo = widgetInfo
            if (widgetInfo != null) {
                when (widgetInfo.widgetSize) {
                    // The first Small widget opens a list that takes its place in itemsGroups at
                    // once, and the next Small joins it and closes it. For Small A, Large B, Small
                    // C the groups are [[A, C], B], so the result is A, C, B.
                    WidgetSize.Small -> {
                        // 小组件每两个一组
                        if (itemsList != null) {
                            itemsList!!.add(widget)
                            itemsList = null
                        } else {
                            itemsList = mutableListOf()
                            itemsList?.add(widget)
                            itemsGroups.add(itemsList)
                        }
                    }

                    WidgetSize.Medium, WidgetSize.Large -> {
                        itemsGroups.add(UserWidgetListItem(widget))
                    }

                    else -> {
                        // 其他类型不处理
                    }
                }
            }
        }
        // Flattens the groups, wrapping each Small widget of a pair in its own UserWidgetListItem
        // so paired widgets end up next to each other.
        val retList = mutableListOf<WidgetListItem>()
        itemsGroups.forEach {
            if (it is UserWidgetListItem) {
                retList.add(it)
            } else if (it is List<*>) {
                it.forEach { item ->
                    if (item is UserWidgetItem) {
                        retList.add(UserWidgetListItem(item))
                    }
                }
            }
        }
        return retList
    }
}
