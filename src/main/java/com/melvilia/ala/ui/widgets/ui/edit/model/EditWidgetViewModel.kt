/*
 * Loads a widget's editable configurations from the widget API, parses them on the IO dispatcher
 * and publishes the outcome, with loading flag, list or error info, through configDataState. When
 * editing an existing widget it also fetches the user's saved widget, keeps only the configuration
 * matching its size and seeds that configuration's default with the saved widget. applyConfigs
 * then fills per-size maps of default, theme and edit infos, which the getters read. The guide,
 * install-guide and share-log calls are independent one-shot requests that report through success
 * and fail callbacks.
 */
package com.melvilia.ala.ui.widgets.ui.edit.model

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnera.base.utils.ext.cancelIfActive
import app.imageloader.mapValue
import app.imageloader.requireValue
import app.common2.toJson
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import com.melvilia.ala.ui.widgets.model.ShareWidgetLogs
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.model.WidgetGuideResult
import com.melvilia.ala.ui.widgets.model.WidgetInstallGuideResult
import com.melvilia.ala.ui.widgets.model.WidgetShare
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.network.HttpNetworkError
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.widget.WidgetApi
import widgetconfig.ConfigDataViewState
import widgetconfig.PreviewWidgetConfigViewState
import model.WidgetCode
import model.WidgetSize

class EditWidgetViewModel : ViewModel() {
  /**
   * Holds the running config load so that a new getWidgetConfigInfo call can cancel it, and an
   * older response cannot overwrite the newer state.
   */
  private var loadJob: Job? = null

  private val widgetApi by lazy { RetrofitHolder.instance.createService(WidgetApi::class.java) }

  /**
   * Read through requireValue on configDataState, so it reflects the last state written by
   * getWidgetConfigInfo.
   */
  val configs: List<WidgetConfigData>
    get() = configDataState.requireValue().configList

  val previewLiveData = MutableLiveData<PreviewWidgetConfigViewState?>(null)
  val eventLiveData = UnPeekLiveData<Any>()
  /**
   * Null until previewLiveData holds a state.
   */
  val currentWidgetConfig
    get() = previewLiveData.value?.configData

  val configDataState = MutableLiveData(ConfigDataViewState())

  /** 保存每个不同尺寸下属性的临时变量 */
  val emojiMap = mutableMapOf<WidgetSize, EmojiInfo?>()
  /**
   * These three maps are written only by applyConfigs and are replaced on every successful or
   * empty load.
   */
  private val defaultInfos = mutableMapOf<WidgetSize, BaseWidgetInfo?>()
  private val themeInfos = mutableMapOf<WidgetSize, BaseWidgetInfo?>()
  private val editInfos = mutableMapOf<WidgetSize, BaseWidgetInfo?>()

  /**
   * Clears all three maps first, so sizes from an earlier load do not linger. A config without
   * defaultWidgetInfo gets no edit entry, and if two configs share a size the later one wins.
   * Every map stores its own copy() result.
   */
  private fun applyConfigs(configs: List<WidgetConfigData>) {
    defaultInfos.clear()
    themeInfos.clear()
    editInfos.clear()
    configs.forEach { cfg ->
      cfg.themeWidgetInfo?.let { themeInfos[cfg.widgetSize] = it.copy() }
      cfg.defaultWidgetInfo?.let {
        defaultInfos[cfg.widgetSize] = it.copy()
        editInfos[cfg.widgetSize] = it.copy()
      }
    }
  }

  /**
   * Returns null for a size that the last load did not provide.
   */
  fun getEditWidgetInfo(widgetSize: WidgetSize) = editInfos[widgetSize]

  fun getDefaultWidgetInfo(widgetSize: WidgetSize) = defaultInfos[widgetSize]

  fun getThemeWidgetInfo(widgetSize: WidgetSize) = themeInfos[widgetSize]

  var currentShare: WidgetShare = WidgetShare.createDefault()
  /**
   * Unlike currentShare, this can only be replaced inside getWidgetConfigInfo.
   */
  var ownerShare: WidgetShare = WidgetShare.createDefault()
    private set

  fun getWidgetConfigInfo(
    isEditComponent: Boolean,
    widgetInfoArgs: BaseWidgetInfo,
  ) {
    loadJob?.cancelIfActive()
    loadJob =
      viewModelScope.launch {
        // Sets the loading flag and widget code before any request, so observers can show progress
        // while it runs.
        configDataState.mapValue {
          copy(
            widgetCode = widgetInfoArgs.widgetCode,
            isLoading = true,
          )
        }

        val result =
          widgetApi.getWidgetEditConfig(
            mutableMapOf(
              "widgetType" to widgetInfoArgs.widgetType.value,
              "widgetCode" to widgetInfoArgs.widgetCode.value,
              "widgetThemeNumber" to (widgetInfoArgs.widgetThemeNumber ?: ""),
            ),
          )
        val data = result.valueOrNull
        val dataList = data?.widgets
        // The success path needs a non-error result with at least one widget. Anything else falls
        // to the final branch, which reports the result's own error and network flag.
        if (!result.isError && !dataList.isNullOrEmpty()) {
          // 此处解析数据，如果是非法数据，最终configs.size依然为0
          var editWidgetInfo: BaseWidgetInfo? = null
          if (isEditComponent) {
            val userWidgetNumber = widgetInfoArgs.userWidgetNumber.orEmpty()
            // In edit mode, the user's saved widget must be fetched before configs are parsed. If
            // that fails, the load ends with its error and no configs.
            val findResponse = widgetApi.findWidget(userWidgetNumber)
            val widget = findResponse.valueOrNull
            if (findResponse.isError || widget == null) {
              val error = findResponse.toApiErrorInfo()
              // Error code 20040 additionally starts WidgetManager.startSync(true) before the
              // error is published.
              if (error.code == 20040) WidgetManager.startSync(true)
              configDataState.mapValue {
                copy(
                  configList = emptyList(),
                  isLoading = false,
                  widgetCode = widgetInfoArgs.widgetCode,
                  errorInfo = error,
                  isNetworkError = findResponse is HttpNetworkError,
                )
              }
              return@launch
            } else {
              // A saved widget that cannot be parsed ends the load with the default error instead
              // of showing configs without it.
              editWidgetInfo = WidgetManager.parseWidgetInfoByType(widget.widgetCode, widget.widget)
              if (editWidgetInfo == null) {
                configDataState.mapValue {
                  copy(
                    configList = emptyList(),
                    isLoading = false,
                    widgetCode = widgetInfoArgs.widgetCode,
                    errorInfo = ApiErrorInfo.default,
                    isNetworkError = false,
                  )
                }
                return@launch
              }
              editWidgetInfo.widgetName = widgetInfoArgs.widgetName
              // Both shares start from separate copies of the saved widget's share, or from a
              // default share when it has none.
              currentShare = editWidgetInfo.widgetShare?.copy() ?: WidgetShare.createDefault()
              ownerShare = editWidgetInfo.widgetShare?.copy() ?: WidgetShare.createDefault()
            }
          } else ownerShare = WidgetShare.createDefault()

          // Runs off the main thread. It returns an empty list if any single entry fails to parse.
          var configList =
            withContext(Dispatchers.IO) { parseConfigs(widgetInfoArgs.widgetCode, dataList) }
          // 编辑时只保留与当前尺寸匹配的配置
          if (isEditComponent) {
            // Example: the server returns SMALL and MEDIUM configs and the edited widget is
            // MEDIUM, so only MEDIUM remains. Its defaultWidgetInfo becomes the saved widget, so
            // editing starts from the user's values. Countdown widgets pass through compatible()
            // first.
            configList = configList.filter { it.widgetSize == widgetInfoArgs.widgetSize }
            configList.firstOrNull()?.apply {
              defaultWidgetInfo =
                if (editWidgetInfo is CountdownWidgetInfo) editWidgetInfo.compatible(editWidgetInfo)
                else editWidgetInfo
            }
          }
          // Fills the maps before configDataState changes, so the getters already hold the new
          // values when observers react.
          applyConfigs(configList)
          if (configList.isNotEmpty()) {
            configDataState.mapValue {
              copy(
                configList = configList,
                isLoading = false,
                widgetCode = widgetInfoArgs.widgetCode,
                errorInfo = null,
              )
            }
          } else {
            // Parsing or size filtering left nothing usable, so the default error is published,
            // not an empty success.
            configDataState.mapValue {
              copy(
                configList = emptyList(),
                isLoading = false,
                widgetCode = widgetInfoArgs.widgetCode,
                errorInfo = ApiErrorInfo.default,
                isNetworkError = false,
              )
            }
          }
        } else {
          configDataState.mapValue {
            copy(
              configList = emptyList(),
              isLoading = false,
              widgetCode = widgetInfoArgs.widgetCode,
              errorInfo = result.toApiErrorInfo(),
              isNetworkError = result is HttpNetworkError,
            )
          }
        }
      }
  }

  /**
   * Runs in the given scope, which defaults to viewModelScope. success is called only when the
   * response is successful and has data; every other case goes to fail with the converted error.
   */
  fun getWidgetGuide(
    scope: CoroutineScope = viewModelScope,
    widgetCode: String,
    success: (WidgetGuideResult) -> Unit,
    fail: (ApiErrorInfo) -> Unit,
  ) {
    scope.launch {
      val response = widgetApi.getWidgetGuides(widgetCode)
      val data = response.valueOrNull
      if (response.isSuccess && data != null) {
        success(data)
      } else {
        fail(response.toApiErrorInfo())
      }
    }
  }

  /**
   * Same success and fail rule as getWidgetGuide, with breed passed through to the install-guide
   * request.
   */
  fun getWidgetInstallGuide(
    scope: CoroutineScope = viewModelScope,
    widgetCode: String,
    breed: String,
    success: (WidgetInstallGuideResult) -> Unit,
    fail: (ApiErrorInfo) -> Unit,
  ) {
    scope.launch {
      val response = widgetApi.getGuidedInstall(widgetCode, breed)
      val data = response.valueOrNull
      if (response.isSuccess && data != null) {
        success(data)
      } else {
        fail(response.toApiErrorInfo())
      }
    }
  }

  /**
   * A null argument yields false.
   */
  fun isStepsWidget(widgetInfoArgs: BaseWidgetInfo?) = widgetInfoArgs?.widgetCode == WidgetCode.Steps

  /**
   * Serializes each entry's config and theme to JSON, parses them through WidgetManager and writes
   * the results back onto the entry. The parsed theme becomes both themeWidgetInfo and
   * defaultWidgetInfo. If any part is still null, require throws and the catch returns an empty
   * list, so one bad entry discards the whole response.
   */
  @WorkerThread
  private fun parseConfigs(
    widgetCode: WidgetCode,
    dataList: List<WidgetConfigData>,
  ): List<WidgetConfigData> {
    return try {
      val parsed =
        mutableListOf<WidgetConfigData>().apply {
          for (data in dataList) {
            val configJson = data.config.toJson()
            WidgetManager.parseWidgetConfig(widgetCode, configJson)?.let {
              data.configInfo = it
            }

            val themeJson = data.theme.toJson()
            WidgetManager.parseWidgetInfoByType(widgetCode, themeJson)?.let {
              data.themeWidgetInfo = it
              data.defaultWidgetInfo = it
            }

            require(
              data.configInfo != null &&
                  data.themeWidgetInfo != null &&
                  data.defaultWidgetInfo != null,
            ) { "parseWidgetConfigInfo fail: $data" }

            add(data)
          }
        }
      parsed
    } catch (e: Exception) {
      Logger.error("tag_widget_mgr", "parseWidgetConfigInfo fail", e)
      emptyList()
    }
  }

  /**
   * Fetches share logs for one user widget number, with the same success and fail rule as the
   * guide requests.
   */
  fun shareWidgetLogs(
    scope: CoroutineScope = viewModelScope,
    userWidgetNumber: String,
    success: (ShareWidgetLogs) -> Unit,
    fail: (ApiErrorInfo) -> Unit,
  ) {
    scope.launch {
      val response = widgetApi.getShareWidgetLogs(userWidgetNumber)
      val data = response.valueOrNull
      if (response.isSuccess && data != null) {
        success(data)
      } else {
        fail(response.toApiErrorInfo())
      }
    }
  }
}
