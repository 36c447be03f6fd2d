/*
 * Moshi adapter mapping SoundScene constants to and from their string value field.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.SoundScene

class SoundSceneAdapter {
    @FromJson
    fun fromJson(soundScene: String?): SoundScene? {
        SoundScene.entries.forEach {
            if (soundScene == it.value){
                return it
            }
        }
        // An unrecognized string yields null instead of throwing.
        return null
    }

    @ToJson
    fun toJson(soundScene: SoundScene?): String? {
        return soundScene?.value
    }
}
