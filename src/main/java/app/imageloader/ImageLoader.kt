/*
 * Loads images and bitmaps through Glide as extensions on ImageView and Context, and reshapes
 * bitmaps after loading. Each load entry point first checks that the context's activity is still
 * alive and that there is a URL or a placeholder resource. It then builds RequestOptions in a
 * fixed order: placeholder and error drawable, scaling, size override, circle crop, rounded
 * corners, and disk cache strategy last. A blank URL loads the placeholder resource itself;
 * otherwise ImageSize parameters are appended to a URL that has no query yet. Results reach
 * callers through onReady/onFailed callbacks, a CustomTarget, or a suspending call that resumes
 * with the bitmap or null.
 */
package app.imageloader

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import app.base.AppConfig
import app.common2.findActivity
import com.garnera.base.utils.ext.isLifecycleDestroyed
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import app.logging.Logger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import app.foundation.application
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target

/**
 * Built on first access and then shared by every crossfade request: a 100 ms crossfade with
 * cross-fading enabled, so the previous drawable fades out while the new one fades in.
 */
private val crossFadeLazy = lazy {
    DrawableTransitionOptions.with(
        DrawableCrossFadeFactory.Builder(
            100
        ).setCrossFadeEnabled(true).build()
    )
}

private fun getCrossFade(): DrawableTransitionOptions = crossFadeLazy.value

/**
 * Radius of the corners a CornerType other than NONE rounds.
 */
private const val CORNER_RADIUS_DP = 8

/**
 * The dp radius is scaled by screen density and truncated, e.g. at density 2.75 it is 8 × 2.75 =
 * 22 px; NONE gives null so callers add no corner transform at all.
 */
private fun CornerType.corners(context: Context): RoundedCorners? =
    if (this == CornerType.NONE) null else RoundedCorners((CORNER_RADIUS_DP * context.resources.displayMetrics.density).toInt())

/**
 * Cancels this view's Glide request and releases what it loaded; skipped when isInEditMode is
 * true, as in the layout editor preview.
 */
fun ImageView.clearImage() {
    if (isInEditMode) {
        return
    }
    Glide.with(this).clear(this)
}


/**
 * 生成模糊图片参数
 * @param radius 半径 [1, 50]
 * @param sigma 模糊度 [1, 50]
 */
fun blurParams(radius: Int, sigma: Int): String {
    // Both values are clamped to [1, 50], e.g. radius 80 and sigma 0 give
    // "?x-oss-process=image/blur,r_50,s_1"; the result starts with '?', so it is meant to follow a
    // URL with no query.
    val r = MathUtils.clamp(radius, 1, 50)
    val s = MathUtils.clamp(sigma, 1, 50)
    return "?x-oss-process=image/blur,r_$r,s_$s"
}

/**
 * 在URL的x-oss-process参数中追加模糊处理
 */
fun blurUrl(
    url: String?,
    radius: Int,
    sigma: Int
): String {
    // Null or blank input gives an empty string, and a string okhttp cannot parse as an http(s)
    // URL is returned unchanged, without blur.
    if (url.isNullOrBlank()) return ""

    val uri = url.toHttpUrlOrNull() ?: return url

    val r = MathUtils.clamp(radius, 1, 50)
    val s = MathUtils.clamp(sigma, 1, 50)

    // 原有的x-oss-process（可能包含缩放等参数）
    val oldProcessParam = uri.queryParameter("x-oss-process")
    // Existing processing is kept and the blur step goes after it, e.g. "image/resize,w_100" with
    // r 10 and s 5 becomes "image/resize,w_100,image/blur,r_10,s_5".
    val newProcessParam = if (oldProcessParam.isNullOrBlank()) {
        "image/blur,r_$r,s_$s"
    } else {
        "$oldProcessParam,image/blur,r_$r,s_$s"
    }
    // setQueryParameter drops every existing x-oss-process entry and adds the combined one at the
    // end; other parameters stay.
    val newUri = uri.newBuilder().setQueryParameter("x-oss-process", newProcessParam).build()
    return newUri.toString()
}

/**
 * 处理图片URL（添加OSS参数）
 */
fun String?.processUrl(imageSize: ImageSize? = null): String {
    val url = this
    if (url.isNullOrBlank()) return ""
    return buildString {
        append(url)
        imageSize?.let {
            // Size parameters are appended only when the URL starts with "http" in any case and
            // has no '?'; other strings pass through unchanged, and null or blank gives "".
            if (url.startsWith("http", ignoreCase = true) && !url.contains("?")) {
                append(it.toUrlParams())
            }
        }
    }
}

/**
 * 加载图片到ImageView
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes holderId: Int? = null,
    imageSize: ImageSize? = null,
    size: ImageSize? = imageSize,
    centerCrop: Boolean = false,
    centerInside: Boolean = false,
    fitCenter: Boolean = false,
    crossFade: Boolean = false,
    isCircle: Boolean = false,
    overrideWidth: Int? = null,
    overrideHeight: Int? = null,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.DATA,
    cornerType: CornerType = CornerType.NONE,
    onFailed: (() -> Unit)? = null,
    onReady: (() -> Unit)? = null,
) {
    // Each exit before the request is built calls onFailed, so callers still learn the load was
    // skipped; the liveness check must come before Glide.with, which rejects a destroyed activity.
    if (!isContextAlive(context)) {
        Logger.i("tag_image", "loadImage cancel: context lifecycle invalid")
        onFailed?.invoke()
        return
    }
    // URL和holderId都为空，直接返回
    if (url.isNullOrBlank() && holderId == null) {
        Logger.i("tag_image", "loadImage cancel: url and holderId is both null")
        onFailed?.invoke()
        return
    }
    // 构建Glide请求
    val glideRequest =
        Glide.with(this)
    // Glide keeps one transformation per resource type, so a later centerInside, fitCenter,
    // circleCrop or corner transform replaces an earlier one; this is why the corner step re-adds
    // CenterCrop itself.
    var options = RequestOptions()
    // 设置默认填充图
    holderId?.let { options = options.placeholder(it).error(it) }
    // 裁剪尺寸
    if (centerCrop) options = options.centerCrop()
    if(centerInside)options = options.centerInside()
    // FitCenter
    if (fitCenter) options = options.fitCenter()
    // The override applies only when both dimensions are given; with one or none, Glide sizes the
    // image from the view.
    options = (if (overrideWidth != null && overrideHeight != null) {
        options.override(overrideWidth, overrideHeight)
    } else {
        options
    })
    // 圆形裁剪
    if (isCircle) options = options.circleCrop()
    // Rounded corners keep the centre crop when both are asked for.
    cornerType.corners(context)?.let { options = if (centerCrop) options.transform(CenterCrop(), it) else options.transform(it) }
    // With no URL the placeholder resource is the loaded model itself; no listener is attached on
    // this path, so onReady is never called for it.
    if (url.isNullOrBlank()) {
        // 仅加载本地资源（URL为空，使用holderId）
        val finalOptions = options.diskCacheStrategy(diskCacheStrategy)

        glideRequest.load(holderId)
            .apply(finalOptions).let {
                if (crossFade){
                    it.transition(getCrossFade())
                }else it.dontAnimate()
            }
            .into(this)
    } else {
        // 加载网络图片
        val processUrl = buildString {
            append(url)
            size?.let {
                if (url.startsWith("http", ignoreCase = true) && !url.contains("?")) {
                    append(it.toUrlParams())
                }
            }
        }
        Logger.i("tag_image","load processUrl $processUrl")
        // Both listener callbacks return false, so Glide still puts the error drawable or the
        // loaded image on the view; the listener only adds logging and the caller's callbacks.
        glideRequest.load(processUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Root causes are printed only in debug builds, while the warning with the
                    // exception is logged in every build.
                    if (AppConfig.isDebug) e?.logRootCauses("tag_image")
                    Logger.w("tag_image", "image onLoadFailed: $processUrl", e)
                    onFailed?.invoke()
                    return false // 返回false让Glide继续处理错误
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                   Logger.e("tag_image", "image onResourceReady: $processUrl")
                    onReady?.invoke()
                    return false
                }
            }).let { rm ->
                val finalOptions = options
                    .diskCacheStrategy(diskCacheStrategy)
                // The disk cache strategy is added last, on top of the shared options; without
                // crossFade, dontAnimate turns animation off for this request.
                rm.apply(finalOptions).let {
                    if (crossFade) {
                        it.transition(getCrossFade())
                    } else it.dontAnimate()
                }
                    .into(this)
            }
    }
}

/**
 * Forwards to Context.loadBitmap with the view's context, setting the bitmap on this view before
 * the caller's onReady sees it; the request goes to a CustomTarget, so it is not tracked on the
 * view itself.
 */
fun ImageView.loadBitmap(
    url: String?,
    @DrawableRes holderId: Int? = null,
    imageSize: ImageSize? = null,
    isCenterCrop: Boolean = false,
    overrideWidth: Int = Int.MIN_VALUE,
    overrideHeight: Int = Int.MIN_VALUE,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.DATA,
    onReady: ((Bitmap) -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    cornerType: CornerType = CornerType.NONE,
) {
    context.loadBitmap(url, holderId, imageSize, isCenterCrop, overrideWidth, overrideHeight,diskCacheStrategy, { setImageBitmap(it); onReady?.invoke(it) }, onFailed, cornerType)
}

/**
 * Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so by default the bitmap is decoded at its source
 * size.
 */
fun Context.loadBitmap(
    url: String?,
    @DrawableRes holderId: Int? = null,
    imageSize: ImageSize? = null,
    isCenterCrop: Boolean = false,
    overrideWidth: Int = Int.MIN_VALUE,
    overrideHeight: Int = Int.MIN_VALUE,
    strategy: DiskCacheStrategy = DiskCacheStrategy.DATA,
    onReady: ((Bitmap) -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    cornerType: CornerType = CornerType.NONE,
) {
    if (!isContextAlive(this)){
        onFailed?.invoke()
        return
    }
    // URL和holderId都为空，直接返回
    if (url.isNullOrBlank() && holderId == null) {
        onFailed?.invoke()
        return
    }
    // 构建Glide请求
    val glideRequest =
        Glide.with(this)
            .asBitmap()
    var options = RequestOptions()

    // 设置默认填充图
    holderId?.let { options = options.placeholder(it).error(it) }

    // 裁剪尺寸
    if (isCenterCrop) options = options.centerCrop()
    // Same corner rule as loadImage: when centre crop is asked for, it is passed together with the
    // corners so the corner transform does not replace it.
    cornerType.corners(this)?.let { options = if (isCenterCrop) options.transform(CenterCrop(), it) else options.transform(it) }

    if (url.isNullOrBlank()) {
        // 仅加载本地资源（URL为空，使用holderId）
        val finalOptions = options.diskCacheStrategy(strategy)

        // Holder-only path: the drawable resource itself is decoded as a bitmap and handed to
        // onReady.
        glideRequest.load(holderId)
            .apply(finalOptions)
            .into(object : CustomTarget<Bitmap>(overrideWidth, overrideHeight) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onReady?.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onFailed?.invoke()
                }
            })
    } else {
        // 加载网络图片
        val processUrl = buildString {
            append(url)
            imageSize?.let {
                // Unlike loadImage, there is no "http" prefix check here: any URL without '?' gets
                // the size parameters.
                if (!url.contains("?")) append(it.toUrlParams())
            }
        }
        glideRequest.load(processUrl)
            .let { rm ->
                val finalOptions = options
                    .diskCacheStrategy(strategy)
                rm.apply(finalOptions)
                    .into(object : CustomTarget<Bitmap>(overrideWidth, overrideHeight) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            onReady?.invoke(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            onFailed?.invoke()
                        }

                    })
            }
    }
}
/**
 * 加载图片为Bitmap
 *
 * @param context App 上下文
 * @param url 图片URL
 * @param overrideWidth 指定宽度（可选）
 * @param overrideHeight 指定高度（可选）
 * @param holderId 默认填充图资源ID
 * @param imageSize 图片尺寸（用于OSS）
 * @param strategy 缓存策略
 * @return 加载失败时返回 null
 */
suspend fun loadBitmapSuspend(
    context: Context,
    url: String?,
    @DrawableRes holderId: Int? = null,
    imageSize: ImageSize? = null,
    centerCrop: Boolean = false,
    overrideWidth: Int = Int.MIN_VALUE,
    overrideHeight: Int = Int.MIN_VALUE,
    strategy: DiskCacheStrategy = DiskCacheStrategy.DATA,
    cornerType: CornerType = CornerType.NONE,
): Bitmap? {
    // Same early exits as the callback versions, reported as a null result instead of onFailed.
    if (!isContextAlive(context)){
        return null
    }
    if (url.isNullOrBlank() && holderId == null) {
        return null
    }
    return suspendCancellableCoroutine { continuation ->
        val glideRequest = Glide.with(context).asBitmap()
        var options = RequestOptions()
        holderId?.let { options = options.placeholder(it).error(it) }
        if (centerCrop) options = options.centerCrop()
        cornerType.corners(context)?.let { options = if (centerCrop) options.transform(CenterCrop(), it) else options.transform(it) }
        val finalOptions = options.diskCacheStrategy(strategy)
        val request = if (url.isNullOrBlank()) {
            glideRequest.load(holderId)
        } else {
            // Size parameters are added when imageSize is given and the URL has no '?', again with
            // no scheme check.
            val processedUrl = if (imageSize != null && !url.contains("?")) "$url${imageSize.toUrlParams()}" else url
            glideRequest.load(processedUrl)
        }.apply(finalOptions)
        // Only ready and failed resume the continuation; a failure resumes with null even when an
        // error drawable was set, and a clear does not resume at all.
        val target = object : CustomTarget<Bitmap>(overrideWidth, overrideHeight) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                continuation.resume(resource)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onLoadFailed(errorDrawable: Drawable?) {
                // 加载失败时返回 null
                continuation.resume(null)
            }
        }
        // into sets the target's request before returning, so the cancellation handler below has a
        // request to clear.
        request.into(target)
        // 协程取消时取消 Glide 加载
        continuation.invokeOnCancellation {
            // If the coroutine is cancelled, clearing the target's request stops the load and
            // frees what it holds.
            target.request?.clear()
        }
    }
}
/**
 * 将 Bitmap 裁剪为正方形并添加圆角
 * @param radius 圆角半径（像素）
 * @return 圆角 Bitmap，边长为原 Bitmap 宽高中的较小值
 */
fun Bitmap.toRoundedBitmap(radius: Float): Bitmap {
    val width = this.width
    val height = this.height
    // The output is a square of the shorter side, with the source drawn centred so the longer side
    // loses equal amounts at both ends: 200×100 gives size 100, drawn at x = (100 − 200) / 2 =
    // −50, y = 0.
    val size = minOf(width, height)

    // ARGB_8888 has an alpha channel, so pixels outside the rounded clip stay transparent.
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

    val canvas = android.graphics.Canvas(output)
    val rectF = android.graphics.RectF(0f, 0f, size.toFloat(), size.toFloat())
    val path = android.graphics.Path().apply { addRoundRect(rectF, radius, radius, android.graphics.Path.Direction.CW) }
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply { style = android.graphics.Paint.Style.FILL }
    // Clipping first confines both the fill and the bitmap drawn after it to the rounded square.
    canvas.clipPath(path)
    canvas.drawPath(path, paint)
    canvas.drawBitmap(this, ((size - width) / 2f), ((size - height) / 2f), paint)
    return output
}
/**
 * 同步获取圆角 Bitmap
 * @return 圆角 Bitmap
 */
fun  Bitmap.roundCorners(
    context: Context,
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f
): Bitmap {
    // Glide.get builds Glide on first use, and its bitmap pool may supply the output bitmap; radii
    // are in pixels per corner, and a corner left at 0 stays square.
    val pool = Glide.get(context).bitmapPool
    return TransformationUtils.roundedCorners(pool, this, topLeft, topRight, bottomRight, bottomLeft)
}
/**
 * 同步获取四角圆角 Bitmap
 * @param context 上下文
 * @param radius 统一半径
 * @return 圆角 Bitmap
 */
fun Bitmap.roundCornersByRadius(context: Context, radius: Int): Bitmap {
    // Same as roundCorners, with one pixel radius for all four corners.
    val pool = Glide.get(context).bitmapPool
    return TransformationUtils.roundedCorners(pool, this, radius)
}

/**
 * 检查 Context 是否有效
 */
private fun isContextAlive(context: Context?): Boolean{
    // Called by every load entry point before Glide.with, which rejects a destroyed activity.
    val activity = context.findActivity()
    // A context with no activity behind it counts as alive; a destroyed or finishing activity, or
    // a FragmentActivity failing isLifecycleDestroyed, does not.
    return !(activity != null && (activity.isDestroyed || activity.isFinishing)) && !(activity is FragmentActivity && activity.isLifecycleDestroyed)
}

/**
 * Holds the app-wide parts of the loader: the long-lived scope and Glide start-up.
 */
object ImageLoader {
    /**
     * Scope for loads and downloads that outlive a screen.
     */
    val scope: CoroutineScope get() = AppScope

    /**
     * Builds Glide ahead of the first image, so that image does not wait for it.
     */
    fun warmUp() {
        // Only the side effect matters: Glide.get builds the Glide singleton on its first call,
        // and later calls just return it.
        Glide.get(application)
    }
}
