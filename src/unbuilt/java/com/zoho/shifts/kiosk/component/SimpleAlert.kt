/*
 * Draws a modal alert with an optional titled header, caller-supplied content and a set of action
 * buttons, where pressing any button closes the alert and runs that button's action. SimpleAlert
 * keeps one saved flag for the button layout. SimpleAlertButton watches each label's text layout
 * and reports back when a label takes more than one line. That report flips the flag, and the next
 * composition stacks the buttons in a column. The shown code only ever sets the flag to false, so
 * once stacked the buttons stay stacked while that state lives.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.ui.theme.wfmColor
import com.zoho.shifts.kiosk.ui.theme.wfmTypography

@Composable
fun SimpleAlert(
    showAlert: Boolean,
    title: String? = null,
    alertBtnList: List<AlertButtonModel>,
    onClose: () -> Unit,
    content: @Composable () -> Unit = {}
){
    // Buttons sit side by side until one of their labels wraps, then they are stacked vertically
    val isSingleLine = rememberSaveable{mutableStateOf(true)}
    // The flag is created before this check, so it keeps its value while the alert is hidden and
    // shown again in the same composition, and rememberSaveable carries it across configuration
    // changes.
    if (showAlert) {
            // Turning off the platform default width lets the 500dp cap and 24dp side padding
            // below set the dialog width.
            Dialog(
                onDismissRequest = onClose,
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                Column(
                    modifier = Modifier
                        .widthIn(max = 500.dp)
                        .padding(horizontal = 24.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(wfmColor.white)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 36.dp)
                            .heightIn(max = 500.dp)
                    ) {

                        // A null or empty title drops the whole header, including the icon,
                        // divider and trailing 24dp spacer.
                        if (!title.isNullOrEmpty()) {
                            Row(modifier = Modifier.padding(horizontal = 24.dp)) {
                                Icon(
                                    painterResource(R.drawable.info),
                                    contentDescription = null,
                                    tint = wfmColor.theme
                                )
                                Spacer(modifier = Modifier.size(4.dp))
                                Text(
                                    title,
                                    color = wfmColor.textHeavy,
                                    fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
                                    style = wfmTypography.title4
                                )
                            }
                            Spacer(modifier = Modifier.size(24.dp))
                            Divider(color = wfmColor.divider)
                        }

                        content() // Use the content lambda

                        // Being weighted with fill set to false, this spacer is measured after the
                        // other children and takes at most 40dp of the height left under the 500dp
                        // cap, so tall content shrinks the gap before the buttons.
                        Spacer(modifier = Modifier
                            .size(40.dp)
                            .weight(1f, false))
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .then(if (alertBtnList.size == 1) Modifier.padding(horizontal = 40.dp) else Modifier)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (isSingleLine.value) {
                                Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                                    alertBtnList.forEach { item ->
                                            Box(modifier = Modifier.weight(1f)) {
                                                SimpleAlertButton(
                                                    item,
                                                    onClose,
                                                    isSingleLine.value
                                                ) { mIsSingleLine ->
                                                    isSingleLine.value = mIsSingleLine
                                                }
                                            }

                                    }
                                }
                            } else {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(24.dp)
                                ) {
                                    // The stacked order is reversed, so for cancel then Please
                                    // Select the row shows cancel on the left while the column
                                    // puts Please Select on top.
                                    alertBtnList.reversed().forEach { item ->
                                        SimpleAlertButton(
                                            item,
                                            onClose,
                                            isSingleLine.value
                                        ) { mIsSingleLine ->
                                            isSingleLine.value = mIsSingleLine
                                        }
                                    }
                                }
                            }
                        }
                    }
                } // End of Column
            } // End of Dialog
        }
}

/**
 * Previews two side-by-side buttons under a title.
 */
@Preview
@Composable
fun SimpleAlertPreview(){
    SimpleAlert(showAlert = true,
    title = "SimpleAlert",
        content = {},
    alertBtnList = listOf(AlertButtonModel("cancel"){}, AlertButtonModel("Please Select"){}) ) {}
}

/**
 * Previews a single button, which picks up the extra side padding.
 */
@Preview
@Composable
fun SimpleAlertTitle(){
    SimpleAlert(showAlert = true,
        title = "SimpleAlert",
        content = {},
        alertBtnList = listOf(AlertButtonModel("cancel"){}) ) {}
}

/**
 * Previews the alert without a title, so no header or divider is drawn.
 */
@Preview
@Composable
fun SimpleAlertContent(){
    SimpleAlert(showAlert = true,
        content = {},
        alertBtnList = listOf(AlertButtonModel("cancel"){}) ) {}

}

@Composable
fun SimpleAlertButton(model: AlertButtonModel, onClose : ()-> Unit, isSingleLine :Boolean, onChange : (Boolean)-> Unit) {
    WfmButton(
        model.title,
        model.containerColor,
        model.contentColor,
        {
            // Dismissal is requested before the button's own action runs.
            onClose()
            model.onClick()
        }, model.modifier, false, model.bordered,
        {textLayoutResult ->
            if(textLayoutResult.lineCount != 1 && isSingleLine){
                onChange(false)
            }
        }
    )

}
