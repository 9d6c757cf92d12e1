/*
 * Wraps content in MaterialTheme with one fixed dark scheme built from the Cyber palette, with
 * green, purple and gold as the primary, secondary and tertiary roles.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colour roles not set here keep the darkColorScheme defaults.
 */
private val CyberColorScheme = darkColorScheme(
    primary = CyberGreen,
    onPrimary = Color(0xFF0A0A0A),
    secondary = CyberPurple,
    onSecondary = Color.White,
    tertiary = CyberGold,
    background = CyberBg,
    onBackground = CyberText,
    surface = CyberBody,
    onSurface = CyberText,
    error = CyberError,
    onError = Color.White
)

/**
 * Always applies the dark cyber scheme, regardless of system mode.
 */
@Composable
fun DripRoyaltyTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = CyberColorScheme,
        typography = typography,
        content = content
    )
}
