/*
 * Counts down from timeoutSeconds once a second and shows a dismissible alert in the last ten
 * seconds. When the count reaches zero it calls onTimeout. Changing resetKey, or dismissing or
 * skipping the alert, restarts the count from the full value. On pause and start it saves and
 * restores the elapsed wall-clock time, so the count reflects time spent away.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.util.DateTimeUtil
import java.time.Duration
import java.time.temporal.Temporal
import kotlinx.coroutines.delay

@Composable
fun ScreenTimeout(
    resetKey: Int,
    timeoutSeconds: Long,
    onTimeout: () -> Unit
) {
    // Remaining seconds, shared by the countdown loop, the lifecycle handlers and the alert text.
    var remainingSec by remember { mutableStateOf(timeoutSeconds) }
    // Only the alert actions increment this, and doing so relaunches the countdown effect.
    var restartCount by remember { mutableStateOf(0) }
    var showTimeoutAlert by remember { mutableStateOf(false) }
    // Stays null until the first pause, so an ON_START before any pause leaves the count
    // unchanged.
    var startTime by remember { mutableStateOf<Temporal?>(null) }

    // Timeout logic
    LaunchedEffect(resetKey, restartCount) {
        remainingSec = timeoutSeconds
        // A zero or negative timeout calls onTimeout at once, with no delay and no alert.
        if (remainingSec <= 0) {
            showTimeoutAlert = false
            onTimeout()
            return@LaunchedEffect
        }
        delay(1000)
        while (true) {
            remainingSec--
            if (remainingSec <= 10) showTimeoutAlert = true
            if (remainingSec <= 0) {
                showTimeoutAlert = false
                onTimeout()
                return@LaunchedEffect
            }
            delay(1000)
        }
    }

    // Recompute the remaining time from the moment the countdown would have started
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        val start = startTime
        if (start != null) {
            // Example: with a 60-second timeout paused at 45 remaining, 15 seconds have elapsed.
            // Returning 20 seconds later gives 35 seconds passed and 25 remaining.
            val secondsPassed = Duration.between(start, DateTimeUtil.userTzNow()).seconds
            remainingSec = timeoutSeconds - secondsPassed
        }
    }

    // Remember when the countdown effectively started so it can be restored on return
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        // Back-dates the start by the seconds already used, so ON_START can work out the remaining
        // time from the clock.
        startTime = DateTimeUtil.userTzNow().minusSeconds(timeoutSeconds - remainingSec)
    }

    if (showTimeoutAlert) {
        // Dismissing and skipping both increment restartCount, which makes the effect above reset
        // remainingSec to the full timeout.
        AlertDialog(
            onDismissRequest = {
                restartCount++
                showTimeoutAlert = false
            },
            iconContentColor = MaterialTheme.colorScheme.primary,
            icon = ScreenTimeoutSingletons.inactiveIconLambda,
            title = ScreenTimeoutSingletons.noActivityTitleLambda,
            text = {
                Text(
                    text = stringResource(id = R.string.redirect_to_home, remainingSec),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            confirmButton = {
                WfmButton(
                    text = stringResource(id = R.string.skip),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        restartCount++
                        showTimeoutAlert = false
                    }
                )
            }
        )
    }
}
