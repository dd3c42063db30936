/*
 * Lets the user turn usage-statistics and crash-report sharing on or off, backed by the Apptics
 * tracking state. getUsageAndCrashStatus maps the current state into a (usage, crash) pair that
 * seeds two saveable toggles. Each toggle flips its own flag and then passes both flags to
 * setUsageAndCrashStatus, which maps them back to a single state. The back button pops the
 * navigator, and the ScreenTimeout callback calls popUpTo(0).
 */
package com.zoho.shifts.kiosk.screen.privacy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.NavigationBarBackButton
import com.zoho.shifts.kiosk.component.ScreenTimeout
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.Screen

@Composable
fun PrivacyAndSecurityScreen(
    navigator: Navigator<Screen>
) {
    // This runs on every recomposition, but rememberSaveable only uses its value the first time,
    // so the toggles keep the user's edits.
    val usageAndCrashStatus = getUsageAndCrashStatus()
    // For example, ONLY_CRASH_TRACKING_WITH_PII gives (false, true), so usage starts off and crash
    // starts on.
    var isShareUsage by rememberSaveable { mutableStateOf(usageAndCrashStatus.first) }
    var isShareCrash by rememberSaveable { mutableStateOf(usageAndCrashStatus.second) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.privacy_and_security)) },
                navigationIcon = {
                    NavigationBarBackButton {
                        navigator.pop()
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Column(modifier = Modifier
            .padding(innerPadding)
            .padding(16.dp)) {
            // Both flags are sent because a single tracking state encodes both choices. For
            // example, starting from (false, true), this writes
            // USAGE_AND_CRASH_TRACKING_WITHOUT_PII.
            val onShareUsageClick = {
                isShareUsage = !isShareUsage; setUsageAndCrashStatus(isShareUsage, isShareCrash)
            }
            PrivacyAndSecurityRowItem(
                R.string.share_usage_statistics,
                R.string.share_usage_statistics_description,
                isShareUsage,
                onShareUsageClick
            )
            Spacer(modifier = Modifier.height(16.dp))
            val onCrashClick = {
                isShareCrash = !isShareCrash; setUsageAndCrashStatus(isShareUsage, isShareCrash)
            }
            PrivacyAndSecurityRowItem(
                R.string.enable_crash_reporting,
                R.string.enable_crash_reporting_description,
                isShareCrash,
                onCrashClick
            )
        }
        ScreenTimeout(0, 180L) {
            navigator.popUpTo(0)
        }
    }
}

/**
 * Both PII variants of each state map to the same pair, so the PII choice does not show in the
 * toggles.
 */
fun getUsageAndCrashStatus(): Pair<Boolean, Boolean> {
    return when (AppticsSettings.getTrackingStatus()) {
        // UNKNOWN is treated as no tracking, so both toggles start off.
        AppticsTrackingState.UNKNOWN,
        AppticsTrackingState.NO_TRACKING -> Pair(false, false)

        AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII,
        AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> Pair(false, true)

        AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII,
        AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII -> Pair(true, false)

        AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII,
        AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> Pair(true, true)
    }
}

/**
 * Every branch writes a WITHOUT_PII state, so any toggle changes a stored WITH_PII state to its
 * WITHOUT_PII form.
 */
fun setUsageAndCrashStatus(isShareUsage: Boolean, isShareCrash: Boolean) {
    when {
        // The combined case is checked first because the single-flag branches below would
        // otherwise catch it.
        isShareUsage && isShareCrash -> {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
        }

        isShareUsage -> {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII)
        }

        isShareCrash -> {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII)
        }

        else -> {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.NO_TRACKING)
        }
    }
}

@Preview
@Composable
fun PrivacyAndSecurityScreenPreview() {
    // The back stack starts empty and holds only what the preview pushes.
    val backStack = remember { mutableStateListOf<Screen>() }
    val navigator = remember { Navigator(backStack) }
    PrivacyAndSecurityScreen(navigator = navigator)
}
