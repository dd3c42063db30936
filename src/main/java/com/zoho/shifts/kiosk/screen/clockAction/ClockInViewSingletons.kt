/*
 * Shared composable lambdas that draw a localized OK label, typed with a RowScope receiver for
 * button content, and a clock-in error title.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.kiosk.R

internal object ClockInViewSingletons {
  internal val okButtonLambda: @Composable (RowScope.() -> Unit) = {
      Text(stringResource(R.string.ok))
  }

  internal val clockInErrorTitleLambda: @Composable (() -> Unit) = {
      Text(stringResource(R.string.clock_in_error))
  }
}
