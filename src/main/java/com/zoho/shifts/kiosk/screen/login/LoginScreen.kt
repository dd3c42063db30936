/*
 * Draws the kiosk sign-in screen in Compose, reading all of its state from a LoginViewModel and
 * sending every user action back to it. On first composition it asks the view model whether a user
 * is already signed in, passing fromLogout and the navigator. While canShowLogin is true it shows
 * a logo, a sign-in button or spinner, and a privacy policy link. The organization picker,
 * schedule picker, SSO error alert and logout confirmation are each shown or hidden by view model
 * flags, and the dialogs' buttons write those flags back. A preview hosts the screen with a
 * navigator over an empty screen list.
 */
package com.zoho.shifts.kiosk.screen.login

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.WfmButton
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.Screen

/**
 * loginViewModel defaults to viewModel(), so the instance is scoped to the nearest
 * ViewModelStoreOwner and survives recomposition; a caller can pass its own instead.
 */
@Composable
fun LoginScreen(
    fromLogout: Boolean,
    navigator: Navigator<Screen>,
    loginViewModel: LoginViewModel = viewModel()
) {
    // Captured during composition because the click lambdas below cannot read composition locals;
    // the sign-in click casts it to AppCompatActivity, so the host must be one.
    val context = LocalContext.current

    // Keyed on Unit, so the logged-in check runs once when LoginScreen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        loginViewModel.checkIfUserLoggedInAndNavigate(fromLogout, navigator)
    }

    // Keyed on the picker flag, so this runs on first composition and each time the flag flips;
    // when the picker closes, for example through onDismiss, its old error is cleared so reopening
    // it starts without that message.
    LaunchedEffect(loginViewModel.showSchedulePicker.value) {
        if (!loginViewModel.showSchedulePicker.value) {
            loginViewModel.schedulePickerError.value = null
        }
    }

    // surfaceContainerLowest is used only while neither picker is shown; if either picker is up,
    // the background switches to surface.
    val bgColor = if (!loginViewModel.showOrganizationPicker.value && !loginViewModel.showSchedulePicker.value) {
        MaterialTheme.colorScheme.surfaceContainerLowest
    } else {
        MaterialTheme.colorScheme.surface
    }
    Scaffold(containerColor = bgColor) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // When canShowLogin is false only this block is skipped; the pickers and alerts below
            // still compose.
            if (loginViewModel.canShowLogin.value) {
                // weight(1f) gives the logo column all height left over after the bottom column,
                // so the logo is centred in that space.
                Column(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(painter = painterResource(R.drawable.kiosk_icon), contentDescription = stringResource(R.string.app_name))
                }

                Column(modifier = Modifier.fillMaxWidth().padding(bottom = 60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The minimum height keeps this box at least a medium button's height, so
                    // swapping the button for the spinner does not shrink the layout below it.
                    Box(
                        modifier = Modifier.padding(vertical = 14.dp).defaultMinSize(minHeight = ButtonDefaults.MediumContainerHeight)
                    ) {
                        if (loginViewModel.isLoading.value) {
                            CircularProgressIndicator()
                        } else {
                            // fillMaxWidth(0.8f) takes 80% of the column's width, so on a 600 dp
                            // wide column the button is 480 dp wide.
                            WfmButton(
                                modifier = Modifier.fillMaxWidth(0.8f),
                                text = stringResource(R.string.sign_in),
                                onClick = { loginViewModel.login(context as AppCompatActivity) }
                            )
                        }
                    }

                    Spacer(modifier = Modifier.size(16.dp))

                    Text(
                        text = stringResource(R.string.privacy_policy),
                        modifier = Modifier.clickable { loginViewModel.privacyPolicyUrlIntent() },
                        textDecoration = TextDecoration.Underline,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Both pickers are always composed, and showDialog decides whether each one shows.
            // They are not gated by canShowLogin.
            OrganizationPicker(
                showDialog = loginViewModel.showOrganizationPicker.value,
                data = loginViewModel.orgs.value,
                onSelect = { org ->
                    loginViewModel.onSelectOrganization(org)
                },
                showLogout = loginViewModel::showLogoutAlert
            )

            // canShowLogoutOnBackPress is false both when the org list is null and when it has more
            // than one entry.
            SchedulePicker(
                showDialog = loginViewModel.showSchedulePicker.value,
                data = loginViewModel.schedules.value,
                onDismiss = { loginViewModel.showSchedulePicker.value = false },
                onSet = { schedule ->
                    loginViewModel.onSelectSchedules(schedule, navigator)
                },
                isLoading = loginViewModel.isLoading.value,
                showLogout = loginViewModel::showLogoutAlert,
                canShowLogoutOnBackPress = loginViewModel.orgs.value?.size == 1,
                errorMessage = loginViewModel.schedulePickerError.value
            )

            // The alert stays up while showSsoErrorAlert is true and shows ssoError as its title;
            // OK sets the flag to false, which removes the dialog on the next recomposition.
            if (loginViewModel.showSsoErrorAlert.value) {
                AlertDialog(
                    // The SSO error alert can only be closed with its button
                    onDismissRequest = {

                    },
                    confirmButton = {
                        TextButton(onClick = {
                            loginViewModel.showSsoErrorAlert.value = false
                        }, content = LoginScreenSingletons.okButtonLambda)
                    },
                    title = { Text(loginViewModel.ssoError.value) }
                )
            }

            // Tapping outside or Cancel only clears the flag; confirming clears it before calling
            // onLogout, so the dialog closes before logout starts.
            if (loginViewModel.canShowLogoutAlert.value) {
                AlertDialog(
                    onDismissRequest = {
                        loginViewModel.canShowLogoutAlert.value = false
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            loginViewModel.canShowLogoutAlert.value = false
                            loginViewModel.onLogout()
                        }, content = LoginScreenSingletons.logoutButtonLambda)
                    },
                    dismissButton = {
                        TextButton(onClick = { loginViewModel.canShowLogoutAlert.value = false }, content = LoginScreenSingletons.cancelButtonLambda)
                    },
                    title = { Text(stringResource(R.string.logout)) },
                    text = LoginScreenSingletons.logoutConfirmationLambda
                )
            }
        }
    }
}

/**
 * The preview uses the default view model and fromLogout = false, so the logged-in check runs as
 * it does on a normal launch.
 */
@Preview
@Composable
fun LoginScreenPreview() {
    val screens = remember { mutableStateListOf<Screen>() }
    val navigator = remember { Navigator(screens) }
    LoginScreen(false, navigator)
}
