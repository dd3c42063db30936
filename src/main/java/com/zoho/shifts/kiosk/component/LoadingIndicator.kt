/*
 * Fills the available space and centres an indeterminate circular progress indicator in it.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LoadingIndicator() {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .clickable(enabled = false) { },
    contentAlignment = Alignment.Center
  ) {
    CircularProgressIndicator()
  }
}
