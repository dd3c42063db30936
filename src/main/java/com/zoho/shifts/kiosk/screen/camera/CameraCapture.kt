/*
 * Shows a front-camera preview with cancel and shutter controls and returns the captured photo as
 * bytes. CameraCapture binds a Preview and an ImageCapture to the lifecycle inside a
 * LaunchedEffect that stays suspended until it leaves composition. The preview's surface request
 * is kept in state so the viewfinder recomposes once CameraX supplies it. The shutter calls
 * takePicture, which writes the photo into memory and passes the bytes to onImageCaptured. A setup
 * or capture failure sets errorCode, which replaces the whole screen with a dialog whose dismissal
 * calls onDismiss.
 */
package com.zoho.shifts.kiosk.screen.camera

import android.content.Context
import android.util.Log
import androidx.camera.compose.CameraXViewfinder
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.awaitCancellation
import java.util.concurrent.CancellationException

@Composable
fun CameraCapture(
    onImageCaptured: (ByteArray) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // remember keeps one ImageCapture across recompositions, so the instance bound in the effect
    // is the same one the shutter uses.
    val imageCapture = remember { ImageCapture.Builder().build() }

    // Null means no error; any non-null text swaps the camera UI for the dialog.
    val errorCode = remember { mutableStateOf<String?>(null) }
    // Stays null until CameraX requests a surface, and until then the preview box is empty.
    val surfaceRequest = remember { mutableStateOf<SurfaceRequest?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current

    // The Unit key runs this once per entry into composition; leaving composition cancels it and
    // runs the finally block.
    LaunchedEffect(Unit) {

        // Declared outside try so finally can see it; if awaitInstance throws, it stays null and
        // finally does nothing.
        var cameraProvider: ProcessCameraProvider? = null

        try {
            val preview = Preview.Builder().build().apply {
                // CameraX may call this again after rebinding, and the latest request replaces the
                // earlier one.
                setSurfaceProvider { newSurfaceRequest ->
                    surfaceRequest.value = newSurfaceRequest
                }
            }

            cameraProvider = ProcessCameraProvider.awaitInstance(context)

            // The provider is process-wide, so clearing earlier bindings first keeps them from
            // conflicting with these two use cases.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_FRONT_CAMERA,
                preview,
                imageCapture
            )

            // Suspends until cancelled, which keeps the camera bound while the screen is shown.
            awaitCancellation()
        }catch (ex: Exception){
            // Cancellation is the normal exit when the screen leaves composition, so it is not
            // shown as an error.
            if(ex !is CancellationException) {
                Log.e("CameraCapture", "Failed to initialize camera", ex)
                errorCode.value = ex.message ?: ex.toString()
            }
        } finally {
            // Releases the camera both after a failure and on a normal exit.
            cameraProvider?.unbindAll()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        if (errorCode.value != null) {
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss, content = CameraCaptureSingletons.okButtonLambda)
                },
                title = CameraCaptureSingletons.errorTitleLambda,
                text = { Text("Error code: ${errorCode.value}") }
            )
        } else {
            // weight(1f) gives the preview all the height left after the fixed 120dp control bar.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
            ) {
                surfaceRequest.value?.let { request ->
                    CameraXViewfinder(
                        surfaceRequest = request,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Box(
                modifier = Modifier
                    .height(120.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterStart),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
                    content = CameraCaptureSingletons.cancelButtonLambda
                )

                IconButton(
                    onClick = {
                        takePicture(imageCapture, context, onImageCaptured, onError = {exception -> errorCode.value = exception.message ?: exception.toString()})
                    },
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.Center),
                    content = CameraCaptureSingletons.shutterIconLambda
                )
            }
        }
    }
}


/**
 * Captures one image into an in-memory buffer and reports the bytes or the exception through the
 * given callbacks.
 */
private fun takePicture(
    imageCapture: ImageCapture,
    context: Context,
    onImageCaptured: (ByteArray) -> Unit,
    onError: (Exception) -> Unit
) {
    val outputStream = ByteArrayOutputStream()
    val outputOptions = ImageCapture.OutputFileOptions.Builder(outputStream).build()

    // The main executor runs both callbacks on the UI thread, so state writes and the caller's
    // callback happen there.
    imageCapture.takePicture(
        outputOptions,
        ContextCompat.getMainExecutor(context),
        object : ImageCapture.OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                onError(exc)
            }

            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // The bytes are read only after the save finishes, so the buffer holds the
                // complete image.
                onImageCaptured(outputStream.toByteArray())
            }
        }
    )
}
