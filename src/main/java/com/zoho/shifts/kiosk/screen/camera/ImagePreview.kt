/*
 * Shows a captured photo, given as raw bytes, across the screen with a fixed bottom bar holding
 * retake and use-photo buttons. The composable keeps no state of its own. Each button press goes
 * straight to the caller's callback, so the caller decides what becomes of the image.
 */
package com.zoho.shifts.kiosk.screen.camera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun ImagePreview(image: ByteArray, onUsePhoto: () -> Unit, onRetake: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()) {
        // Coil loads the byte array directly. weight(1f) gives the image only the height left
        // after the 120 dp button row is measured, so the buttons keep their full height.
        AsyncImage(
            model = image, contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .align(Alignment.CenterHorizontally))
        // SpaceBetween puts retake at the left and use-photo at the right, each 20 dp in from the
        // screen edge.
        Row(modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
            Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
            Button(onClick = onRetake,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black), content = ImagePreviewSingletons.retakeButtonLambda)
            Button(onClick = onUsePhoto,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black), content = ImagePreviewSingletons.usePhotoButtonLambda)
        }
    }
}
