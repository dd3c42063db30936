/*
 * Kiosk buttons built on Material 3. WfmButton is the shared entry point: it picks one of three
 * Material buttons from ButtonType and derives a container height from ButtonSize, and that height
 * sets both the content padding and the text style. LogoutButton is a fixed setup of WfmButton.
 * NavigationBarBackButton and LogoutButton exclude their bounds from system gestures, so edge
 * swipes over them reach the button.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.shifts.kiosk.R

/**
 * Outlined, small logout action in the error color. onClick runs on every click.
 */
@Composable
fun LogoutButton(onClick: () -> Unit) {
    // Gesture exclusion comes after the end padding, so the excluded area is the button itself and
    // not the 16 dp gap beside it.
    WfmButton(
        modifier = Modifier
            .padding(end = 16.dp)
            .systemGestureExclusion(),
        text = stringResource(R.string.logout),
        onClick = onClick,
        contentColor = MaterialTheme.colorScheme.error,
        buttonType = ButtonType.Outlined,
        buttonSize = ButtonSize.Small,
    )
}


/**
 * Labelled button whose style comes from buttonType and whose height comes from buttonSize. A null
 * containerColor or contentColor falls back to that style's own default, so overriding one color
 * leaves the other as the style defines it.
 */
@Composable
fun WfmButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    containerColor: Color? = null,
    contentColor: Color? = null,
    buttonType: ButtonType = ButtonType.Default,
    buttonSize: ButtonSize = ButtonSize.Medium,
    enabled: Boolean = true,
) {
    // Only the medium size keeps the medium height; every other size uses the extra-small one
    val height = if (buttonSize == ButtonSize.Medium) {
        ButtonDefaults.MediumContainerHeight
    } else {
        ButtonDefaults.ExtraSmallContainerHeight
    }
    // All branches share the same padding and text style taken from height; only the button
    // composable and its color defaults differ.
    when (buttonType) {
        ButtonType.Default -> {
            // Each default is read separately from the matching colors factory, so a non-null
            // override replaces only its own slot.
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    containerColor = containerColor ?: ButtonDefaults.buttonColors().containerColor,
                    contentColor = contentColor ?: ButtonDefaults.buttonColors().contentColor
                ),
                contentPadding = ButtonDefaults.contentPaddingFor(height),
                content = {
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        style = ButtonDefaults.textStyleFor(height)
                    )
                },
            )
        }

        ButtonType.Outlined -> {
            // LogoutButton takes this branch: its error contentColor is used, while containerColor
            // is null and so keeps the outlined default container.
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = containerColor ?: ButtonDefaults.outlinedButtonColors().containerColor,
                    contentColor = contentColor ?: ButtonDefaults.outlinedButtonColors().contentColor
                ),
                contentPadding = ButtonDefaults.contentPaddingFor(height),
                content = {
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        style = ButtonDefaults.textStyleFor(height)
                    )
                },
            )
        }

        ButtonType.Tonal -> {
            // This branch works like the others, but it falls back to the filled tonal defaults.
            FilledTonalButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = containerColor ?: ButtonDefaults.filledTonalButtonColors().containerColor,
                    contentColor = contentColor ?: ButtonDefaults.filledTonalButtonColors().contentColor
                ),
                contentPadding = ButtonDefaults.contentPaddingFor(height),
                content = {
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        style = ButtonDefaults.textStyleFor(height)
                    )
                },
            )
        }
    }
}

/**
 * Icon-only back action tinted in the error color, like LogoutButton, with its bounds excluded
 * from system gestures.
 */
@Composable
fun NavigationBarBackButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .systemGestureExclusion(),
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.go_back),
                tint = MaterialTheme.colorScheme.error
            )
        }
    )
}

/**
 * Surface-colored strip for bottom actions. The minimum height is applied after the padding, so it
 * limits the inner content: an empty content still gives at least 20 + 20 dp of padding plus the
 * medium button height.
 */
@Composable
fun BottomButtonWrapper(
    content: @Composable() (() -> Unit)
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .defaultMinSize(minHeight = ButtonDefaults.MediumContainerHeight),
        content = { content() }
    )
}
