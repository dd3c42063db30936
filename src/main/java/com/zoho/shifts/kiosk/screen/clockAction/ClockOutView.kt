/*
 * Shows the clock-out panel for an employee who is clocked in: when they clocked in, their shift
 * or an unscheduled label, their break state, a running timer, action buttons and their notes.
 * Four remembered flags decide which sheet, camera or dialog is open, and the buttons do little
 * more than set them. Ending a break is the only request made here: endBreak posts a multipart
 * form, with a photo if one was taken, and reports loading, success or error text back through
 * callbacks. The sheets below report their own results, and every success reaches the caller as a
 * SuccessSheetModel carrying an icon, a message, an optional time and a tag. getCurrentBreaks
 * builds the options that decide whether Take break appears and what its sheet offers.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ButtonType
import com.zoho.shifts.kiosk.component.SuccessSheetModel
import com.zoho.shifts.kiosk.component.Timer
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.ClockStatus
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.EndBreak
import com.zoho.shifts.kiosk.model.Message
import com.zoho.shifts.kiosk.screen.camera.CameraScreen
import com.zoho.shifts.kiosk.screen.camera.ImagePayload
import com.zoho.shifts.kiosk.ui.theme.breakStatusContainer
import com.zoho.shifts.kiosk.ui.theme.breakStatusContent
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.ui.theme.emphasized
import com.zoho.shifts.kiosk.util.DateTimeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * If clockStatus has no timesheet, the outer Column stays empty and no sheet or dialog is
 * composed. employee and pin are passed unchanged to every sheet and to endBreak for their
 * requests.
 */
@Composable
fun ClockOutView(
    clockStatus: ClockStatus,
    onLoadingStateChange: (Boolean) -> Unit,
    onSuccess: (SuccessSheetModel) -> Unit,
    onResetTimeOut: () -> Unit,
    employee: Employee,
    pin: String
) {
    // The scope is tied to this composable's place in composition, so an endBreak request still
    // running is cancelled if the view leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // A non-null value shows the error dialog further down, and closing that dialog sets it back
    // to null.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    val showTakeBreakSheet = remember { mutableStateOf(false) }
    val showAddNotes = remember { mutableStateOf(false) }
    // The camera flag is not one of the LaunchedEffect keys below, so opening or closing the
    // camera does not call onResetTimeOut.
    val showCamera = remember { mutableStateOf(false) }
    val showClockOutSheet = remember { mutableStateOf(false) }

    // The effect restarts whenever any key changes. onResetTimeOut therefore runs once on first
    // composition and again each time the notes, clock-out or take-break sheet opens or closes.
    LaunchedEffect(showAddNotes.value, showClockOutSheet.value, showTakeBreakSheet.value) {
        onResetTimeOut()
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Column is inline, so this return leaves ClockOutView itself and not only the Column's
        // content.
        val timeSheet = clockStatus.timesheet ?: return
        // Recomputed on every recomposition, because it reads the kiosk settings again each time.
        val currentBreaks = getCurrentBreaks(clockStatus)

        // The employee counts as on break when any recorded break has no end_time. A null breaks
        // list counts as not on break.
        val isOnBreak = timeSheet.breaks?.any { it.end_time == null } ?: false
        Column(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.surfaceContainerLowest,
                    MaterialTheme.shapes.large
                )
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The date part is joined straight onto the time with no separator, so any spacing has
            // to come from formatDateIfNotToday's own output.
            Text(
                text = stringResource(R.string.clocked_in_at) + " " + DateTimeUtil.formatDateIfNotToday(
                    timeSheet.start_time
                ) + DateTimeUtil.shiftTimeFormatter(timeSheet.start_time),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.emphasized(),
                modifier = Modifier.padding(bottom = 4.dp)
            )

            // A timesheet without a shift start time is shown as an unscheduled shift, and
            // shift_end_time is not read in that case.
            if (timeSheet.shift_start_time == null) {
                Text(
                    text = stringResource(R.string.unscheduled_shift),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            } else {
                Text(
                    text = stringResource(R.string.shift) + ": " + DateTimeUtil.formatDateIfNotToday(
                        timeSheet.shift_start_time
                    ) + DateTimeUtil.shiftDisplayTime(
                        timeSheet.shift_start_time,
                        timeSheet.shift_end_time
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge.emphasized(),
                )
            }

            if (isOnBreak) {
                Box(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(breakStatusContainer)
                ) {
                    Text(
                        text = stringResource(id = R.string.in_break),
                        color = breakStatusContent,
                        style = MaterialTheme.typography.titleMedium.emphasized(),
                        modifier = Modifier.padding(5.dp)
                    )
                }

                // Takes the first break that has a start time but no end time, and its start time
                // becomes the "break started at" text.
                val breakStartTime =
                    timeSheet.breaks.find { it.start_time != null && it.end_time == null }?.start_time!!

                Text(
                    text = stringResource(R.string.break_started_at) + " " + DateTimeUtil.shiftTimeFormatter(
                        breakStartTime
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // Timer receives the whole timesheet rather than a single start time.
        Timer(timeSheet)

        // IntrinsicSize.Max with fillMaxSize gives both buttons the height of the taller one. Each
        // button sits in a weight(1f) Box, so two buttons split the width evenly and a lone Clock
        // out button takes the full width.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At most one break button is shown: End break while on a break, otherwise Take break.
            // The Take break button appears only when getCurrentBreaks returned options.
            if (isOnBreak) {
                Box(modifier = Modifier.weight(1f)) {
                    WfmButton(
                        modifier = Modifier.fillMaxSize(),
                        text = stringResource(id = R.string.end_break),
                        onClick = {
                            if (AppDataManager.userData?.currentKiosk?.require_photo == true) {
                                showCamera.value = true
                            } else {
                                // Without a required photo the break ends straight away, with a
                                // null image, so the request carries no photo part.
                                endBreak(
                                    coroutineScope,
                                    showTakeBreakSheet,
                                    onLoadingStateChange,
                                    employee,
                                    pin,
                                    onSuccess,
                                    { message -> errorMessage = message },
                                    null
                                )
                            }
                        },
                        buttonType = ButtonType.Tonal
                    )
                    // While the flag is set, the camera screen is composed inside the End break
                    // box. The first lambda gets the captured image and the second closes the
                    // camera without ending the break.
                    if (showCamera.value) {
                        CameraScreen(
                            { image ->
                                showCamera.value = false
                                // The camera is hidden first, so that it closes before the request
                                // starts and the loading state takes over.
                                endBreak(
                                    coroutineScope,
                                    showTakeBreakSheet,
                                    onLoadingStateChange,
                                    employee,
                                    pin,
                                    onSuccess,
                                    { message -> errorMessage = message },
                                    image
                                )
                            },
                            {
                                showCamera.value = false
                            }
                        )
                    }
                }
            } else if (!currentBreaks.isNullOrEmpty()) {
                Box(modifier = Modifier.weight(1f)) {
                    WfmButton(
                        modifier = Modifier.fillMaxSize(),
                        text = stringResource(id = R.string.take_break),
                        onClick = { showTakeBreakSheet.value = true },
                        buttonType = ButtonType.Tonal
                    )
                }
            }

            Box(modifier = Modifier.weight(1f)) {
                WfmButton(
                    modifier = Modifier.fillMaxSize(),
                    text = stringResource(R.string.clock_out),
                    onClick = { showClockOutSheet.value = true },
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError
                )
            }
        }

        // Tapping the notes item only opens the add-notes sheet. Saving happens inside
        // AddNotesSheet.
        AddEditNotes(timeSheet.notes, {
            showAddNotes.value = true
        })

        // Only endBreak failures set errorMessage, which is why the dialog uses the end-break
        // error title.
        errorMessage?.let {
            AlertDialog(
                onDismissRequest = { errorMessage = null },
                confirmButton = {
                    TextButton(onClick = { errorMessage = null }, content = ClockOutViewSingletons.okButtonLambda)
                },
                title = ClockOutViewSingletons.endBreakErrorTitleLambda,
                text = { Text(text = errorMessage ?: "") }
            )
        }

        // On success the clock-out time shown comes from the returned timesheet's end_time. The
        // sheet is closed before the success model is handed up.
        ClockOutSheet(
            canShow = showClockOutSheet.value,
            onDismiss = { showClockOutSheet.value = false },
            currentNotes = timeSheet.notes ?: "",
            employeeId = employee.id,
            pin = pin,
            onClockOutSuccess = {
                showClockOutSheet.value = false
                onSuccess.invoke(
                    SuccessSheetModel(
                        R.drawable.clockout_success,
                        ContextManager.getString(R.string.successfully_clocked_out),
                        DateTimeUtil.shiftTimeFormatter(it.end_time!!),
                        "clockout"
                    )
                )
            }
        )

        // Null notes reach the sheet as an empty string. On save the sheet closes and a "notes"
        // success model is sent without a time.
        AddNotesSheet(
            canShow = showAddNotes.value,
            onDismiss = { showAddNotes.value = false },
            currentNotes = timeSheet.notes ?: "",
            employeeId = employee.id,
            pin = pin,
            onSuccess = {
                showAddNotes.value = false
                onSuccess.invoke(
                    SuccessSheetModel(
                        R.drawable.success,
                        ContextManager.getString(R.string.notes_saved),
                        null,
                        "notes"
                    )
                )
            }
        )

        // The string passed to onTakeBreak becomes the success message, and the sheet is closed
        // first.
        TakeBreakSheet(
            canShow = showTakeBreakSheet.value,
            currentBreaks = currentBreaks,
            onDismiss = { showTakeBreakSheet.value = false },
            pin = pin,
            employeeId = employee.id,
            onTakeBreak = {
                showTakeBreakSheet.value = false
                onSuccess.invoke(
                    SuccessSheetModel(
                        R.drawable.break_taken,
                        it,
                        null,
                        "takebreak"
                    )
                )
            }
        )
    }
}

/**
 * Runs on the main dispatcher so the state writes and callbacks happen on the UI thread. The steps
 * are: close the take-break sheet, show loading, build the form, send it, then report success or
 * the error text. The finally block clears loading on both paths.
 */
private fun endBreak(
    coroutineScope: CoroutineScope,
    showBreakOptions: MutableState<Boolean>,
    onLoadingStateChange: (Boolean) -> Unit,
    employee: Employee,
    pin: String,
    onSuccess: (SuccessSheetModel) -> Unit,
    endBreakErrorMessage: (String?) -> Unit,
    image: ImagePayload?
) {
    coroutineScope.launch(Dispatchers.Main) {
        try {
            // showBreakOptions is the take-break sheet's flag, passed in by the caller, so ending
            // a break also closes that sheet.
            showBreakOptions.value = false
            onLoadingStateChange(true)

            // The required part is an EndBreak model holding the employee id and pin, serialized
            // to JSON by MoshiUtil under the form field kiosk_end_break_data.
            val bodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "kiosk_end_break_data",
                    MoshiUtil.toJson(
                        EndBreak::class.java,
                        EndBreak(employee.id, pin)
                    ),
                )

            // The photo is attached as a file part only when an image was captured. If the mime
            // type cannot be parsed, the part is sent with a null media type.
            image?.let {
                bodyBuilder.addFormDataPart(
                    "photo",
                    it.fileName,
                    it.imageData.toRequestBody(it.mimeType.toMediaTypeOrNull())
                )
            }

            // The response body is parsed as a Message, and its text is what the success sheet
            // shows.
            val model = NetworkManager.make(
                requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "endbreak",
                    body = bodyBuilder.build()
                ),
                responseType = Message::class.java
            )

            onSuccess.invoke(
                SuccessSheetModel(
                    R.drawable.break_end,
                    model.message,
                    null,
                    "breakend"
                )
            )
        } catch (e: Exception) {
            // Any exception from building, sending or parsing the request is turned into display
            // text here, which opens the error dialog through errorMessage.
            endBreakErrorMessage.invoke(ErrorManager.exceptionMessage(e))
        } finally {
            onLoadingStateChange.invoke(false)
        }
    }
}

// Untaken scheduled breaks; falls back to the kiosk's configured breaks when none are left.
private fun getCurrentBreaks(clockStatus: ClockStatus): List<TakeBreakOptions>? {
    // The index is each break's position in the full schedule_breaks list before filtering. For
    // example, with breaks [taken, untaken, untaken], the options kept carry indexes 1 and 2. Only
    // entries whose taken equals false are kept.
    val currentBreaks = clockStatus.timesheet?.schedule_breaks?.mapIndexed { index, breakInfo ->
        TakeBreakOptions(
            breakInfo.duration_mins,
            breakInfo.break_name,
            breakInfo.break_id,
            breakInfo.start_time,
            breakInfo.taken,
            index
        )
    }?.filter { it.taken == false }

    // The fallback applies when there is no timesheet, no schedule, or no untaken scheduled break.
    // Kiosk breaks get a null start time, taken set to false and a null index. With no kiosk data
    // the result is null.
    return if (currentBreaks.isNullOrEmpty()) {
        AppDataManager.userData?.currentKiosk?.breaks
            ?.map { breakDetail ->
                TakeBreakOptions(
                    breakDetail.duration_mins,
                    breakDetail.name,
                    breakDetail.id,
                    null,
                    false,
                    null,
                )
            }
    } else {
        currentBreaks
    }
}

/**
 * Shows one of two list items, depending on whether notes is null. Both items call onClick.
 */
@Composable
fun AddEditNotes(notes: String?, onClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.size(24.dp))

        // Any non-null notes value, even an empty string, gets the Notes label and an editable
        // item showing the text. Only null shows the add prompt.
        notes?.let {
            Text(
                text = stringResource(R.string.notes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(start = 24.dp, bottom = 8.dp)
            )

            ListItem(
                onClick = onClick,
                trailingContent = ClockOutViewSingletons.editIconLambda,
                shapes = customSegmentedShape(0, 1),
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                ),
            ) {
                Text(text = it)
            }
        } ?: run {
            // The add item shows a leading add icon, and its supporting text invites a note for
            // the next shift.
            ListItem(
                onClick = onClick,
                leadingContent = ClockOutViewSingletons.addIconLambda,
                supportingContent = { Text(text = stringResource(R.string.leave_a_note_for_next_shift)) },
                shapes = customSegmentedShape(0, 1),
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                ),
                content = ClockOutViewSingletons.addNotesLabelLambda
            )
        }
    }
}
