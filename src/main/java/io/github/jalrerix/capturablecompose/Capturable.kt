/*
 * Wraps composable content in a Box and can send its draw pass through a graphics layer when a
 * CaptureController is armed. While a capture is pending, the next draw records the content into
 * the layer and draws that layer on screen. It then converts the layer to an ImageBitmap in a
 * coroutine, hands the result to onCaptured and disarms the controller. Otherwise the content
 * draws normally.
 */
package io.github.jalrerix.capturablecompose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import kotlinx.coroutines.launch

@Composable
fun Capturable(
    modifier: Modifier = Modifier,
    onCaptured: (ImageBitmap?) -> Unit,
    captureController: CaptureController,
    content: @Composable () -> Unit
) {
    val graphicsLayer = rememberGraphicsLayer()
    val coroutineScope = rememberCoroutineScope()

    // The cached lambda is rebuilt when any key changes, and reading isCapturing inside the cache
    // block lets a capture() call trigger a rebuild.
    val drawBlock: CacheDrawScope.() -> DrawResult = remember(captureController, graphicsLayer, coroutineScope, onCaptured) {
        {
            if (captureController.isCapturing) {
                onDrawWithContent {
                    // Record the content into the layer, draw it, then convert the layer to a bitmap asynchronously
                    graphicsLayer.record {
                        this@onDrawWithContent.drawContent()
                    }
                    drawLayer(graphicsLayer)
                    coroutineScope.launch { 
                        onCaptured(graphicsLayer.toImageBitmap()) 
                    }
                    // Resetting right after drawing limits capture to one frame per capture()
                    // call, while the launched conversion finishes on its own.
                    captureController.reset()
                }
            } else {
                onDrawWithContent {
                    drawContent()
                }
            }
        }
    }

    Box(
        modifier = modifier.drawWithCache(drawBlock)
    ) {
        content()
    }
}

@Composable
fun rememberCaptureController(): CaptureController {
    return remember { CaptureController() }
}
