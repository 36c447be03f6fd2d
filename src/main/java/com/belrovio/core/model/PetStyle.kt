/*
 * Describes a pet's breed, experience, level, period, style, page and avatar links, click action
 * and its ModResource parts. Every field is nullable with a null default, so JSON may leave any of
 * them out.
 */
package com.belrovio.core.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PetStyle(
        ///<    宠物种族
        val petBreed: String? = null,
        ///<    宠物种名
        val petBreedName: String? = null,
        ///<    宠物经验
        val petExp: Int? = null,
        ///<    宠物等级
        val petLevel: Int? = null,
        ///<    宠物阶段
        val petPeriod: String? = null,
        ///<    宠物样式
        val petStyle: String? = null,
        ///<    宠物主页地址
        val petNormalURL: String? = null,
        ///<    宠物头像
        val petAvatarURL: String? = null,
        ///<    宠物点击地址
        val petClickAction: String? = null,
        ///<    宠物部位
        val modResources: List<ModResource>? = null,
)
