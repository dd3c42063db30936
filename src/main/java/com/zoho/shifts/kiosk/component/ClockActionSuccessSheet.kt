/*
 * Shows a confirmation for a finished kiosk action inside a bottom sheet: an icon over two tinted
 * circles that scale in one after another, a message and an optional time, and it closes itself
 * after about three seconds. ClockActionSuccessSheet wraps SuccessContent in BottomSheet.
 * SuccessContent keeps its countdown and animation flags in remembered state. It starts them from
 * LaunchedEffect blocks keyed on Unit, so both run once each time the content enters composition.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.ui.theme.wfmColor
import com.zoho.shifts.kiosk.ui.theme.wfmTypography
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ClockActionSuccessSheet(successSheetModel: SuccessSheetModel, onClose: () -> Unit, canShow: Boolean) {
    // onClose is passed twice, as the sheet's dismiss handler and as the countdown's callback, so
    // closing can come from either path.
    BottomSheet(canShow = canShow, onDismiss = onClose) {
        SuccessContent(successSheetModel,onClose)
    }
}

@Composable
private fun SuccessContent(model: SuccessSheetModel, onDismiss: () -> Unit) {
    // Seconds left before the sheet closes itself; with 1000 ms steps it goes 3→2→1→0, then
    // onDismiss runs after about three seconds.
    var remainingSec by remember { mutableStateOf(3) }
    var animateImage by remember { mutableStateOf(false) }
    var animateInnerCircle by remember { mutableStateOf(false) }
    var animateOuterCircle by remember { mutableStateOf(false) }

    // Count down and dismiss automatically
    LaunchedEffect(Unit) {
        // remainingSec is read only by this loop and is never shown, so it just paces the
        // automatic close.
        while (remainingSec > 0) {
            delay(1000)
            remainingSec--
        }
        onDismiss()
    }

     // Staggers the reveal: the icon starts at once, the inner circle 50 ms later and the outer
     // circle 100 ms after the start. Each scale-in lasts 400 ms, so the three overlap.
     LaunchedEffect(Unit) {
        animateImage = true
        delay(50)
        animateInnerCircle = true
        delay(50)
        animateOuterCircle = true
    }
    // Density turns dp into the pixels drawCircle expects. For example, 80 × density px is 80dp,
    // half of the 160dp canvas, so the outer circle fills its canvas; 65 does the same for the
    // 130dp canvas.
    val circleRadiusMultiplier=LocalDensity.current.density
    // Any successType other than the three listed gets the danger color.
    val circleBaseColor = when (model.successType) {
        "clockin" -> wfmColor.success
        "takebreak" -> wfmColor.warning
        "notes" -> wfmColor.theme
        else -> wfmColor.danger
    }
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Box draws its children in order, so the outer circle sits beneath the inner circle and
        // the icon is on top.
        Box(
            modifier = Modifier.size(160.dp),
            contentAlignment = Alignment.Center,
        ) {
        // The flags are only ever set to true here, so no exit transition is given.
        androidx.compose.animation.AnimatedVisibility(
            visible = animateOuterCircle,
            enter = scaleIn(
                animationSpec = tween(durationMillis = 400, easing = EaseInOut),
                initialScale = 0f
            ), exit = ExitTransition.None
        ) {
            Canvas(modifier = Modifier.size(160.dp)) {
                drawCircle(
                    radius = 80 * circleRadiusMultiplier,
                    color = circleBaseColor,
                    alpha = 0.1f
                )
            }
        }
        androidx.compose.animation.AnimatedVisibility(
            visible = animateInnerCircle,
            enter = scaleIn(
                animationSpec = tween(durationMillis = 400, easing = EaseInOut),
                initialScale = 0f
            ), exit = ExitTransition.None
        ) {

            Canvas(modifier = Modifier.size(130.dp)) {
                drawCircle(
                    radius = 65 * circleRadiusMultiplier,
                    color = circleBaseColor,
                    alpha = 0.3f
                )
            }
        }
        // The icon scales from half size rather than zero, so it shows at once while the circles
        // grow from nothing.
        androidx.compose.animation.AnimatedVisibility(
            visible = animateImage,
            enter = scaleIn(
                animationSpec = tween(durationMillis = 400, easing = EaseInOut),
                initialScale = 0.5f
            ), exit = ExitTransition.None
        ) {

            // Color.Unspecified keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(id = model.icon),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                tint = Color.Unspecified
            )
        }
        }

        Text(
            text = model.successText,
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            color = wfmColor.textHeavy,
            fontFamily = FontFamily(
                Font(R.font.zoho_puvi_semibold)
            ),
            style = wfmTypography.title4,
        )
        // With no time, only the message line is shown.
        if (model.successTime != null)
        Text(
            text = stringResource(id = R.string.at_time,model.successTime),
            color = wfmColor.textLight,
            fontFamily = FontFamily(
                Font(R.font.zoho_puvi_medium)
            ),
            style = wfmTypography.title4,
        )
    }
}


@Composable
@Preview
private fun BottomSheetContentPreview() {
    val showBottomSheet = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Setting the flag to false and then true removes SuccessContent from composition and adds
        // it back. This resets its remembered state and restarts its effects, so the animation and
        // countdown replay.
        Button(
            onClick = {
                scope.launch {
                    // Hide the content, then show it again after a short pause
                    showBottomSheet.value = false

                    delay(200)
                    showBottomSheet.value = true
                }
            }
        ) {
            Text("Show BottomSheet")
        }

        if (showBottomSheet.value) {
            val successSheetModel=SuccessSheetModel(icon = R.drawable.clockin_success, successText = "clocked in", successTime = "3:45PM", successType = "clockin")
            // onDismiss does nothing here, so the content stays on screen after the countdown
            // ends.
            SuccessContent(successSheetModel, onDismiss = {})
        }
    }
}
