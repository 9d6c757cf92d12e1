/*
 * Holds the calculator screen state: raw text inputs, chosen currency and selectors, the result
 * text and per-field error flags. Two getters work out display text from these fields on each
 * read.
 */
package com.example.ui

import com.example.data.Currency
import com.example.ui.components.InputTarget
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class CalculatorUiState(
    val rawStreams: String = "",
    val rawRate: String = "",
    val target: InputTarget = InputTarget.STREAMS,
    val currency: Currency = Currency.USD,

    // Selectors
    val selectedCountry: String = "",
    val selectedPlatform: String = "",

    // Result display string
    val resultText: String = "",

    // Validation flags
    val hasValidationError: Boolean = false,
    val streamsError: Boolean = false,
    val countryError: Boolean = false,
    val platformError: Boolean = false,
    val rateError: Boolean = false,

    // Toggles
    val showDisclaimer: Boolean = true
) {
    /**
     * Empty input shows 0, and digits that parse as a Long get US comma grouping, e.g. 1234567
     * becomes 1,234,567.
     */
    val formattedStreams: String
        get() = if (rawStreams.isEmpty()) {
            "0"
        } else {
            val parsed = rawStreams.toLongOrNull()
            if (parsed != null) {
                val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
                formatter.format(parsed)
            } else {
                // Text that is not a Long, including digits too large to fit, is shown unchanged.
                rawStreams
            }
        }

    val rateLabel: String
        get() = when (currency) {
            Currency.INR -> "Exchange rate (required): 1 USD = ? INR"
            Currency.EUR -> "Exchange rate (required): 1 EUR = ? USD"
            // USD needs no rate prompt, so its label is empty; the when must cover every Currency
            // value.
            Currency.USD -> ""
        }
}
