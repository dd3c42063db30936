/*
 * Shows the schedules whose assigned employees can clock in, loaded from the "schedules" path when
 * the sheet content enters composition. Loading, result and error live in remembered state. A
 * local fetch function is the only writer of that state, and both the first-load effect and the
 * error view's retry call it.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.squareup.moshi.Types
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.LoadingIndicator
import com.zoho.shifts.kiosk.component.ScreenError
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.Schedule
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.ui.theme.segmentedListPaddingValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ScheduleInfoSheetSingletons {
  internal val headerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.employees_assigned_to_these_schedules_can_clock_in),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp).fillMaxWidth()
        )
  }

  /**
   * Because the state is held with remember, it survives recomposition but starts again as loading
   * with no data each time the content re-enters composition.
   */
  internal val sheetContentLambda: @Composable (() -> Unit) = {
      val isLoading = remember() { mutableStateOf(true) }
      val schedules = remember() { mutableStateOf<List<Schedule>?>(null) }
      val errorMessage = remember() { mutableStateOf<String?>(null) }
      val coroutineScope = rememberCoroutineScope()
      // Loads the schedules, exposing loading and error state to the sheet
      fun fetchSchedule() {
        // State is written on the main dispatcher. The scope belongs to this composition, so a
        // pending load is cancelled when the content leaves.
        coroutineScope.launch(Dispatchers.Main) {
            // Moshi needs the reflected List<Schedule> type because generics are erased at
            // runtime; MutableList maps to java.util.List just as List does.
            val type =
                Types.newParameterizedType(MutableList::class.java, Schedule::class.java)
            try {
                // Resetting both values first lets a retry swap the old error for the loading
                // indicator.
                isLoading.value = true
                errorMessage.value = null
                val response =
                    NetworkManager.make<List<Schedule>>(RequestData(path="schedules"), type)
                schedules.value = response
                isLoading.value = false
            } catch (e: Exception) {
                // A failure leaves schedules untouched, so a list from an earlier success stays
                // visible under the error.
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
      }

      LaunchedEffect(Unit) {
          // Keyed on Unit, so the effect runs once per entry into composition rather than on every
          // recomposition.
          fetchSchedule()
      }
      Column(
          Modifier.fillMaxHeight(0.75f).clip(RoundedCornerShape(8.dp)).padding(horizontal = 16.dp)
      ) {
          // The three checks are independent. During a retry after a success, the indicator and
          // the old list both show.
          if (isLoading.value) {
              LoadingIndicator()
          }
          if (errorMessage.value != null) {
              // The fallback only narrows the type, since the value was just checked non-null.
              ScreenError(errorMessage.value ?: "") {
                  fetchSchedule()
              }
          }
          schedules.value?.let { scheduleList ->
              LazyColumn {
                  item(content = headerLambda)
                  // Each row gets its index and the total count, so its segmented shape can depend
                  // on its position in the list.
                  items(scheduleList.size) { index ->
                      SegmentedListItem(
                          onClick = { },
                          shapes = customSegmentedShape(index, schedules.value?.size ?: 0),
                          modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
                          colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
                          contentPadding = segmentedListPaddingValue
                      ) {
                          Text(scheduleList[index].name, color = MaterialTheme.colorScheme.onSurface)
                      }
                  }
              }
          }
      }
  }
}
