package com.zoho.shifts.kiosk.component

import androidx.compose.runtime.Composable

internal object ViewWithLoadingOverlaySingletons {
  /**
   * Empty content lambda; invoking it emits no UI.
   */
  val emptyLambda: @Composable () -> Unit = @Composable {
  }
}
