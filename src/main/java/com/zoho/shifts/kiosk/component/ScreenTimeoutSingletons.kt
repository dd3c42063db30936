/*
 * Holds shared composable lambdas for a no-activity notice, a large inactive icon and a title
 * text, each created once inside an object.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R

internal object ScreenTimeoutSingletons {
  val inactiveIconLambda: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.inactive),
        contentDescription = null,
        modifier = Modifier.size(100.dp),
    )
  }

  val noActivityTitleLambda: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.no_activity))
  }
}
