/*
 * A FrameLayout that switches between showing nothing, a loading row, or an icon-and-tips panel,
 * according to the State assigned to it. Assigning state stores the value and calls applyState,
 * which rewrites the visibility and content of the inflated children. Each non-default state shows
 * exactly one of the two layouts. NotFound, NetworkError and Custom differ only in the icon and
 * texts they carry. A blank title or description hides that text view.
 */
package com.garnera.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.common2.ResourceUtils
import com.garnera.base.utils.ext.getInflater
import com.garnera.res.R
import com.belrovio.base.databinding.LayoutSimpleStateViewBinding

class SimpleStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Inflating with this view as root attaches the layout's views directly as its children during
     * construction.
     */
    private val binding = LayoutSimpleStateViewBinding.inflate(getInflater(), this)
    
    /**
     * The setter does not run for the initial value, so applyState has not run until state is
     * assigned or applyState is called directly.
     */
    var state: State = State.Default
        set(value) {
            field = value
            applyState()
        }

    /**
     * Every branch sets the visibility of both loadingLayout and stateLayout, so what is visible
     * depends only on the current state, not on the previous one.
     */
    fun applyState() {
        // The casts below are needed because state is a mutable property with a custom setter, so
        // the compiler cannot smart-cast it.
        when (state) {
            is State.Default -> {
                binding.loadingLayout.visibility = GONE
                binding.stateLayout.visibility = GONE
                // Clears the drawable so the hidden image no longer holds the last icon.
                binding.ivState.setImageDrawable(null)
            }
            is State.LoadingState -> {
                binding.loadingLayout.visibility = VISIBLE
                binding.stateLayout.visibility = GONE
                binding.tvLoading.apply {
                    text = (state as State.LoadingState).message
                    // A null or whitespace-only message keeps the loading layout but hides its
                    // text. For example, LoadingState(" ") shows only the loading part.
                    visibility = if ((state as State.LoadingState).message.isNullOrBlank()) GONE else VISIBLE
                }
                binding.ivState.setImageDrawable(null)
            }
            is State.NotFoundState -> {
                binding.loadingLayout.visibility = GONE
                binding.stateLayout.visibility = VISIBLE
                binding.ivState.setImageResource((state as State.NotFoundState).iconRes)
                binding.tvTipsTitle.text = (state as State.NotFoundState).title
                binding.tvTipsDesc.text = (state as State.NotFoundState).description
                // Title and description hide independently. For example, NotFoundState(title =
                // null) shows the icon and the default description only.
                binding.tvTipsTitle.visibility = if ((state as State.NotFoundState).title.isNullOrBlank()) GONE else VISIBLE
                binding.tvTipsDesc.visibility = if ((state as State.NotFoundState).description.isNullOrBlank()) GONE else VISIBLE
            }
            is State.NetworkErrorState -> {
                binding.loadingLayout.visibility = GONE
                binding.stateLayout.visibility = VISIBLE
                binding.ivState.setImageResource((state as State.NetworkErrorState).iconRes)
                binding.tvTipsTitle.text = (state as State.NetworkErrorState).title
                binding.tvTipsDesc.text = (state as State.NetworkErrorState).description
                binding.tvTipsTitle.visibility = if ((state as State.NetworkErrorState).title.isNullOrBlank()) GONE else VISIBLE
                binding.tvTipsDesc.visibility = if ((state as State.NetworkErrorState).description.isNullOrBlank()) GONE else VISIBLE
            }
            is State.CustomState -> {
                binding.loadingLayout.visibility = GONE
                binding.stateLayout.visibility = VISIBLE
                // CustomState has no defaults, so the caller must supply the icon and both texts,
                // each of which may be null.
                binding.ivState.setImageResource((state as State.CustomState).iconRes)
                binding.tvTipsTitle.text = (state as State.CustomState).title
                binding.tvTipsDesc.text = (state as State.CustomState).description
                binding.tvTipsTitle.visibility = if ((state as State.CustomState).title.isNullOrBlank()) GONE else VISIBLE
                binding.tvTipsDesc.visibility = if ((state as State.CustomState).description.isNullOrBlank()) GONE else VISIBLE
            }
        }
    }

    /**
     * Only Default is a singleton. The other states are plain classes without equals, so two
     * instances with the same values compare unequal.
     */
    sealed class State {
        data object Default : State()
        class LoadingState(val message: String? = null) : State()
        /**
         * Default texts are looked up through ResourceUtils each time an instance is built without
         * them, so they reflect the resources at that moment.
         */
        class NotFoundState(
            @DrawableRes val iconRes: Int = R.drawable.img_404,
            val title: String? = ResourceUtils.getString(R.string.text_status_404_err_title),
            val description: String? = ResourceUtils.getString(R.string.text_status_404_err_desc)
        ) : State()
        class NetworkErrorState(
            @DrawableRes val iconRes: Int = R.drawable.img_network_err,
            val title: String? = ResourceUtils.getString(R.string.text_status_network_err_title),
            val description: String? = ResourceUtils.getString(R.string.text_status_network_err_desc)
        ) : State()
        class CustomState(
            val iconRes: Int,
            val title: String?,
            val description: String?
        ) : State()
    }
}
