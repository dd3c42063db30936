/*
 * Holds the button labels for the image preview step: retake and use photo. Both draw their
 * resource string in white and take a RowScope receiver so they fit button-content slots.
 */
package com.zoho.shifts.kiosk.screen.camera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

object ImagePreviewSingletons {
    internal val retakeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.retake), color = Color.White)
    }

    internal val usePhotoButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.use_photo), color = Color.White)
    }
}
