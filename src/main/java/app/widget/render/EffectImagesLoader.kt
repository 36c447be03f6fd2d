/*
 * Downloads every image of the pet's home effect at the same time and stores the bitmaps on that
 * effect only when every download returned one. load starts one IO coroutine per URL in the
 * caller's scope, waits for them in list order, and writes the result into info.widgetMod's
 * homeEffect, so a partly loaded set is never stored.
 */
package app.widget.render

import android.graphics.Bitmap
import com.melvilia.ala.ui.pet.model.WidgetEffectInfo
import com.melvilia.ala.ui.pet.model.WidgetPetInfo
import model.WidgetSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class EffectImagesLoader(
    private val size: WidgetSize,
    private val info: WidgetPetInfo,
    private val renderer: PetWidgetRenderer
) {

    /**
     * 加载动效图片的位图，全部下载成功后才设置到 homeEffect
     */
    suspend fun load(scope: CoroutineScope) {
        // Both values come from the widget size and are handed unchanged to every
        // EffectBitmapLoader.
        val sizeConfig = WidgetRenderHelper.getSizeConfig(size)
        val imageSize = WidgetRenderHelper.getWidgetImageSize(size)
        val imageList = info.widgetMod?.homeEffect?.images
        // A missing widgetMod, a missing effect or an empty list all clear the bitmaps; if
        // widgetMod or homeEffect is null, that assignment does nothing.
        if (imageList.isNullOrEmpty()) {
            info.widgetMod?.homeEffect?.imageBitmaps = null
            return
        }
        // 每个图片url都开一个协程并发下载
        val deferredList = mutableListOf<Deferred<Bitmap?>>()

        val effectBitmaps = mutableListOf<Bitmap>()
        imageList.forEach { imageUrl ->
            val deferred = scope.async(Dispatchers.IO) {
                val effectBitmapLoader =
                    EffectBitmapLoader(renderer, sizeConfig, imageUrl, imageSize)
                return@async effectBitmapLoader.load()
            }

            deferredList.add(deferred)
        }

        // Waiting in list order keeps effectBitmaps in URL order; a null result adds nothing, so
        // the list can come out shorter than imageList.
        deferredList.forEach { deferred ->
            val bmp = deferred.await()
            bmp?.let {
                effectBitmaps.add(it)
            }
        }
        // With no widgetMod both this check and the assignment do nothing.
        if (info.widgetMod?.homeEffect == null) {
            info.widgetMod?.homeEffect = WidgetEffectInfo(null, null)
        }
        // Equal sizes mean no load returned null: 3 URLs giving 3 bitmaps are stored, while 3 URLs
        // giving 2 bitmaps clear the field.
        if (imageList.size == effectBitmaps.size) {
            info.widgetMod?.homeEffect?.imageBitmaps = effectBitmaps
        } else {
            // 有下载失败的情况下，不做任何显示处理；
            info.widgetMod?.homeEffect?.imageBitmaps = null
        }
    }
}
