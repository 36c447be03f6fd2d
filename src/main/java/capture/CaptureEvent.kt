/*
 * Passed through the camera's shared LiveData; Saved may carry a null Uri, and Error carries no
 * detail.
 */
package capture

import android.net.Uri

/**
 * What the camera and the screen that opened it tell each other about a photo.
 */
sealed class CaptureEvent {
    object Idle : CaptureEvent()
    object Captured : CaptureEvent()
    class Saved(val uri: Uri?) : CaptureEvent()
    object Completed : CaptureEvent()
    class Error : CaptureEvent()
}
