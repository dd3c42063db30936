/*
 * Shows a selectable list inside a bottom sheet, one radio-marked row per entry. Picker wraps
 * PickerCore in BottomSheet and labels entries by name. PickerCore lays rows out lazily, keyed by
 * id, and Item draws each row, marking it selected when its id equals selectedId. A click only
 * passes the item to onSelect; nothing here changes selectedId or closes the sheet.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.ui.theme.customSegmentedShape
import com.zoho.shifts.kiosk.ui.theme.segmentedListPaddingValue

@Composable
fun <T : Pickable> Picker(
	title: Int,
	data: List<T>?,
	selectedId: String,
	onSelect: (T) -> Unit,
	onDismiss: () -> Unit,
	canShow: Boolean,
) {
	BottomSheet(
		canShow,
		title,
		onDismiss
	) {
		PickerCore(
			data = data,
			selectedId = selectedId,
			onSelect = onSelect,
			getLabel = { it.name},
		)
	}
}

@Composable
fun <T:Identifiable> PickerCore(
	data: List<T>?,
	selectedId: String,
	onSelect: (T) -> Unit,
	getLabel: (T) -> String,
) {
	// The column fills at most 75% of the height it is given, so a long list scrolls inside that
	// area instead of taking the whole sheet.
	val maxHeight = 0.75f
	Column(
		modifier = Modifier
			.fillMaxHeight(maxHeight)
			.padding(horizontal = 16.dp,vertical = 0.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// With null data the column stays empty; with an empty list only the trailing 16 dp space
		// is laid out.
		data?.let { itemList ->
			LazyColumn {
				// Ids serve as Compose keys, so each id must be unique in the list, and a row
				// keeps its state when items move.
				itemsIndexed(itemList, key = { _,it -> it.id }) { index,item ->
					Item(item,selectedId,onSelect,getLabel,index,itemList.size)
				}
				item {
					WhiteSpace16OptionalDivider(false)
				}
			}
		}
	}
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun <T:Identifiable> Item(item: T,selectedId: String,onSelect: (T) -> Unit,getLabel: (T) -> String,index: Int,size: Int) {
	SegmentedListItem(
		onClick = {
			onSelect(item)
		},
		colors = ListItemDefaults.segmentedColors(
			containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
		),
		shapes = customSegmentedShape(index,size),
		modifier = Modifier
			.padding(bottom = ListItemDefaults.SegmentedGap,),
		leadingContent = {
			RadioButton(selectedId == item.id)
		},
		verticalAlignment = Alignment.CenterVertically,
		contentPadding = segmentedListPaddingValue,
	) {
		Text(getLabel.invoke(item))
	}
}

@Composable
fun WhiteSpace16OptionalDivider(showDivider: Boolean) {
	// The 16 dp gap is always added; the divider appears only when showDivider is true.
	Spacer(Modifier.height(16.dp))
	if (showDivider) HorizontalDivider()
}
