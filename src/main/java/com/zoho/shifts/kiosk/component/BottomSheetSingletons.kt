package com.zoho.shifts.kiosk.component

import androidx.compose.runtime.Composable

internal object BottomSheetSingletons {
  /**
   * Renders nothing; kept as one shared instance instead of a new lambda each time.
   */
  val emptyLambda: @Composable () -> Unit = @Composable {
  }

  val previewContentLambda: @Composable () -> Unit = @Composable {
    PreviewContent()
  }
}
