package com.zoho.shifts.kiosk.component

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsViewWithLoadingOverlayKt {
  /**
   * Empty content lambda; invoking it emits no UI.
   */
  val `lambda766681048`: @Composable () -> Unit = @Composable {
  }
}
