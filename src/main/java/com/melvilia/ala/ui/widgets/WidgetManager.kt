/*
 * Keeps home-screen widget data for the signed-in account and links it to the launcher's widget
 * instances. Each widget is stored as a JSON file at
 * filesDir/<userNumber>/<type>/<size>/<code>/<widgetName>, and shared preferences map each
 * appWidgetId to that file's absolute path. Server results go through parseWidgetInfoByType, then
 * resolveWidgetName picks a file name and saveWidgetInfo writes the file. Readers go from
 * appWidgetId to path, then readWidgetInfoFromFile and parseWidgetInfoWithCode. Most file and
 * preference methods are @Synchronized on this object, which also guards the pending pin widget
 * and the three background jobs that each start method replaces.
 */
package com.melvilia.ala.ui.widgets

import app.account.AccountInfo
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.lifecycle.ProcessLifecycleOwner
import app.widget.WidgetApi
import com.blankj.utilcode.util.FileUtils
import com.garnera.base.moshi.WidgetCodeAdapter
import com.garnera.base.utils.ext.cancelIfActive
import app.common2.fromJson
import app.common2.toJson
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetConfigInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.model.DigitalClockWidgetInfo
import com.melvilia.ala.ui.widgets.model.DistanceWidgetInfo
import com.melvilia.ala.ui.widgets.model.ImgShareWidgetInfo
import com.melvilia.ala.ui.widgets.model.MissWidgetInfo
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.melvilia.ala.ui.widgets.model.PlantWidgetInfo
import com.melvilia.ala.ui.widgets.model.StateWidgetInfo
import com.melvilia.ala.ui.widgets.model.StepsWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetConfigInfo
import com.melvilia.ala.ui.widgets.model.WidgetShare
import com.melvilia.ala.ui.widgets.ui.edit.config.BaseWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.config.CountdownWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.config.DigitalClockWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.config.DistanceWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.config.ImgShareWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.config.MissWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.config.StateWidgetConfigFragement
import com.melvilia.ala.ui.widgets.ui.edit.config.StepsWidgetConfigFragment
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.imageloader.AppScope
import app.foundation.getApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.network.toApiErrorInfo
import org.json.JSONObject
import app.push.NotificationMessageBus
import app.widget.render.WidgetRenderHelper
import model.WidgetCode
import model.WidgetSize
import model.WidgetType
import java.io.File
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.ui.widgets.utils.WidgetUtils
import install.InstallResult

/**
 * Preference edits below use commit(), which writes synchronously and returns only once the write
 * is done; the suppression stops lint from asking for apply() instead.
 */
@SuppressLint("ApplySharedPref")
object WidgetManager {


    const val TAG = "tag_widget_mgr"

    private var pendingPinWidgetInfo: BaseWidgetInfo? = null

    /**
     * SharedPrefsProvider is passed as the lazy initializer, so it runs only on the first read of
     * sharedPreferences, and every later read returns the same instance.
     */
    private val sharedPreferencesLazy = lazy(SharedPrefsProvider)

    private val apiServiceLazy = lazy(ApiServiceProvider)

    /**
     * Its value type is Unit, so it only signals that widgets changed, not what changed; observers
     * read it through widgetUpdateData.
     */
    private val widgetUpdateLiveData = UnPeekLiveData.Builder<Unit>()
        .create()

    val widgetUpdateData: UnPeekLiveData<Unit>
        get() = widgetUpdateLiveData

    val widgetApi: WidgetApi
        get() = apiServiceLazy.value

    val sharedPreferences: SharedPreferences
        get() = sharedPreferencesLazy.value

    /**
     * Resolved again on every access rather than cached; appWidgetManager below likewise calls
     * getInstance on each read.
     */
    val appContext: Context
        get() = getApplication().applicationContext

    val appWidgetManager: AppWidgetManager
        get() = AppWidgetManager.getInstance(appContext)

    /**
     * Each of the three jobs below is cancelled and cleared by its start method before a new one
     * is launched, so a new start replaces the earlier job of the same kind.
     */
    private var initJob: Job? = null

    private var userWidgetJob: Job? = null

    private var syncJob: Job? = null

    /**
     * Does nothing when no pin is pending. Otherwise it sends one event with success fixed at 1,
     * then clears the pending widget, so a second call in a row reports nothing.
     */
    @Synchronized
    fun reportManualPinResult() {
        val widgetInfo = pendingPinWidgetInfo ?: return
        val params = mapOf(
            "widget_type" to widgetInfo.widgetType.value,
            "widget_code" to widgetInfo.widgetCode.value,
            "widget_size" to widgetInfo.widgetSize.value,
            "success" to 1,
        )
        StatisticsCenter.onEvent(
            event = "manual_pin_widget_result",
            params = params,
        )
        pendingPinWidgetInfo = null
    }

    @Synchronized
    fun setPendingPinWidgetInfo(widgetInfo: BaseWidgetInfo?) {
        pendingPinWidgetInfo = widgetInfo
    }

    /**
     * Call once: each call registers a new lifecycle observer, account observer and forever
     * observer. LiveData requires observeForever to be called on the main thread.
     */
    fun init() {
        ProcessLifecycleOwner.get()
                .lifecycle
                .addObserver(WidgetLifecycleObserver())
        AccountInfo.addAccountObserver(WidgetAccountListener())
        NotificationMessageBus.messageData
                .observeForever { message ->
                    NotificationWidgetHandler(message)
                }
    }

    /**
     * Asks the render helper to update all three sizes in turn, one provider component per size.
     */
    fun refreshAllInstalledWidgets() {
        Logger.i(TAG, "refreshAllInstalledWidgets")
        WidgetRenderHelper.updateAppWidgets(WidgetSize.Small)
        WidgetRenderHelper.updateAppWidgets(WidgetSize.Medium)
        WidgetRenderHelper.updateAppWidgets(WidgetSize.Large)
    }

    /**
     * Runs on the IO dispatcher and stops at the first match. An appWidgetId counts when its
     * mapped file exists, its parent directory name matches widgetCode, and matchesPetNumbers
     * accepts it. With a null numberMap, pet widgets never match, while any other type passes the
     * number check.
     */
    suspend fun isWidgetInstalled(
        widgetCode: WidgetCode,
        numberMap: Map<String, Any>? = null,
    ): Boolean = withContext(Dispatchers.IO) {
        listOf(WidgetSize.Small, WidgetSize.Medium, WidgetSize.Large).any { widgetSize ->
            appWidgetManager.getAppWidgetIds(getComponentNameForSize(widgetSize)).any { appWidgetId ->
                val widgetFile = getWidgetInfoFileByAppWidgetId(appWidgetId)
                widgetFile != null && widgetFile.exists() && widgetFile.isFile &&
                    widgetCode.matches(widgetFile.parentFile?.name.orEmpty()) &&
                    matchesPetNumbers(widgetFile, numberMap)
            }
        }
    }

    @Synchronized
    fun hasWidgetInstalled(widgetCode: WidgetCode): Boolean {
        try {
            for (widgetSize in listOf(WidgetSize.Small, WidgetSize.Medium, WidgetSize.Large)) {
                val appWidgetIds = appWidgetManager.getAppWidgetIds(getComponentNameForSize(widgetSize))
                for (appWidgetId in appWidgetIds) {
                    val widgetFile = getWidgetInfoFileByAppWidgetId(appWidgetId)
                    if (widgetFile != null && widgetFile.exists() && widgetFile.isFile) {
                        // The widget file lies in a directory named after its widget code
                        val widgetCodeName = widgetFile.parentFile?.name.orEmpty()
                        if (widgetCode.matches(widgetCodeName)) {
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "hasWidgetInstalled fail",
                throwable = e,
            )
        }
        return false
    }

    /**
     * Picks the file name for newWidget and then saves it. A match on an existing local file or
     * synced entry reuses that widget's name; otherwise userWidgetNumber becomes the name.
     * Example: nothing matches and userWidgetNumber is "W1", so the name is "W1". If
     * userWidgetNumber is null, the name is empty and saveWidgetInfo returns false.
     */
    fun resolveWidgetName(
        userNumber: String,
        newWidget: BaseWidgetInfo,
        syncedWidgetMap: Map<String, BaseWidgetInfo>? = null,
    ): Boolean {
        // The lookup uses the userNumber passed in, while saveWidgetInfo writes under
        // AccountInfo.userNumber.
        val localWidgetDir = getWidgetDir(userNumber, newWidget)

        var existingWidgetFile: File? = null
        var existingWidget: BaseWidgetInfo? = null
        if (localWidgetDir.exists() && localWidgetDir.isDirectory) {
            // listFiles returns null when the directory cannot be read, and the safe call then
            // skips the scan entirely.
            localWidgetDir.listFiles()?.forEach { localWidgetFile ->
                if (localWidgetFile.name == newWidget.userWidgetNumber) {
                    existingWidgetFile = localWidgetFile
                }
                if (existingWidgetFile == null && localWidgetFile.name == newWidget.widgetName) {
                    existingWidgetFile = localWidgetFile
                }
                // Fall back to the synced widget while no local file has matched yet
                if (existingWidgetFile == null && syncedWidgetMap != null) {
                    // The lookup can run again on each file scanned before a local match is found.
                    // Because it is keyed by userWidgetNumber, each of those passes gives the same
                    // result.
                    existingWidget = syncedWidgetMap[newWidget.userWidgetNumber]
                }
            }
        }

        // The file is read only when no synced entry was taken, so a synced entry found before the
        // file match takes precedence over the file.
        if (existingWidget == null && existingWidgetFile != null) {
            existingWidget = readWidgetInfoFromFile(existingWidgetFile)
        }

        val matchedWidget = existingWidget
        if (matchedWidget != null) {
            newWidget.widgetName = matchedWidget.widgetName.orEmpty()
        } else {
            newWidget.widgetName = newWidget.userWidgetNumber.orEmpty()
        }

        return saveWidgetInfo(newWidget)
    }

    /**
     * Needs a signed-in user and a non-blank widgetName. Any failure along the way is logged and
     * gives false instead of throwing.
     */
    @Synchronized
    fun saveWidgetInfo(widgetInfo: BaseWidgetInfo): Boolean {
        return try {
            val userNumber = AccountInfo.userNumber
            if (userNumber.isBlank()) {
                throw Exception("userNumber is empty")
            }

            if (widgetInfo.widgetName.isNullOrBlank()) {
                throw Exception("widgetName is empty")
            }

            val widgetFile = getWidgetFile(userNumber, widgetInfo)

            val parentDir = widgetFile.parentFile
            // Creates the whole <type>/<size>/<code> chain when a widget of a new kind is saved
            // for the first time.
            parentDir?.mkdirs()

            if (!widgetFile.exists()) {
                widgetFile.createNewFile()
            }

            val widgetJson = BaseWidgetInfo.toJsonString(widgetInfo)
            if (widgetJson.isNullOrBlank()) {
                throw Exception("widgetInfo toJsonString fail")
            }

            // writeText replaces the whole file content, so saving a widget again overwrites the
            // earlier JSON.
            widgetFile.writeText(widgetJson)

            Logger.i(
                tag = TAG,
                message = "saveWidgetInfo success: widgetInfo=$widgetInfo, file=$widgetFile",
            )

            true
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "saveWidgetInfo fail: widgetInfo=$widgetInfo",
                throwable = e,
            )
            false
        }
    }

    /**
     * Both arguments are handed unchanged to updateAllLocalWidgets in a new AppScope job.
     */
    fun startSync(
        refreshInstalledWidget: Boolean = false,
        syncFinishedAction: (() -> Unit)? = null,
    ) {
        syncJob?.run {
            cancelIfActive()
            syncJob = null
        }

        syncJob = AppScope.launch {
            updateAllLocalWidgets(refreshInstalledWidget, syncFinishedAction)
        }
    }

    /**
     * Each call replaces the previous job, so only the latest userWidgetNumber's update is left
     * uncancelled.
     */
    fun startUserWidgetJob(userWidgetNumber: String) {
        userWidgetJob?.run {
            cancelIfActive()
            userWidgetJob = null
        }
        userWidgetJob = AppScope.launch {
            updateLocalWidgets(userWidgetNumber)
        }
    }

    /**
     * Unlike the sync and user-widget jobs, this one is launched explicitly on Dispatchers.IO.
     */
    fun startInitJob() {
        initJob?.run {
            cancelIfActive()
            initJob = null
        }
        initJob = AppScope.launch(Dispatchers.IO) {
            uploadDeviceWidgets()
        }
    }

    /**
     * Reads only the widgetCode field to choose the model type, then parses the full text as that
     * type. Blank input returns null at once, and malformed JSON makes JSONObject throw, which is
     * caught and returns null.
     */
    fun parseWidgetInfo(widgetJson: String?): BaseWidgetInfo? {
        if (widgetJson.isNullOrBlank()) {
            return null
        }

        return try {
            val widgetJsonObject = JSONObject(widgetJson)
            val widgetCodeJson = widgetJsonObject.optString("widgetCode")
            parseWidgetInfoWithCode(widgetCodeJson, widgetJson)
        } catch (e: Exception) {
            Logger.e(
                tag = "tag",
                message = "parseWidgetInfo fail: json=$widgetJson",
                throwable = e,
            )
            null
        }
    }

    /**
     * Gives back either a widget with a null error or a null widget with an error. A blank number
     * returns the default error without any network call. If the server data cannot be parsed into
     * a known type, the result is also the default error.
     */
    suspend fun queryWidgetInfo(widgetNumber: String?): Pair<BaseWidgetInfo?, ApiErrorInfo?> {
        if (widgetNumber.isNullOrBlank()) {
            return null to ApiErrorInfo.default
        }
        val result = widgetApi.findWidget(widgetNumber)
        val data = result.getValueOrNull()
        val errorInfo = result.toApiErrorInfo()
        return if (result.isError() || data == null) {
            null to errorInfo
        } else {
            val widgetInfo = parseWidgetInfoByType(
                widgetCode = data.widgetCode,
                widget = data.widget,
            )
            if (widgetInfo != null) {
                widgetInfo to null
            } else {
                null to ApiErrorInfo.default
            }
        }
    }

    /**
     * Moves the lookup onto the IO dispatcher; the caller suspends until it finishes.
     */
    suspend fun refreshWidgetInfo(widgetInfo: BaseWidgetInfo): BaseWidgetInfo? {
        return withContext(Dispatchers.IO) {
            FindCachedPetWidgetCoroutine(widgetInfo).find()
        }
    }

    /**
     * A signed-in user is required. The owner is filled in on the caller's own widgetInfo object
     * before sending. On a server success, the returned widget is named and saved locally; if that
     * save fails, the result is the default error even though the server already accepted the
     * widget.
     */
    suspend fun createOrUpdateWidget(widgetInfo: BaseWidgetInfo): Pair<BaseWidgetInfo?, ApiErrorInfo?> {
        val userInfo = AccountInfo.getUserInfo()
        if (userInfo == null) {
            Logger.w(
                tag = TAG,
                message = "createOrUpdateWidget fail: loginUser is null",
            )
            return null to ApiErrorInfo.default
        }

        // An existing owner is left as is. A missing share gets a new WidgetShare, and an existing
        // share without an owner gets only the owner set, keeping its other fields.
        if (widgetInfo.widgetShare?.ownerUser == null) {
            if (widgetInfo.widgetShare == null) {
                widgetInfo.widgetShare = WidgetShare(ownerUser = userInfo.toSimpleUserInfo())
            } else {
                widgetInfo.widgetShare?.ownerUser = userInfo.toSimpleUserInfo()
            }
        }

        // The code value travels next to the widget object so the receiver can tell which model
        // the widget holds.
        val data = mutableMapOf<String, Any?>(
            "widget" to widgetInfo,
            "widgetCode" to widgetInfo.widgetCode.value,
        )

        val result = widgetApi.createOrUpdateWidget(data)
        val resultData = result.getValueOrNull()
        return if (result.isError() || resultData == null) {
            val errorInfo = result.toApiErrorInfo()
            Logger.w(
                tag = TAG,
                message = "createOrUpdateWidget fail: errorInfo=$errorInfo",
            )
            null to errorInfo
        } else {
            val newWidgetInfo = resultData.run {
                parseWidgetInfoByType(
                    widgetCode = widgetCode,
                    widget = widget,
                )
            }

            if (newWidgetInfo == null) {
                Logger.w(
                    tag = TAG,
                    message = "createOrUpdateWidget fail: newWidgetInfo is null",
                )
                null to ApiErrorInfo.default
            } else {
                // No synced map is passed, so only local files can supply an existing name.
                val saveResult = resolveWidgetName(userInfo.userNumber, newWidgetInfo)
                if (saveResult) {
                    newWidgetInfo to null
                } else {
                    null to ApiErrorInfo.default
                }
            }
        }
    }

    /**
     * Saves the widget on the server, then asks the launcher to pin the saved one. A failed save
     * calls unexpected and drops the loading overlay the caller showed.
     */
    fun install(
        scope: CoroutineScope,
        widgetInfo: BaseWidgetInfo,
        callback: (InstallResult) -> Unit,
        unexpected: () -> Unit,
    ) {
        // When the top activity is not a FragmentActivity, nothing is saved and unexpected runs at
        // once.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return unexpected()
        createOrUpdateWidgetAsync(scope, widgetInfo, { info ->
            WidgetUtils.requestPinAppWidget(activity, info, PinResultListener(info) { success ->
                LoadingDialogFragment.dismissByTag(activity.supportFragmentManager)
                callback(if (success) InstallResult.Success else InstallResult.Fail)
            })
        }, {
            LoadingDialogFragment.dismissByTag(activity.supportFragmentManager)
            unexpected()
        })
    }

    /**
     * The coroutine runs in the caller's scope, so cancelling that scope also cancels the request
     * and its callbacks. Both callbacks are optional.
     */
    fun createOrUpdateWidgetAsync(
        scope: CoroutineScope,
        widgetInfo: BaseWidgetInfo,
        action: ((BaseWidgetInfo) -> Unit)? = null,
        failAction: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            CreateOrUpdateWidgetCoroutine(failAction, widgetInfo, action).create()
        }
    }

    /**
     * getUserWidgetDir creates the directory if it is missing, and then the whole tree is deleted.
     * The appWidgetId entries in sharedPreferences are not touched.
     */
    fun deleteUserWidgets(userNumber: String) {
        val userWidgetDir = getUserWidgetDir(userNumber)
        FileUtils.delete(userWidgetDir)
    }

    /**
     * Returns true when the file existed and was deleted. Returns false when it was absent, no
     * user is signed in, or an error occurred.
     */
    @Synchronized
    fun removeWidgetInfo(widgetInfo: BaseWidgetInfo): Boolean {
        return try {
            val userNumber = AccountInfo.userNumber
            if (userNumber.isBlank()) {
                throw Exception("userNumber is empty")
            }

            val targetFile = getWidgetFile(userNumber, widgetInfo)

            val result = if (targetFile.exists()) {
                FileUtils.delete(targetFile)
                true
            } else {
                false
            }

            Logger.i(
                tag = TAG,
                message = "removeWidgetInfo success: widgetInfo=$widgetInfo, file=$targetFile, result=$result",
            )

            result
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "removeWidgetInfo fail: widgetInfo=$widgetInfo",
                throwable = e,
            )
            false
        }
    }

    @WorkerThread
    @Synchronized
    fun getAllWidgetInfoByWidgetSize(
        widgetType: WidgetType,
        widgetSize: WidgetSize,
    ): List<BaseWidgetInfo>? {
        return try {
            val userNumber = AccountInfo.userNumber
            if (userNumber.isBlank()) {
                throw Exception("userNumber is empty")
            }

            val userWidgetDir = getUserWidgetDir(userNumber)

            val allWidgetFiles = mutableListOf<File>()
            File(userWidgetDir, widgetType.value).listFiles()?.forEach { sizeWidgetDir ->
                if (sizeWidgetDir.name == widgetSize.value) {
                    sizeWidgetDir.listFiles()?.forEach { codeWidgetDir ->
                        codeWidgetDir.listFiles()?.forEach { widgetFile ->
                            if (widgetFile.isFile) {
                                allWidgetFiles += widgetFile
                            }
                        }
                    }
                }
            }

            // Files that fail to read are dropped here, and readWidgetInfoFromFile deletes them as
            // it goes.
            val allWidgets = allWidgetFiles.mapNotNullTo(mutableListOf()) { widgetFile ->
                readWidgetInfoFromFile(widgetFile)
            }

            // No widgets gives an empty list, while a missing user or an error gives null. Lists
            // with more than one entry are ordered by WidgetUpdateTimeComparator.
            allWidgets.apply {
                if (this.size > 1) {
                    this.sortWith(WidgetUpdateTimeComparator())
                }
            }
        } catch (e: Exception) {
            Logger.e(

                tag = TAG,
                message = "getAllWidgetInfoByWidgetSize fail: widgetSize=$widgetSize",
                throwable = e,
            )
            null
        }
    }

    /**
     * Maps the id to its stored path and reads that file. An id with no mapping gives null without
     * touching the file system.
     */
    @Synchronized
    fun getWidgetInfoByAppWidgetId(appWidgetId: Int): BaseWidgetInfo? {
        return try {
            val widgetAppWidgetField = buildAppWidgetIdKey(appWidgetId)
            val widgetFilePath = sharedPreferences.getString(widgetAppWidgetField, null)
            if (widgetFilePath.isNullOrBlank()) {
                return null
            }

            val widgetFile = File(widgetFilePath)

            readWidgetInfoFromFile(widgetFile)
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "getWidgetInfoByAppWidgetId fail: appWidgetId=$appWidgetId",
                throwable = e,
            )
            null
        }
    }

    /**
     * Only turns the stored path into a File; the file may not exist, so callers check exists()
     * themselves.
     */
    @Synchronized
    fun getWidgetInfoFileByAppWidgetId(appWidgetId: Int): File? {
        return try {
            val widgetAppWidgetField = buildAppWidgetIdKey(appWidgetId)
            val widgetFilePath = sharedPreferences.getString(widgetAppWidgetField, null)
            if (widgetFilePath.isNullOrBlank()) {
                return null
            }

            File(widgetFilePath)
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "getWidgetInfoFileByAppWidgetId fail: appWidgetId=$appWidgetId",
                throwable = e,
            )
            null
        }
    }

    /**
     * Stores the path where the widget file would be for the current user, without writing the
     * file itself. The mapping resolves only once saveWidgetInfo has written a file with the same
     * widgetName. Example: id 42 is stored under "app_widget_id_42".
     */
    @Synchronized
    fun saveAppWidgetIdAndWidgetInfo(
        appWidgetId: Int,
        widgetInfo: BaseWidgetInfo,
    ) {
        try {
            val userNumber = AccountInfo.userNumber
            if (userNumber.isBlank()) {
                throw Exception("userNumber is empty")
            }

            val widgetAppWidgetIdKey = buildAppWidgetIdKey(appWidgetId)
            val widgetFile = getWidgetFile(userNumber, widgetInfo)

            sharedPreferences.edit()
                    .putString(widgetAppWidgetIdKey, widgetFile.absolutePath)
                    .commit()
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "saveAppWidgetIdAndWidgetInfo fail: appWidgetId=$appWidgetId, widgetInfo=$widgetInfo",
                throwable = e,
            )
        }
    }

    /**
     * Removes only the id mapping; the widget file stays on disk.
     */
    @Synchronized
    fun removeWidgetInfoByAppWidgetId(appWidgetId: Int) {
        try {
            val widgetAppWidgetIdKey = buildAppWidgetIdKey(appWidgetId)
            sharedPreferences.edit()
                    .remove(widgetAppWidgetIdKey)
                    .commit()
        } catch (e: Exception) {
            Logger.e(
                tag = TAG,
                message = "removeWidgetInfoByAppWidgetId fail: appWidgetId=$appWidgetId",
                throwable = e,
            )
        }
    }

    /**
     * Non-pet widgets, and files that cannot be read, always pass. For pet widgets, petNumber is
     * compared when given, otherwise eggNumber. Example: {"petNumber": 7} is compared as "7" with
     * the stored petNumber. With neither number given, the result is false.
     */
    @WorkerThread
    fun matchesPetNumbers(
        file: File?,
        numberMap: Map<String, Any?>? = null,
    ): Boolean {
        val localWidget = readWidgetInfoFromFile(file)
        if (localWidget is PetWidgetInfo) {
            val petNumber = numberMap?.get("petNumber")?.toString()
            val eggNumber = numberMap?.get("eggNumber")?.toString()
            return if (!petNumber.isNullOrBlank()) {
                petNumber == localWidget.petNumber
            } else if (!eggNumber.isNullOrBlank()) {
                eggNumber == localWidget.eggNumber
            } else {
                false
            }
        }
        return true
    }

    /**
     * Pet, Plant, NotSupported and null have no config screen. The when has no else branch, so
     * adding a WidgetCode constant means adding a branch here.
     */
    fun createConfigFragment(widgetCode: WidgetCode?): BaseWidgetConfigFragment<*>? = when (widgetCode) {
        null -> null
        WidgetCode.Pet -> null
        WidgetCode.DigitalClock -> DigitalClockWidgetConfigFragment()
        WidgetCode.Countdown -> CountdownWidgetConfigFragment()
        WidgetCode.ImgShare -> ImgShareWidgetConfigFragment()
        WidgetCode.Steps -> StepsWidgetConfigFragment()
        WidgetCode.Plant -> null
        WidgetCode.Distance -> DistanceWidgetConfigFragment()
        WidgetCode.State -> StateWidgetConfigFragement()
        WidgetCode.Miss -> MissWidgetConfigFragment()
        WidgetCode.NotSupported -> null
    }

    /**
     * Only Countdown uses its own config subtype; the other configurable codes share
     * WidgetConfigInfo. The same codes as in createConfigFragment return null.
     */
    fun parseWidgetConfig(
        widgetCode: WidgetCode,
        configJson: String?,
    ): WidgetConfigInfo? = when (widgetCode) {
        WidgetCode.Pet -> null
        WidgetCode.DigitalClock -> configJson.fromJson<WidgetConfigInfo>()

        WidgetCode.Countdown -> configJson.fromJson<CountdownWidgetConfigInfo>()

        WidgetCode.ImgShare -> configJson.fromJson<WidgetConfigInfo>()

        WidgetCode.Steps -> configJson.fromJson<WidgetConfigInfo>()

        WidgetCode.Plant -> null
        WidgetCode.Distance -> configJson.fromJson<WidgetConfigInfo>()

        WidgetCode.State -> configJson.fromJson<WidgetConfigInfo>()

        WidgetCode.Miss -> configJson.fromJson<WidgetConfigInfo>()

        WidgetCode.NotSupported -> null
    }

    /**
     * These three providers are the full set of components scanned by the installed-widget checks.
     */
    fun getComponentNameForSize(widgetSize: WidgetSize): ComponentName = when (widgetSize) {
        WidgetSize.Small -> ComponentName(getApplication(), SmallWidgetProvider::class.java)
        WidgetSize.Medium -> ComponentName(getApplication(), MediumWidgetProvider::class.java)
        WidgetSize.Large -> ComponentName(getApplication(), LargeWidgetProvider::class.java)
    }

    /**
     * Builds <filesDir>/<userNumber>/<type>/<size>/<code>. Only the user directory is created
     * here, through getUserWidgetDir; the rest is created by saveWidgetInfo.
     */
    @Synchronized
    fun getWidgetDir(
        userNumber: String,
        widgetInfo: BaseWidgetInfo,
    ): File {
        val userWidgetDir = getUserWidgetDir(userNumber)

        val widgetDir = File(
            userWidgetDir.absolutePath +
                    File.separator +
                    widgetInfo.widgetType.value +
                    File.separator +
                    widgetInfo.widgetSize.value +
                    File.separator +
                    widgetInfo.widgetCode.value,
        )

        return widgetDir
    }

    /**
     * Same path as getWidgetDir plus the widgetName segment. String concatenation turns a null
     * widgetName into the literal segment "null".
     */
    @Synchronized
    fun getWidgetFile(
        userNumber: String,
        widgetInfo: BaseWidgetInfo,
    ): File {
        val userWidgetDir = getUserWidgetDir(userNumber)

        val widgetFile = File(
            userWidgetDir.absolutePath +
                    File.separator +
                    widgetInfo.widgetType.value +
                    File.separator +
                    widgetInfo.widgetSize.value +
                    File.separator +
                    widgetInfo.widgetCode.value +
                    File.separator +
                    widgetInfo.widgetName,
        )

        return widgetFile
    }

    /**
     * Creates the directory whenever it is missing, so even read-only paths such as
     * deleteUserWidgets and queries leave it on disk.
     */
    @Synchronized
    fun getUserWidgetDir(userNumber: String): File {
        val userWidgetDir = File(
            appContext.filesDir,
            userNumber,
        )

        if (!userWidgetDir.exists()) {
            userWidgetDir.mkdirs()
        }

        return userWidgetDir
    }

    /**
     * With no signed-in user it returns null and leaves the file alone. A missing file, a
     * non-file, blank content or a parse exception deletes the file and returns null. A file from
     * another account returns null without being deleted.
     */
    @Synchronized
    fun readWidgetInfoFromFile(file: File?): BaseWidgetInfo? {
        return try {
            val userInfo = AccountInfo.getUserInfo()
            if (userInfo == null) {
                Logger.w(
                    tag = TAG,
                    message = "getWidgetInfoFromFile fail: loginUser is null",
                )
                return null
            }

            if (file == null) {
                throw Exception("file is null")
            }

            if (!file.exists()) {
                throw Exception("file is not exists, file=$file")
            }

            if (!file.isFile) {
                throw Exception("file is not file, file=$file")
            }

            val fileContent = file.readText()
            if (fileContent.isBlank()) {
                throw Exception("file is empty, file=$file")
            }

            // The parent directory name is the widget code, because getWidgetFile puts the code
            // just above the name.
            val widgetCode = file.parentFile?.name.orEmpty()
            // The directory four levels above the file names the account it belongs to
            val parentDirWidgetType = file.parentFile
                ?.parentFile?.parentFile?.parentFile?.name
                .orEmpty()
            // Only the literal "myWidgets" or the signed-in user's number is accepted for the
            // account directory.
            if (parentDirWidgetType != "myWidgets" && parentDirWidgetType != userInfo.userNumber) {
                Logger.w(
                    tag = TAG,
                    message = "getWidgetInfoFromFile fail: file belongs to other account",
                )
                return null
            }

            val widgetInfo = parseWidgetInfoWithCode(widgetCode, fileContent)
            if (widgetInfo is CountdownWidgetInfo) {
                widgetInfo.compatible(widgetInfo)
            }

            widgetInfo
        } catch (e: Exception) {
            FileUtils.delete(file)
            Logger.e(
                tag = TAG,
                message = "getWidgetInfoFromFile fail: file=$file",
                throwable = e,
            )
            null
        }
    }

    /**
     * For example, id 42 gives the key "app_widget_id_42", and the same key is used to save, read
     * and remove.
     */
    fun buildAppWidgetIdKey(appWidgetId: Int) = "app_widget_id_$appWidgetId"

    /**
     * Turns the code string into a WidgetCode through WidgetCodeAdapter and then uses the same
     * typed parser.
     */
    fun parseWidgetInfoWithCode(
        widgetCode: String?,
        widget: Any?,
    ): BaseWidgetInfo? = parseWidgetInfoByType(
        widgetCode = WidgetCodeAdapter.find(widgetCode),
        widget = widget,
    )

    /**
     * A String widget is used as JSON text as is, and any other object is first serialized with
     * toJson. This lets file text and server objects share one path. A null code, a null widget or
     * NotSupported gives null.
     */
    fun parseWidgetInfoByType(
        widgetCode: WidgetCode?,
        widget: Any?,
    ): BaseWidgetInfo? {
        if (widgetCode == null || widget == null) {
            return null
        }

        val widgetJson = when (widget) {
            is String -> widget
            else -> widget.toJson()
        }

        return when (widgetCode) {
            WidgetCode.Pet -> widgetJson.fromJson<PetWidgetInfo>()
            WidgetCode.Countdown -> widgetJson.fromJson<CountdownWidgetInfo>()
            WidgetCode.ImgShare -> widgetJson.fromJson<ImgShareWidgetInfo>()
            WidgetCode.Steps -> widgetJson.fromJson<StepsWidgetInfo>()
            WidgetCode.Plant -> widgetJson.fromJson<PlantWidgetInfo>()
            WidgetCode.DigitalClock -> widgetJson.fromJson<DigitalClockWidgetInfo>()
            WidgetCode.Distance -> widgetJson.fromJson<DistanceWidgetInfo>()
            WidgetCode.State -> widgetJson.fromJson<StateWidgetInfo>()
            WidgetCode.Miss -> widgetJson.fromJson<MissWidgetInfo>()
            WidgetCode.NotSupported -> null
        }
    }
}
