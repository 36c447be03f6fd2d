/*
 * A FrameLayout that inflates a text button and a progress bar, and while loading swaps the label
 * for the visible spinner and disables itself. Text set through setText is remembered in
 * originalText so hideLoading can put it back. Clicks go through a listener that drops taps while
 * disabled or loading, or within 500 ms of the last accepted tap.
 */
package com.belrovio.res.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import com.garnera.res.R
import com.hjq.shape.view.ShapeTextView

class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val lock = Any()

    /**
     * Looked up on every access, so both views exist only after the inflate in init has run.
     */
    private val btn
        get() = findViewById<ShapeTextView>(R.id.loadingBtn)
    private val progressBar
        get() = findViewById<ProgressBar>(R.id.pbLoading)

    private var originalText: CharSequence? = null
    private var loading = false

    init {
        // The layout must be inflated before setText below, because setText reaches the button
        // through btn.
        inflate(context, R.layout.view_loading_button, this)
        context.obtainStyledAttributes(attrs, R.styleable.loadingBtn).run {
            originalText = getText(R.styleable.loadingBtn_text)
            recycle()
        }
        setText(originalText)
    }

    fun showLoading() {
        // A repeat call returns early, so originalText keeps the real label instead of the blank
        // one set below.
        if (loading) return
        synchronized(lock) {
            isEnabled = false
            originalText = btn.text
            btn.text = ""
            progressBar.visibility = View.VISIBLE
            loading = true
        }
    }

    /**
     * Has no loading check, so calling it at any time re-enables the view and shows originalText,
     * the last text set.
     */
    fun hideLoading() {
        synchronized(lock) {
            isEnabled = true
            btn.text = originalText
            progressBar.visibility = View.GONE
            loading = false
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Mirrors the state onto the inner button, whose appearance follows it.
        btn.isEnabled = enabled
    }

    fun setOnClickListener(event: () -> Unit) {

        // Local to this call and captured by the listener, so each new listener starts with its
        // own timer; with taps at 1000 ms and 1400 ms the second is dropped (400 ≤ 500), and a tap
        // at 1501 ms is accepted.
        var lastClickTime = 0L
        super.setOnClickListener {
            if (!isEnabled) return@setOnClickListener
            // 防止重复点击
            if (System.currentTimeMillis() - lastClickTime <= 500 || loading)
                return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            event.invoke()

        }

    }

    fun setText(text: CharSequence?) {
        btn.text = text
        originalText = text
    }

    fun setText(@StringRes resId: Int?) {
        // A null resource id clears the label, and the stored text, to an empty string.
        if (resId != null)
            setText(context.getString(resId))
        else setText("")
    }

}
