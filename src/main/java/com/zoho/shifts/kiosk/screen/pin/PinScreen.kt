/*
 * Renders the PIN-entry screen for one employee: profile photo and name, a prompt or spinner, four
 * entry dots and a keypad. Each keypad tap goes to PinViewModel.onPinEnter along with the
 * navigator, and the screen redraws from the view model's pin, isLoading, startAnimate and
 * timeoutResetKey state. Every change to pin increments timeoutResetKey, which is passed to
 * ScreenTimeout together with 30L and a callback that pops the navigator. A new non-null
 * startAnimate value makes the dots shake.
 */
package com.zoho.shifts.kiosk.screen.pin

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.NavigationBarBackButton
import com.zoho.shifts.kiosk.component.ProfileImage
import com.zoho.shifts.kiosk.component.ScreenTimeout
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.ui.theme.emphasized

/**
 * Keypad labels; NumberButton compares each label against these. The dummy label fills the
 * bottom-left slot so that 0 stays in the middle column.
 */
const val pinClearButton = "C"
const val pinDummyButton = "S"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PinScreen(
    employeeDetail: Employee,
    navigator: Navigator<Screen>,
    pinViewModel: PinViewModel = viewModel { PinViewModel(employeeDetail) }
) {
    // Name and photo come from the view model's copy of the employee, not from the parameter.
    val employee = pinViewModel.employee

    // Every pin change restarts the inactivity timeout
    LaunchedEffect(pinViewModel.pin.value) {
        pinViewModel.timeoutResetKey.value = pinViewModel.timeoutResetKey.value + 1
    }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            TopAppBar(
                title = { Text("Enter Pin") },
                navigationIcon = {
                    NavigationBarBackButton(onClick = { navigator.pop() })
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProfileImage(
                employee.photo_url,
                employee.employee,
                size = 80
            )
            // With fill = false the weight only caps the spacer, so on a short screen it can
            // shrink below its 8dp size.
            Spacer(Modifier.size(8.dp).weight(1f, fill = false))
            Text(
                text = employee.employee,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.size(24.dp).weight(1f, fill = false))
            // The spinner and the prompt both use a 35dp height, so switching between them does
            // not move the dots or the keypad.
            if (pinViewModel.isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.size(35.dp))
            } else {
                Text(
                    stringResource(R.string.enter_pin),
                    style = MaterialTheme.typography.titleLarge.emphasized(),
                    modifier = Modifier.height(35.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            InputDots(pinViewModel.pin.value, pinViewModel.startAnimate.value)
            Spacer(Modifier.size(30.dp).weight(1f, fill = false))

            NumberBoard(onClick = { pinViewModel.onPinEnter(it, navigator) })
        }
        ScreenTimeout(pinViewModel.timeoutResetKey.value, 30L) {
            navigator.pop()
        }
    }
}


@Composable
fun InputDots(pin: String, value: Int?) {
    val offsetX = remember { Animatable(0f) }
    // Keyed on the value, so only a change to a new non-null value starts another shake. Null
    // never animates.
    LaunchedEffect(value) {
        if (value != null) {
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = keyframes {
                    durationMillis = 400
                    // With 400 ms over 8 steps, each keyframe is 50 ms apart. i = 1..8 gives -20,
                    // 0, 20, -20, 0, 20, -20, 0 at 50, 100 through 400 ms, so the shake ends back
                    // at 0, matching targetValue.
                    for (i in 1..8) {
                        when (i % 3) {
                            0 -> 20f at (durationMillis / 8) * i using LinearEasing // Right shift
                            1 -> -20f at (durationMillis / 8) * i using LinearEasing  // Left shift
                            else -> 0f at (durationMillis / 8) * i using LinearEasing // Center
                        }
                    }
                }
            )
        }
    }

    Row(
        modifier = Modifier.offset { IntOffset(offsetX.value.dp.roundToPx(), 0.dp.roundToPx()) },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Exactly four dots are shown. An empty pin fills none, and any pin of four or more
        // characters fills all four.
        PinIndicator(pin.length > 0)
        PinIndicator(pin.length > 1)
        PinIndicator(pin.length > 2)
        PinIndicator(pin.length > 3)
    }
}

@Composable
fun PinIndicator(filled: Boolean) {
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(12.dp)
            .clip(CircleShape)
            .background(
                if (filled) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.surfaceContainerHigh
            )
    )
}

@Preview
@Composable
fun InputDotsPreview() {
    InputDots("1234", 1)
}

@Composable
fun ColumnScope.NumberBoard(onClick: (String) -> Unit) {
    // The rows mix Int and String, so each label is converted with toString before it reaches
    // NumberButton.
    val rows = listOf(
        listOf(1, 2, 3),
        listOf(4, 5, 6),
        listOf(7, 8, 9),
        listOf(pinDummyButton, 0, pinClearButton)
    )
    rows.forEach {
        // Each spacer asks for 20dp but can shrink through its weight, so the grid still fits in a
        // short column.
        Spacer(Modifier.size(20.dp).weight(1f, fill = false))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            it.forEach {
                Spacer(Modifier.size(20.dp).weight(1f, fill = false))
                NumberButton(it.toString(), onClick)
                Spacer(Modifier.size(20.dp).weight(1f, fill = false))
            }
        }
    }
}

@Composable
fun NumberButton(num: String, onClick: (String) -> Unit) {
    // The dummy button is fully transparent and disabled. It keeps its 80dp slot but cannot be
    // tapped.
    FilledTonalButton(
        onClick = { onClick(num) },
        shape = RoundedCornerShape(50.dp),
        modifier = Modifier
            .size(80.dp)
            .alpha(if (num == pinDummyButton) 0f else 1f),
        enabled = num != pinDummyButton
    ) {
        // The clear key shows the back icon instead of its "C" text, but onClick still receives
        // pinClearButton.
        if (num == pinClearButton) {
            Icon(
                painterResource(R.drawable.back), "Clear",
                modifier = Modifier.size(50.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        } else {
            Text(
                num,
                style = MaterialTheme.typography.headlineMedium.emphasized(),
                color = MaterialTheme.colorScheme.onSurface
            )
        }

    }
}

@Preview(showBackground = true)
@Composable
fun NumberButtonPreview() {
    NumberButton("1") { }
}
