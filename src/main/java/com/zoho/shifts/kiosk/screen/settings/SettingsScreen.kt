/*
 * Settings page of the kiosk, which shows a schedule info entry, a privacy section, a logout
 * action with a confirmation dialog and a version label, under a top bar whose back button pops
 * the navigator. SettingsViewModel holds all UI state as observable values: showScheduleInfo,
 * showLogOut, isLoading and resetTimeoutKey. The composable reads these to decide what to show and
 * writes them from click handlers, so each flag change recomposes the screen. resetTimeoutKey is
 * passed to ScreenTimeout, and a new key value is how the rest of the screen restarts the
 * inactivity countdown.
 */
package com.zoho.shifts.kiosk.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.NavigationBarBackButton
import com.zoho.shifts.kiosk.component.ScreenTimeout
import com.zoho.shifts.kiosk.component.ViewWithLoadingOverlay
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.screen.clockAction.ScheduleInfoSheet

@Composable
@Preview
fun SettingsScreenPreview(){
    // The preview gives the screen an empty back stack and a Navigator that remember keeps across
    // recompositions, and leaves settingViewModel to its default from viewModel().
    val backStack =  remember { mutableStateListOf<Screen>() }
    val navigator = remember { Navigator(backStack) }
    SettingsScreen(navigator)
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navigator: Navigator<Screen>,
    settingViewModel:SettingsViewModel = viewModel()

){

    // Restart the inactivity timeout whenever the logout dialog or schedule sheet opens or closes
    LaunchedEffect(settingViewModel.showLogOut.value,settingViewModel.showScheduleInfo.value) {
        // LaunchedEffect also runs on first composition, so the key is bumped once when the screen
        // opens. Opening and then cancelling the dialog bumps it twice more, for example from 1 to
        // 3.
        settingViewModel.resetTimeoutKey.value ++
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletons.settingsTitleLambda,
                navigationIcon =
                    {
                        NavigationBarBackButton(
                            onClick = {
                                navigator.pop()
                            }
                        )
                    }
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ){innerPadding->
        ViewWithLoadingOverlay(modifier = Modifier.padding(innerPadding), isLoading =settingViewModel.isLoading.value){
            // This padding sits inside the loading overlay, so the overlay covers the edges of the
            // content area as well.
            Column(modifier = Modifier.padding(16.dp)) {
                // index and size give a row's place within its own section. This
                // row is a section of one.
                SettingsRowItem(R.drawable.schedule,R.string.kiosk_info, index = 0, size =1 , onClick = {
                    settingViewModel.showScheduleInfo.value = true
                })
                // The header names the two rows below it, which pass index 0 and 1 with size 2 to
                // mark the first and last rows of that section.
                Text(stringResource(R.string.privacy_and_security), modifier = Modifier.padding(start=24.dp,top = 24.dp, bottom = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall)
                SettingsRowItem(R.drawable.diagnositcs_usage,R.string.diagnostics_and_usage, index = 0, size =2 , onClick = {
                    navigator.push(Screen.PrivacyAndSecurity)
                })
                SettingsRowItem(R.drawable.privacy_policy,R.string.privacy_policy, index = 1, size =2 , onClick = {
                    settingViewModel.privacyPolicyUrlIntent()
                })
                Spacer(Modifier.size(24.dp))
                // The modifier order matters here. clip comes before background and clickable, so
                // the fill and the ripple both take the rounded shape. padding comes after
                // clickable, so the whole padded box responds to taps.
                Text(stringResource(R.string.logout),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                        .clickable {
                            // This only opens the confirmation dialog. logOut runs only from the
                            // dialog's confirm button.
                            settingViewModel.showLogOut.value = true
                        }
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.error,
                    style= MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
                // Inside a Column, weight(1f) takes all the leftover height, which pins the
                // version label to the bottom of the screen.
                Spacer(Modifier.weight(1f))
                // The label is the localized prefix and a fixed version number, joined by a single
                // space.
                Text(stringResource(R.string.version)+" " + "1.26",
                    modifier = Modifier.fillMaxWidth() ,
                   color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style= MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
            // The sheet stays in composition and is shown or hidden through canShow. Clearing
            // the flag on dismiss also triggers the timeout restart above.
            ScheduleInfoSheet(onDismiss = {settingViewModel.showScheduleInfo.value = false}, canShow = settingViewModel.showScheduleInfo.value)
            // The dialog is composed only while showLogOut is true. Dismissing it outside the
            // buttons, cancelling and confirming all clear the flag, and each of these also
            // restarts the timeout through the effect above.
            if(settingViewModel.showLogOut.value){
                // On confirm, the flag is cleared before logOut is called, so the dialog leaves
                // composition no matter what logOut does next.
                AlertDialog(
                    onDismissRequest = {
                        settingViewModel.showLogOut.value = false
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            settingViewModel.showLogOut.value = false
                            settingViewModel.logOut()
                        }, content = ComposableSingletons.logoutButtonLambda)
                    },
                    dismissButton = {
                        TextButton(onClick = {
                            settingViewModel.showLogOut.value = false
                        }, content = ComposableSingletons.cancelButtonLambda)
                    },
                    title = ComposableSingletons.logoutConfirmationLambda,
                )
            }
            // Return to the first screen after three minutes of inactivity
            ScreenTimeout(
                settingViewModel.resetTimeoutKey.value,
                timeoutSeconds = 60*3L
            ) {
                navigator.popUpTo(0)
            }
        }
    }
}
