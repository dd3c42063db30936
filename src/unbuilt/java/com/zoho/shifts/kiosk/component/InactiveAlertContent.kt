/*
 * Builds an inactivity alert whose body shows an icon, a heading and a message with the inactivity
 * time formatted into it. InActiveAlert passes canShow and onDismiss straight through to
 * SimpleAlert, adds one skip button and hands the body to InactiveAlertContent. The preview
 * renders only that body.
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
import com.zoho.shifts.kiosk.ui.theme.wfmColor
import com.zoho.shifts.kiosk.ui.theme.wfmTypography

@Composable
fun InActiveAlert(
    canShow: Boolean,
    inActiveTime: Long,
    onDismiss: () -> Unit
) {
    // The single AlertButtonModel gets only its text and 14 dp vertical padding; no click handler
    // is given here.
    SimpleAlert(
        canShow = canShow,
        buttonModels = listOf(
            AlertButtonModel(
                text = stringResource(id = R.string.skip),
                modifier = Modifier.padding(vertical = 14.dp)
            )
        ),
        onDismiss = onDismiss,
        content = {
            InactiveAlertContent(inActiveTime = inActiveTime)
        }
    )
}

@Composable
fun InactiveAlertContent(inActiveTime: Long) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription means accessibility services do not announce the icon.
        // Color.Unspecified draws the drawable in its own colours instead of tinting it.
        Icon(
            painter = painterResource(id = R.drawable.inactive),
            contentDescription = null,
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(id = R.string.no_activity),
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
            color = wfmColor.textHeavy,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
            style = wfmTypography.title3
        )

        // inActiveTime is passed as a format argument to redirect_to_home. For example, 10L fills
        // the string's placeholder with 10.
        Text(
            text = stringResource(id = R.string.redirect_to_home, inActiveTime),
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
            color = wfmColor.textMedium,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
            textAlign = TextAlign.Center,
            style = wfmTypography.body2
        )
    }
}

@Preview
@Composable
fun AlertContentPreview() {
    // This uses a sample value of 10L so the formatted message appears in the preview.
    InactiveAlertContent(10L)
}
