/*
 * Loads the app configuration and publishes its progress through appConfigState.
 * tryLoadAppConfigInfo runs on the main thread and marks the state InProgress. In AppScope it
 * either reports success at once when AppViewModel already holds config, then starts a background
 * refresh, or loads with refresh = true and posts Successful or Failed.
 * updateAppConfigInfoWithAsync reloads with refresh = false and only logs the result.
 */
package app.config

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.garnera.base.utils.ext.cancelIfActive
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.imageloader.AppScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger

object AppConfigHelper {
    private const val TAG = "tag_app_config"

    /**
     * Starts at Idle; the coroutines update it with postValue, which may be called from any
     * thread.
     */
    val appConfigState = UnPeekLiveData<AppConfigInfoViewState>(AppConfigInfoViewState())

    /**
     * Each job field holds the latest launch; starting a new one cancels the previous job.
     */
    private var tryLoadJob: Job? = null
    private var updateJob: Job? = null

    /**
     * 可重复调用。同时只会执行一次
     */
    @MainThread
    fun tryLoadAppConfigInfo() {
        // Repeated calls return early while a load is running, until the coroutine posts
        // Successful or Failed.
        if (appConfigState.value?.state == AppConfigState.InProgress) {
            Logger.warn(TAG, "tryLoadAppConfigInfo cancel: state is InProgress")
            return
        }
        Logger.info(TAG, "tryLoadAppConfigInfo start")
        // Set synchronously before launching, so a second main-thread call sees InProgress at
        // once.
        appConfigState.value = AppConfigInfoViewState(state = AppConfigState.InProgress)
        tryLoadJob?.let {
            it.cancelIfActive()
            tryLoadJob = null
        }
        tryLoadJob = AppScope.launch {
            // With cached config, success is reported without waiting, and a non-blocking refresh
            // follows.
            if (AppViewModel.appConfigInfo != null) {
                //已有数据，则直接返回
                Logger.info(TAG, "tryLoadAppConfigInfo skip")
                appConfigState.postValue(AppConfigInfoViewState(state = AppConfigState.Successful))
                updateAppConfigInfoWithAsync()
                return@launch
            }
            // A null error means the load succeeded; any other value is carried into Failed.
            when (val errorInfo = AppViewModel.loadAppConfigInfo(refresh = true)) {
                null -> {
                    Logger.info(TAG, "tryLoadAppConfigInfo success")
                    appConfigState.postValue(AppConfigInfoViewState(state = AppConfigState.Successful))
                }
                else -> {
                    Logger.warn("tag_app_config", "tryLoadAppConfigInfo fail: errorInfo=${errorInfo}")
                    appConfigState.postValue(AppConfigInfoViewState(state = AppConfigState.Failed(errorInfo = errorInfo)))
                }
            }
        }
    }

    /**
     * 可重复调用。同时只会执行一次
     * 每次都异步更新
     */
    @AnyThread
    fun updateAppConfigInfoWithAsync() {
        updateJob?.let {
            it.cancelIfActive()
            updateJob = null
        }
        updateJob = AppScope.launch {
            // The outcome is only logged; appConfigState is not changed by this refresh.
            val errorInfo = AppViewModel.loadAppConfigInfo(refresh = false)
            Logger.info(TAG, "updateAppConfigInfoWithAsync errorInfo=${errorInfo}")
        }
    }
}
