package app.imageloader

import a3.c_2
import a3.f_2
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
import com.bumptech.glide.b_2
import g2.a_2
import app.logging.Logger
import i2.j_2
import i2.q_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import q2.n0_2
import s2.k_2
import vh.v_2
import y2.h_2
import y2.i_2
import z2.e
import z2.p_2

/**
 * Built once, on first use, and shared by all cross-fade loads.
 */
private val crossFadeLazy = lazy {
    k_2.r(
        c_2.a_2(
            100
        ).b(true).a()
    )
}

private fun getCrossFade(): k_2 = crossFadeLazy.value

fun ImageView.clearImage() {
    // In layout preview no request is made.
    if (isInEditMode) {
        return
    }
    b_2.G(this).w(this)
}


/**
 * 生成模糊图片参数
 * @param radius 半径 [1, 50]
 * @param sigma 模糊度 [1, 50]
 */
fun blurParams(radius: Int, sigma: Int): String {
    val r = MathUtils.clamp(radius, 1, 50)
    val s = MathUtils.clamp(sigma, 1, 50)
    // Starts with "?", so this suits only URLs with no query string; blurUrl handles URLs that
    // already have one.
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
    // Null or blank input yields an empty string, not null.
    if (url.isNullOrBlank()) return ""

    // When this gives null, the input comes back as it was, with no blur added.
    val uri = v_2.k.l(url) ?: return url

    // Same clamping as blurParams, e.g. radius 0 becomes 1 and 80 becomes 50.
    val r = MathUtils.clamp(radius, 1, 50)
    val s = MathUtils.clamp(sigma, 1, 50)

    // 原有的x-oss-process（可能包含缩放等参数）
    val oldProcessParam = uri.P("x-oss-process")
    // New blur step goes after any existing processing, e.g. "image/resize,w_200" becomes
    // "image/resize,w_200,image/blur,r_5,s_10".
    val newProcessParam = if (oldProcessParam.isNullOrBlank()) {
        "image/blur,r_$r,s_$s"
    } else {
        "$oldProcessParam,image/blur,r_$r,s_$s"
    }
    val newUri = uri.H().W("x-oss-process", newProcessParam).h()
    return newUri.toString()
}

/**
 * 处理图片URL（添加OSS参数）
 */
fun processUrl(url: String?, imageSize: ImageSize? = null): String {
    if (url.isNullOrBlank()) return ""
    return buildString {
        append(url)
        imageSize?.let {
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
    centerCrop: Boolean = false,
    centerInside: Boolean = false,
    fitCenter: Boolean = false,
    crossFade: Boolean = false,
    isCircle: Boolean = false,
    overrideWidth: Int? = null,
    overrideHeight: Int? = null,
    strategy: j_2 = j_2.c,
    onFailed: (() -> Unit)? = null,
    onReady: (() -> Unit)? = null,
) {
    // Every early return calls onFailed, so a caller waiting on a callback still hears back.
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
        b_2.G(this)
    var options = i_2()
    // 设置默认填充图
    holderId?.let { options = options.z0(it).z(it) }
    // 裁剪尺寸
    if (centerCrop) options = options.k()
    if(centerInside)options = options.l()
    // FitCenter
    if (fitCenter) options = options.D()
    // Both sizes must be given; a single one is ignored.
    options = (if (overrideWidth != null && overrideHeight != null) {
        options.y0(overrideWidth, overrideHeight)
    } else {
        options
    })
    // 圆形裁剪
    if (isCircle) options = options.n()
    // Reaching this branch with a blank URL means holderId is non-null, because the check above
    // returned when both were missing.
    if (url.isNullOrBlank()) {
        // 仅加载本地资源（URL为空，使用holderId）
        val finalOptions = options.s(strategy)

        glideRequest.o(holderId)
            .e(finalOptions).let {
                if (crossFade){
                    it.O1(getCrossFade())
                }else it.t()
            }
            .r1(this)
    } else {
        // 加载网络图片
        val processUrl = buildString {
            append(url)
            imageSize?.let {
                if (url.startsWith("http", ignoreCase = true) && !url.contains("?")) {
                    append(it.toUrlParams())
                }
            }
        }
        Logger.i("tag_image","load processUrl $processUrl")
        glideRequest.load(processUrl)
            .W0(object : h_2<Drawable> {
                override fun a(
                    e: q_2?,
                    model: Any?,
                    target: p_2<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    if (AppConfig.isDebug())e?.h("tag_image")
                    Logger.w("tag_image", "image onLoadFailed: $processUrl", e)
                    onFailed?.invoke()
                    return false // 返回false让Glide继续处理错误
                }

                override fun c(
                    resource: Drawable,
                    model: Any,
                    target: p_2<Drawable>?,
                    dataSource: a_2,
                    isFirstResource: Boolean
                ): Boolean {
                   Logger.e("tag_image", "image onResourceReady: $processUrl")
                    onReady?.invoke()
                    return false
                }
            }).let { rm ->
                val finalOptions = options
                    .s(strategy)
                rm.e(finalOptions).let {
                    if (crossFade) {
                        it.O1(getCrossFade())
                    } else it.t()
                }
                    .r1(this)
            }
    }
}

fun ImageView.loadBitmap(
    url: String?,
    @DrawableRes holderId: Int? = null,
    imageSize: ImageSize? = null,
    isCenterCrop: Boolean = false,
    overrideWidth: Int = Int.MIN_VALUE,
    overrideHeight: Int = Int.MIN_VALUE,
    strategy: j_2 = j_2.c,
    onReady: ((Bitmap) -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
) {
    context.loadBitmap(url, holderId, imageSize, isCenterCrop, overrideWidth, overrideHeight,strategy, onReady, onFailed)
}

fun Context.loadBitmap(
    url: String?,
    @DrawableRes holderId: Int? = null,
    imageSize: ImageSize? = null,
    isCenterCrop: Boolean = false,
    overrideWidth: Int = Int.MIN_VALUE,
    overrideHeight: Int = Int.MIN_VALUE,
    strategy: j_2 = j_2.c,
    onReady: ((Bitmap) -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
) {
    // Unusable context reports failure at once instead of starting a load.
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
        b_2.F(this)
            .s()
    var options = i_2()

    // 设置默认填充图
    holderId?.let { options = options.z0(it).z(it) }

    // 裁剪尺寸
    if (isCenterCrop) options = options.k()

    // As in loadImage, a blank URL here implies holderId is set.
    if (url.isNullOrBlank()) {
        // 仅加载本地资源（URL为空，使用holderId）
        val finalOptions = options.s(strategy)

        glideRequest.o(holderId)
            .e(finalOptions)
            .o1(object : e<Bitmap>(overrideWidth, overrideHeight) {
                override fun l(
                    resource: Bitmap,
                    transition: f_2<in Bitmap>?
                ) {
                    onReady?.invoke(resource)
                }

                override fun b(placeholder: Drawable?) {
                }

                override fun n(errorDrawable: Drawable?) {
                    onFailed?.invoke()
                }
            })
    } else {
        // 加载网络图片
        val processUrl = buildString {
            append(url)
            imageSize?.let {
                append(it.toUrlParams())
            }
        }
        glideRequest.load(processUrl)
            .let { rm ->
                val finalOptions = options
                    .s(strategy)
                rm.e(finalOptions)
                    .o1(object : e<Bitmap>(overrideWidth, overrideHeight) {
                        override fun l(
                            resource: Bitmap,
                            transition: f_2<in Bitmap>?
                        ) {
                            onReady?.invoke(resource)
                        }

                        override fun b(placeholder: Drawable?) {
                        }

                        override fun n(errorDrawable: Drawable?) {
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
    strategy: j_2 = j_2.c
): Bitmap? {
    // A dead context or missing URL and holderId gives null without starting a load.
    if (!isContextAlive(context)){
        return null
    }
    if (url.isNullOrBlank() && holderId == null) {
        return null
    }
    // Each path resumes the continuation once: with the bitmap on success, with null on failure.
    return suspendCancellableCoroutine { continuation ->
        val glideRequest = b_2.F(context).s()
        var options = i_2()
        holderId?.let { options = options.z0(it).z(it) }
        if (centerCrop) options = options.k()
        val finalOptions = options.s(strategy)
        val request = if (url.isNullOrBlank()) {
            glideRequest.o(holderId)
        } else {
            val processedUrl = if (imageSize != null) "$url${imageSize.toUrlParams()}" else url
            glideRequest.load(processedUrl)
        }.e(finalOptions)
        val target = object : e<Bitmap>(overrideWidth, overrideHeight) {
            override fun l(resource: Bitmap, transition: f_2<in Bitmap>?) {
                continuation.resume(resource)
            }
            override fun b(placeholder: Drawable?) {}
            override fun n(errorDrawable: Drawable?) {
                // 加载失败时返回 null
                continuation.resume(null)
            }
        }
        request.o1(target)
        // 协程取消时取消 Glide 加载
        continuation.invokeOnCancellation {
            // The request can still be null if loading has not started; clearing it stops a resume
            // after cancellation.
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
    val size = minOf(width, height)

    // Pixels outside the clipped rounded path are never drawn, so the corners stay transparent in
    // this ARGB_8888 output.
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

    val canvas = android.graphics.Canvas(output)
    val rectF = android.graphics.RectF(0f, 0f, size.toFloat(), size.toFloat())
    val path = android.graphics.Path().apply { addRoundRect(rectF, radius, radius, android.graphics.Path.Direction.CW) }
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply { style = android.graphics.Paint.Style.FILL }
    canvas.clipPath(path)
    canvas.drawPath(path, paint)
    // Negative offsets centre the source in the square, e.g. 200x100 gives size 100, drawn at
    // (-50, 0), so the middle 100x100 is kept.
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
    val pool = b_2.e(context).h()
    return n0_2.p(pool, this, topLeft, topRight, bottomRight, bottomLeft)
}
/**
 * 同步获取四角圆角 Bitmap
 * @param context 上下文
 * @param radius 统一半径
 * @return 圆角 Bitmap
 */
fun Bitmap.roundCornersByRadius(context: Context, radius: Int): Bitmap {
    val pool = b_2.e(context).h()
    return n0_2.q(pool, this, radius)
}

/**
 * 检查 Context 是否有效
 */
private fun isContextAlive(context: Context?): Boolean{
    val activity = context.findActivity()
    // A context with no activity behind it counts as alive; a destroyed or finishing activity, or
    // a FragmentActivity failing isLifecycleDestroyed, does not.
    return !(activity != null && (activity.isDestroyed || activity.isFinishing)) && !(activity is FragmentActivity && activity.isLifecycleDestroyed)
}
