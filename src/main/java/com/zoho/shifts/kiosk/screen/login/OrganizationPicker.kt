/*
 * Shows a full-width, undimmed dialog in which the user picks one organization, or an empty state
 * with a logout button when no organizations are given. OrganizationPicker shows the dialog only
 * while showDialog is true and sends back presses to showLogout. OrganizationPickerContent keeps
 * the tapped organization in remembered state and passes it to onSelect only when Next is pressed.
 * OrgItem draws each row, and disables it with its error text when can_setup_kiosk is false. The
 * selection lives inside the content composable, so it starts again as null whenever that
 * composable enters composition afresh.
 */
package com.zoho.shifts.kiosk.screen.login

import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.BottomButtonWrapper
import com.zoho.shifts.kiosk.component.ErrorIcon
import com.zoho.shifts.kiosk.component.LogoutButton
import com.zoho.shifts.kiosk.component.RadioButton
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.model.Organization
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.ui.theme.emphasized
import com.zoho.shifts.kiosk.ui.theme.segmentedListPaddingValue

@Composable
fun OrganizationPicker(
    showDialog: Boolean,
    data: List<Organization>?,
    onSelect: (Organization) -> Unit,
    showLogout: () -> Unit
) {
    if (showDialog) {
        // The dismiss callback does nothing, so tapping outside never closes the dialog; it goes
        // away only when the caller sets showDialog to false.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Inside a Compose Dialog the content view's parent is the DialogWindowProvider, which
            // is how the cast below reaches the dialog's own window.
            val view = LocalView.current

            // Keep the screen behind the dialog undimmed
            (view.parent as DialogWindowProvider).window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // Back does not dismiss the picker; it asks the caller to log out instead.
            BackHandler { showLogout() }

            OrganizationPickerContent(data, onSelect, showLogout)
        }
    }

}

@Composable
fun OrganizationPickerContent(
    data: List<Organization>?,
    onSelect: (Organization) -> Unit,
    showLogout: () -> Unit
) {
    // Stays null until a row is tapped, which keeps Next disabled; it holds the Organization
    // object but matching is done by id.
    var selectedItem by remember { mutableStateOf<Organization?>(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.select_organization),
                        style = MaterialTheme.typography.titleMedium.emphasized()
                    )
                },
                actions = {
                    if (!data.isNullOrEmpty()) {
                        // The top-bar logout shows only when there are organizations; the empty
                        // state has its own bottom logout button instead, so only one of the two
                        // is ever shown.
                        LogoutButton { showLogout() }
                    }
                })
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                if (!data.isNullOrEmpty()) {
                    LazyColumn {
                        item(content = OrganizationPickerSingletons.organizationPickerHeaderLambda)
                        item {
                            Text(
                                stringResource(R.string.org_list_description),
                                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        // Rows are keyed by organization id, so LazyColumn needs ids to be unique;
                        // index and size let each row pick its segment shape by position, e.g.
                        // index 0 of 3 is the first segment.
                        items(data.size, key = { data[it].id }) {
                            OrgItem(
                                data[it],
                                { selectedItem = it },
                                data[it].id == selectedItem?.id,
                                it,
                                data.size
                            )
                        }
                        item(content = OrganizationPickerSingletons.organizationPickerSpacerLambda)
                    }
                } else {
                    // Used for both a null list and an empty list.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ErrorIcon(
                            painterResource(R.drawable.business),
                            MaterialTheme.colorScheme.error
                        )
                        Text(
                            stringResource(R.string.no_organization),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall.emphasized()
                        )
                        Text(
                            stringResource(R.string.no_organization_associated_description),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The bottom spacer is centred together with the icon and text, so the
                        // visible group sits about 50dp above the vertical centre.
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
            }
            BottomButtonWrapper {
                // When the list is null or empty, only the logout button is shown, because the
                // Next check below is false for a null list.
                if (data.isNullOrEmpty()) {
                    WfmButton(
                        modifier = Modifier.fillMaxWidth(),
                        stringResource(R.string.logout),
                        { showLogout() },
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError
                    )
                }
                // Next appears only if some organization has can_setup_kiosk exactly true; for
                // example, two organizations both set to false give no bottom button at all,
                // leaving the top-bar logout and back as the only ways out.
                if (data?.any { it.can_setup_kiosk == true } == true) {
                    WfmButton(
                        modifier = Modifier.fillMaxWidth(),
                        stringResource(R.string.next),
                        { onSelect(selectedItem!!) },
                        enabled = selectedItem != null,
                    )
                }
            }
        }
    }
}

@Composable
fun OrgItem(
    org: Organization,
    onOrgSelect: (Organization) -> Unit,
    isSelected: Boolean,
    index: Int,
    size: Int
) {
    // A null can_setup_kiosk counts as allowed here; only an explicit false disables the row and
    // shows setup_kiosk_error, or blank text when that is null.
    val enabled = org.can_setup_kiosk ?: true
    SegmentedListItem(
        selected = isSelected,
        onClick = { onOrgSelect(org) },
        shapes = customSegmentedShape(index, size),
        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
        enabled = enabled,
        leadingContent = {
            RadioButton(isSelected = isSelected, isEnable = enabled)
        },
        colors = ListItemDefaults.segmentedColors(
            selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        contentPadding = segmentedListPaddingValue,
        supportingContent = if (!enabled) {
            { Text(org.setup_kiosk_error ?: "", color = MaterialTheme.colorScheme.error, style=MaterialTheme.typography.bodySmall) }
        } else null,
        content = {
            Text(
                org.name, modifier = Modifier.padding(bottom = 4.dp),
                style = if (isSelected) MaterialTheme.typography.bodyLarge.emphasized() else MaterialTheme.typography.bodyLarge
            )
        }
    )
}

@Preview
@Composable
fun NoOrganizationPickerPreview() {
    // Passing null data shows the no-organization state with its logout button.
    OrganizationPicker(true, null, {}, {})
}

@Preview
@Composable
fun OrganizationPickerPreview() {
    // A single organization whose can_setup_kiosk is true, so its row is enabled and the Next
    // button is shown.
    OrganizationPickerContent(listOf(Organization("", "tamil", emptyList(), "", "", true, "")), {}, {})
}
