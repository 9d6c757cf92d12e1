/*
 * Defines three currencies, each pairing a display symbol with a code label.
 */
package com.example.data

// ── Currency options ────────────────────────────
enum class Currency(val symbol: String, val label: String) {
    USD("$", "USD"),
    INR("₹", "INR"),
    EUR("€", "EUR")
}
