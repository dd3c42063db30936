/*
 * Shared composable lambdas for the clock-out view: an OK label, an end-break error title, edit
 * and add icons, and an add-notes label.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.kiosk.R

internal object ClockOutViewSingletons {
  /**
   * This is a separate instance from the OK label in the clock-in singletons, even though it draws
   * the same string.
   */
  internal val okButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.ok)
        )
  }

  internal val endBreakErrorTitleLambda: @Composable (() -> Unit) = {
        Text(
            stringResource(R.string.end_break_error)
        )
  }

  /**
   * A null content description makes accessibility services treat the icon as decorative.
   */
  internal val editIconLambda: @Composable (() -> Unit) = {
        Icon(painterResource(R.drawable.edit),
            null)
  }

  /**
   * The add icon and the add-notes label both use the primary color, so they read as one action.
   */
  internal val addIconLambda: @Composable (() -> Unit) = {
      Icon(painterResource(R.drawable.add),
          null, tint = MaterialTheme.colorScheme.primary)
  }

  internal val addNotesLabelLambda: @Composable (() -> Unit) = {
      Text(stringResource(R.string.add_notes),
          color = MaterialTheme.colorScheme.primary)
  }
}
