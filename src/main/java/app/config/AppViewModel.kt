/*
 * Holds the app's remote configuration in memory and keeps it in step with a private
 * SharedPreferences file. App config, pet resources and the app-open ad result each live in an
 * atomic reference. restoreFromCache fills them from stored JSON, and loadAppConfigInfo replaces
 * them after a network fetch. Read-only helpers such as getEnterItems, isForceLogin and
 * findPetBreedName return null or false when nothing is loaded. reloadAll downloads media files
 * for whatever config is in memory at that moment, and fetches three device-specific guide videos,
 * each guarded by its own job so a fetch that is still running is not started again.
 */
package app.config

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import app.base.AppConfig
import app.base.RegionInfo
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common2.ManufacturerChecker
import app.foundation.getApplication
import app.imageloader.ImageLoader
import json.JsonUtil
import app.logging.Logger
import app.network.RetrofitHolder
import app.analytics.AnalyticsLogger
import app.log.KeyConfig
import app.network.metrics.RequestIdCache
import app.network.toApiErrorInfo
import com.blankj.utilcode.util.RomUtils
import com.garnera.base.utils.ext.clearTimeOfDay
import app.common2.toJson
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.belrovio.core.model.AppConfigInfo
import com.belrovio.core.model.AppOpenAdResult
import com.belrovio.core.model.EnterItem
import com.belrovio.core.model.GuideVideoInfo
import com.belrovio.core.model.PetResources
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// SharedPreferences.edit().commit() 可以阻塞等待结果返回才继续执行
@SuppressLint("ApplySharedPref")
object AppViewModel {
    internal const val TAG = "tag_app_config"

    /**
     * Null until restoreFromCache parses a stored copy or loadAppConfigInfo succeeds; the atomic
     * reference lets readers on any thread see a whole, current object.
     */
    private val appConfigInfoRef: AtomicReference<AppConfigInfo?> = AtomicReference(null)

    /**
     * Never written to prefs, so it is only set after loadAppConfigInfo gets a successful pet
     * response in this process.
     */
    private val petResourcesRef: AtomicReference<PetResources?> = AtomicReference(null)

    /**
     * Restored from and persisted to prefs together with the app config.
     */
    private val appOpenAdResultRef: AtomicReference<AppOpenAdResult?> = AtomicReference(null)

    /**
     * The version key holds AppConfig.versionCode from the last save; restoreFromCache compares it
     * with the running build to decide whether the stored JSON is kept.
     */
    const val KEY_APP_CONFIG_VERSION = "appConfigVersion"
    const val KEY_APP_CONFIG_INFO = "appConfigInfo"
    const val KEY_APP_OPEN_AD_CONFIG_INFO = "appOpenAdConfigInfo"

    /**
     * Lazy, so the prefs file is opened on first use, when getApplication must already be
     * available.
     */
    private val prefs by lazy { getApplication().applicationContext.getSharedPreferences("app_config_info", Context.MODE_PRIVATE) }

    private val apiService by lazy { RetrofitHolder.createService(AppConfigApi::class.java) }

    /**
     * Each guide video field is set only by its load method after a successful response; once it
     * is non-null, that method returns early and does not fetch again.
     */
    var shortcutGuideVideo: GuideVideoInfo? = null
        private set
    /**
     * A new fetch starts only when this is null or no longer active, so repeated calls while a
     * request is running do nothing.
     */
    private var shortcutGuideJob: Job? = null
    var widgetGuideVideo: GuideVideoInfo? = null
        private set
    private var widgetGuideJob: Job? = null
    var floatingGuideVideo: GuideVideoInfo? = null
        private set
    private var floatingGuideJob: Job? = null

    // getter here will not cause jank because 'get()' is always non-blocking reading InMemoryCache .
    fun getAppConfigInfo(): AppConfigInfo? = appConfigInfoRef.get()

    @get:JvmName("appConfigInfoValue")
    val appConfigInfo: AppConfigInfo? get() = appConfigInfoRef.get()

    fun getAppOpenAdResult(): AppOpenAdResult? = appOpenAdResultRef.get()

    private fun preloadSoundResources() {
        // The list is read once here, so the download coroutine keeps working on this snapshot
        // even if the config is replaced meanwhile.
        val sound = appConfigInfoRef.get()?.soundResources
        if (sound.isNullOrEmpty()) return

        ImageLoader.scope.launch(Dispatchers.IO) {
            sound.forEach {
                FileCacheManager.getFile(it.soundURL, fileCache = LoadPolicy.Sound)
            }
        }
    }

    private fun preloadPetResources() {
        val resources = petResourcesRef.get()?.resources
        if (resources.isNullOrEmpty()) return

        // All files are fetched one after another in a single IO coroutine: for each breed, the
        // mod normal and touch videos, then the prop videos, then the voice files, each timed and
        // logged.
        ImageLoader.scope.launch(Dispatchers.IO) {
            resources.forEach {
                it.modResources?.forEach {
                    var startTime = SystemClock.uptimeMillis()
                    FileCacheManager.getFile(it.normal?.videoURL, fileCache = LoadPolicy.Effects).also { result ->
                        Logger.d("pet_resource", "mod normal videoURL=${it.normal?.videoURL}, result=$result, time=${SystemClock.uptimeMillis() - startTime}")
                    }

                    // startTime is reset here so the touch log reports only the touch download and
                    // not the normal one before it.
                    startTime = SystemClock.uptimeMillis()
                    FileCacheManager.getFile(it.touch?.videoURL, fileCache = LoadPolicy.Effects).also { result ->
                        Logger.d("pet_resource", "mod touch videoURL=${it.touch?.videoURL}, result=$result, time=${SystemClock.uptimeMillis() - startTime}")
                    }
                }

                it.propResources?.forEach {
                    val startTime = SystemClock.uptimeMillis()
                    FileCacheManager.getFile(it.videoURL, fileCache = LoadPolicy.Effects).also { result ->
                        Logger.d("pet_resource", "prop videoURL=${it.videoURL}, result=$result, time=${SystemClock.uptimeMillis() - startTime}")
                    }
                }

                it.voiceResources?.forEach {
                    val startTime = SystemClock.uptimeMillis()
                    FileCacheManager.getFile(it.voiceURL, fileCache = LoadPolicy.Effects).also { result ->
                        Logger.d("pet_resource", "voice voiceURL=${it.voiceURL}, result=$result, time=${SystemClock.uptimeMillis() - startTime}")
                    }
                }
            }
        }
    }

    // 重新加载各种数据
    fun reloadAll() {
        // The two preloads read the references now and return early if nothing is loaded, so
        // calling this before restoreFromCache or loadAppConfigInfo skips them; the guide video
        // loads do not depend on the config.
        preloadSoundResources()
        preloadPetResources()
        loadShortcutGuideVideoIfNeed()
        loadWidgetGuideVideoIfNeed()
        loadFloatingGuideVideoIfNeed()
    }

    fun clearPrefs() {
        // Blocks until the emptied file is written, so a read right after this sees no old keys.
        prefs.edit().clear().commit()
    }

    /**
     * 获取本地配置的 enter list
     */
    fun getEnterItems(): List<EnterItem>? {
        // Returns null when the map is null or empty.
        val enterList = getAppConfigInfo()?.enterList
        if (enterList.isNullOrEmpty()) return null

        // Uses the list for RegionInfo.defaultIso and falls back to "en_US" when that entry is
        // missing or empty. For example, a map holding only "en_US" returns the en_US list, and a
        // map holding neither key returns null.
        return enterList[RegionInfo.defaultIso].takeUnless {
            it.isNullOrEmpty()
        } ?: enterList["en_US"]
    }

    fun isForceLogin(): Boolean {
        // A missing config and a missing flag both read as false.
        return getAppConfigInfo()?.forceLogin ?: false
    }

    // 用户指南（宠物常见问题页）
    fun getUserManualUrl(): String? = getAppConfigInfo()?.h5URLs?.faqPet

    /**
     * 根据宠物品种获取宠物品种名称
     * @param petBreed 宠物品种
     * @return 宠物品种名称
     * **/
    fun findPetBreedName(petBreed: String?): String? {
        // A null or blank breed, pet resources not yet loaded, or no matching entry all give null;
        // if several entries share the breed, the first one wins.
        if (petBreed.isNullOrBlank()) return null
        val resources = petResourcesRef.get() ?: return null
        return resources.resources?.find { it.petBreed == petBreed }?.petBreedName
    }

    internal fun restoreFromCache() {
        val appVersion = AppConfig.versionCode
        // -1 marks a missing version key, so a first run also takes the clearing branch. For
        // example, a stored 41 with app 42 wipes the whole file, and both references end up null.
        val cacheVersion = prefs.getInt(KEY_APP_CONFIG_VERSION, -1)
        Logger.d(TAG, "initialize appVersion=$appVersion, cacheVersion=$cacheVersion")

        // clear cached if cached version not equal to current device or not exists.
        if (appVersion != cacheVersion) {
            clearPrefs()
        }

        // Blank or unparseable JSON becomes null, and parse errors are logged rather than thrown.
        val appConfigInfo = prefs.getString(KEY_APP_CONFIG_INFO, null)?.takeUnless { it.isNullOrBlank() }?.let {
            try {
                JsonUtil.moshi().adapter(AppConfigInfo::class.java).fromJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        }
        // Set even when null, so a restore replaces any earlier value in memory.
        appConfigInfoRef.set(appConfigInfo)

        val appOpenAdResult = prefs.getString(KEY_APP_OPEN_AD_CONFIG_INFO, null)?.takeUnless { it.isNullOrBlank() }?.let {
            try {
                JsonUtil.moshi().adapter(AppOpenAdResult::class.java).fromJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        }
        appOpenAdResultRef.set(appOpenAdResult)
    }

    // 是否在服务时间内。每天 7:00 - 21:00
    fun isWithinServiceHours(): Boolean {
        val current = Calendar.getInstance()
        // Both bounds are built from today after clearTimeOfDay, with the hour set to 7 and 21.
        // The in check includes both ends.
        val openTime = Calendar.getInstance().clearTimeOfDay().apply { set(Calendar.HOUR_OF_DAY, 7) }
        val closeTime = Calendar.getInstance().clearTimeOfDay().apply { set(Calendar.HOUR_OF_DAY, 21) }
        return current.timeInMillis in openTime.timeInMillis..closeTime.timeInMillis
    }

    fun isGuestPaymentEnabled(): Boolean {
        // Missing config or missing flag gives false.
        val appConfigInfo = getAppConfigInfo() ?: return false
        return appConfigInfo.isGuestPaymentEnabled ?: false
    }

    // 当前版本是否在白名单中
    fun isVersionWhitelisted(): Boolean {
        // The version code is turned into a string before it is looked up in snoisrevweiver; a
        // missing config or list gives false.
        val currentVersion = AppConfig.versionCode.toString()
        return getAppConfigInfo()?.snoisrevweiver?.contains(currentVersion) ?: false
    }

    // load app config info from server.
    suspend fun loadAppConfigInfo(refresh: Boolean): ApiErrorInfo? {
        // The async calls are children of this scope, so if one throws, the others are cancelled
        // and the exception reaches the caller.
        return coroutineScope {
            val appConfigHttpResultTask = async(Dispatchers.IO) {
                apiService.getAppConfig(RequestIdCache.newRequestId())
            }
            // Pet resources are skipped only on a refresh when they are already in memory, and the
            // ad result follows the same rule. For example, refresh=true with both loaded sends
            // only the config request.
            val petResourcesHttpResultTask = if (!refresh || petResourcesRef.get() == null) {
                async(Dispatchers.IO) {
                    apiService.getPetResources()
                }
            } else {
                null
            }
            var appOpenConfig: AppOpenAdResult? = null
            if (refresh) {
                appOpenConfig = appOpenAdResultRef.get()
            }
            val appOpenAdConfigInfoHttpResultTask = if (appOpenConfig == null) {
                async(Dispatchers.IO) {
                    apiService.getAppOpenAd()
                }
            } else {
                null
            }

            // All requests are awaited before the config result is checked. If the config fails,
            // the error is returned and nothing is stored, not even successful pet or ad results.
            val appConfigHttpResult = appConfigHttpResultTask.await()
            val petResourcesHttpResult = petResourcesHttpResultTask?.await()
            val appOpenAdConfigInfoHttpResult = appOpenAdConfigInfoHttpResultTask?.await()

            // all result will be set into cache if success.
            val appConfig = appConfigHttpResult.valueOrNull
            if (appConfigHttpResult.isError || appConfig == null) {
                return@coroutineScope appConfigHttpResult.toApiErrorInfo()
            }

            // Only successful results replace the stored values; a failed pet or ad fetch keeps
            // the previous ones.
            if (petResourcesHttpResult?.isSuccess == true) {
                petResourcesRef.set(petResourcesHttpResult.valueOrNull)
            }
            if (appOpenAdConfigInfoHttpResult?.isSuccess == true) {
                // When the ad request was skipped, appOpenConfig still holds the result in memory,
                // so the value persisted below keeps it.
                appOpenConfig = appOpenAdConfigInfoHttpResult.valueOrNull
                Logger.d(TAG, "load appOpenAdConfig result=$appOpenConfig")
                appOpenAdResultRef.set(appOpenConfig)
            }

            Logger.d(TAG, "load appConfigInfo result=$appConfig")
            // Memory is updated before the write to prefs; returning null from the scope means
            // success.
            appConfigInfoRef.set(appConfig)
            // When the config carries an sls block, its fields are handed to AnalyticsLogger.
            appConfig.sls?.let { AnalyticsLogger.setExtraConfig(KeyConfig(it.accessKeyId, it.accessKeySecret, it.endpoint, it.logstore, it.project)) }

            // persist data into local storage on the IO dispatcher.
            withContext(Dispatchers.IO) {
                // apply queues the write instead of waiting for it. Saving the current version
                // code lets the next restoreFromCache keep this data.
                prefs.edit().apply {
                    putInt(KEY_APP_CONFIG_VERSION, AppConfig.versionCode)
                    putString(KEY_APP_CONFIG_INFO, appConfig.toJson())
                    putString(KEY_APP_OPEN_AD_CONFIG_INFO, appOpenConfig.toJson())
                    apply()
                }
            }

            null
        }
    }

    fun loadFloatingGuideVideoIfNeed() {
        // Launched on ImageLoader.scope, so the fetch keeps running after the caller returns.
        if (AppViewModel.floatingGuideVideo != null) return

        if (AppViewModel.floatingGuideJob == null || AppViewModel.floatingGuideJob?.isActive == false) {
            AppViewModel.floatingGuideJob = ImageLoader.scope.launch {
                var info: GuideVideoInfo? = null
                // Describes the device to the server with lowercased manufacturer, brand and
                // model, the ROM version, the SDK level and the region ISO. The other two guide
                // loads send the same query.
                val query =
                    mapOf(
                        "manufacturer" to Build.MANUFACTURER.lowercase(),
                        "brand" to Build.BRAND.lowercase(),
                        "model" to Build.MODEL.lowercase(),
                        "romVersion" to RomUtils.getRomInfo().version,
                        "osVersion" to Build.VERSION.SDK_INT.toString(),
                        "lang" to RegionInfo.defaultIso,
                    )

                val apiResult = withContext(Dispatchers.IO) {
                    AppViewModel.apiService.getFloatingWindowGuideVideo(query)
                }
                // On failure the field stays null, so the next call tries again.
                if (!apiResult.isSuccess || apiResult.valueOrNull == null) {
                    Logger.w(TAG, "loadFloatingGuideVideoIfNeed fail: ${apiResult.toApiErrorInfo()}")
                } else {
                    // A success with a null guideVideoInfo also leaves the field null, so a later
                    // call fetches again. This call passes no md5 to loadFile, unlike the other
                    // two guide loads.
                    info = apiResult.valueOrNull!!.guideVideoInfo
                    if (info != null) {
                        FileCacheManager.loadFile(info.url, LoadPolicy.Common)
                    }
                    AppViewModel.floatingGuideVideo = info
                    Logger.d(TAG, "loadFloatingGuideVideoIfNeed success: ${AppViewModel.floatingGuideVideo}")
                }
            }
        }
    }

    fun loadShortcutGuideVideoIfNeed() {
        // Only runs when ManufacturerChecker.isXiaomi is true; on other devices shortcutGuideVideo
        // stays null.
        if (!ManufacturerChecker.isXiaomi) return

        if (AppViewModel.shortcutGuideVideo != null) return

        if (AppViewModel.shortcutGuideJob == null || AppViewModel.shortcutGuideJob?.isActive == false) {
            AppViewModel.shortcutGuideJob = ImageLoader.scope.launch {
                var info: GuideVideoInfo? = null
                val query =
                    mapOf(
                        "manufacturer" to Build.MANUFACTURER.lowercase(),
                        "brand" to Build.BRAND.lowercase(),
                        "model" to Build.MODEL.lowercase(),
                        "romVersion" to RomUtils.getRomInfo().version,
                        "osVersion" to Build.VERSION.SDK_INT.toString(),
                        "lang" to RegionInfo.defaultIso,
                    )

                val apiResult = withContext(Dispatchers.IO) {
                    AppViewModel.apiService.getShortcutGuideVideo(query)
                }
                if (!apiResult.isSuccess || apiResult.valueOrNull == null) {
                    Logger.w(TAG, "getShortcutGuideVideo fail: ${apiResult.toApiErrorInfo()}")
                } else {
                    info = apiResult.valueOrNull!!.guideVideoInfo
                    if (info != null) {
                        // The md5 from the response is passed to loadFile along with the URL.
                        FileCacheManager.loadFile(info.url, LoadPolicy.Common, info.md5)
                    }
                    AppViewModel.shortcutGuideVideo = info
                    Logger.d(TAG, "getShortcutGuideVideo success: ${AppViewModel.shortcutGuideVideo}")
                }
            }
        }
    }

    fun loadWidgetGuideVideoIfNeed() {
        // Follows the same job guard and retry rules as the floating guide video, and passes the
        // md5 to loadFile like the shortcut load.
        if (AppViewModel.widgetGuideVideo != null) return

        if (AppViewModel.widgetGuideJob == null || AppViewModel.widgetGuideJob?.isActive == false) {
            AppViewModel.widgetGuideJob = ImageLoader.scope.launch {
                var info: GuideVideoInfo? = null
                val query =
                    mapOf(
                        "manufacturer" to Build.MANUFACTURER.lowercase(),
                        "brand" to Build.BRAND.lowercase(),
                        "model" to Build.MODEL.lowercase(),
                        "romVersion" to RomUtils.getRomInfo().version,
                        "osVersion" to Build.VERSION.SDK_INT.toString(),
                        "lang" to RegionInfo.defaultIso,
                    )

                val apiResult = withContext(Dispatchers.IO) {
                    AppViewModel.apiService.getWidgetGuideVideo(query)
                }
                if (!apiResult.isSuccess || apiResult.valueOrNull == null) {
                    Logger.w(TAG, "getWidgetGuideVideo fail: ${apiResult.toApiErrorInfo()}")
                } else {
                    info = apiResult.valueOrNull!!.guideVideoInfo
                    if (info != null) {
                        FileCacheManager.loadFile(info.url, LoadPolicy.Common, info.md5)
                    }
                    AppViewModel.widgetGuideVideo = info
                    Logger.d(TAG, "getWidgetGuideVideo success: ${AppViewModel.widgetGuideVideo}")
                }
            }
        }
    }
}
