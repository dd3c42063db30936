/*
 * Shows a bottom sheet where an employee picks one of the offered breaks and starts it, capturing
 * a photo first when the current kiosk has require_photo set to true. BreakAlertContent holds the
 * selection, loading, error and camera state, and hands it to startBreak through setter and getter
 * lambdas. startBreak builds a multipart form from breakPayload's JSON plus any photo, posts it to
 * "startbreak", and passes the returned message to onTakeBreak. On failure it clears the loading
 * state and shows the exception text above the button.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ActionErrorMessage
import com.zoho.shifts.kiosk.component.BottomButtonWrapper
import com.zoho.shifts.kiosk.component.BottomSheet
import com.zoho.shifts.kiosk.component.RadioButton
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.Message
import com.zoho.shifts.kiosk.model.ScheduleBreakPost
import com.zoho.shifts.kiosk.model.UnScheduleBreakPost
import com.zoho.shifts.kiosk.screen.camera.CameraScreen
import com.zoho.shifts.kiosk.screen.camera.ImagePayload
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.util.DateTimeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Wraps BreakAlertContent in the shared BottomSheet; canShow and onDismiss go to the sheet, and
 * everything else goes to the content.
 */
@Composable
fun TakeBreakSheet(
    canShow: Boolean,
    currentBreaks: List<TakeBreakOptions>?,
    onDismiss: () -> Unit,
    pin: String,
    employeeId: String,
    onTakeBreak: (String) -> Unit
) {
    BottomSheet(
        canShow = canShow,
        title = R.string.choose_break,
        onDismiss = onDismiss
    ) {
        BreakAlertContent(
            currentBreaks = currentBreaks,
            pin = pin,
            employeeId = employeeId,
            onTakeBreak = onTakeBreak,
        )
    }
}

@Composable
private fun BreakAlertContent(
    currentBreaks: List<TakeBreakOptions>?,
    pin: String,
    employeeId: String,
    onTakeBreak: (String) -> Unit,
) {
    // These four states live only as long as BreakAlertContent stays in composition, so they reset
    // when the sheet content is removed.
    var isLoading by remember { mutableStateOf(false) }
    // Starts at 0, so the first break is preselected; it holds an index into currentBreaks, not a
    // break id.
    var selectedBreak by remember { mutableStateOf(0) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    var showCamera by remember { mutableStateOf(false) }
    // The outer column takes 75% of the height, and the weighted inner column scrolls the list, so
    // the button area below stays in view however many breaks there are.
    Column(modifier = Modifier.fillMaxHeight(fraction = 0.75f)) {
        Column(modifier = Modifier
            .weight(1F)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 0.dp)) {
            if (currentBreaks != null) {
                for (index in currentBreaks.indices) {
                    val breakItem = currentBreaks[index]
                    // Each row shows a radio that is on only when its index equals selectedBreak;
                    // tapping a row sets selectedBreak to that index, so with three breaks,
                    // tapping the last sets it to 2.
                    SegmentedListItem(
                        onClick = { selectedBreak = index },
                        shapes = customSegmentedShape(index, currentBreaks.size),
                        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
                        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
                        leadingContent = { RadioButton(isSelected = index == selectedBreak) },
                        content = {
                            Text(
                                breakItem.name.orEmpty(),
                                modifier = Modifier.padding(bottom = 4.dp)
                            )
                        },
                        supportingContent = if (breakItem.duration_mins != null) {
                            {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // A duration of 15 renders as "15" followed by the localized
                                    // short-minutes string.
                                    Text(
                                        "${breakItem.duration_mins} ${stringResource(R.string.minutes_short)}",
                                        modifier = Modifier.alignBy(FirstBaseline)
                                    )
                                    // Shows whatever DateTimeUtil.breakTime derives from the start
                                    // time and duration, or an empty string when it returns null.
                                    Text(
                                        DateTimeUtil.breakTime(
                                            breakItem.start_time,
                                            breakItem.duration_mins
                                        ).orEmpty(), modifier = Modifier
                                            .alignBy(FirstBaseline)
                                            .padding(start = 4.dp)
                                    )
                                }
                            }
                        } else {
                            null
                        })
                }
            }
        }
        BottomButtonWrapper {
            // Shows the last failure text from startBreak; nothing here clears it once set.
            errorMessage?.let {
                ActionErrorMessage(it)
            }
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // While a request is in flight the spinner replaces the button, which blocks a
                // second tap from sending a duplicate request.
                if (isLoading) {
                    CircularProgressIndicator()
                } else {
                    WfmButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.take_break),
                        onClick = {
                            // Kiosks that require a photo capture one before the break starts
                            if(AppDataManager.userData?.currentKiosk?.require_photo == true) {
                                // Setting this composes CameraScreen below, and the request waits
                                // for its capture callback.
                                showCamera = true
                            }
                            else{
                                // Without a photo requirement, the break starts at once with a
                                // null image, so no photo part is added.
                                startBreak(scope, {isLoading=it}, currentBreaks, {selectedBreak}, onTakeBreak, {errorMessage=it}, employeeId, pin, null)
                            }
                        },
                        enabled = !isLoading
                    )
                }
            }
        }
    }
    // CameraScreen is composed after the sheet's column, so it is drawn over the sheet content.
    if (showCamera) {
        // Capturing hides the camera, then sends the request with the image; dismissing only hides
        // it and sends nothing.
        CameraScreen(onImageCaptured = {image ->
            showCamera = false
            startBreak(scope, {isLoading=it}, currentBreaks, {selectedBreak}, onTakeBreak, {errorMessage=it}, employeeId, pin,image)
        }, onDismiss = {
            showCamera = false
        })
    }
}

/**
 * Uses ScheduleBreakPost when the selected break has a scheduledIndex (for example, 1 becomes
 * ScheduleBreakPost(employeeId, pin, 1)), and otherwise uses UnScheduleBreakPost with the break's
 * id.
 */
private fun breakPayload(
    employeeId: String,
    pin: String,
    selectedBreak: TakeBreakOptions?,
): String {
    selectedBreak?.scheduledIndex?.let {
        return MoshiUtil.toJson(ScheduleBreakPost::class.java, ScheduleBreakPost(employeeId, pin, it))
    }
    // A null selectedBreak throws here; startBreak catches it like any other Exception and shows
    // it as an error.
    return MoshiUtil.toJson(UnScheduleBreakPost::class.java, UnScheduleBreakPost(employeeId, pin, selectedBreak!!.id))
}

/**
 * Runs the whole start-break request in one coroutine on the caller's scope, so it is cancelled if
 * that scope ends.
 */
private fun startBreak(scope: CoroutineScope,
                       setIsLoading: (Boolean) -> Unit,
                       currentBreaks: List<TakeBreakOptions>?,
                       getSelectedBreak: () -> Int,
                       onTakeBreak: (String) -> Unit,
                       setErrorMessage: (String?) -> Unit,
                       employeeId: String,
                       pin: String,
                       image: ImagePayload?
) {
    // Launching on Main lets the state setters and the onTakeBreak callback run on the UI thread.
    scope.launch(Dispatchers.Main) {
        try {
            // Loading is reset only in the catch block, so after a successful response the spinner
            // keeps showing.
            setIsLoading(true)
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The index is read at this point through getSelectedBreak. A null currentBreaks
            // passes null into breakPayload, and an index past the list end throws, so both cases
            // land in the catch block as error messages.
            val payload = breakPayload(employeeId, pin, currentBreaks?.get(getSelectedBreak()))
            // The break JSON is sent as a plain form field named kiosk_start_break_data, next to
            // the optional photo file part.
            builder.addFormDataPart("kiosk_start_break_data", payload)
            if (image != null) {
                // The photo part uses the image's own file name and MIME type; a MIME string that
                // does not parse gives a null media type.
                builder.addFormDataPart("photo", image.fileName,
                    image.imageData.toRequestBody(image.mimeType.toMediaTypeOrNull()))
            }
            val request = RequestData(HttpMethod.POST, "startbreak", builder.build())
            // The response is parsed as Message, and only its message text is passed on.
            val response = NetworkManager.make(request, Message::class.java)
            onTakeBreak(response.message)
        } catch (e: Exception) {
            setIsLoading(false)
            // ErrorManager turns any exception, from payload building or from the network call,
            // into the text shown above the button.
            setErrorMessage(ErrorManager.exceptionMessage(e))
        }
    }
}
