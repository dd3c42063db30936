/*
 * Shows a modal bottom sheet, made of a header row and caller-supplied content, only while the
 * caller's flag is true. BottomSheet owns the sheet state and passes the same dismiss callback
 * both to the sheet's dismiss request and to SheetHeader's close icon. Swiping the sheet away,
 * tapping the scrim, pressing back or tapping the icon therefore all reach one handler. The
 * composable keeps no visibility state of its own, so the caller must set the flag to false in
 * that handler to remove the sheet.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    canShow: Boolean,
    title: Int? = null,
    onDismiss: () -> Unit,
    content: @Composable ()->Unit
) {
    // When the flag turns false the remembered sheet state leaves composition, so each new showing
    // starts from a fresh state.
    if (canShow) {
        // Skipping the partially expanded state makes the sheet open straight to full height
        // instead of stopping halfway.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        ModalBottomSheet(
            sheetState = sheetState,
            onDismissRequest = onDismiss,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header comes before the content in the column, so the close icon and title
                // always sit at the top of the sheet.
                SheetHeader(title, onDismiss)
                content()
            }
        }
    }
}

@Composable
fun SheetHeader(title: Int?, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp ,
                top = 16.dp,
                bottom = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's own description is null, and the spoken label is set through the semantics
        // modifier on the clickable area instead.
        Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 20.dp)
                .size(24.dp)
                .clickable{ onDismiss() }
                .semantics { this.contentDescription = "Close" },
            tint = MaterialTheme.colorScheme.onSurface
        )
        // With a null resource id the row holds only the close icon.
        if(title != null) {
            Text(
                text = stringResource(title),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
fun BottomSheetPreview() {
    // canShow is true here so the preview renders the sheet immediately.
    BottomSheet(
        canShow = true,
        title = R.string.add_notes,
        onDismiss = {},
        content = BottomSheetSingletons.previewContentLambda
    )
}

@Composable
fun PreviewContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "tamil")
    }
}
