package reward

import enums.AdPlacement
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward

/**
 * 用户奖励事件
 * @property maxAd ad
 * @property maxReward reward
 * @property placement 广告位
 * @property taskNumber 任务标识
 * @property scene 触发场景
 */
data class UserRewardedEvent(
    val maxAd: MaxAd,
    val maxReward: MaxReward,
    val placement: AdPlacement,
    val taskNumber: String,
    val scene: String,
)
