/*
 * Renders a full-screen error state: a ringed warning icon, a centered message, and a refresh
 * button that runs the caller's retry callback. ScreenError stacks these in a column centered both
 * ways, and draws the icon through ErrorIcon using the theme's error color. ErrorIcon makes
 * concentric circles by nesting boxes, each with a thin circular border and padding, so every ring
 * encloses the one inside it.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R

/**
 * The column fills the screen so the centered arrangement places the content in the middle; the
 * message is shown as given, and onRetry is passed straight to the button's click handler.
 */
@Composable
fun ScreenError(message:String, onRetry:()-> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorIcon(
            icon = painterResource(R.drawable.danger),
            color = MaterialTheme.colorScheme.error
        )
        // Bottom padding is 0 because the button's surrounding Box already adds 20dp of vertical
        // space below the text.
        Text(
            message,
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp,
                top = 12.dp,
                bottom = 0.dp,
            ),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        // The button fills this box, so its width is the screen width minus 60dp on each side
        // rather than the width of its label.
        Box(modifier = Modifier.padding(horizontal = 60.dp,vertical = 20.dp)) {
            WfmButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.refresh),
                onClick = onRetry
            )
        }
    }
}

@Composable
@Preview
private fun ScreenErrorPreview() {
    ScreenError(
        message = "Some error message goes here",
        onRetry = {  }
    )
}

/**
 * The three border alphas rise 0.2, 0.4, 0.6 from the outermost ring inward, so the outer ring is
 * the faintest.
 */
@Composable
fun ErrorIcon(
    icon: Painter,
    color: Color
) {
    // Sizes compound from the inside: the 28dp icon plus 18dp padding on each side gives a 64dp
    // disc, and each ring adds 2 × 15dp, so the rings measure 94, 124 and 154dp across.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f),
                shape = CircleShape,
            )
            .padding(15.dp)
    ) {
        Box(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant.copy(0.4f),
                    shape = CircleShape
                )
                .padding(15.dp)
        ) {
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.6f),
                        shape = CircleShape
                    )
                    .padding(15.dp)
            ) {
                // Clipping before the background makes the translucent tint fill a circle instead
                // of a square.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(
                            color = color.copy(alpha = 0.1f)
                        )
                        .padding(18.dp)
                ) {
                    // With a null contentDescription, accessibility services skip the icon,
                    // leaving the message text to describe the error.
                    Icon(
                        modifier = Modifier.size(28.dp),
                        painter = icon,
                        contentDescription = null,
                        tint = color
                    )
                }
            }
        }
    }
}
