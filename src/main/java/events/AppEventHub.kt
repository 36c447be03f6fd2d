/*
 * Holds one app-wide refresh event and hands it out only as read-only LiveData.
 */
package events

import androidx.lifecycle.LiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * App-wide events that outlive a screen.
 */
object AppEventHub {
    private val refresh: UnPeekLiveData<Unit> = UnPeekLiveData.Builder<Unit>().create()

    /**
     * The LiveData type has no public setter, so callers here can only observe.
     */
    fun refreshEvent(): LiveData<Unit> = refresh
}
