/*
 * Keeps the kiosk home screen's state in Compose MutableState fields and loads the employee list
 * through the "currentkiosk" request. When created, it applies the current org's language and runs
 * a first load with no toast. Each load clears the list and error, stores the response's
 * employees, and saves the kiosk on the shared AppDataManager.userData. getFilteredEmployees
 * combines the list with searchText, and the clock helpers follow the user's 12/24-hour setting.
 */
package com.zoho.shifts.kiosk.screen.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ToastManager
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.manager.setLanguage
import com.zoho.shifts.kiosk.model.CurrentKiosk
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.util.DateTimeUtil

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

public class HomeViewModel : ViewModel() {
  public val isLoading: MutableState<Boolean> = mutableStateOf(true)

  /**
   * Null before the first load, during a load, and after a failed one.
   */
  private val employees: MutableState<List<Employee>?> = mutableStateOf(null)

  public val searchText: MutableState<String> = mutableStateOf("")

  public val currentTime: MutableState<ZonedDateTime> = mutableStateOf(DateTimeUtil.userTzNow())

  public val errorMessage: MutableState<String?> = mutableStateOf(null)

  init {
    val currentOrg = AppDataManager.userData?.user?.current_org
    var languageCode: String? = null
    if (currentOrg != null) {
      languageCode = currentOrg.language_code
    }
    // Receives null when there is no user data or current org.
    setLanguage(languageCode)
    // Passing false keeps the first automatic load from showing a "refreshed" toast.
    fetchEmployees(false)
  }

  public fun clockTimeFormat(time: ZonedDateTime): String {
    if (AppDataManager.userData?.is24hrFormat() == true) {
      val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
      return time.format(formatter)
    }
    // "hh" gives a 12-hour clock, so 14:05 shows as "02:05". The AM/PM marker comes separately
    // from getShortAmOrPm.
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("hh:mm")
    return time.format(formatter)
  }

  /**
   * Returns an empty string in 24-hour mode, so callers can always append it to clockTimeFormat's
   * output; otherwise "a" gives the locale's marker, such as "PM" for 14:05.
   */
  public fun getShortAmOrPm(time: ZonedDateTime): String {
    if (AppDataManager.userData?.is24hrFormat() == true) {
      return ""
    }
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("a")
    return time.format(formatter)
  }

  public fun fetchEmployees(showSuccessText: Boolean = true) {
    viewModelScope.launch(Dispatchers.Main) {
      try {
        coroutineScope {
          isLoading.value = true
          errorMessage.value = null
          // Clearing the list first means the UI never shows a stale list while loading, and it
          // stays null if the request fails.
          employees.value = null
          val response: CurrentKiosk =
              NetworkManager.make(RequestData(path = "currentkiosk"), CurrentKiosk::class.java)
          employees.value = response.employees
          AppDataManager.userData?.currentKiosk = response
          if (showSuccessText) {
            ToastManager.show(ContextManager.getString(R.string.refreshed_successfully))
          }
        }
      } catch (e: Exception) {
        // Any failure is shown to the user as an error message
        errorMessage.value = ErrorManager.exceptionMessage(e)
      } finally {
        // Runs after both success and failure, so the loading state cannot get stuck on.
        isLoading.value = false
      }
    }
  }

  public fun getFilteredEmployees(): List<Employee>? {
    val allEmployees = employees.value
    if (allEmployees != null) {
      val filtered = ArrayList<Employee>()
      for (employee in allEmployees) {
        // This is a case-insensitive substring match, so "an" matches "Anna" and empty search text
        // matches everyone.
        if (employee.employee.contains(searchText.value, true)) {
          filtered.add(employee)
        }
      }
      return filtered
    }
    // Null here tells the caller nothing is loaded, which is different from an empty list of
    // matches.
    return null
  }
}
