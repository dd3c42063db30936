/*
 * Compose building blocks for form screens: FormVertical draws a tappable segmented list row that
 * shows a value with its label beneath, and FormTextField draws an outlined text input with an
 * optional caption above it. Both fill with surfaceContainerLowest. Neither holds state; the
 * caller owns the shown value and receives clicks or edits through the callbacks. Trailing icon
 * and placeholder lambdas come from FormItemSingletons.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape

@Preview
@Composable
fun FormVerticalPreview() {
    FormVertical(
        label = "Schedule", value = "s1", onClick = {}, isEditable = true, index = 0, size = 1
    )
}

@Preview
@Composable
fun FormVerticalPreviewWithOutValue() {
    // Passes the text "null" rather than a null value, so the row displays that word; isEditable
    // false previews the disabled row with no chevron.
    FormVertical(
        label = "Schedule", value = "null", onClick = {}, isEditable = false, index = 0, size = 1
    )
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun FormVertical(
    label: String,
    value: String? = null,
    onClick: () -> Unit,
    isEditable : Boolean,
    index: Int,
    size: Int
) {
    // isEditable drives both enabled and the trailing chevron, so a non-editable row ignores taps
    // and shows no arrow. index and size, such as 0 and 1 in the previews, are handed to
    // customSegmentedShape to choose the corner shape for that position in the group.
    SegmentedListItem(
        onClick = onClick,
        shapes = customSegmentedShape(index, size),
        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
        enabled = isEditable,
        trailingContent = if (isEditable) {
            // The lambda is taken from FormItemSingletons and is not built here on each
            // composition.
            FormItemSingletons.chevronIconLambda
        } else null,
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        content = {
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = value ?: "",
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        supportingContent = {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        })
}

@Composable
fun FormTextField(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    applyBorder: Boolean = false,
    minLine: Int = 1,
    maxLine: Int = Int.MAX_VALUE,
    isEndToEnd: Boolean = false
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // With a null label the Column holds only the text field, without the 24dp-indented
        // caption.
        if (label != null) {
            Text(
                modifier = Modifier.padding(start = 24.dp, bottom = 8.dp),
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // The caller's modifier goes on the field, not on the Column. The unfocused border matches
        // the container colour, so a border shows only while focused with applyBorder true.
        // isEndToEnd false picks the theme's large shape, true the default outlined shape.
        // minLines defaults to 1 and maxLines to Int.MAX_VALUE, so the field grows with its text.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            placeholder = FormItemSingletons.enterHerePlaceholderLambda,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                focusedBorderColor = if (applyBorder) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerLowest,
                unfocusedBorderColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
            shape = if (isEndToEnd == false) {
                MaterialTheme.shapes.large
            } else {
                OutlinedTextFieldDefaults.shape
            },
            maxLines = maxLine,
            minLines = minLine,
        )
    }
}
