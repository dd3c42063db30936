/*
 * Shows a bottom sheet where an employee edits a note and saves it with their employee id and pin.
 * The composable keeps the loading flag, the note text and the error message in remembered
 * MutableState objects and hands them to saveNotes, which updates them from a coroutine. On
 * success the caller's onSuccess runs. On failure the spinner is cleared and an error message
 * appears above the Save button.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ActionErrorMessage
import com.zoho.shifts.kiosk.component.BottomButtonWrapper
import com.zoho.shifts.kiosk.component.BottomSheet
import com.zoho.shifts.kiosk.component.FormTextField
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.ClockOutModel
import com.zoho.shifts.kiosk.model.NextShift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

@Composable
fun AddNotesSheet(canShow: Boolean, onDismiss: () -> Unit, currentNotes: String, employeeId: String, pin: String, onSuccess: (() -> Unit)) {
    // Returning early when hidden drops the remembered state below, so reopening the sheet starts
    // again from currentNotes with no error shown.
    if(canShow.not()){
        return
    }

    val isLoading = remember { mutableStateOf(false) }
    // The cursor starts at the end of the existing text. For example, "abc" gives TextRange(3), so
    // typing appends.
    val notes = remember { mutableStateOf(TextFieldValue(currentNotes, TextRange(currentNotes.length))) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val uiScope = rememberCoroutineScope()

    val focusRequester = remember{FocusRequester()}

    BottomSheet(canShow, R.string.add_notes, onDismiss) {
        // Unit as the key makes this run once each time the sheet content enters composition,
        // moving focus into the note field.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        Column(Modifier.verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.Start) {
            // Equal minimum and maximum line counts keep the field six lines tall whatever the
            // text length.
            FormTextField(Modifier.fillMaxWidth().focusRequester(focusRequester), value = notes.value, onValueChange = {notes.value = it}, minLine = 6, maxLine = 6)

            BottomButtonWrapper() {
                // Shows the message from the most recent failed save while it is non-null.
                errorMessage.value?.run {
                    ActionErrorMessage(this)
                }
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Swapping the button for a spinner while a request is running stops a second
                    // tap from sending another request.
                    if (isLoading.value) {
                        CircularProgressIndicator()
                    } else {
                        WfmButton(Modifier.fillMaxWidth(), stringResource(R.string.save), onClick = {
                            saveNotes(uiScope, isLoading, employeeId, pin, notes, onSuccess, errorMessage)
                        }, enabled = isLoading.value.not())
                    }
                }
            }
        }
    }
}

private fun saveNotes(uiScope: CoroutineScope, isLoading: MutableState<Boolean>, employeeId: String, pin: String, notes: MutableState<TextFieldValue>, onSuccess: (() -> Unit), errorMessage: MutableState<String?>) {
    uiScope.launch(Dispatchers.Main) {
        try {
            isLoading.value = true
            val body = MoshiUtil.toJson(ClockOutModel::class.java, ClockOutModel(employeeId, pin, notes.value.text)).toRequestBody()
            // The response is parsed as NextShift but not used; a thrown exception is what signals
            // failure.
            NetworkManager.make(RequestData(HttpMethod.POST, "notes", body), NextShift::class.java)
            // isLoading is left true here, so the spinner stays shown after a successful save.
            onSuccess()
        } catch (e: Exception) {
            // Clearing the flag brings the Save button back so the user can retry.
            isLoading.value = false
            errorMessage.value = ErrorManager.exceptionMessage(e)
        }
    }
}
