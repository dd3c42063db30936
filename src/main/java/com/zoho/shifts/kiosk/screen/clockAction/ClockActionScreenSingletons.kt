/*
 * Holds the clock action screen's composable slot content as object-level values, so each lambda
 * is created once and the same instance is passed on every recomposition rather than a new one
 * each time.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.kiosk.R

internal object ClockActionScreenSingletons {
  /**
   * No-op content for slots that take a composable but should draw nothing.
   */
  internal val emptyLambda: @Composable () -> Unit = {}

  internal val customizePrivacyButtonLambda: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.customize_privacy_and_security))
  }

  internal val skipButtonLambda: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.skip))
  }

  internal val manageYourPrivacyLambda: @Composable (() -> Unit) = {
    Text(stringResource(R.string.manage_your_privacy))
  }

  internal val explorePrivacyLambda: @Composable (() -> Unit) = {
    Text(stringResource(R.string.explore_privacy_and_security))
  }
}
