/*
 * Builds the app's root composable: a themed UI whose navigation state is a list of Screen entries
 * that starts with a single Login entry. A Navigator wraps that same list and is given both to
 * each screen and to ErrorManager, so screen code and error handling change one shared back stack.
 * NavDisplay shows the top entry by matching its Screen subtype to a screen composable, and a
 * toast host is drawn above it at the bottom edge.
 */
package com.zoho.shifts.kiosk

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay

import com.zoho.shifts.kiosk.component.Toast
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.screen.clockAction.ClockActionScreen
import com.zoho.shifts.kiosk.screen.home.HomeScreen
import com.zoho.shifts.kiosk.screen.login.LoginScreen
import com.zoho.shifts.kiosk.screen.pin.PinScreen
import com.zoho.shifts.kiosk.screen.privacy.PrivacyAndSecurityScreen
import com.zoho.shifts.kiosk.screen.settings.SettingsScreen
import com.zoho.shifts.kiosk.ui.theme.ZohoShiftsKioskTheme

object MainActivitySingletons {
    @JvmField
    val appContentLambda: @Composable () -> Unit = {
        ZohoShiftsKioskTheme {
            // remember keeps this one list across recompositions, so entries pushed through the
            // navigator are not lost when the UI redraws.
            val backstack = remember { mutableStateListOf<Screen>(Screen.Login()) }
            val navigator = remember { Navigator(backstack) }
            // Runs on every recomposition, but since navigator is remembered it sets the same
            // instance each time.
            ErrorManager.navigator = navigator

            Box {
                // removeLastOrNull returns null on an empty list instead of throwing.
                val onBack = remember<() -> Unit> {
                    { backstack.removeLastOrNull() }
                }

                // Custom transition for predictive back
                val animationDuration = 700
                // The two decorators give each back stack entry its own saved UI state and
                // ViewModel store, tied to that entry's time on the stack; a predictive back
                // gesture fades the screens out and in over 700 ms.
                NavDisplay(
                    backStack = backstack,
                    onBack = onBack,
                    entryDecorators = listOf(
                        rememberSaveableStateHolderNavEntryDecorator(),
                        rememberViewModelStoreNavEntryDecorator(),
                    ),
                    predictivePopTransitionSpec = {
                        ContentTransform(
                            fadeIn(tween(animationDuration)),
                            fadeOut(tween(animationDuration))
                        )
                    },
                    entryProvider = entryProvider {
                        // fromLogout is taken from the Login entry itself, so the same screen can
                        // be opened with different flags.
                        entry<Screen.Login> { login ->
                            LoginScreen(login.fromLogout, navigator)
                        }
                        entry<Screen.Home> {
                            HomeScreen(navigator)
                        }
                        entry<Screen.Pin> { pin ->
                            PinScreen(pin.employeeDetail, navigator)
                        }
                        // The employee detail, clock status and pin all travel inside the
                        // ClockAction entry rather than through shared state.
                        entry<Screen.ClockAction> { clockAction ->
                            ClockActionScreen(
                                clockAction.employeeDetail,
                                clockAction.clockStatus,
                                clockAction.pin,
                                navigator
                            )
                        }
                        entry<Screen.Settings> {
                            SettingsScreen(navigator)
                        }
                        entry<Screen.PrivacyAndSecurity> {
                            PrivacyAndSecurityScreen(navigator)
                        }
                    }
                )

                // Declared after NavDisplay in the same Box, so the toast draws on top; the bottom
                // padding equals the navigation bar height, which keeps it above the system bar.
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                ) {
                    Toast()
                }
            }
        }
    }
}
