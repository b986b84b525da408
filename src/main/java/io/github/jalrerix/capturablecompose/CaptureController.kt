/*
 * Holds a one-shot capture flag in Compose state: capture() arms it, and Capturable clears it
 * through reset() after drawing.
 */
package io.github.jalrerix.capturablecompose

import androidx.compose.runtime.mutableStateOf

class CaptureController {
    private val _isCapturing = mutableStateOf(false)

    internal val isCapturing: Boolean
        get() = _isCapturing.value

    fun capture() {
        _isCapturing.value = true
    }

    internal fun reset(){
        _isCapturing.value = false
    }
}
