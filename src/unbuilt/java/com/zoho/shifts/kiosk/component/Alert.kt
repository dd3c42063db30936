/*
 * Shows a modal dialog card with an optional icon, a title coloured by the alert style, an
 * optional description and a set of buttons. The buttons start out in one equal-width row. Each
 * button reports its text layout back through a callback. When any button title needs more than
 * one line, a saved flag flips and the buttons are laid out again as a reversed vertical stack.
 * Pressing a button calls `onClose` first and then that button's own handler. The previews render
 * the dialog with and without a description, an icon and a second button.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEachReversed
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.ui.theme.wfmColor
import com.zoho.shifts.kiosk.ui.theme.wfmTypography

@Composable
fun Alert(
    title: String,
    description: String? = null,
    icon: Painter? = null,
    buttons: List<AlertButtonModel>,
    alertStyle: AlertStyle = AlertStyle.Normal,
    onClose: () -> Unit,
) {
    // Buttons sit in one row until any button title wraps, then they are stacked vertically.
    var isSingleLine by rememberSaveable {
        // The flag starts true, so the first layout always tries the row. The only code that
        // assigns it is the `onChange` callback, and that is only ever called with false. Once the
        // layout switches to the stack it stays there, and `rememberSaveable` keeps that choice
        // across recreation.
        mutableStateOf(true)
    }
    // Turning off the platform default width lets the 500dp cap and the 24dp side padding below
    // set the card's width. A back press or a tap outside the card calls `onClose`.
    Dialog(onDismissRequest = { onClose() },properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // Padding comes before `clip` and `background`, so the 24dp margin stays transparent
            // and only the inner area is clipped to rounded corners and filled white.
            Column(
                modifier = Modifier
                    .widthIn(max = 500.dp)
                    .padding(horizontal = 24.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(wfmColor.white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Content height is capped at 500dp. The weighted spacer further down is the part
                // that gives up space when the content reaches that cap.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 36.dp)
                        .heightIn(max = 500.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {
                    // `Color.Unspecified` as the tint draws the painter in its own colours. The
                    // null content description marks the icon as decorative.
                    icon?.let {
                        Icon(
                            modifier = Modifier
                                .padding(bottom = 8.dp)
                                .size(80.dp),
                            painter = it,
                            contentDescription = null,
                            tint = Color.Unspecified,
                        )
                    }

                    // Only `AlertStyle.Error` turns the title to the danger colour. Every other
                    // style uses the heavy text colour.
                    val titleColor =
                        if (alertStyle == AlertStyle.Error) wfmColor.danger else wfmColor.textHeavy
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        text = title,
                        color = titleColor,
                        fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
                        textAlign = TextAlign.Center,
                        style = wfmTypography.title4,
                    )

                    // With no description, the spacer follows the title directly.
                    description?.let {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = description,
                            color = wfmColor.textMedium,
                            fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                            textAlign = TextAlign.Center,
                            style = wfmTypography.body3,
                        )
                    }
                    // `weight(1f, fill = false)` measures the spacer after the unweighted buttons.
                    // It keeps its 24dp size when there is room and shrinks to whatever space is
                    // left under the 500dp height cap.
                    Spacer(
                        modifier = Modifier
                            .size(24.dp)
                            .weight(1f, fill = false),
                    )
                    // Whether the row or the stack is used depends only on the saved flag, not on
                    // how many buttons there are.
                    if (isSingleLine) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each button's Box has the same weight, so the row's width is split
                            // evenly. With two buttons, each gets half of what remains after the
                            // single 16dp gap.
                            buttons.forEach { button ->
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    // Passing the current flag lets the button report a wrap only
                                    // while the row layout is active.
                                    SimpleAlertButton(
                                        alertButton = button,
                                        onClose = onClose,
                                        isSingleLine = isSingleLine,
                                        onChange = {
                                            isSingleLine = it
                                        })
                                }
                            }
                        }
                    } else {
                        // The stack is built with `fastForEachReversed`, so the last button in the
                        // list sits on top. For example, the list cancel, Please Select shows
                        // Please Select above cancel.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            buttons.fastForEachReversed { button ->
                                SimpleAlertButton(
                                    alertButton = button,
                                    onClose = onClose,
                                    isSingleLine = isSingleLine,
                                    onChange = {
                                        isSingleLine = it
                                    })
                            }
                        }
                    }

                }

            }
    }
}

/**
 * Maps the button style to container and content colours, draws the button with `WfmButton`, and
 * turns the text layout result into a single-line check for the caller.
 */
@Composable
fun SimpleAlertButton(
    alertButton: AlertButtonModel,
    onClose: () -> Unit,
    isSingleLine: Boolean,
    onChange: (Boolean) -> Unit,
) {
    val title = alertButton.title
    // Primary and Danger use a filled background with white text. Normal uses a white background
    // with the theme colour for its text.
    val containerColor = when (alertButton.style) {
        AlertButtonStyle.Primary -> wfmColor.theme
        AlertButtonStyle.Normal -> wfmColor.white
        AlertButtonStyle.Danger -> wfmColor.danger
    }
    val contentColor = when (alertButton.style) {
        AlertButtonStyle.Primary -> wfmColor.white
        AlertButtonStyle.Normal -> wfmColor.theme
        AlertButtonStyle.Danger -> wfmColor.white
    }
    // Only the Normal style is drawn as an outline. On click, `onClose` runs before
    // `alertButton.onClick`, so the dialog's close logic runs before the button's own action. The
    // text layout callback sends false once any line count other than 1 appears.
    WfmButton(
        title = title,
        containerColor = containerColor,
        contentColor = contentColor,
        modifier = Modifier.padding(vertical = 14.dp),
        isOutLine = alertButton.style == AlertButtonStyle.Normal,
        onClick = {
            onClose()
            alertButton.onClick()
        },
        onTextLayout = {
            val isMultiLine = it.lineCount != 1
            if (isMultiLine && isSingleLine) {
                // The `isSingleLine` guard means later layout passes do not call the callback
                // again. For example, if "Please Select" lays out on 2 lines, `lineCount` is 2,
                // `onChange(false)` fires once and the dialog switches to the stacked layout.
                onChange(false)
            }
        },
    )
}

/**
 * A longer description with two buttons, for checking how the row handles wrapping.
 */
@Preview
@Composable
fun SimpleAlertPreview() {
    // The short "cancel" title next to the longer "Please Select" title is enough to show whether
    // narrow half-width buttons cause a wrap.
    val buttons = listOf(
        AlertButtonModel(
            title = "cancel",
            onClick = { },
        ),

        AlertButtonModel(
            title = "Please Select",
            onClick = { },
        ),

    )
    Alert(
        title = "SimpleAlert",
        description = "the changes made cannot be undone be cautious alert fill check",
        buttons = buttons,
        onClose = {},
    )
}

/**
 * The same two buttons with a short description, to compare the dialog's height with the longer
 * preview.
 */
@Preview
@Composable
fun SimpleAlertDescription() {
    val buttons = listOf(
        AlertButtonModel(
            title = "cancel",
            onClick = { },
        ),

        AlertButtonModel(
            title = "Please Select",
            onClick = { },
        ),

    )
    Alert(
        title = "SimpleAlert",
        description = "hello ok ok",
        buttons = buttons,
        onClose = {},
    )
}

/**
 * Title only, with no description or icon, and one button that takes the whole row.
 */
@Preview
@Composable
fun SimpleAlertTitle() {
    val buttons = listOf(
        AlertButtonModel(
            title = "cancel",
            onClick = { },
        ),
    )
    Alert(
        title = "SimpleAlert",
        buttons = buttons,
        onClose = {},
    )
}

@Preview
@Composable
fun SimpleAlertIcon() {
    // Loads the icon from a drawable resource, so the 80dp icon appears above the title.
    val icon = painterResource(R.drawable.review_tracking_sheild)
    val buttons = listOf(
        AlertButtonModel(
            title = "skip",
            onClick = { },
        ),
        AlertButtonModel(
            title = "approve icon",
            onClick = { },
        ),

    )
    Alert(
        title = "sam check",
        description = "explore the ways of the privacy and security screen",
        icon = icon,
        buttons = buttons,
        onClose = {},
    )
}
