/*
 * Supplies one shared composable lambda that shows the localized diagnostics-and-usage string as
 * text.
 */
package com.zoho.shifts.kiosk.screen.privacy

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

@Suppress("ComposableNaming")
public object PrivacyAndSecurityScreenComposables {
    public val diagnosticsAndUsageLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.diagnostics_and_usage))
    }
}
