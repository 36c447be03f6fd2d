/*
 * Holds one process-wide UnPeekLiveData of notification messages, and postMessage sends each
 * message to its observers through postValue.
 */
package app.push

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrovio.push.misc.NotificationMessage

object NotificationMessageBus {
    val messageData: UnPeekLiveData<NotificationMessage> = UnPeekLiveData.Builder<NotificationMessage>().create()

    fun postMessage(message: NotificationMessage) {
        messageData.postValue(message)
    }
}
