/*
 * Holds fixed composable pieces for the home screen: the refresh icon, the search field's leading
 * icon and placeholder text, a trailing list spacer, and a centred message shown when no employee
 * matches the search. Each value is a lambda stored once in a stateless object. The lambdas read
 * drawables, strings and theme values only when they are composed. The two list items are
 * LazyItemScope extensions, so they can only run inside a lazy list.
 */
package com.zoho.shifts.kiosk.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R

/**
 * None of the lambdas captures any state, so a single shared instance of each can be passed on
 * every recomposition without changing what is drawn.
 */
@Suppress("ktlint")
public object ComposableSingletonsHomeScreen {
  // Refresh button icon
  internal val refreshIconLambda: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.refresh), contentDescription =
        null, modifier = Modifier.size(size = IconButtonDefaults.mediumIconSize))
  }

  // Search field leading icon
  internal val searchIconLambda: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.search), contentDescription = null,
        modifier = Modifier)
  }

  // Search field placeholder
  internal val searchPlaceholderLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.search))
  }

  // Trailing space at the end of the employee list
  internal val listEndSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(size = 24.dp))
  }

  // Shown when no employee matches the search text
  internal val noEmployeeMatchLambda: @Composable LazyItemScope.() -> Unit = {
    Text(text = stringResource(id = R.string.search_no_emp_match), modifier =
        Modifier.padding(horizontal = 24.dp), color =
        MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style =
        MaterialTheme.typography.bodyLarge)
  }
}
