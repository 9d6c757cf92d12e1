package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Dark cyber palette used by the app theme.
 */
val CyberBg = Color(0xFF07060B)                 // near-black background
/**
 * 0xAARRGGBB; an FF alpha means fully opaque. Used as the scheme surface.
 */
val CyberBody = Color(0xFF0D0B14)               // dark body surface
val CyberScreen = Color(0xFF05040A)             // display well
val CyberText = Color(0xFFECE8FF)               // cool white text
val CyberMuted = Color(0xFF8A7FAE)              // muted grey-violet for secondary labels
val CyberKey = Color(0xFF15121F)                // dark keycap
val CyberKeyText = Color(0xFFECE8FF)            // keypad legend colour (same value as CyberText, kept as its own token)
val CyberGreen = Color(0xFFB6FF00)              // neon green
val CyberPurple = Color(0xFFA855F7)             // neon purple
/**
 * Paired with white onError in the scheme.
 */
val CyberError = Color(0xFFFF4D6D)
val CyberLine = Color(0xFF2A2240)               // hairline edges, divider strokes
val CyberGold = Color(0xFFFFD040)               // gold accent

// Same value as CyberBody.
val DarkSurface = Color(0xFF0D0B14)
