/*
 * Builds invite links and share text for the current user, then hands the text to a share platform
 * after recording a click statistic. buildShareModel chooses the host by debug flag and the text
 * resource by invite type and widget code; formatShareText fills that resource with the nickname
 * and link. shareInvite is the one-call entry point, while shareViaPlatform shares an
 * already-built model. Both record the same event before sharing.
 */
package app.common

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.account.AccountInfo
import app.base.AppConfig
import app.base.RegionInfo
import app.common2.ResourceUtils
import com.melvilia.ala.R
import com.melvilia.ala.ui.pet.dialog.ShareModel
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.share.SharePlatform
import app.share.ShareUtil
import enums.InviteType
import model.WidgetCode

object InviteShareHelper {

    /**
     * 构建分享模型，生成分享链接并拼装文案。
     */
    fun buildShareModel(inviteType: InviteType, widgetCode: WidgetCode): ShareModel {
        val userNumber = AccountInfo.userNumber
        // With no user number the link carries only the language, uses the generic friends text,
        // and ignores both invite type and widget code.
        if (userNumber.isBlank()) {
            val path = "invite/friends" + "?lang=" + RegionInfo.defaultIso
            val url = if (AppConfig.isDebug) {
                "https://test.invite.example/web/$path"
            } else {
                "https://www.invite.example/$path"
            }
            val shareText = formatShareText(R.string.text_share_friends, url)
            return ShareModel(url, shareText, inviteType.scene)
        }

        // Parts are joined as-is, e.g. user number 123 gives
        // "invite/friends?inviteUserNumber=123&inviteType=<value>&lang=<iso>" under the chosen
        // host.
        val path = "invite/friends" +
                "?inviteUserNumber=" + userNumber +
                "&inviteType=" + inviteType.value +
                "&lang=" + RegionInfo.defaultIso
        val url = if (AppConfig.isDebug) {
            "https://test.invite.example/web/$path"
        } else {
            "https://www.invite.example/$path"
        }

        // Widget-specific texts apply only to the Widget invite type; its unlisted codes, such as
        // the default NotSupported, get the generic widget text, and every other type uses the
        // friends text whatever the widget code.
        val shareText = when (inviteType) {
            InviteType.Widget -> when (widgetCode) {
                WidgetCode.State -> formatShareText(R.string.text_share_frends_widget_state, url)
                WidgetCode.Distance -> formatShareText(R.string.text_share_frends_widget_distance, url)
                WidgetCode.ImgShare -> formatShareText(R.string.text_share_frends_widget_img_share, url)
                WidgetCode.Miss -> formatShareText(R.string.text_share_frends_widget_miss_share, url)
                else -> formatShareText(R.string.text_share_frends_widget, url)
            }

            else -> formatShareText(R.string.text_share_friends, url)
        }

        return ShareModel(url, shareText, inviteType.scene)
    }

    /**
     * 用当前用户昵称和链接拼装分享文案。
     */
    fun formatShareText(@StringRes shareTextRes: Int, link: String): String {
        // A missing user or nickname falls back to an empty nickname rather than failing; the
        // nickname fills the first format argument and the link the second.
        val nickname = AccountInfo.userInfo?.nickname ?: ""
        return ResourceUtils.getString(shareTextRes, nickname, link)
    }

    /**
     * 上报点击统计后通过指定平台分享。
     */
    fun shareViaPlatform(
        activity: FragmentActivity,
        sharePlatform: SharePlatform,
        shareModel: ShareModel
    ): Boolean {
        // The platform field is always recorded as "system", whichever sharePlatform is passed.
        StatisticsCenter.track(
            "invite_friends_dialog_click",
            mapOf(
                "platform" to "system",
                "scene" to shareModel.scene
            )
        )
        // Only text is handed to the share call, so the url reaches the target only if the
        // text includes it.
        return ShareUtil.share(activity, shareModel.text, sharePlatform)
    }

    /**
     * 外部调用的便捷方法，封装了构建和平台分享逻辑。
     */
    fun shareInvite(
        activity: FragmentActivity,
        sharePlatform: SharePlatform,
        inviteType: InviteType,
        wedgetCode: WidgetCode = WidgetCode.NotSupported
    ): Boolean {
        // The event and share call repeat those in shareViaPlatform, and the result is whatever
        // ShareUtil.share reports.
        val model = buildShareModel(inviteType, wedgetCode)
        StatisticsCenter.track(
            "invite_friends_dialog_click",
            mapOf(
                "platform" to "system",
                "scene" to model.scene
            )
        )
        return ShareUtil.share(activity, model.text, sharePlatform)
    }
}
