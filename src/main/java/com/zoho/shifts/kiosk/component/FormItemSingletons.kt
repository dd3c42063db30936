/*
 * Holds two shared composable lambdas for form items, a trailing chevron icon and a placeholder
 * text, each created once inside an object.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

internal object FormItemSingletons {
  val chevronIconLambda: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.chevron_right),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  val enterHerePlaceholderLambda: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.enter_here))
  }
}
