/*
 * Draws caller content filling the given modifier's box and, while the loading flag is set, stacks
 * a surface-colored layer with a centered progress spinner over it. The content is composed
 * whether or not loading is shown, so it keeps its composition state when the flag toggles. A
 * preview shows the loading state over a warning icon.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.shifts.kiosk.R

@Composable
fun ViewWithLoadingOverlay(modifier: Modifier, isLoading: Boolean = false, content: @Composable (() -> Unit)) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Emitted before the overlay, so the Box draws the overlay on top of it.
        content()

        if (isLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.5f)
                    .background(MaterialTheme.colorScheme.surface),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

@Preview(
    widthDp = 240,
    heightDp = 320,
    showBackground = true
)
@Composable
fun ViewWithLoadingOverlayPreview() {
    // The positional true is isLoading, so the preview shows the overlay.
    ViewWithLoadingOverlay(Modifier, true) {
        Image(
            painter = painterResource(
                id = R.drawable.baseline_warning_amber_24
            ), contentDescription = "",
            contentScale = ContentScale.Fit
        )
    }
}
