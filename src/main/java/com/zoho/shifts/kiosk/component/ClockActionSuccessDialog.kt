/*
 * Shows a full-screen success dialog with an icon, a headline and an optional time line, all of
 * which animate in and then close on their own. The caller owns visibility: the dialog stays
 * composed while canShow is true, and onClose is called once, three seconds after the content
 * first appears. Only that callback can end the dialog, so it must set canShow to false. The timer
 * and the entrance animation run as two separate effects side by side.
 */
package com.zoho.shifts.kiosk.component

import android.view.WindowManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.ui.theme.emphasized
import kotlinx.coroutines.delay

@Composable
fun ClockActionSuccessDialog(
    successSheetModel: SuccessSheetModel,
    onClose: () -> Unit,
    canShow: Boolean
) {
    // When canShow turns false, the Dialog leaves composition, which cancels any running timer or
    // animation in SuccessContent.
    if (canShow) {
        // The empty onDismissRequest means back presses and outside taps do nothing. Turning off
        // usePlatformDefaultWidth lets the content fill the whole screen.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Remove the dimmed backdrop behind the dialog window
            (LocalView.current.parent as DialogWindowProvider).window.clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            // The opaque surface background covers the full screen, which stands in for the
            // removed dim.
            Column(
                modifier = Modifier
                    .fillMaxSize(fraction = 1f)
                    .background(color = MaterialTheme.colorScheme.surface),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SuccessContent(successSheetModel, onDismiss = onClose)
            }
        }
    }
}

@Composable
private fun SuccessContent(
    successSheetModel: SuccessSheetModel,
    onDismiss: () -> Unit
) {
    // The starting values are half size and invisible for the icon, invisible for the text, and 12
    // units below the final text position. The offset is in dp and is converted to pixels further
    // down.
    val iconScale = remember { Animatable(0.5f) }
    val iconAlpha = remember { Animatable(0f) }
    val textAlpha = remember { Animatable(0f) }
    val textOffset = remember { Animatable(12f) }

    // Close automatically after a short pause
    LaunchedEffect(Unit) {
        // The 3000 ms count starts at first composition, in its own effect, so it runs alongside
        // the animations instead of waiting for them.
        delay(3000)
        onDismiss()
    }

    // Each animateTo suspends until it finishes, so the steps run one after another: icon fade,
    // then icon spring, then text fade, then text slide.
    LaunchedEffect(Unit) {
        iconAlpha.animateTo(1f, tween(100))
        iconScale.animateTo(1f, spring())
        textAlpha.animateTo(1f, tween(100))
        textOffset.animateTo(0f, tween(200, easing = FastOutSlowInEasing))
    }

    val density = LocalDensity.current.density
    // For example, at density 2.0 the text starts 24 px low and slides to 0. Reading the value
    // here causes recomposition on every frame of the slide.
    val textOffsetPx = textOffset.value * density

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = successSheetModel.icon),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .graphicsLayer {
                    // Reading the values inside graphicsLayer updates only the drawn layer and
                    // does not trigger recomposition.
                    scaleX = iconScale.value
                    scaleY = iconScale.value
                    alpha = iconAlpha.value
                },
            tint = Color.Unspecified
        )

        Text(
            text = successSheetModel.successText,
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .graphicsLayer {
                    alpha = textAlpha.value
                    translationY = textOffsetPx
                },
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineMedium.emphasized()
        )

        // The time line appears only when successTime is non-null, and it shares the headline's
        // fade and slide.
        successSheetModel.successTime?.let { time ->
            Text(
                text = stringResource(R.string.at_time, time),
                modifier = Modifier.graphicsLayer {
                    alpha = textAlpha.value
                    translationY = textOffsetPx
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
