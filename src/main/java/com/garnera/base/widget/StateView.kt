/*
 * A vertical, centred LinearLayout that shows either a progress bar with a loading title, or an
 * icon with a title and a description. init reads the icon and title attributes, inflates the
 * layout and finds the four children. It then passes those attributes to showContent, so the view
 * starts in content mode. Each show method sets the visibility of the views it handles, hiding any
 * part whose value is 0, null or blank. setFontStyle changes only the title's typeface and colour.
 */
package com.garnera.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garnera.base.utils.ext.hide
import com.garnera.base.utils.ext.show
import com.garnera.res.R

class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val descView: TextView
    private val iconView: ImageView
    private val progressBar: ProgressBar

    init {
        // The attributes are copied out and the array recycled before inflation; a null attrs
        // leaves both values null.
        val typedArray = context.obtainStyledAttributes(attrs, com.belrovio.base.R.styleable.StateView)
        val icon = typedArray.getDrawable(com.belrovio.base.R.styleable.StateView_sate_icon)
        val title = typedArray.getString(com.belrovio.base.R.styleable.StateView_sate_title)
        typedArray.recycle()

        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Inflating with this view as root adds the layout's children here, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(com.belrovio.base.R.layout.view_state, this)
        titleView = findViewById(com.belrovio.base.R.id.tvStateTitle)
        progressBar = findViewById(com.belrovio.base.R.id.pb)
        iconView = findViewById(com.belrovio.base.R.id.ivState)
        descView = findViewById(com.belrovio.base.R.id.tvStateDesc)

        // With no XML attributes this hides the icon, title, description and progress bar, so the
        // view starts out empty rather than loading.
        showContent(
            title = title,
            iconDrawable = icon
        )
    }

    /**
     * Unlike the other show methods, this one never touches descView, so a description from an
     * earlier call stays as it was.
     */
    fun showIconAndTitle(
        @DrawableRes icon: Int = 0,
        @StringRes title: Int = 0
    ) {
        progressBar.hide()
        iconView.show()
        // The icon view is shown even when icon is 0; setImageResource(0) clears the image,
        // leaving a visible but empty ImageView.
        iconView.setImageResource(icon)
        if (title != 0) {
            titleView.show()
            titleView.setText(title)
        } else {
            titleView.hide()
        }
    }

    fun showLoading() {
        progressBar.show()
        iconView.hide()
        titleView.show()
        // The title serves as the loading label with fixed text, and the description is hidden.
        titleView.setText(R.string.text_loading)
        descView.hide()
    }

    fun showResult(
        @StringRes title: Int,
        @StringRes desc: Int = 0,
        @DrawableRes icon: Int = 0
    ) {
        progressBar.hide()

        // Resource id 0 means absent here: icon, title and desc each hide their view when 0.
        if (icon != 0) {
            iconView.show()
            iconView.setImageResource(icon)
        } else {
            iconView.hide()
        }

        if (title != 0) {
            titleView.show()
            titleView.setText(title)
        } else {
            titleView.hide()
        }

        if (desc != 0) {
            descView.show()
            descView.setText(desc)
        } else {
            descView.hide()
        }
    }

    fun showContent(
        title: String?,
        desc: String? = null,
        @DrawableRes icon: Int? = null,
        iconDrawable: Drawable? = null
    ) {
        progressBar.hide()

        // The icon is hidden only when neither source is given.
        if (icon == null && iconDrawable == null) {
            iconView.hide()
        } else {
            iconView.show()
            // icon takes precedence; iconDrawable is used only when icon is null.
            if (icon != null) {
                iconView.setImageResource(icon)
            } else {
                iconView.setImageDrawable(iconDrawable)
            }
        }

        // Blank text counts as absent, so showContent("  ") hides the title.
        if (title.isNullOrBlank()) {
            titleView.hide()
        } else {
            titleView.show()
            titleView.text = title
        }

        if (desc.isNullOrBlank()) {
            descView.hide()
        } else {
            descView.show()
            descView.text = desc
        }
    }

    fun setFontStyle(@FontRes fontId: Int?) {
        // A null fontId leaves the title unchanged.
        if (fontId != null) {
            // Resources.getFont needs API 26. Below that level the font is skipped, and the title
            // only gets a different text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val font = resources.getFont(fontId)
                titleView.setTypeface(font)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c_744F47))
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.textColor))
            }
        }
    }
}
