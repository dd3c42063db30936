/*
 * Builds the kiosk home screen: a clock header, a name search field beside a reload button, and a
 * list of employees taken from HomeViewModel, where tapping a name pushes a Pin screen for that
 * employee. The view model holds the shared values (currentTime, searchText, isLoading,
 * errorMessage). The composables read them, and the callbacks write back into them. Two effects
 * start when the screen enters composition: one ticks the clock and one clears the query. The body
 * then shows exactly one of a loading indicator, an error with retry, or the list.
 */
package com.zoho.shifts.kiosk.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.LoadingIndicator
import com.zoho.shifts.kiosk.component.ProfileImage
import com.zoho.shifts.kiosk.component.ScreenError
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.ui.theme.emphasized
import com.zoho.shifts.kiosk.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.kiosk.util.DateTimeUtil

import java.time.format.DateTimeFormatter

import kotlinx.coroutines.delay

@Composable
fun HomeScreen(navigator: Navigator<Screen>, model: HomeViewModel = viewModel()) {
    // Read once per recomposition, before any branch runs, so the list below and its size always
    // come from the same snapshot.
    val filteredEmployees = model.getFilteredEmployees()

    // The key Unit starts the loop once per entry into composition, and leaving the screen cancels
    // it. The first delay means the value already in currentTime is shown for the first second.
    // Each later tick waits a full second after its update, so ticks are at least 1000 ms apart.
    LaunchedEffect(Unit) {
        // Refresh the clock every second
        delay(1000)
        while (true) {
            model.currentTime.value = DateTimeUtil.userTzNow()
            delay(1000)
        }
    }

    // Empties the query every time the screen enters composition, so a search from an earlier
    // visit does not filter the list on return.
    LaunchedEffect(Unit) {
        model.searchText.value = ""
    }

    val colorScheme = MaterialTheme.colorScheme
    Scaffold(
        containerColor = colorScheme.surface,
    ) { innerPadding ->

        val sectionSpacing = 24.dp

        // innerPadding is applied and then consumed, so imePadding adds only the keyboard height
        // not already covered. This keeps the list above the on-screen keyboard.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The outer vertical padding sits outside the clipped, coloured card. clip comes
            // before background so the colour follows the rounded shape. The inner 28 dp is space
            // inside the coloured area.
            Column(
                modifier = Modifier
                    .padding(vertical = sectionSpacing)
                    .clip(MaterialTheme.shapes.large)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // alignByBaseline on both texts lines up the time and its AM/PM marker on a shared
                // text baseline, even though the Row itself uses top alignment.
                Row(
                    modifier = Modifier.padding(bottom = 4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = model.clockTimeFormat(model.currentTime.value),
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.headlineLarge.emphasized()
                    )
                    // padding of 2 dp on every side of an empty Spacer gives it a width of 4 dp,
                    // so the gap between time and marker is 4 dp.
                    Spacer(modifier = Modifier.padding(2.dp))
                    Text(
                        text = model.getShortAmOrPm(model.currentTime.value),
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.headlineLarge.emphasized()
                    )
                }
                // The pattern uses the default locale. For example, a Tuesday, 5 March renders as
                // "Tue, 5 Mar" in English.
                Text(
                    text = model.currentTime.value.format(DateTimeFormatter.ofPattern("E, d MMM")),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) lets the field take all the width left after the fixed-size button
                // and the 12 dp gap.
                SearchBox(
                    modifier = Modifier.weight(1f),
                    searchText = model.searchText.value,
                    onValueChange = { model.searchText.value = it },
                    onClear = { model.searchText.value = "" },
                )

                // Despite its content description, this button only calls fetchEmployees again.
                FilledTonalIconButton(
                    onClick = { model.fetchEmployees() },
                    modifier = Modifier.size(
                        IconButtonDefaults.mediumContainerSize(IconButtonDefaults.IconButtonWidthOption.Wide)
                    ),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    ),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.exports),
                            contentDescription = "Switch Stores",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                )
            }

            // The order sets the precedence: loading hides any error, and an error hides the list.
            if (model.isLoading.value) {
                LoadingIndicator()
            } else if (model.errorMessage.value != null) {
                // The elvis fallback only satisfies the non-null parameter, because this branch
                // runs only when errorMessage is not null. The trailing lambda retries the fetch.
                ScreenError(message = model.errorMessage.value ?: "") {
                    model.fetchEmployees()
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = sectionSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null result and an empty result both end up in the single no-match item.
                    if (!filteredEmployees.isNullOrEmpty()) {
                        // employee.id is the item key, so each id must be unique in the list,
                        // because LazyColumn rejects duplicate keys. index and size let each row
                        // know its position for customSegmentedShape.
                        itemsIndexed(
                            filteredEmployees,
                            key = { _, employee -> employee.id }
                        ) { index, currentEmployee ->
                            EmployeeItem(
                                item = currentEmployee,
                                navigator = navigator,
                                index = index,
                                size = filteredEmployees.size
                            )
                        }

                        // Added once, after the last employee, and only when the list has entries.
                        item(content = ComposableSingletonsHomeScreen.listEndSpacerLambda)
                    } else {
                        item(content = ComposableSingletonsHomeScreen.noEmployeeMatchLambda)
                    }
                }
            }
        }
    }
}

/**
 * The opt-in is needed because SearchBarDefaults.InputField is experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBox(modifier: Modifier = Modifier, searchText: String, onValueChange: (String) -> Unit, onClear: () -> Unit) {
    val focusManager = LocalFocusManager.current

    val colors = TextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
    )

    // The field keeps no state of its own: the caller owns the text. expanded is fixed to true,
    // and onSearch and onExpandedChange do nothing, so pressing search or toggling expansion has
    // no effect.
    SearchBarDefaults.InputField(
        query = searchText,
        onQueryChange = onValueChange,
        onSearch = { },
        expanded = true,
        onExpandedChange = { },
        modifier = modifier,
        placeholder = { Text("Search names") },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Search"
            )
        },
        trailingIcon = {
            if (searchText.isNotEmpty()) {
                // The clear icon appears only while there is text, so clearing an empty field is
                // not possible.
                Icon(
                    painter = painterResource(R.drawable.clear),
                    contentDescription = "Clear",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // Focus is dropped first, which also hides the keyboard, and then the
                            // caller empties the query.
                            focusManager.clearFocus()
                            onClear()
                        }
                )
            }
        },
        colors = colors
    )
}

/**
 * A single row for one employee. Its shape depends on its index within size rows. The bottom
 * SegmentedGap separates it from the next row.
 */
@Composable
fun EmployeeItem(item: Employee, navigator: Navigator<Screen>, index: Int, size: Int) {

    val segmentedShape = customSegmentedShape(index, size)

    // Tapping pushes Screen.Pin, which carries the whole Employee, onto the navigator's back
    // stack.
    SegmentedListItem(
        onClick = { navigator.push(Screen.Pin(item)) },
        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
        shapes = segmentedShape,
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        ),
        leadingContent = {
            ProfileImage(
                item.photo_url,
                item.employee,
                44
            )
        },
        content = {
            Text(item.employee)
        },
        contentPadding = segmentedListPaddingValue
    )
}

/**
 * Builds a throwaway back stack and Navigator so that EmployeeItem can render on its own. index 0
 * with size 1 makes the row the only item in its list.
 */
@Composable
private fun EmployeePreview() {
    val backStack = remember { mutableStateListOf<Screen>() }
    val navigator = remember { Navigator(backStack) }
    EmployeeItem(
        Employee(
            false,
            listOf(),
            listOf(),
            "1",
            null,
            "Avery Avery Avery Avery Avery"
        ), navigator = navigator, index = 0, size = 1
    )
}
