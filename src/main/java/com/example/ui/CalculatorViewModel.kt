/*
 * Keeps a streaming-earnings calculator's screen state in one StateFlow and changes it only
 * through update calls. Keypad methods edit whichever raw text field the current target points at,
 * and each edit clears the shown result and the validation flag. The selection setters reset their
 * own error flag. calculate reads a snapshot and either flags missing inputs or turns a USD
 * estimate from the rate tables into the chosen currency.
 */
package com.example.ui

import androidx.lifecycle.ViewModel
import com.example.data.COUNTRY_RATES
import com.example.data.Currency
import com.example.data.PLATFORM_FACTORS
import com.example.data.PLATFORM_GLOBAL_RATES
import com.example.ui.components.InputTarget
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CalculatorViewModel : ViewModel() {

    /**
     * The state can only be changed in this class; the UI observes the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(CalculatorUiState())
    val uiState: StateFlow<CalculatorUiState> = _uiState.asStateFlow()

    fun setTarget(target: InputTarget) {
        _uiState.update { it.copy(target = target) }
    }

    fun setCountry(country: String) {
        _uiState.update { it.copy(
            selectedCountry = country,
            resultText = "",
            hasValidationError = false, countryError = false
        ) }
    }

    fun setPlatform(platform: String) {
        _uiState.update { it.copy(
            selectedPlatform = platform,
            resultText = "",
            hasValidationError = false, platformError = false
        ) }
    }

    /**
     * USD needs no exchange rate, so the keypad moves to streams; other currencies start on rate
     * entry with the old rate emptied.
     */
    fun setCurrency(currency: Currency) {
        _uiState.update { it.copy(
            currency = currency,
            rawRate = "",
            target = if (currency == Currency.USD) InputTarget.STREAMS else InputTarget.RATE,
            resultText = "",
            hasValidationError = false, rateError = false
        ) }
    }


    fun add(d: String) {
        _uiState.update { state ->
            if (state.target == InputTarget.STREAMS) {
                // The stream count is a whole number, so a dot changes no digits and only clears
                // the result.
                if (d == ".") {
                    // Integer only
                    return@update state.copy(
                        resultText = "",
                        hasValidationError = false
                    )
                }
                var newValue = state.rawStreams + d
                // strip leading zeros
                newValue = newValue.replace(Regex("^0+"), "")
                // Input is capped at 12 characters after zero stripping. Typing "0" into an empty
                // field yields "" again, so the count can never start with zero.
                if (newValue.length > 12) newValue = newValue.substring(0, 12)
                // streamsError is cleared once a digit is present, otherwise it is left as it was.
                state.copy(
                    rawStreams = newValue,
                    resultText = "", hasValidationError = false, streamsError = if (newValue.isNotEmpty()) false else state.streamsError
                )
            } else {
                // RATE
                if (d == "." && state.rawRate.contains(".")) {
                    // A second dot is ignored, keeping at most one decimal point.
                    return@update state.copy(
                        resultText = "",
                        hasValidationError = false
                    )
                }
                // A leading dot gets a zero in front of it
                val base = if (d == "." && state.rawRate.isEmpty()) "0" else state.rawRate
                // For example, an empty rate plus "." becomes "0.".
                var newValue = base + d
                // The 10-character cap counts the dot.
                if (newValue.length > 10) newValue = newValue.substring(0, 10)
                // rateError clears only when the text parses above zero, so "0." leaves any error
                // in place.
                state.copy(
                    rawRate = newValue,
                    resultText = "", hasValidationError = false, rateError = if ((newValue.toDoubleOrNull() ?: 0.0) > 0) false else state.rateError
                )
            }
        }
    }

    /**
     * Deleting leaves the error flags as they are; only a fresh calculate re-checks them.
     */
    fun backspace() {
        _uiState.update { state ->
            if (state.target == InputTarget.STREAMS) {
                state.copy(
                    rawStreams = state.rawStreams.dropLast(1),
                    resultText = "",
                    hasValidationError = false
                )
            } else {
                state.copy(
                    rawRate = state.rawRate.dropLast(1),
                    resultText = "",
                    hasValidationError = false
                )
            }
        }
    }

    /**
     * Only the active field is emptied; the other field keeps its text.
     */
    fun clear() {
        _uiState.update { state ->
            if (state.target == InputTarget.STREAMS) {
                state.copy(
                    rawStreams = "",
                    resultText = "",
                    hasValidationError = false
                )
            } else {
                state.copy(
                    rawRate = "",
                    resultText = "",
                    hasValidationError = false
                )
            }
        }
    }

    fun calculate() {
        val state = _uiState.value
        // Empty or unparsable text counts as zero, which then fails the check below.
        val streamsValue = state.rawStreams.toDoubleOrNull() ?: 0.0
        val countryString = state.selectedCountry
        val platform = state.selectedPlatform
        val rateValue = state.rawRate.toDoubleOrNull() ?: 0.0

        val isStreamsErr = streamsValue <= 0.0
        val isCountryErr = countryString.isEmpty()
        val isPlatErr = platform.isEmpty()
        // A rate is required only for non-USD currencies.
        val isRateErr = state.currency != Currency.USD && rateValue <= 0.0

        // All four flags are written together, so each field shows its own error and a fixed
        // field's flag turns false.
        if (isStreamsErr || isCountryErr || isPlatErr || isRateErr) {
            _uiState.update { it.copy(
                streamsError = isStreamsErr,
                countryError = isCountryErr,
                platformError = isPlatErr,
                rateError = isRateErr,
                hasValidationError = true,
                resultText = "Required field missing"
            ) }
            return
        }

        val usd: Double
        // Both labels use the platform's global rate per 1000 streams; an unknown platform gives
        // 0.
        if (countryString == "Global (all countries)" || countryString == "Global") {
            usd = (streamsValue / 1000.0) * (PLATFORM_GLOBAL_RATES[platform] ?: 0.0)
        } else {
            // An unknown country gives 0, while a missing platform factor is neutral at 1.0. For
            // example, 250000 streams, a country rate of 4.0 and a factor of 1.0 give 250 × 4 =
            // 1000 USD.
            val cRate = COUNTRY_RATES[countryString] ?: 0.0
            val pFactor = PLATFORM_FACTORS[platform] ?: 1.0
            usd = (streamsValue / 1000.0) * cRate * pFactor
        }

        var convertedValue = usd
        var currencySymbol = "$"

        // INR multiplies by the entered rate and EUR divides by it. For example, 1000 USD at a
        // rate of 1.08 shows €925.93.
        when (state.currency) {
            Currency.INR -> {
                convertedValue = usd * rateValue
                currencySymbol = "₹"
            }
            Currency.EUR -> {
                convertedValue = usd / rateValue
                currencySymbol = "€"
            }
            Currency.USD -> {
                convertedValue = usd
                currencySymbol = "$"
            }
        }

        // US symbols fix comma grouping and a dot decimal whatever the device locale, so 1234.5
        // becomes "1,234.50".
        val df = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))
        val formatted = df.format(convertedValue)
        
        // A successful result clears every error flag.
        _uiState.update { it.copy(
            resultText = "≈ $currencySymbol$formatted",
            hasValidationError = false,
            streamsError = false, countryError = false, platformError = false, rateError = false
        ) }
    }

    /**
     * The disclaimer flag is separate from input state and is not reset by any other method.
     */
    fun openDisclaimer() {
        _uiState.update { it.copy(showDisclaimer = true) }
    }

    fun dismissDisclaimer() {
        _uiState.update { it.copy(showDisclaimer = false) }
    }
}
