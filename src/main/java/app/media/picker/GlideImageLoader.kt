/*
 * Adapts Glide to the picture library's ImageEngine interface, so the picker can draw full images,
 * album covers and grid thumbnails, and can pause or resume loading. Every method first checks the
 * context with ActivityCompatHelper.assertValidRequest and does nothing when that check fails.
 * Otherwise it builds one Glide request bound to that context. One shared instance is handed out
 * through Factory.getInstance, and PictureSelectHelper passes it to each selection model.
 */
package app.media.picker

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.bumptech.glide.Glide
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * Glide实现的图片加载器
 */
class GlideImageLoader : ImageEngine {
    /**
     * Holds the one shared loader; as a Kotlin object it is created on first access, so
     * getInstance returns the same instance every time.
     */
    object SingletonHolder {
        private val imageLoader = GlideImageLoader()

        fun getImageLoader(): GlideImageLoader = imageLoader
    }

    companion object Factory {
        fun getInstance(): GlideImageLoader {
            return SingletonHolder.getImageLoader()
        }
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Decodes as a bitmap at 180 by 180, and sizeMultiplier 0.5 halves that target to 90 by 90
        // before the center crop and the 8-pixel corner rounding.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Pausing and resuming act on every request held by Glide's manager for this context, not only
     * on requests started by this class.
     */
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }
}
