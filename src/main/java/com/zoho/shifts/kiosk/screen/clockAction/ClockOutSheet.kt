/*
 * Shows a bottom sheet where an employee edits clock-out notes and submits a clock-out as a
 * multipart POST to "clockout", optionally with a captured photo. The sheet keeps its own state
 * for loading, edited notes, an error message and camera visibility. The button opens the camera
 * when the current kiosk requires a photo, or submits at once. On success the parsed Timesheet
 * goes to onClockOutSuccess; on failure the spinner is cleared and the error text appears above
 * the button.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ActionErrorMessage
import com.zoho.shifts.kiosk.component.BottomButtonWrapper
import com.zoho.shifts.kiosk.component.BottomSheet
import com.zoho.shifts.kiosk.component.FormTextField
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.ClockOutModel
import com.zoho.shifts.kiosk.model.Timesheet
import com.zoho.shifts.kiosk.screen.camera.CameraScreen
import com.zoho.shifts.kiosk.screen.camera.ImagePayload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * currentNotes only seeds the notes field when its state is first remembered, so later changes to
 * currentNotes do not replace text already held.
 */
@Composable
fun ClockOutSheet(
    canShow: Boolean,
    onDismiss: () -> Unit,
    currentNotes: String,
    employeeId: String,
    pin: String,
    onClockOutSuccess: (timesheet: Timesheet) -> Unit
) {
    BottomSheet(
        canShow = canShow,
        title = R.string.clock_out,
        onDismiss = onDismiss
    ) {
        // loading is reset only on failure, so after a success the spinner stays until the caller
        // hides the sheet.
        var loading by remember { mutableStateOf(false) }
        var notes by remember { mutableStateOf(TextFieldValue(currentNotes)) }
        // Null hides the error row; each new attempt clears it before sending.
        var errorMessage: String? by remember { mutableStateOf(null) }
        var showingCamera by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        // Posts the clock-out form, attaching the captured photo when there is one
        fun clockOut(image: ImagePayload?) {
            // Runs in the composition-scoped coroutine scope, so leaving the composition cancels a
            // request still in flight.
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    loading = true
                    errorMessage = null

                    // The form always carries a JSON part named kiosk_clock_out_data, built from
                    // employeeId, pin and the current notes text. The builder is a var because the
                    // photo part is appended only conditionally.
                    var multipartBodyBuilder = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "kiosk_clock_out_data",
                            MoshiUtil.toJson(ClockOutModel::class.java, ClockOutModel(employeeId, pin, notes.text))
                        )
                    // A null image sends only the JSON part. Otherwise the bytes go under "photo"
                    // with the image's file name and MIME type, and a MIME string that cannot be
                    // parsed yields a part with no media type.
                    image?.let {
                        multipartBodyBuilder = multipartBodyBuilder
                            .addFormDataPart(
                                name = "photo", filename = it.fileName,
                                it.imageData.toRequestBody(it.mimeType.toMediaTypeOrNull())
                            )
                    }
                    val timesheet = NetworkManager.make(RequestData(
                        method = HttpMethod.POST,
                        path = "clockout",
                        body = multipartBodyBuilder.build()
                    ), Timesheet::class.java)
                    onClockOutSuccess(timesheet)
                } catch (e: Exception) {
                    loading = false
                    errorMessage = ErrorManager.exceptionMessage(e)
                }
            }
        }

        Column(
            Modifier
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            FormTextField(
                value = notes,
                onValueChange = { textFieldValue ->
                    notes = textFieldValue
                },
                minLine = 6,
                maxLine = 6,
                applyBorder = true,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.size(12.dp))
            BottomButtonWrapper {
                errorMessage?.let {
                    ActionErrorMessage(errorMessage = it)
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    if (loading) {
                        CircularProgressIndicator()
                    } else {
                        WfmButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.clock_out),
                            onClick = {
                                if (AppDataManager.userData?.currentKiosk?.require_photo == true) {
                                    showingCamera = true
                                } else {
                                    clockOut(null)
                                }
                            },
                            containerColor = MaterialTheme.colorScheme.error,
                            contentColor = MaterialTheme.colorScheme.onError,
                            enabled = !loading
                        )
                    }
                }
            }

            // Dismissing the camera only hides it and leaves the notes and error untouched, so the
            // user can press the button again; a capture hides it and submits with the image.
            if (showingCamera) {
                CameraScreen(
                    onImageCaptured = { image ->
                        showingCamera = false
                        clockOut(image)
                    },
                    onDismiss = {
                        showingCamera = false
                    }
                )
            }
        }
    }
}

/**
 * Renders the sheet open with blank inputs and no-op callbacks for the design preview.
 */
@Preview(showBackground = true)
@Composable
private fun ClockOutModalPreview() {
    ClockOutSheet(
        canShow = true,
        onDismiss = {},
        currentNotes = "",
        employeeId = "",
        pin = "",
        onClockOutSuccess = {}
    )
}
