/*
 * Keeps one shared MaxRewardedAd for H5 pages and answers each H5 reward request through a stored
 * callback. An activity-lifecycle callback creates the ad when the first AbsBaseActivity starts
 * and a rewarded unit id is configured, then preloads it. showH5Ad stores the request fields and
 * shows the ad if it is ready. The listener, attached through RewardedListenerHub, reports display
 * results, reloads the ad and settles the request. finishRequest is the only place the callback is
 * invoked, and it clears every request field.
 */
package reward

import android.app.Activity
import android.app.Application
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.StatusBarMode
import com.garnera.base.utils.ext.cancelIfActive
import app.common2.toJson
import com.melvilia.ala.ui.ad.RewardedAdCustomData
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.config.AppViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common2.ActivityLifecycleAdapter
import app.fitness.RewardedAdListenerAdapter
import app.logging.Logger
import app.imageloader.AppScope
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper

/**
 * H5 激励视频广告辅助类
 *
 * 负责管理激励视频广告的生命周期和 Activity 绑定
 * 确保在应用启动时就完成 MaxRewardedAd 的 loadAd 初始化
 */
object H5RewardedAdHelper {
  private const val TAG: String = "tag_h5_rewarded_ad"

  // 激励视频广告实例
  private var rewardedAd: MaxRewardedAd? = null

  // 延迟加载 job
  private var pendingJob: Job? = null

  // 延迟加载时间(ms)
  private const val RELOAD_DELAY_MS = 20 * 1_000L

  // 观看广告相关必要参数（不传则不会触发奖励和打点上报）
  var placement: String? = null
    /**
     * Set only by showH5Ad and cleared by finishRequest; the listener treats null as meaning no H5
     * request is active and skips reporting.
     */
    private set
  var taskNumber: String? = null
    private set
  var scene: String? = null
    private set
  var extraData: String? = null
    private set

  // 回调函数，用于通知 H5 奖励结果
  private var callback: RewardResultCallback? = null

  /**
   * 创建广告实例时使用的激励视频广告单元 id，默认值：""
   */
  private var rewardedAdUnitId: String = ""

  /**
   * 激励视频广告回调监听器
   */
  private val maxRewardedAdListener = object : RewardedAdListenerAdapter() {
    override fun onAdClicked(maxAd: MaxAd) {
      Logger.d(TAG, "onAdClicked maxAd=$maxAd, placement=$placement, taskNumber=$taskNumber, scene=$scene")
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
      Logger.w(TAG, "onAdDisplayFailed error=$error, placement=$placement, taskNumber=$taskNumber, scene=$scene")

      // A failure that occurs when no H5 request is active, or after finishRequest has cleared the
      // fields, is not reported.
      if (placement != null && taskNumber != null && scene != null) {
        // 上报广告展示结果
        StatisticsCenter.report(
          event = "ad_display_result",
          params = mapOf(
            "scene" to scene,
            "success" to 0,
            "reason" to "display failed: error=${error.message}, waterfall=${error.waterfall}",
          )
        )
      }

      // 通知 H5 激励视频广告展示失败
      finishRequest(false)

      // 重新加载广告
      rewardedAd?.loadAd()
    }

    // Leaves the request fields set, so onUserRewarded, which arrives later for the same show,
    // still sees them and can answer the callback.
    override fun onAdDisplayed(maxAd: MaxAd) {
      Logger.d(TAG, "onAdDisplayed maxAd=$maxAd, placement=$placement, taskNumber=$taskNumber, scene=$scene")

      if (placement != null && taskNumber != null && scene != null) {
        // 上报广告展示结果
        StatisticsCenter.report(
          event = "ad_display_result",
          params = mapOf(
            "scene" to scene,
            "success" to 1,
            "reason" to "",
          )
        )

        // 打点：激励视频广告展示成功
        AdjustHelper.trackEvent("34j742")

        // 打点：激励视频广告展示成功
        AnalyticsHelper.logEvent2("rewarded_ad_displayed")
      }
    }

    // Reloads so the ad can be ready for the next showH5Ad. It does not call finishRequest.
    override fun onAdHidden(maxAd: MaxAd) {
      Logger.d(TAG, "onAdHidden maxAd=$maxAd")

      // 重新加载广告
      rewardedAd?.loadAd()
    }

    // Cancelling first means repeated load failures leave only one pending retry instead of
    // stacking delayed loads.
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
      Logger.w(TAG, "onAdLoadFailed error=$error")

      // 取消任务
      cancelPendingJob()

      // 延迟加载广告
      rewardedAd?.let { ad ->
        pendingJob = AppScope.launch {
          // Waits 20 * 1_000 = 20000 ms. It then loads the instance captured when the failure
          // happened, not whatever rewardedAd holds at that time.
          delay(RELOAD_DELAY_MS)
          ad.loadAd()
        }
      }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
      Logger.d(TAG, "onAdLoaded maxAd=$maxAd")
    }

    // finishRequest(true) clears the fields. A later display failure for the same show therefore
    // neither reports nor answers the callback a second time.
    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
      Logger.d(TAG, "onUserRewarded maxAd=$maxAd, maxReward=$maxReward, placement=$placement, taskNumber=$taskNumber, scene=$scene")

      // 通知 H5 奖励成功
      finishRequest(true)
    }
  }

  /**
   * Activity 生命周期回调
   */
  private class ActivityStartedCallback : ActivityLifecycleAdapter() {
    override fun onActivityStarted(activity: Activity) {
      // Only AbsBaseActivity is bound, because the preload decision needs getStatusBarMode; other
      // activities are ignored.
      if (activity is AbsBaseActivity) {
        bindToActivity(activity)
      }
    }
  }

  /**
   * 初始化并注册生命周期回调
   *
   * @param application Application 实例
   */
  fun registerLifecycleCallbacks(application: Application) {
    // 注册 Activity 生命周期回调，在 Activity 启动时绑定广告
    application.registerActivityLifecycleCallbacks(ActivityStartedCallback())
  }

  /**
   * 绑定到 Activity 并加载广告
   *
   * @param activity AbsBaseActivity 实例
   */
  private fun bindToActivity(activity: AbsBaseActivity) {
    // If app config has not arrived yet, nothing is created and binding is tried again on the next
    // activity start.
    val adUnitId = AppViewModel.appConfigInfo?.adUnitInfo?.rewardedAdUnitId
    if (adUnitId.isNullOrBlank()) {
      Logger.w(TAG, "bindActivity fail: adUnitId is empty")
      return
    }
    Logger.d(TAG, "bindActivity activity=${activity}, adUnitId=$adUnitId")

    // The ad and its listener are created only once, on the first successful bind. Later
    // activities do not replace the ad or add duplicate listeners.
    if (rewardedAd == null) {
      rewardedAdUnitId = adUnitId
      // 创建广告和绑定回调
      rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity).apply {
        // 监听激励视频广告结果回调
        setListener(RewardedListenerHub)

        // 添加统计相关的监听器
        RewardedListenerHub.addListener(maxRewardedAdListener)
      }
    }

    MaxRewardedAd.getInstance(adUnitId, activity)

    // Activities in any other status-bar mode skip the preload here and rely on the listener
    // reloads or the showH5Ad path.
    if (activity.getStatusBarMode() == StatusBarMode.Normal) {
      // 预加载一次广告
      rewardedAd?.loadAd()
    }
  }

  /**
   * 请求展示 H5 激励视频广告
   *
   * @param placement 展示场景
   * @param taskNumber 任务编号
   * @param scene 业务场景
   * @param extraData 透传数据
   * @param callback 结果回调
   */
  fun showH5Ad(
    placement: String,
    taskNumber: String,
    scene: String,
    extraData: String?,
    callback: RewardResultCallback,
  ) {
    // 保存必要参数，通过回调函数通知 H5 奖励结果
    this.placement = placement
    this.taskNumber = taskNumber
    this.scene = scene
    this.extraData = extraData
    this.callback = callback

    // customData is the JSON of placement, task number and extra data. If toJson yields null it
    // becomes an empty string.
    val rewardedAdCustomData = RewardedAdCustomData(placement, taskNumber, extraData)
    val customData = rewardedAdCustomData.toJson()
      .orEmpty()
    Logger.d(TAG, "showH5Ad start: placement=$placement, taskNumber=$taskNumber, scene=$scene, customData=$customData")

    // 展示广告
    if (rewardedAd != null && rewardedAd?.isReady == true) {
      Logger.d(TAG, "showH5Ad success: placement=$placement, taskNumber=$taskNumber, scene=$scene, customData=$customData")
      rewardedAd?.showAd(
        placement,
        customData,
      )
    } else {
      // This branch is taken when the ad is not ready or not yet created. loadAd is skipped when
      // rewardedAd is null, but the failure is still reported and the callback stored above is
      // answered with false.
      Logger.w(TAG, "showH5Ad fail: placement=$placement, taskNumber=$taskNumber, scene=$scene, customData=$customData")
      rewardedAd?.loadAd()

      // 上报广告展示结果
      StatisticsCenter.report(
        event = "ad_display_result",
        params = mapOf(
          "scene" to scene,
          "success" to 0,
          "reason" to "not ready",
        )
      )

      // 通知 H5 激励视频广告展示失败
      finishRequest(false)
    }
  }

  /**
   * 结束请求
   *
   * @param reward true 表示奖励成功，false 表示失败
   */
  private fun finishRequest(reward: Boolean) {
    // The callback is invoked only while all three request fields are set. Because the fields are
    // cleared right after, each stored request is answered at most once.
    if (placement != null && taskNumber != null && scene != null) {
      // 使用回调函数通知 H5 奖励结果
      callback?.onRewardResult(reward)
    }
    placement = null
    taskNumber = null
    scene = null
    extraData = null
    callback = null
  }

  /**
   * 取消等待任务
   */
  private fun cancelPendingJob() {
    // Drops the reference so a later load failure starts a new delayed retry.
    pendingJob?.cancelIfActive()
    pendingJob = null
  }

  /**
   * 激励视频广告结果回调接口
   */
  interface RewardResultCallback {
    /**
     * 奖励结果回调
     *
     * @param reward true 表示奖励成功，false 表示失败
     */
    fun onRewardResult(reward: Boolean)
  }
}
