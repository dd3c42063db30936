/*
 * Holds the label and description content for the camera permission prompt: a description of why
 * the permission is needed and text for the cancel and settings buttons.
 */
package com.zoho.shifts.kiosk.screen.camera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

object CameraPermissionRequestSingletons {
    internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }

    internal val permissionDescriptionLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.camera_permission_required_description))
    }

    /**
     * This is only the button label; whatever the button does is set where it is used.
     */
    internal val settingsButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.settings))
    }
}
