/*
 * A FrameLayout button that switches between enabled, disabled and loading looks, driven by a
 * single BarConfig state. Attributes read in init set drawables, colors, padding, text and the
 * starting state, then refreshViews applies it. State changes go through setState, which records
 * the state held before entering LOADING; setLoading(false) moves to LOADING_FINISHED, which
 * refreshViews turns back into that recorded state. Only the text and the superclass state survive
 * save and restore.
 */
package com.garnera.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import app.common2.ResourceUtils
import com.garnera.base.utils.ext.getLayoutInflater
import com.garnera.res.R
import com.belrovio.base.databinding.LayoutLoadingButtonBinding
import state.BarConfig

open class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated lazily into this layout on first access; the init block's setters reach textView,
     * so inflation happens during construction.
     */
    private val binding: LayoutLoadingButtonBinding by lazy {
        LayoutLoadingButtonBinding.inflate(context.getLayoutInflater(), this)
    }
    val loadingProgressBar: ProgressBar
        get() = binding.pbLoading
    val textView: TextView
        get() = binding.tvText

    /**
     * The state held just before entering LOADING, cleared once loading finishes.
     */
    private var stateBeforeLoading: BarConfig? = null

    var textColor: ColorStateList? = null
        set(value) {
            field = value
            // A null color leaves the text's current color in place, unlike loadingColor, which
            // passes null straight to the tint.
            value?.let { textView.setTextColor(value) }
        }

    var loadingColor: ColorStateList? = null
        set(value) {
            field = value
            loadingProgressBar.indeterminateTintList = value
        }

    var textAllCaps = false
        set(value) {
            field = value
            textView.isAllCaps = value
        }

    var textPadding = 0
        set(value) {
            field = value
            // Applies the value as left and right padding and resets top and bottom to zero.
            setPadding(value, 0, value, 0)
        }

    var currentState: BarConfig = BarConfig.ENABLED
        private set
    var normalDrawable: Drawable? = null
    var loadingDrawable: Drawable? = null
    var disabledDrawable: Drawable? = null

    var buttonHeight: Int = 0
        set(value) {
            field = value
            // Before the first layout the new height is simply picked up by the first measure
            // pass.
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }

    var text: String?
        get() {
            return textView.text?.toString()
        }
        set(value) {
            textView.text = value
        }

    val isLoading: Boolean
        get() = currentState == BarConfig.LOADING

    val lastStateByLoading: BarConfig
        get() = stateBeforeLoading ?: BarConfig.ENABLED

    init {
        // Default height used by onMeasure when the height is not exact.
        buttonHeight = ResourceUtils.getDimension2(R.dimen.dp_48, context).toInt()
        val array = context.obtainStyledAttributes(attrs, com.belrovio.base.R.styleable.LoadingButton)
        normalDrawable = array.getDrawable(com.belrovio.base.R.styleable.LoadingButton_lb_normalDrawable)
            ?: ResourceUtils.getDrawable(
                com.belrovio.base.R.drawable.loading_button_normal_drawable,
                context
            )

        loadingDrawable = array.getDrawable(com.belrovio.base.R.styleable.LoadingButton_lb_loadingDrawable)
            ?: ResourceUtils.getDrawable(
                com.belrovio.base.R.drawable.loading_button_loading_drawable,
                context
            )

        disabledDrawable = array.getDrawable(com.belrovio.base.R.styleable.LoadingButton_lb_disabledDrawable)
            ?: ResourceUtils.getDrawable(
                com.belrovio.base.R.drawable.loading_button_disabled_drawable,
                context
            )

        textColor = array.getColorStateList(com.belrovio.base.R.styleable.LoadingButton_lb_textColor)
            ?: ResourceUtils.getColorStateList(
                com.garnera.res.R.color.textColor,
                context
            )
        loadingColor = array.getColorStateList(com.belrovio.base.R.styleable.LoadingButton_lb_loadingColor)

        textPadding = array.getDimensionPixelSize(
            com.belrovio.base.R.styleable.LoadingButton_lb_textPadding,
            ResourceUtils.getDimension2(R.dimen.dp_16, context).toInt()
        )
        text = array.getString(com.belrovio.base.R.styleable.LoadingButton_lb_text).orEmpty()

        textAllCaps = array.getBoolean(com.belrovio.base.R.styleable.LoadingButton_lb_textAllCaps, false)

        // The attribute is treated as an index into BarConfig.values(); out-of-range values such
        // as -1 fall back to ENABLED.
        currentState = stateFromIndex(
            array.getInt(com.belrovio.base.R.styleable.LoadingButton_lb_state, 0)
        )
        array.recycle()

        refreshViews()
    }

    fun refreshViews() {
        applyStateBackground(currentState)
        when (currentState) {
            BarConfig.ENABLED -> {
                // Calls the superclass directly because the overridden setEnabled would call
                // setState again.
                super.setEnabled(true)
                textView.visibility = VISIBLE
                loadingProgressBar.visibility = GONE
            }
            BarConfig.DISABLED -> {
                super.setEnabled(false)
                textView.visibility = VISIBLE
                loadingProgressBar.visibility = GONE
            }
            BarConfig.LOADING -> {
                super.setEnabled(false)
                textView.visibility = GONE
                loadingProgressBar.visibility = VISIBLE
            }
            BarConfig.LOADING_FINISHED -> {
                // E.g. ENABLED, then setLoading(true) saves ENABLED and shows LOADING;
                // setLoading(false) sets LOADING_FINISHED, which clears the saved state and calls
                // setState(ENABLED), which redraws as enabled.
                val previousState = lastStateByLoading
                stateBeforeLoading = null
                setState(previousState)
            }
            else -> {}
        }
    }

    fun stateFromIndex(index: Int): BarConfig =
        BarConfig.values().let { entries -> if (index in entries.indices) entries[index] else BarConfig.ENABLED }

    /**
     * Loading and disabled backgrounds default to the normal one when not given.
     */
    fun setBackgroundDrawable(
        normal: Drawable?,
        loading: Drawable? = normal,
        disabled: Drawable? = normal
    ) {
        normalDrawable = normal
        loadingDrawable = loading
        disabledDrawable = disabled
        applyStateBackground(currentState)
    }

    /**
     * States without a branch here, including LOADING_FINISHED, leave the current background
     * untouched.
     */
    fun applyStateBackground(state: BarConfig) {
        when (state) {
            BarConfig.ENABLED -> background = normalDrawable
            BarConfig.LOADING -> background = loadingDrawable
            BarConfig.DISABLED -> background = disabledDrawable
            else -> {}
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // With an AT_MOST or UNSPECIFIED height the measured height is replaced by buttonHeight,
        // keeping the measured width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            //当高度没有精确测量时，我们就限定了它的高度。
            setMeasuredDimension(measuredWidth, buttonHeight)
        }
    }

    //自定义View当中，实现onSaveInstanceState与onRestoreInstanceState，记录控件所需要保存的数据
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only the text is restored, not the current state; a state that is not a Bundle yields a
        // null superState and a null text.
        val bundle = state as? Bundle
        val superState = bundle?.getParcelable<Parcelable>("superState")
        super.onRestoreInstanceState(superState)
        text = bundle?.getString("text")
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())
            putString("text", text)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Updates the enabled flag, then maps true to ENABLED and false to DISABLED, even while
        // LOADING, which drops the loading look.
        super.setEnabled(enabled)
        if (enabled) {
            setState(BarConfig.ENABLED)
        } else {
            setState(BarConfig.DISABLED)
        }
    }

    fun setLoading(value: Boolean) {
        if (value) {
            setState(BarConfig.LOADING)
        } else if (isLoading || stateBeforeLoading != null) {
            setState(BarConfig.LOADING_FINISHED)
        }
    }

    @CallSuper
    open fun setState(newState: BarConfig) {
        // Repeated states are ignored, so requesting LOADING twice does not overwrite the saved
        // state with LOADING.
        if (currentState == newState) {
            return
        }
        if (newState == BarConfig.LOADING) {
            stateBeforeLoading = currentState
        }
        currentState = newState
        refreshViews()
    }

    fun setText(@StringRes id: Int) {
        text = ResourceUtils.getString3(id, context)
    }
}
