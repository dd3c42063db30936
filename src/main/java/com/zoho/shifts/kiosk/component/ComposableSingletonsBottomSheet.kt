package com.zoho.shifts.kiosk.component

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsBottomSheetKt {
  /**
   * Renders nothing; kept as one shared instance instead of a new lambda each time.
   */
  val `lambda2029527288`: @Composable () -> Unit = @Composable {
  }

  val `lambda1821703798`: @Composable () -> Unit = @Composable {
    PreviewContent()
  }
}
