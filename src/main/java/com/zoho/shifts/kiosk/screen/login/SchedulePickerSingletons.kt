/*
 * Supplies the schedule picker's fixed pieces as lambdas created once on one object: an empty
 * slot, a 24 dp spacer for lazy lists and an error-colored message.
 */
package com.zoho.shifts.kiosk.screen.login

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R

// Hoisted composable lambdas for SchedulePicker
internal object SchedulePickerSingletons {
    internal val schedulePickerEmptyLambda: @Composable () -> Unit = {}

    internal val schedulePickerSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(24.dp))
    }

    /**
     * This lambda has no receiver, so it can be used outside a lazy list. Its text comes from
     * string resources and its color and style from the theme at call time.
     */
    internal val schedulePickerTimezoneMessageLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.selected_schedules_must_have_same_timezone),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
