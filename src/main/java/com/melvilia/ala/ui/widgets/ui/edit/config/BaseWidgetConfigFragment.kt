/*
 * Gives each config panel typed access to the shared EditWidgetViewModel and a way back to the
 * preview. The originalInfo, editingInfo and savedInfo getters all key on the size of the view
 * model's currentWidgetConfig, and they are null until that config is set. The typed lookups cast
 * to T and return null when the stored info is of another type. updatePreview reaches the host
 * only after setOnConfigChangedListener has been called.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import androidx.fragment.app.activityViewModels
import com.garnera.base.ui.AbsBaseFragment
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.ui.edit.model.EditWidgetViewModel
import model.WidgetSize

/**
 * Base of the config panels under the widget preview. Per size, the view model holds the original
 * info (the theme, or the user's saved widget when editing), the info being edited and the theme;
 * a panel writes its choices into the edited info and pushes them to the preview page.
 */
abstract class BaseWidgetConfigFragment<T : BaseWidgetInfo> : AbsBaseFragment() {

    /**
     * Scoped to the activity, so every panel and the preview page share one EditWidgetViewModel.
     */
    private val viewModelLazy = activityViewModels<EditWidgetViewModel>()

    private var onConfigChanged: ((position: Int, changeData: (BaseWidgetInfo) -> Unit) -> Unit)? = null

    fun viewModel(): EditWidgetViewModel = viewModelLazy.value

    /**
     * Reads the "isEditMode" argument; it is false when there are no arguments or the key is
     * missing.
     */
    val isEditMode: Boolean
        get() = arguments?.getBoolean("isEditMode") ?: false

    /** The preview page shown now; 0 before the first selection. */
    val currentPosition: Int
        get() = viewModel().previewLiveData.value?.previewPosition ?: 0

    private val currentSize: WidgetSize?
        get() = viewModel().currentWidgetConfig?.widgetSize

    val originalInfo: T?
        get() = currentSize?.let { infoForSize(it) }

    val editingInfo: T?
        get() = currentSize?.let { selectedInfoForSize(it) }

    val savedInfo: T?
        get() = currentSize?.let { themeInfoForSize(it) }

    @Suppress("UNCHECKED_CAST")
    fun infoForSize(widgetSize: WidgetSize): T? = viewModel().getDefaultWidgetInfo(widgetSize) as? T

    @Suppress("UNCHECKED_CAST")
    fun selectedInfoForSize(widgetSize: WidgetSize): T? = viewModel().getEditWidgetInfo(widgetSize) as? T

    @Suppress("UNCHECKED_CAST")
    fun themeInfoForSize(widgetSize: WidgetSize): T? = viewModel().getThemeWidgetInfo(widgetSize) as? T

    fun setOnConfigChangedListener(listener: (position: Int, changeData: (BaseWidgetInfo) -> Unit) -> Unit) {
        onConfigChanged = listener
    }

    /** Applies change to the preview at position, which is then redrawn. */
    @Suppress("UNCHECKED_CAST")
    fun updatePreview(position: Int, change: (T) -> Unit) {
        // Wraps change so the host's listener can pass any BaseWidgetInfo. An info that is not a T
        // is skipped silently, and nothing happens before a listener is set.
        onConfigChanged?.invoke(position) { info -> (info as? T)?.let(change) }
    }
}
