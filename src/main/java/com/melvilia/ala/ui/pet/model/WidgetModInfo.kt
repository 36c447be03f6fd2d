/*
 * JSON model for a widget's mod state and related display data, with two helper checks.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.belrovio.account.StationInfo
import com.belrovio.account.WantPropInfo
import enums.ModType
import enums.StationType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
 data class WidgetModInfo(
    val mod: ModType?=null,
    val homeBackgroundImage:BackgroundImageInfo?=null,
    var homeEffect:WidgetEffectInfo?=null,
    val wantProp: WantPropInfo?=null,
    val station: StationInfo?=null,
    val modMessage:String?=null,
    val clickAction:String?=null,
 ){
     /**
      * Returns false when station is null, when its type is not Room, or when its roomUserNumber
      * differs from userNumber.
      */
     fun isInRoom(userNumber:String):Boolean
     {
         return this.station?.stationType==StationType.Room && this.station?.roomUserNumber == userNumber
     }

     fun isRunAway():Boolean
     {
         return this.mod==ModType.RunAway
     }
 }
