/*
 * Renders one tappable settings row as a segmented list item with a leading icon, a title from a
 * string resource and a trailing chevron. The caller passes the row's position and the list length
 * so each row gets a shape that fits its place in the group, and a shared bottom gap lets stacked
 * rows read as one column.
 */
package com.zoho.shifts.kiosk.screen.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.ui.theme.segmentedListPaddingValue

@Composable
fun SettingsRowItem(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit,
    index: Int,
    size:Int
) {
    // index and size go straight to customSegmentedShape, so a wrong count gives a row the shape
    // of another position. The icon has no content description, so accessibility services rely on
    // the title text.
    SegmentedListItem(
        onClick = onClick,
        shapes = customSegmentedShape(index = index, count = size),
        leadingContent = { Icon(painter = painterResource(icon), contentDescription = null) },
        trailingContent = ComposableSingletons.chevronIconLambda,
        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        content = { Text(stringResource(title)) },
        contentPadding = segmentedListPaddingValue,
        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap)
    )
}
