/*
 * Keeps the login screen's button labels and logout confirmation text as lambdas on one object, so
 * each is created once and reused on every recomposition.
 */
package com.zoho.shifts.kiosk.screen.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

// Hoisted composable lambdas for LoginScreen
internal object LoginScreenSingletons {
    internal val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    /**
     * The error color is read when the lambda runs, so it follows the MaterialTheme in effect at
     * the call site.
     */
    internal val logoutButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.logout),
            color = MaterialTheme.colorScheme.error
        )
    }

    internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

    internal val logoutConfirmationLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.logout_confirmation))
    }
}
