/*
 * Caches one ViewScope per View in a view tag, creating and registering it on first use, backed by
 * a SupervisorJob on Dispatchers.Main.immediate.
 */
package app.imageloader

import android.view.View
import com.belrovio.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun View.getViewScope(): ViewScope {
    val scope = getTag(R.id.key_view_scope) as? ViewScope
    if (scope != null) return scope
    return ViewScope(this, SupervisorJob() + Dispatchers.Main.immediate)
        .also {
            setTag(R.id.key_view_scope, it)
            it.register()
        }
}
