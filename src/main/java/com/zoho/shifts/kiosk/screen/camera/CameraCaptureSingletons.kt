/*
 * Holds the composable content for the camera capture screen: a shutter image, an error title, and
 * labels for the cancel and OK buttons. Each one reads its drawable or string from resources only
 * when it is composed.
 */
package com.zoho.shifts.kiosk.screen.camera

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

object CameraCaptureSingletons {
    /**
     * A null content description makes accessibility services skip the shutter image.
     */
    internal val shutterIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.photo_capture_icon),
            contentDescription = null
        )
    }

    internal val errorTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.something_went_wrong))
    }

    /**
     * The RowScope receiver fits the button-content slot, and the label is drawn in white.
     */
    internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel), color = Color.White)
    }

    internal val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.ok))
    }
}
