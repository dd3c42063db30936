/*
 * Shows a full-width dialog where the user ticks one or more schedules that share one timezone,
 * then hands the chosen list to onSet. SchedulePicker composes the dialog only while showDialog is
 * true, keeps the screen behind it undimmed and can send back presses to showLogout.
 * SchedulePickerContent holds the selection and the timezone-mismatch marker in remembered state
 * and draws each row through ScheduleItem. A tap runs checkAndUpdate, which either marks the row
 * as a timezone mismatch or toggles it with onUpdate. The Finish button stays disabled while
 * nothing is selected and gives way to a spinner while isLoading is true.
 */
package com.zoho.shifts.kiosk.screen.login

import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ActionErrorMessage
import com.zoho.shifts.kiosk.component.BottomButtonWrapper
import com.zoho.shifts.kiosk.component.CheckBox
import com.zoho.shifts.kiosk.component.LogoutButton
import com.zoho.shifts.kiosk.component.NavigationBarBackButton
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.model.Schedule
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape

@Composable
fun SchedulePicker(
    showDialog: Boolean,
    data: List<Schedule>?,
    onDismiss: () -> Unit,
    onSet: (selectedSchedule: List<Schedule>) -> Unit,
    isLoading: Boolean,
    showLogout: () -> Unit,
    canShowLogoutOnBackPress : Boolean,
    errorMessage: String?
) {
    if (showDialog) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            val view = LocalView.current
            // The cast assumes the dialog's content view sits in a DialogWindowProvider; clearing
            // FLAG_DIM_BEHIND removes the default dimming of whatever is behind the dialog.
            val window = (view.parent as DialogWindowProvider).window
            window.clearFlags(FLAG_DIM_BEHIND)

            // When enabled, a back press calls showLogout; when disabled, back falls through to
            // the Dialog, whose onDismissRequest calls onDismiss.
            BackHandler(
                enabled = canShowLogoutOnBackPress,
                onBack = showLogout
            )

            SchedulePickerContent(
                data,
                onDismiss,
                onSet,
                isLoading,
                showLogout,
                canShowLogoutOnBackPress,
                errorMessage
            )
        }
    }
}

@Composable
private fun SchedulePickerContent(
    data: List<Schedule>?,
    onDismiss: () -> Unit,
    onSet: (selectedSchedule: List<Schedule>) -> Unit,
    isLoading: Boolean,
    showLogout: () -> Unit,
    canShowLogoutOnBackPress : Boolean,
    errorMessage: String?
) {
    // This state lives inside the dialog content, so it is dropped when showDialog turns false and
    // a reopened picker starts with nothing selected.
    var updatedList by remember {
        mutableStateOf(listOf<Schedule>())
    }
    // Holds the id of the one row last rejected for a timezone mismatch; a later valid tap clears
    // it, so at most one row is marked at a time.
    var tzErrorForScheduleId by remember {
        mutableStateOf<String?>(null)
    }

    // Remembered once with no keys, yet it reads and writes through the state delegates, so it
    // always sees the current selection. The first selected schedule fixes the timezone. With [A
    // (America/New_York)] selected, tapping B (Europe/Paris) sets the marker to B.id and leaves
    // the list unchanged, while tapping C (America/New_York) gives [A, C] and clears the marker.
    val checkAndUpdate : (Schedule) -> Unit = remember{{ schedule ->
        if(updatedList.isNotEmpty() && schedule.isNotSameTz(updatedList)){
            tzErrorForScheduleId = schedule.id
        }else{
            updatedList = onUpdate(schedule, updatedList)
            tzErrorForScheduleId = null
        }
    }}

    Scaffold(
        topBar = {
            TopAppBar(
                title = SchedulePickerSingletons.schedulePickerEmptyLambda,
                navigationIcon = {
                    if (!canShowLogoutOnBackPress) {
                        NavigationBarBackButton(onClick = onDismiss)
                    }
                },
                actions = {
                    LogoutButton(
                        onClick = showLogout
                    )
                })
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // weight(1f) gives the header and list all leftover height, which keeps
            // BottomButtonWrapper pinned below them.
            Column(modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)) {
                    Text(
                        modifier = Modifier.padding(top = 20.dp, bottom = 4.dp),
                        text = stringResource(R.string.select_schedules),
                        style = MaterialTheme.typography.headlineMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    Text(
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .fillMaxWidth(0.8f),
                        text = stringResource(R.string.employees_part_of_schedule_can_access),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    // With null data only the two headings render; an empty list renders just the
                    // trailing item.
                    data?.let {
                        LazyColumn {
                            // Ids serve as LazyColumn keys, so they must be unique within data,
                            // because duplicate keys throw. Only the row whose id matches the
                            // marker is drawn as a timezone mismatch.
                            itemsIndexed(it, key = {_, item -> item.id }) { index, item ->
                                ScheduleItem(item, checkAndUpdate, updatedList, item.id == tzErrorForScheduleId, index, data.size)
                            }
                            item(content = SchedulePickerSingletons.schedulePickerSpacerLambda)
                        }
                    }

            }
            BottomButtonWrapper(
                content = {
                    if(errorMessage != null){
                        ActionErrorMessage(errorMessage)
                    }
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        if (isLoading) {
                            CircularProgressIndicator()
                        } else {
                            // onSet receives the selection in the order the rows were tapped.
                            WfmButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = R.string.finish),
                                onClick = {
                                    onSet(updatedList)
                                },
                                enabled = updatedList.isNotEmpty()  // Enable button when there are selected schedules
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Draws one selectable row. isDifferentTz disables both the row and its checkbox and adds the
 * trailing message, and index and size pick the segmented shape. A row counts as selected when any
 * selected schedule has the same id.
 */
@Composable
internal fun ScheduleItem(
    item: Schedule,
    onClick: (Schedule) -> Unit,
    selectedSchedules: List<Schedule>,
    isDifferentTz: Boolean,
    index: Int,
    size: Int
) {
    val isSelected = item.getIsSelected(selectedSchedules)

    val shapes = customSegmentedShape(index, size)

    SegmentedListItem(
        selected = isSelected,
        onClick = {
            onClick(item)
        },
        shapes = shapes,
        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
        enabled = !isDifferentTz,
        leadingContent = {
            CheckBox(isChecked = isSelected, isEnable = !isDifferentTz)
        },
        trailingContent = if(isDifferentTz) SchedulePickerSingletons.schedulePickerTimezoneMessageLambda else null,
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        content = {
            Text(text = item.name)
        }
    )
}


/**
 * Toggles item in the selection: it removes every entry equal to item by == if one is present, and
 * appends item otherwise. For example, [A, B] with B gives [A], [A] with C gives [A, C], and an
 * empty list with A gives [A].
 */
fun onUpdate(item: Schedule, selectedItems: List<Schedule>): List<Schedule> {
    if(selectedItems.isEmpty()){
        return listOf(item)
    }
    val selectedItem = selectedItems.find { it == item }
    return if (selectedItem != null) {
        selectedItems.filter { it != item }
    } else {
        selectedItems + item
    }
}

private fun Schedule.getIsSelected(selectedSchedules: List<Schedule>): Boolean {
    return selectedSchedules.any { it.id == this.id }
}

/**
 * Reads index 0, so the list must not be empty, which checkAndUpdate checks first. Timezones are
 * compared as plain values, so two spellings of the same zone count as different.
 */
private fun Schedule.isNotSameTz(selectedSchedules: List<Schedule>): Boolean = this.timezone != selectedSchedules[0].timezone

@Composable
@Preview
internal fun SchedulePickerPreview() {
    // Three timezone values repeat across twelve rows, so the mismatch marking shows up after the
    // first tap. The preview calls the content directly, without the Dialog wrapper.
    val schedules = listOf(
        Schedule("1", "Schedule1", "America/New_York"),
        Schedule("2", "Schedule2", "Europe/Paris"),
        Schedule("3", "Schedule3", "tamil"),
        Schedule("4", "Schedule1", "America/New_York"),
        Schedule("5", "Schedule2", "Europe/Paris"),
        Schedule("6", "Schedule3", "tamil"),
        Schedule("7", "Schedule1", "America/New_York"),
        Schedule("8", "Schedule2", "Europe/Paris"),
        Schedule("9", "Schedule2", "Europe/Paris"),
        Schedule("10", "Schedule3", "tamil"),
        Schedule("11", "Schedule1", "America/New_York"),
        Schedule("12", "Schedule2", "Europe/Paris")
    )
    SchedulePickerContent(schedules, {}, {}, false, {}, false, null)
}
