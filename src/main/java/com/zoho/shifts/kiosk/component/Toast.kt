/*
 * Shows a short-lived message banner driven by the shared state in ToastManager. Toast watches
 * that state, slides the banner in from below while a message is set, and clears the message after
 * three seconds. ToastContent draws the banner, picking its background, icon and tint from the
 * type. The preview shows an error banner.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.ui.theme.emphasized
import kotlinx.coroutines.delay

@Composable
fun Toast() {
    // The effect is keyed on the message, so each new message restarts the three-second timer. If
    // show is called again within three seconds, the earlier timer is cancelled, so the new
    // message still gets its full three seconds.
    LaunchedEffect(ToastManager.toastMessage.value) {
        delay(3000)
        ToastManager.clear()
    }
    val toast = ToastManager.toastMessage.value != null
    AnimatedVisibility(
        visible = toast,
        enter = slideInVertically { it } + fadeIn(),
        exit = slideOutVertically { it } + fadeOut(),
    ) {
        // While the exit animation runs, the message is already null, so the banner slides out
        // showing an empty string. The type is left unchanged, so the colors stay the same.
        ToastContent(ToastManager.toastMessage.value ?: "", ToastManager.type.value)
    }

}

@Composable
fun ToastContent(
    message: String,
    toastType: ToastType
) {
    // Padding comes before the background, so the 18 and 20 dp padding stays a transparent margin.
    // widthIn comes after it, so the colored box is at most 500 dp wide.
    Row(
        modifier = Modifier
            .padding(vertical = 18.dp, horizontal = 20.dp)
            .clickable(enabled = false) { }
            .background(
                color = if (toastType == ToastType.Success) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.error,
                shape = RoundedCornerShape(8.dp)
            )
            .widthIn(max = 500.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

            // A success toast keeps the drawable's own colors because its tint is Unspecified. An
            // error toast tints the info icon white.
            Icon(
                painter = painterResource(id = if (toastType == ToastType.Success) R.drawable.check_circle else R.drawable.info),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp, start = 20.dp, end = 8.dp)
                    .align(Alignment.Top)
                    .size(20.dp),
                tint = if (toastType == ToastType.Success) Color.Unspecified else Color.White
            )

        // weight(1f) gives the text the width left between the two icons, so the close icon stays
        // at the end. Longer text is cut at two lines with an ellipsis.
        Text(
            text = message,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            style = MaterialTheme.typography.bodyMedium.emphasized(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

            // clickable comes before padding, so the tap area includes the 16 dp padding. Clearing
            // here hides the banner at once, before the timer ends.
            Icon(
                painter = painterResource(id = R.drawable.close),
                contentDescription = null,
                modifier = Modifier
                    .clickable { ToastManager.clear() }
                    .padding(16.dp)
                    .size(20.dp)
                    .align(Alignment.Top),
                tint = MaterialTheme.colorScheme.inverseOnSurface
            )

    }
}

@Preview
@Composable
fun ToastPreview() {
    ToastContent(
        message = "Sample toast text content \nsuper and great  choice",
        toastType = ToastType.Error
    )
}
