/*
 * Shows the kiosk screen where an employee clocks in or out, choosing a clock-out view when a
 * timesheet is open, a no-schedule-or-position notice when nothing allows clocking in, and a
 * clock-in view otherwise. The screen builds a ClockActionViewModel from the employee, clock
 * status and PIN. The child views report loading and success through callbacks that write into the
 * model's state. A success dialog and a 180-second inactivity timeout both leave the screen by
 * popping the navigator. Employees who can set up the kiosk see an Apptics consent prompt while a
 * stored flag says it has not yet been shown.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ClockActionSuccessDialog
import com.zoho.shifts.kiosk.component.ErrorIcon
import com.zoho.shifts.kiosk.component.NavigationBarBackButton
import com.zoho.shifts.kiosk.component.ProfileImage
import com.zoho.shifts.kiosk.component.ScreenTimeout
import com.zoho.shifts.kiosk.component.ViewWithLoadingOverlay
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.ClockStatus
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.util.DataStoreUtil
import com.zoho.shifts.kiosk.util.appticsConsentKey
import com.zoho.shifts.kiosk.component.ButtonSize
import com.zoho.shifts.kiosk.component.ButtonType

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClockActionScreen(
    employeeDetail: Employee,
    clockStatusDetail: ClockStatus,
    pin: String,
    navigator: Navigator<Screen>,
    model : ClockActionViewModel = viewModel(
        initializer = {
            ClockActionViewModel(employeeDetail, clockStatusDetail, pin)
        }
    )
) {
    val employee = model.employee
    val clockStatus = model.clockStatus
    // This is true only when there is no timesheet, the shift list is null or empty, and either
    // schedules or positions are null or empty. For example, with no timesheet, no shifts, one
    // schedule and an empty position list, the first part is true and positions.isNullOrEmpty() is
    // true, so the notice is shown.
    val noSchedulesAndPosition = !(clockStatus.timesheet != null || (!clockStatus.shifts.isNullOrEmpty())) && (employee.schedules.isNullOrEmpty() || employee.positions.isNullOrEmpty())
    // Keyed on the loading flag, so this runs on first composition and again each time loading
    // toggles. Each run bumps resetTimeoutKey, which restarts the inactivity countdown so a slow
    // request does not end the session.
    LaunchedEffect(model.isLoading.value) {
        model.resetTimeoutKey.value += 1
    }
    // Show the Apptics consent prompt once to employees who can set up the kiosk
    LaunchedEffect(Unit) {
        try {
            val isAppticsConsentShown = DataStoreUtil.getValueForKey(appticsConsentKey)
            // A null result means the key was never written, so it counts the same as false.
            if (employee.can_setup_kiosk && (isAppticsConsentShown == null || isAppticsConsentShown == false)) {
                model.showAppticsConsentPopup.value = true
                // The flag is written as soon as the popup is requested, so the prompt does not
                // return on later visits even if it is dismissed without opening settings.
                DataStoreUtil.setValueForKey(appticsConsentKey, true)
            }
        } catch(e : Exception) {
            // A DataStore failure is only logged, and the popup stays hidden.
            Log.d("Error in getting isappticsConsentShown", e.toString())
        }
    }
    Scaffold(topBar = { TopAppBar(title = ClockActionScreenSingletons.emptyLambda, actions = {
        if (employee.can_setup_kiosk) {
            // Only employees with can_setup_kiosk get this button. systemGestureExclusion keeps
            // edge swipes from being taken by the system when it sits near the screen edge.
            WfmButton(
                modifier = Modifier
                    .systemGestureExclusion()
                    .padding(end = 16.dp),
                text = stringResource(R.string.settings),
                onClick = { navigator.push(Screen.Settings) },
                buttonType = ButtonType.Tonal,
                buttonSize = ButtonSize.Small
            )
        }
    }, navigationIcon = { NavigationBarBackButton(onClick = {
        navigator.pop()
    }) })
    }, containerColor = MaterialTheme.colorScheme.surface) { innerPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding(),
            isLoading = model.isLoading.value,
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 24.dp)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.size(32.dp))
                    ProfileImage(
                        employee.photo_url,
                        employee.employee,
                        80
                    )
                    Text(
                        text = employee.employee,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.size(32.dp))
                    // The open-timesheet check comes first, so an employee who is already clocked
                    // in can always clock out, even when noSchedulesAndPosition would also hold.
                    if (clockStatus.timesheet != null) {
                        // Only the clock-out view gets onResetTimeOut, which lets it restart the
                        // inactivity timer while the employee is still interacting with it.
                        ClockOutView(
                            clockStatus = clockStatus,
                            onLoadingStateChange = { isLoading ->
                                model.isLoading.value = isLoading
                            },
                            onSuccess = { successSheetDetails ->
                                model.successSheetModel.value = successSheetDetails
                            },
                            onResetTimeOut = { model.resetTimeoutKey.value += 1 },
                            employee = employee,
                            pin = pin
                        )
                    } else if (noSchedulesAndPosition) {
                        // This path receives the navigator so its button can return home.
                        NoScheduleOrPosition(employee, navigator)
                    } else {
                        ClockInView(
                            clockStatus = clockStatus,
                            employee = employee,
                            onLoadingStateChange = { isLoading ->
                                model.isLoading.value = isLoading
                            },
                            onSuccess = { successSheetDetails ->
                                model.successSheetModel.value = successSheetDetails
                            }, pin = pin
                        )
                    }
                    // A non-null value is set only by a child's onSuccess callback. Closing the
                    // resulting dialog pops this screen instead of clearing the value.
                    val successSheetModel = model.successSheetModel.value
                    successSheetModel?.let { successSheetDetail ->
                        ClockActionSuccessDialog(
                            successSheetModel = successSheetDetail,
                            onClose = { navigator.pop() },
                            canShow = true
                        )
                    }
                    // The screen pops after 180 seconds unless resetKey changes first. A change
                    // comes from loading toggles or the clock-out view's reset callback.
                    ScreenTimeout(
                        resetKey = model.resetTimeoutKey.value,
                        timeoutSeconds = 180,
                        onTimeout = { navigator.pop() }
                    )
                    if (model.showAppticsConsentPopup.value) {
                        // onDismissRequest does nothing, so tapping outside or pressing back
                        // cannot close the dialog. It closes only through one of the two buttons,
                        // each of which clears showAppticsConsentPopup.
                        AlertDialog(
                            onDismissRequest = {},
                            confirmButton = {
                                TextButton(onClick = { navigator.push(Screen.PrivacyAndSecurity); model.showAppticsConsentPopup.value = false }) {
                                    Text(text = stringResource(R.string.open_settings))
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { model.showAppticsConsentPopup.value = false }) {
                                    Text(text = stringResource(R.string.dismiss))
                                }
                            },
                            title = {
                                Text(text = stringResource(id = R.string.apptics_consent_popup_title))
                            },
                            text = {
                                Text(text = stringResource(R.string.apptics_consent_popup_desc))
                            }
                        )
                    }
                }
            }
        )
    }
}

/**
 * The navigator is nullable, and the go-back button does nothing when it is null.
 */
@Composable
fun NoScheduleOrPosition(employee: Employee, navigator: Navigator<Screen>?) {
    // Only the missing-schedule case is tested. If schedules exist, the position message is shown,
    // which relies on the caller having found positions null or empty.
    val noSchedule = employee.schedules.isNullOrEmpty()
    Column(
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorIcon(
            painterResource(id = R.drawable.danger),
            MaterialTheme.colorScheme.error
        )
        Text(
            text = stringResource(if (noSchedule) R.string.no_schedule else R.string.no_position),
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(if (noSchedule) R.string.no_assigned_schedule_in_kiosk else R.string.need_position_to_clock_in),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }

    // The button is emitted after the Column, not inside it, so the caller's layout places it. In
    // ClockActionScreen that is the scrolling centered Column.
    WfmButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        text = stringResource(R.string.go_back_to_home),
        onClick = {
            navigator?.pop()
        }
    )
}
