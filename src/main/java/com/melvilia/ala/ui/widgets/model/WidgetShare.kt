/*
 * A mutable, Moshi-serializable pairing of a ShareUser list with an owner SimpleUserInfo;
 * createDefault fills only the owner, taken from AccountInfo.userInfo, and leaves it null when
 * that is null.
 */
package com.melvilia.ala.ui.widgets.model

import app.account.AccountInfo
import com.google.errorprone.annotations.Keep
import com.belrovio.account.SimpleUserInfo
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetShare(
  var shareUsers: List<ShareUser>? = null,
  var ownerUser: SimpleUserInfo? = null
) {

  companion object {
    fun createDefault(): WidgetShare {
      return WidgetShare(ownerUser = AccountInfo.userInfo?.toSimpleUserInfo())
    }
  }
}
