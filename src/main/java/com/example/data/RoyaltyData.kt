/*
 * Holds fixed lookup tables keyed by exact display names: one rate for each of 22 countries, and
 * two tables for the same seven platforms. A name spelled differently from these keys finds no
 * entry, and the map returns null.
 */
package com.example.data

// ── Local Data Matrices ──────────────
val COUNTRY_RATES = mapOf(
    "India" to 0.3386,
    "Canada" to 3.1863,
    "United States" to 3.7955,
    "Pakistan" to 0.2960,
    "United Kingdom" to 5.0261,
    "Australia" to 2.9242,
    "UAE" to 2.7433,
    "Germany" to 3.4999,
    "Bangladesh" to 0.3232,
    "New Zealand" to 2.9247,
    "Italy" to 2.7331,
    "Hong Kong" to 3.9326,
    "Nepal" to 0.0593,
    "France" to 3.3257,
    "Netherlands" to 4.2247,
    "Ireland" to 4.3766,
    "Saudi Arabia" to 2.3349,
    "Malaysia" to 0.9500,
    "Singapore" to 3.5179,
    "Spain" to 2.0786,
    "Turkey" to 0.5593,
    "Portugal" to 1.9356
)

/**
 * Spotify is exactly 1.0000, so each factor reads as a multiple of the Spotify value, e.g. YouTube
 * at 1.8838.
 */
val PLATFORM_FACTORS = mapOf(
    "Spotify" to 1.0000,
    "Apple Music / iTunes" to 2.3420,
    "YouTube" to 1.8838,
    "Amazon Music" to 1.3771,
    "Snapchat" to 1.0418,
    "JioSaavn" to 0.5973,
    "Meta (Instagram/Facebook)" to 0.5725
)

/**
 * Gives one value per platform with no country key, using the same seven names as
 * PLATFORM_FACTORS.
 */
val PLATFORM_GLOBAL_RATES = mapOf(
    "Spotify" to 0.4137,
    "Apple Music / iTunes" to 2.2692,
    "YouTube" to 1.4682,
    "Amazon Music" to 0.7845,
    "Snapchat" to 0.4490,
    "JioSaavn" to 0.1476,
    "Meta (Instagram/Facebook)" to 0.1356
)
