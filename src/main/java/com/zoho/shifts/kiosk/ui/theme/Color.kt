/*
 * Defines the app's light Material 3 color scheme and a second set of named colors passed to
 * ExtendedColor for uses the scheme has no slot for. Every value is a fully opaque ARGB literal,
 * and many extended colors repeat a scheme color, so the two sets are kept in step by hand.
 */
package com.zoho.shifts.kiosk.ui.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Roles not listed here, such as onPrimary or background, keep the lightColorScheme defaults
 * rather than derived values.
 */
val LightColorScheme = lightColorScheme(
    primary                 = Color(0xFF3940D0),
    primaryContainer        = Color(0xFF3E4CB8),
    secondaryContainer      = Color(0xFFDEE2F2),
    surface                 = Color(0xFFF2F2F7),
    onSurface               = Color(0xFF1F1F1F),
    surfaceVariant          = Color(0xFFE5E5EA),
    onSurfaceVariant        = Color(0xFF454654),
    error                   = Color(0xFFBA1A1A),
    onError                 = Color(0xFFFFFFFF),
    errorContainer          = Color(0xFFFFDAD6),
    onErrorContainer        = Color(0xFF93000A),
    outline                 = Color(0xFFC9CCD6),
    surfaceContainer        = Color(0xFFE5E5EA),
    surfaceContainerHigh    = Color(0xFFDBDBE0),
    surfaceContainerHighest = Color(0xFFD1D1D6),
    surfaceContainerLow     = Color(0xFFEBEBF0)
)

// ── Extended tokens ──────────────────────────────────────────────

val breakStatusContainer = Color(0xFFFFF6EE)
val breakStatusContent   = Color(0xFF8E4D2E)

/**
 * Several entries copy scheme colors exactly (theme is primary, danger is error, border is
 * outline, divider is surfaceContainerHigh), so editing one set leaves the other unchanged.
 */
val wfmColor = ExtendedColor(
    textHeavy = Color(0xFF1F1F1F),
    textMedium = Color(0xFF454654),
    textLight = Color(0xFF767680),
    ash = Color(0xFFE5E5EA),
    danger = Color(0xFFBA1A1A),
    dangerLight = Color(0xFFFFDAD6),
    textFormLabel = Color(0xFF5F6070),
    theme = Color(0xFF3940D0),
    warning = Color(0xFFE8872E),
    success = Color(0xFF2E9E5B),
    cellBackground = Color(0xFFFFFFFF),
    buttonDisable = Color(0xFFC9CCD6),
    white = Color(0xFFFFFFFF),
    divider = Color(0xFFDBDBE0),
    border = Color(0xFFC9CCD6),
    progressBarLight = Color(0xFFDEE2F2),
    iconMedium = Color(0xFF5F6070),
    black = Color(0xFF000000)
)
