/*
 * A layout that holds a single TextureView and passes its surface-texture events to an optional
 * TextureRenderListener. ensureTextureView is the only place the view is built. It rebuilds it
 * when none exists or needsRecreate is set, which happens when the surface is destroyed or
 * recreateSurface is called. Setting a listener builds the view if needed and reports a surface
 * that is already available, so a listener that arrives late still gets the current surface.
 * Detaching from the window drops the reference, so the next ensureTextureView call builds a fresh
 * view.
 */
package com.melnolia.player.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout

class TextureRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AspectRatioFrameLayout(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    /**
     * The empty default bodies let implementers override only the callbacks they need.
     */
    interface TextureRenderListener {
        fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {

        }

        fun onSurfaceTextureDestroyed(surface: SurfaceTexture) {

        }

        fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

        }
    }

    private var textureView: TextureView? = null
    /**
     * Set by onSurfaceTextureDestroyed and recreateSurface, and cleared only inside
     * ensureTextureView when it builds a new view.
     */
    private var needsRecreate = false
    var textureRenderListener: TextureRenderListener? = null
        set(value) {
            field = value

            value?.let {
                val textureView = ensureTextureView()
                // If the surface is not ready yet, the listener gets it later through
                // onSurfaceTextureAvailable.
                val surfaceTexture = textureView.surfaceTexture ?: return@let

                textureRenderListener?.onSurfaceTextureAvailable(
                    surfaceTexture,
                    textureView.width,
                    textureView.height
                )
            }
        }

    fun createTextureView(): TextureView =
        TextureView(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).also {
                    it.gravity = Gravity.CENTER
                }
        }

    fun ensureTextureView(): TextureView {
        // 没有视图或需要重建时，重新创建 TextureView
        return textureView.takeUnless { it == null || needsRecreate } ?: run {
            // The old view's listener is cleared before removal, so its late events no longer
            // reach this layout.
            textureView?.surfaceTextureListener = null
            // Removes every child, so the layout is left with only the new TextureView.
            removeAllViews()
            needsRecreate = false
            createTextureView().apply {
                surfaceTextureListener = this@TextureRenderView
                addView(this)
            }.also { textureView = it }
        }
    }

    val isSurfaceAvailable: Boolean
        get() = ensureTextureView().isAvailable

    fun releaseTextureView() {
        textureView?.run {
            surfaceTextureListener = null
        }
        // The view stays in the layout for now. With the reference gone, the next
        // ensureTextureView removes all children and adds a new one.
        textureView = null
    }

    fun recreateSurface(create: Boolean = true) {
        needsRecreate = true
        // With create = false, the view is only marked stale, and the rebuild waits for the next
        // ensureTextureView call.
        if (create) {
            ensureTextureView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseTextureView()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        textureRenderListener?.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        textureRenderListener?.onSurfaceTextureSizeChanged(surface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        needsRecreate = true
        textureRenderListener?.onSurfaceTextureDestroyed(surface)
        // Returning true lets TextureView release the SurfaceTexture itself, so nothing should
        // render into it after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
}
