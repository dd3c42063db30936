/*
 * Renders the kiosk clock-in form for one employee and submits it to the server. When the clock
 * status carries shifts, the first shift's time, schedule and position are shown read-only;
 * otherwise the employee picks a schedule and a position. The button either opens the camera, when
 * the current kiosk requires a photo, or calls clockIn directly. clockIn posts a multipart form
 * and reports back through onSuccess, or through alertMessage, which drives the error dialog.
 * Selections, notes and dialog flags live in remembered MutableState, and clockIn receives those
 * same holders, so its coroutine writes results straight back into the UI.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.FormTextField
import com.zoho.shifts.kiosk.component.FormVertical
import com.zoho.shifts.kiosk.component.Picker
import com.zoho.shifts.kiosk.component.SuccessSheetModel
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.ClockInPost
import com.zoho.shifts.kiosk.model.ClockStatus
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.Position
import com.zoho.shifts.kiosk.model.Schedule
import com.zoho.shifts.kiosk.model.Timesheet
import com.zoho.shifts.kiosk.screen.camera.CameraScreen
import com.zoho.shifts.kiosk.screen.camera.ImagePayload
import com.zoho.shifts.kiosk.ui.theme.emphasized
import com.zoho.shifts.kiosk.util.DateTimeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@Composable
fun ClockInView(
    clockStatus: ClockStatus,
    employee: Employee,
    onLoadingStateChange: (Boolean) -> Unit,
    onSuccess: (SuccessSheetModel) -> Unit,
    pin: String
) {
    val scope = rememberCoroutineScope()
    // A null or empty shift list both count as having no shift.
    val hasShift = clockStatus.shifts?.isNotEmpty() ?: false
    val alertMessage = remember { mutableStateOf<String?>(null) }
    val notes = remember { mutableStateOf(TextFieldValue("")) }
    val showCamera = remember { mutableStateOf(false) }

    // Picker visibility and selections
    val showSchedulePicker = remember { mutableStateOf(false) }
    val showPositionPicker = remember { mutableStateOf(false) }
    // remember has no key, so the default is computed once while this call stays in composition; a
    // later change to employee does not reset it.
    val selectedSchedule = remember { mutableStateOf(getDefaultSchedule(employee)) }
    val selectedPosition = remember { mutableStateOf(getDefaultPosition(employee)) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (hasShift) {
            // Only the first shift is displayed, even when the status holds several; clockIn also
            // sends the ids of that same first shift.
            clockStatus.shifts[0].let { shift ->
                FormVertical(
                    ContextManager.getString(R.string.shift_time),
                    DateTimeUtil.formatDateIfNotToday(shift.start_time) + DateTimeUtil.shiftDisplayTime(shift.start_time, shift.end_time),
                    {},
                    false,
                    0,
                    3
                )
                // The empty click lambda makes tapping these shift rows do nothing.
                FormVertical(ContextManager.getString(R.string.schedule), shift.schedule, {}, false, 1, 3)
                FormVertical(ContextManager.getString(R.string.position), shift.position, {}, false, 2, 3)
            }
        } else {
            Text(
                text = stringResource(R.string.no_shift_today),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 24.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.emphasized(),
            )
            // Show picker fields when no shift
            FormVertical(
                ContextManager.getString(R.string.schedule),
                selectedSchedule.value?.name ?: "",
                { showSchedulePicker.value = true },
                true,
                0,
                2
            )
            // The displayed name is empty until a position is picked or preselected; no check
            // blocks clocking in with nothing selected.
            FormVertical(
                ContextManager.getString(R.string.position),
                selectedPosition.value?.name ?: "",
                { showPositionPicker.value = true },
                true,
                1,
                2
            )
        }

        Spacer(modifier = Modifier.size(24.dp))
        FormTextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.notes),
            value = notes.value,
            onValueChange = { newText: TextFieldValue -> notes.value = newText }
        )
        Spacer(modifier = Modifier.size(24.dp))
        WfmButton(
            Modifier
                .fillMaxWidth(),
            stringResource(R.string.clock_in),
            onClick = {
                if (AppDataManager.userData?.currentKiosk?.require_photo == true) {
                    // A null userData or currentKiosk, or a require_photo that is not true, skips
                    // the camera and posts without a photo.
                    showCamera.value = true
                } else {
                    // The camera path and this path differ only in whether an ImagePayload is
                    // passed.
                    clockIn(scope, onLoadingStateChange, alertMessage, clockStatus, selectedSchedule, selectedPosition, employee, pin, notes, onSuccess)
                }
            })
        // Capturing an image hides the camera and clocks in with that image; dismissing hides it
        // without posting anything.
        if (showCamera.value) {
            CameraScreen(
                onImageCaptured = { imagePayload ->
                    showCamera.value = false
                    clockIn(scope, onLoadingStateChange, alertMessage, clockStatus, selectedSchedule, selectedPosition, employee, pin, notes, onSuccess, imagePayload)
                },
                onDismiss = {
                    showCamera.value = false
                }
            )
        }
        
        // Schedule picker
        Picker(
            R.string.schedule,
            employee.schedules,
            selectedSchedule.value?.id ?: "",
            { schedule ->
                selectedSchedule.value = schedule
                // Both pickers stay composed at all times; their visibility flag goes in as the
                // last argument, and both a pick and a dismiss clear it.
                showSchedulePicker.value = false
            },
            { showSchedulePicker.value = false },
            showSchedulePicker.value
        )
        
        // Position picker
        Picker(
            R.string.position,
            employee.positions,
            selectedPosition.value?.id ?: "",
            { position ->
                selectedPosition.value = position
                showPositionPicker.value = false
            },
            { showPositionPicker.value = false },
            showPositionPicker.value
        )
    }
    
    // The dialog stays up while alertMessage is non-null; dismissing it or pressing OK sets it
    // back to null.
    if (alertMessage.value != null) {
        AlertDialog(
            onDismissRequest = { alertMessage.value = null },
            confirmButton = {
                TextButton(onClick = { alertMessage.value = null }, content = ClockInViewSingletons.okButtonLambda)
            },
            title = ClockInViewSingletons.clockInErrorTitleLambda,
            text = {
                Text(alertMessage.value ?: "")
            },
        )
    }
}

// Preselect when the employee has exactly one option
private fun getDefaultSchedule(employee: Employee): Schedule? {
    // Example: a single schedule is preselected, while zero, two or a null list yield null,
    // leaving the field empty until the employee picks one.
    return if (employee.schedules?.size == 1) employee.schedules.get(0) else null
}

/**
 * Same rule as getDefaultSchedule, applied to positions.
 */
private fun getDefaultPosition(employee: Employee): Position? {
    return if (employee.positions?.size == 1) employee.positions.get(0) else null
}

/**
 * Runs the clock-in request on a coroutine and ends in exactly one of two outcomes: onSuccess with
 * the returned timesheet's start time, or an error message written to alertMessage. In both cases
 * the loading state is reset at the end.
 */
private fun clockIn(
    scope: CoroutineScope,
    onLoadingStateChange: (Boolean) -> Unit,
    alertMessage: MutableState<String?>,
    status: ClockStatus,
    selectedSchedule: MutableState<Schedule?>,
    selectedPosition: MutableState<Position?>,
    employee: Employee,
    pin: String,
    notes: MutableState<TextFieldValue>,
    onSuccess: (SuccessSheetModel) -> Unit,
    image: ImagePayload? = null
) {
    // The coroutine is launched in the composable's scope, so it is cancelled if ClockInView
    // leaves composition. Running on Main keeps the state writes and callbacks on the UI thread.
    scope.launch(Dispatchers.Main) {
        try {
            onLoadingStateChange(true)
            // A message left over from an earlier failed attempt is cleared before retrying.
            alertMessage.value = null
            // With a shift its ids are used; otherwise the picked schedule and position
            val shiftId = if (!status.shifts.isNullOrEmpty()) status.shifts[0].id else null
            val scheduleId = if (!status.shifts.isNullOrEmpty()) status.shifts[0].schedule_id else selectedSchedule.value?.id
            val positionId = if (!status.shifts.isNullOrEmpty()) status.shifts[0].position_id else selectedPosition.value?.id
            
            // The clock-in fields travel as a single JSON string in the form part named
            // kiosk_clock_in_data. The notes are sent as plain text, with no trimming.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "kiosk_clock_in_data",
                    MoshiUtil.toJson(
                        ClockInPost::class.java,
                        ClockInPost(
                            employee.id, shiftId, pin, positionId,
                            scheduleId, notes.value.text
                        )
                    )
                )

            // The photo part is added only on the camera path, using the payload's own file name
            // and MIME type.
            if (image != null) {
                body.addFormDataPart(
                    "photo",
                    image.fileName,
                    image.imageData.toRequestBody(image.mimeType.toMediaTypeOrNull())
                )
            }
            // The request is a POST to the "clockin" path, with the multipart body built only
            // after all of its parts are added.
            val data = RequestData(HttpMethod.POST, "clockin", body.build())

            // The response is parsed as a Timesheet. Any exception thrown here or while building
            // the request skips onSuccess and goes to the catch.
            val result = NetworkManager.make(data, Timesheet::class.java)

            onSuccess(
                SuccessSheetModel(
                    R.drawable.success,
                    ContextManager.getString(R.string.Successfully_clocked_in),
                    DateTimeUtil.shiftTimeFormatter(result.start_time),
                    "clockin"
                )
            )
        } catch (e: Exception) {
            // ErrorManager converts the exception into the text shown in the error dialog.
            alertMessage.value = ErrorManager.exceptionMessage(e)
        } finally {
            // Placed in finally so the loading indicator is turned off after success and after
            // failure alike.
            onLoadingStateChange(false)
        }
    }
}
