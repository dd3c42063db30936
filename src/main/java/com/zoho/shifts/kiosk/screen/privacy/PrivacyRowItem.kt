/*
 * Renders one privacy setting as a list row with a title and a trailing switch, followed by a
 * smaller description text in the secondary colour. The switch shows isEnable and calls onClick on
 * every toggle, ignoring the new checked value. So the caller owns the state and must flip
 * isEnable itself, or the switch snaps back to its old position.
 */
package com.zoho.shifts.kiosk.screen.privacy

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape

/**
 * The switch handler is remembered with onClick as its key, so the wrapper lambda is rebuilt only
 * when the caller passes a different onClick instance. The row's own onClick is a remembered no-op
 * because the row is disabled.
 */
@Composable
internal fun PrivacyAndSecurityRowItem(
    @StringRes title: Int,
    @StringRes description: Int,
    isEnable: Boolean,
    onClick: () -> Unit
) {
    val segmentedShape = customSegmentedShape(0, 1)

    // The row itself is not clickable; only the switch reacts to input.
    ListItem(
        content = {
            Text(text = stringResource(title), color = MaterialTheme.colorScheme.onSurface)
        }, trailingContent = {
            Switch(
                checked = isEnable, onCheckedChange = remember(onClick) {
                    { _: Boolean -> onClick() }
                },
                colors = SwitchDefaults.colors(uncheckedThumbColor = MaterialTheme.colorScheme.surfaceContainerLowest)
            )
        }, shapes = segmentedShape, colors = ListItemDefaults.colors(
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ), enabled = false, onClick = remember { {} })
    // The description is emitted as a sibling after the ListItem, not inside it, so its position
    // under the row depends on the layout the caller wraps this in.
    Text(
        text = stringResource(description),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.secondary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
