package app.media.picker

import android.content.Context
import android.widget.ImageView
import c9.a_2
import com.bumptech.glide.Glide
import com.luck.picture.lib.R
import o8.f_2
import q2.l0_2
import q2.n_2

/**
 * Glide实现的图片加载器
 */
class GlideImageLoader : f_2 {
    /**
     * Holder object built on first access, so the single GlideImageLoader is created only when
     * getInstance is first called.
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
        // Every method here returns without touching Glide when a_2.a(context) is false.
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun b(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        if (!a_2.a(context)) {
            return
        }
        // Caps the request at maxWidth by maxHeight instead of sizing to the view.
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    override fun d(context: Context, url: String, imageView: ImageView) {
        if (!a_2.a(context)) {
            return
        }
        // Fixed 180 by 180 size, with the ps_image_placeholder drawable passed to z0.
        Glide.with(context)
            .s()
            .load(url)
            .override(180, 180)
            .J0(0.5f)
            .S0(n_2(), l0_2(8))
            .z0(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun e(context: Context, url: String, imageView: ImageView) {
        if (!a_2.a(context)) {
            return
        }
        // Fixed 200 by 200 size, slightly larger than the 180 used in d.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .k()
            .z0(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun c(context: Context) {
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context).T()
    }

    override fun a(context: Context) {
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context).R()
    }
}
