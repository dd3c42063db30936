/*
 * Shows a kiosk clock of the hours, minutes and seconds worked on a timesheet, with unpaid breaks
 * left out. Timer seeds a state value from getElapsedDuration, then a coroutine refreshes it each
 * second unless onUnpaidBreak reports an open unpaid break. TimerBox draws each two-digit field
 * and dims it during such a break. getElapsedDuration gets from getUnpaidBreaksInfo the unpaid
 * minutes to subtract and the start of any open unpaid break; that start replaces the current time
 * as the end point, so the count holds still.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.model.Timesheet
import com.zoho.shifts.kiosk.ui.theme.emphasized
import com.zoho.shifts.kiosk.util.DateTimeUtil
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlin.Pair

@Composable
fun Timer(timesheet: Timesheet) {
        // remember keeps this value across recompositions, and only the effect below writes to it.
        val elapsedDuration = remember {
                mutableStateOf(getElapsedDuration(timesheet))
        }
        val isOnGoingUnpaidBreak = onUnpaidBreak(timesheet)
        // Keyed on Unit, the effect starts once each time Timer enters composition and keeps the
        // timesheet and break flag it captured then. delay always returns Unit, so the loop runs
        // until the coroutine is cancelled when Timer leaves composition.
        LaunchedEffect(key1 = Unit) {
                do {
                        if (!isOnGoingUnpaidBreak) {
                                elapsedDuration.value = getElapsedDuration(timesheet)
                        }
                } while (delay(1000) == Unit)
        }
        Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
        ) {
                TimerBox(elapsedDuration.value.hour, isOnGoingUnpaidBreak, "Hour")
                val typography = MaterialTheme.typography.headlineSmall.emphasized()
                Text(
                        text = ":",
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = typography
                )
                TimerBox(elapsedDuration.value.minute, isOnGoingUnpaidBreak, "Minute")
                Text(
                        text = ":",
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = typography
                )
                TimerBox(elapsedDuration.value.second, isOnGoingUnpaidBreak, "Second")
        }
}

@Composable
fun TimerBox(value: String, isOnGoingUnpaidBreak: Boolean, contentDescription: String) {
        // The semantics label names the field for accessibility services, since the box shows only
        // digits.
        Box(
                modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .semantics { this.contentDescription = contentDescription }
                        .size(72.dp),
                contentAlignment = Alignment.Center
        ) {
                val typography = MaterialTheme.typography.headlineSmall.emphasized()
                // During an open unpaid break the digits use outlineVariant to show that the clock
                // is paused.
                Text(
                        text = value,
                        color = if (isOnGoingUnpaidBreak) MaterialTheme.colorScheme.outlineVariant else MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = typography
                )
        }
}

fun onUnpaidBreak(timesheet: Timesheet): Boolean {
        // A null breaks list counts as no break. Only an is_paid of exactly false counts as
        // unpaid, so a null is_paid is passed over.
        val breaks = timesheet.breaks ?: return false
        breaks.forEach {
                if (it.is_paid == false && it.end_time == null) {
                        return true
                }
        }
        return false
}

fun getElapsedDuration(timesheet: Timesheet): ElapsedDuration {
        val (unPaidBreakMinutes, unPaidBreakStartTime) = getUnpaidBreaksInfo(timesheet)
        // During an open unpaid break the end point is that break's start, so the result stays the
        // same until the break closes.
        val timesheetEndTime = unPaidBreakStartTime ?: DateTimeUtil.userTzNow()
        // Example: a start of 09:00, a now of 11:30:15 and 30 minutes of closed unpaid breaks give
        // 2h 0m 15s, shown as "02", "00", "15".
        val hours =
                (Duration.between(
                        timesheet.start_time,
                        timesheetEndTime
                ) - Duration.ofMinutes(unPaidBreakMinutes.toLong()))
        // The duration is negative when the start comes after the end point or the unpaid minutes
        // exceed the time worked; it is then shown as zeros rather than with minus signs.
        if (hours.isNegative) {
                return ElapsedDuration(
                        hour = timeFormat(0),
                        minute = timeFormat(0),
                        second = timeFormat(0)
                )
        }
        return ElapsedDuration(
                hour = timeFormat(hours.toHours()),
                minute = timeFormat(hours.toMinutes() % 60),
                second = timeFormat(hours.seconds % 60)
        )

}

fun timeFormat(value: Long): String {
        // Pads to at least two digits: 5 becomes "05", while 123 hours stays "123".
        return value.toString().padStart(2, '0')
}

/**
 * Returns a pair that has total unpaid break duration and On Going unpaid break start time.
 */
fun getUnpaidBreaksInfo(
        timesheet: Timesheet
): Pair<Int, ZonedDateTime?> {
        var totalUnpaidBreakDuration = 0
        var unpaidBreakStartTime: ZonedDateTime? = null
        timesheet.breaks?.forEach {
                // A break with a null duration_mins adds nothing to the total.
                it.duration_mins?.let { duration ->
                        if (it.is_paid == false) {
                                totalUnpaidBreakDuration += duration
                        }
                }
                // If several unpaid breaks are open, the last one in list order sets the start
                // time.
                if (it.end_time == null && it.is_paid == false) {
                        unpaidBreakStartTime = it.start_time
                }
        }
        return Pair(totalUnpaidBreakDuration, unpaidBreakStartTime)
}
