/*
 * Keeps a single AppLovin MAX rewarded ad for the process and turns its events into analytics and
 * a reward event for the app. The ad is created on the first started AbsBaseActivity that has a
 * configured unit id, and its events arrive here through RewardedListenerHub. showAd stores
 * placement, taskNumber, scene and extra in shared fields; the private listener reads them to log
 * results and to post a UserRewardedEvent to rewardLiveData. A failed load schedules a delayed
 * reload. A failed show opens a dialog whose retry calls showAd again, so
 * registerLifecycleCallbacks must run before showAd can find an ad.
 */
package reward

import android.app.Activity
import android.app.Application
import androidx.lifecycle.lifecycleScope
import app.common2.ActivityLifecycleAdapter
import app.config.AppViewModel
import app.fitness.RewardedAdListenerAdapter
import app.imageloader.AppScope
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.StatusBarMode
import com.garnera.base.utils.ext.cancelIfActive
import com.garnera.base.utils.ext.isAtLeastCreated
import app.common2.toJson
import com.melvilia.ala.ui.ad.RewardedAdCustomData
import com.melvilia.ala.ui.pet.dialog.AdLoadFailDialogFragment
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.logging.Logger
import enums.AdPlacement
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RewardedAdHelper {
  private const val TAG = "tag_rewarded_ad"
  /**
   * Wait before reloading after a load failure: 20,000 ms, which is 20 seconds.
   */
  private const val RETRY_DELAY_MS = 20_000L
  // 广告单元ID
  private var adUnitId: String = ""
  // 激励视频广告实例
  private var rewardedAd: MaxRewardedAd? = null
  // 加载失败后延迟重新加载的任务句柄
  private var showJob: Job? = null
  // Retry 任务句柄
  private var retryJob: Job? = null
  // 广告展示失败回调
  private var onShowFailed: (() -> Unit)? = null
  // 位置标识
  var placement: AdPlacement? = null
    private set
  // 激励广告的具体任务标识
  var taskNumber: String? = null
    private set
  var scene: String? = null
    private set
  // 扩展字段
  var extra: String? = null
    private set

  // 广告观看完成事件
  val rewardLiveData = UnPeekLiveData.Builder<UserRewardedEvent>().create()

  /**
   * Each handler copies the mutable shared fields into locals first, because Kotlin cannot
   * smart-cast a var property after a null check.
   */
  private val adListener = object : RewardedAdListenerAdapter() {
    override fun onAdLoaded(maxAd: MaxAd) {
      Logger.debug(TAG, "onAdLoaded maxAd=$maxAd")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
      Logger.error(TAG, "onAdLoadFailed error=$error")
      // Cancelling the pending reload first keeps at most one delayed reload queued when load
      // failures repeat.
      cancelShowJob()
      // Retry loading the ad after a delay
      rewardedAd?.let {
        // AppScope is not tied to any activity, so the reload still runs after the screen that
        // caused it is gone.
        showJob = AppScope.launch {
          delay(RETRY_DELAY_MS)
          it.loadAd()
        }
      }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
      val currentPlacement = placement
      val currentTaskNumber = taskNumber
      val currentScene = scene
      Logger.debug(
        TAG,
        "onAdDisplayed maxAd=$maxAd, placement=$currentPlacement, taskNumber=$currentTaskNumber, scene=$currentScene"
      )
      // Analytics count a display only when a showAd call has set all three fields; otherwise the
      // display is only logged.
      if (currentPlacement == null || currentTaskNumber == null || currentScene == null) return
      StatisticsCenter.logEvent(
        "ad_display_result",
        mapOf(
          "scene" to currentScene,
          "success" to 1,
          "reason" to ""
        )
      )
      AdjustHelper.trackEvent("34j742")
      AnalyticsHelper.logEvent2("rewarded_ad_displayed")
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
      val currentPlacement = placement
      val currentTaskNumber = taskNumber
      val currentScene = scene
      Logger.error(
        TAG,
        "onAdDisplayFailed error=$error, placement=$currentPlacement, taskNumber=$currentTaskNumber, scene=$currentScene"
      )
      // Only the statistic needs the showAd context; the reload and the failure callback below run
      // in every case.
      if (currentPlacement != null && currentTaskNumber != null && currentScene != null) {
        StatisticsCenter.logEvent(
          "ad_display_result", mapOf(
            "scene" to currentScene,
            "success" to 0,
            "reason" to "display failed: error=${error.message}, waterfall=${error.waterfall}"
          )
        )
      }
      // Reloading lets a later attempt find a ready ad; onShowFailed then opens the failure dialog
      // for the most recent showAd.
      rewardedAd?.loadAd()
      onShowFailed?.invoke()
    }

    override fun onAdClicked(maxAd: MaxAd) {
      val currentPlacement = placement
      val currentTaskNumber = taskNumber
      val currentScene = scene
      Logger.debug(
        TAG,
        "onAdClicked maxAd=$maxAd, placement=$currentPlacement, taskNumber=$currentTaskNumber, scene=$currentScene"
      )
    }

    override fun onAdHidden(maxAd: MaxAd) {
      Logger.debug(TAG, "onAdHidden maxAd=$maxAd")
      // After the user closes the ad, a new one is loaded so the next showAd can succeed right
      // away.
      rewardedAd?.loadAd()
    }

    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
      val currentPlacement = placement
      val currentTaskNumber = taskNumber
      val currentScene = scene
      Logger.debug(
        TAG,
        "onUserRewarded maxAd=$maxAd, maxReward=$maxReward, placement=$currentPlacement, taskNumber=$currentTaskNumber, scene=$currentScene"
      )
      // A reward with incomplete context is logged and dropped. postValue hands the event to
      // observers on the main thread.
      if (currentPlacement == null || currentTaskNumber == null || currentScene == null) return
      rewardLiveData.postValue(
        UserRewardedEvent(
          maxAd = maxAd,
          maxReward = maxReward,
          placement = currentPlacement,
          taskNumber = currentTaskNumber,
          scene = currentScene
        )
      )
      // Clearing the scene ends this showAd call, so a later reward from the shared hub (an H5
      // ad's) posts nothing. Placement and taskNumber stay for the reward check that reads them.
      scene = null
      extra = null
    }
  }

  /**
   * Clearing the handle after cancelling means the next failure starts a fresh reload.
   */
  private fun cancelShowJob() {
    showJob?.cancelIfActive()
    showJob = null
  }

  private fun cancelRetryJob() {
    retryJob?.cancelIfActive()
    retryJob = null
  }

  /**
   * Register once at startup; every start of an AbsBaseActivity rebinds, so the ad tracks the
   * latest started screen.
   */
  fun registerLifecycleCallbacks(application: Application) {
    application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
      override fun onActivityStarted(activity: Activity) {
        if (activity is AbsBaseActivity) {
          bindActivity(activity)
        }
      }
    })
  }

  /**
   * The unit id is read from the config on each start. While it is blank, nothing is created or
   * loaded, and rewardedAd stays null until a later start finds an id.
   */
  private fun bindActivity(activity: AbsBaseActivity) {
    val unitId = AppViewModel.getAppConfigInfo()?.adUnitInfo?.rewardedAdUnitId
    if (unitId.isNullOrBlank()) {
      Logger.error(TAG, "bindActivity fail: adUnitId is empty")
      return
    }
    Logger.debug(TAG, "bindActivity activity=$activity, adUnitId=$unitId")
    // 初始化 rewardedAd
    if (rewardedAd == null) {
      adUnitId = unitId
      // The instance is created only once. The hub is the SDK listener, and adListener is added to
      // it; the hub skips duplicates, so repeat binds do no harm.
      rewardedAd = MaxRewardedAd.getInstance(unitId, activity).apply {
        setListener(RewardedListenerHub)
        RewardedListenerHub.addListener(adListener)
      }
    }
    // 更新 activity 为当前最新的 Activity
    MaxRewardedAd.getInstance(unitId, activity)
    // 加载激励视频广告
    if (activity.getStatusBarMode() == StatusBarMode.Normal) {
      rewardedAd?.loadAd()
    }
  }

  /**
   * Runs when the user taps retry in the failure dialog.
   */
  private fun retryShowAd(placement: AdPlacement, taskNumber: String, scene: String, extra: String? = null) {
    cancelRetryJob()
    // 广告展示成功前的前置页面
    val pageActivity = rewardedAd?.activity as? AbsBaseActivity
    // If the ad's current activity is not an AbsBaseActivity or is not at least created, the retry
    // does nothing.
    if (pageActivity?.isAtLeastCreated != true) return
    // The job runs in the page's lifecycleScope, so destroying the page cancels a retry that has
    // not finished.
    retryJob = pageActivity.lifecycleScope.launch {
      StatisticsCenter.logEvent(
        "ad_entrance_click",
        mapOf("scene" to scene)
      )
      // The loading indicator cannot be dismissed and stays for one second before showAd runs
      // again. If the ad is still not ready, the dialog appears again.
      pageActivity.showCommonLoading(cancelable = false)
      delay(1_000L)
      pageActivity.dismissCommonLoading()
      Logger.debug(
        TAG, "handleShowAdRetry placement=$placement, taskNumber=$taskNumber, scene=$scene"
      )
      showAd(placement, taskNumber, scene, extra)
    }
  }

  /**
   * Each call overwrites the context left by the previous call. Example: showAd(p, "7", "home")
   * with no ready ad starts a reload, logs "not ready", and opens the retry dialog.
   */
  fun showAd(placement: AdPlacement, taskNumber: String, scene: String, extra: String? = null) {
    this.placement = placement
    this.taskNumber = taskNumber
    this.scene = scene
    this.extra = extra
    this.onShowFailed = {
      showAdLoadFailDialog(placement, taskNumber, scene, extra)
    }
    // If serialization returns null, the ad is shown with empty custom data.
    val customData = RewardedAdCustomData(placement.value, taskNumber, extra).toJson() ?: ""
    Logger.debug(
      TAG,
      "showAd start: placement=$placement, taskNumber=$taskNumber, scene=$scene, customData=$customData"
    )
    val ad = rewardedAd
    if (ad != null && ad.isReady) {
      Logger.debug(
        TAG,
        "showAd success: placement=$placement, taskNumber=$taskNumber, scene=$scene, customData=$customData"
      )
      ad.showAd(placement.value, customData)
    } else {
      // 广告未就绪：重新加载并回调展示失败
      Logger.error(
        TAG,
        "showAd fail: placement=$placement, taskNumber=$taskNumber, scene=$scene, customData=$customData"
      )
      rewardedAd?.loadAd()
      StatisticsCenter.logEvent(
        "ad_display_result", mapOf(
          "scene" to scene,
          "success" to 0,
          "reason" to "not ready"
        )
      )
      // onShowFailed was assigned at the top of this call, so it is never null here.
      onShowFailed?.invoke()
    }
  }

  //Pop-up window for advertising failure
  private fun showAdLoadFailDialog(
    placement: AdPlacement, taskNumber: String, scene: String, extra: String? = null
  ) {
    // Cancelling any running retry prevents it from racing the new dialog.
    cancelRetryJob()
    // 广告展示成功前的前置页面
    val pageActivity = rewardedAd?.activity as? AbsBaseActivity
    if (pageActivity?.isAtLeastCreated != true) return
    // The lambda runs when the user chooses retry in the dialog.
    AdLoadFailDialogFragment.show(pageActivity.supportFragmentManager) {
      retryShowAd(placement, taskNumber, scene, extra)
    }
  }
}
