/*
 * Supplies the organization picker's fixed pieces as lambdas created once on one object: an empty
 * slot, a header and a spacer. The header and spacer take a LazyItemScope receiver, so they can
 * only run as items in a lazy list.
 */
package com.zoho.shifts.kiosk.screen.login

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.R

// Hoisted composable lambdas for OrganizationPicker
internal object OrganizationPickerSingletons {
    /**
     * Draws nothing, so it fills a composable parameter without adding content.
     */
    internal val organizationPickerEmptyLambda: @Composable () -> Unit = {}

    /**
     * The padding adds 16 dp above and below the title.
     */
    internal val organizationPickerHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.select_an_organization),
            modifier = Modifier.padding(vertical = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineMedium
        )
    }

    internal val organizationPickerSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(24.dp))
    }
}
