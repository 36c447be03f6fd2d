/*
 * Holds a stream of capture events in an UnPeekLiveData, which the view model exposes through one
 * getter.
 */
package com.belrovio.camera.vm

import androidx.lifecycle.ViewModel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

import capture.CaptureEvent

class TakePictureViewModel : ViewModel() {

    private val captureEvents = UnPeekLiveData<CaptureEvent>()

    fun getCaptureEvents(): UnPeekLiveData<CaptureEvent> {
        return captureEvents
    }
}
