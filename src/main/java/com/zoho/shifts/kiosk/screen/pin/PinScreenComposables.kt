/*
 * Holds one shared composable lambda that draws nothing when it is invoked.
 */
package com.zoho.shifts.kiosk.screen.pin

import androidx.compose.runtime.Composable

@Suppress("ComposableNaming")
public object PinScreenComposables {
    public val emptyLambda: @Composable () -> Unit = {}
}
