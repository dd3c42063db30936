/*
 * Keeps a back-arrow icon composable as one shared lambda.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.zoho.shifts.kiosk.R

internal object ButtonSingletons {
  val backIconLambda: @Composable () -> Unit = @Composable {
    // The description gives screen readers a label, since no text is shown.
    Icon(painter = painterResource(R.drawable.arrow_back), contentDescription = "Back")
  }
}
