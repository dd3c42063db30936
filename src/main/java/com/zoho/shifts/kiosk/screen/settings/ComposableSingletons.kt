/*
 * Holds fixed composable lambdas for the text and icon slots of the settings screen. As object
 * properties, each is created once and the same instance is reused wherever it is passed, rather
 * than being rebuilt on every recomposition.
 */
package com.zoho.shifts.kiosk.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.kiosk.R

internal object ComposableSingletons {
    /**
     * The RowScope receiver matches the content slot of a button, so this can be passed there
     * directly.
     */
    internal val cancelButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.cancel))
    }

    internal val logoutConfirmationLambda: @Composable () -> Unit = @Composable {
        Text(
            stringResource(R.string.logout_confirmation)
        )
    }

    internal val logoutButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            stringResource(R.string.logout),
            color = MaterialTheme.colorScheme.error
        )
    }

    internal val settingsTitleLambda: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.settings))
    }

    /**
     * A null contentDescription makes accessibility services treat the chevron as decorative and
     * skip it.
     */
    internal val chevronIconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.chevron_right),
            contentDescription = null
        )
    }
}
