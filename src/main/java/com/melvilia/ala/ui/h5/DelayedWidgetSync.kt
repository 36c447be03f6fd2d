/*
 * Waits two seconds in the calling coroutine, then starts the widget sync.
 */
package com.melvilia.ala.ui.h5

import com.melvilia.ala.ui.widgets.WidgetManager
import kotlinx.coroutines.delay

internal class DelayedWidgetSync {

    suspend fun run() {
        delay(2000)
        WidgetManager.startSync()
    }
}
