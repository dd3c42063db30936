/*
 * Shows a modal alert that offers to skip or to open the privacy and security screen, with a
 * shield icon and two centered lines of text as its body. The alert holds no state of its own:
 * canShow controls whether it is visible, and both buttons finish by calling onDismiss. The body
 * is a separate composable so that the preview can render it without the alert.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.manager.NavControllerDelegate
import com.zoho.shifts.kiosk.model.PrivacyAndSecurity
import com.zoho.shifts.kiosk.ui.theme.wfmColor
import com.zoho.shifts.kiosk.ui.theme.wfmTypography

@Composable
fun ReviewTrackingSettingsAlert(
    canShow: Boolean,
    onDismiss: () -> Unit
) {
    // canShow is passed through unchanged, so the alert only hides if the caller changes canShow
    // when onDismiss fires. onDismissRequest is empty, so an outside dismiss request has no effect
    // from this code.
    SimpleAlert(
        alertToShow = canShow, buttons = listOf(
            AlertButtonModel(
                title = stringResource(R.string.skip),
                onButtonClick = {
                    onDismiss()
                },
                wfmColor.white,
                wfmColor.theme,
                modifier = Modifier.padding(vertical = 14.dp),
                isPrimaryButton = true
            ),
            AlertButtonModel(
                title = stringResource(R.string.customize_privacy_and_security),
                onButtonClick = {
                    with(NavControllerDelegate) {
                        // If navController is null, the safe call skips navigation, but onDismiss
                        // still runs, so the alert closes without opening the screen.
                        navController?.navigateOnce(PrivacyAndSecurity)
                    }
                    onDismiss()
                }, modifier = Modifier.padding(vertical = 14.dp)
            )
        ),
        onDismissRequest = {}
    ) {
        TrackingSettingsContent()
    }
}

@Composable
fun TrackingSettingsContent() {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it. The null
        // description marks the icon as decorative.
        Icon(
            painter = painterResource(R.drawable.review_tracking_sheild),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // The explicit fontFamily overrides any family set in the title3 style.
        Text(
            text = stringResource(R.string.manage_your_privacy),
            modifier = Modifier.padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp
            ),
            color = wfmColor.textHeavy,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
            textAlign = TextAlign.Center,
            style = wfmTypography.title3
        )
        // The 32.dp side padding, compared with 12.dp on the title, keeps this text narrower than
        // the heading.
        Text(
            text = stringResource(R.string.explore_privacy_and_security),
            modifier = Modifier.padding(
                start = 32.dp,
                top = 12.dp,
                end = 32.dp
            ),
            color = wfmColor.textMedium,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
            textAlign = TextAlign.Center,
            style = wfmTypography.body2
        )
    }
}

@Composable
@Preview
fun TrackingSettingsAlertPreview() {
    // Only the body is previewed, without the alert frame or its buttons.
    TrackingSettingsContent()
}
