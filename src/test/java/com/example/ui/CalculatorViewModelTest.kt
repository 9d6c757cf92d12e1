/*
 * Tests the view model directly by calling its keypad and setter methods and reading uiState. It
 * covers input limits, the rate error flag and the result text for each pricing branch. One view
 * model serves a whole test, so estimate resets streams before each run.
 */
package com.example.ui

import com.example.data.Currency
import com.example.ui.components.InputTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CalculatorViewModelTest {
    private val viewModel = CalculatorViewModel()
    private val state get() = viewModel.uiState.value

    private fun type(vararg keys: String) = keys.forEach { viewModel.add(it) }

    private fun estimate(streams: String, country: String, platform: String, currency: Currency = Currency.USD, rate: String = ""): String {
        // A non-USD currency points the keypad at the rate, so the rate is typed before switching
        // to streams. clear() then empties the streams from the previous call while the rate
        // stays.
        viewModel.setCurrency(currency)
        type(rate)
        viewModel.setTarget(InputTarget.STREAMS)
        viewModel.clear()
        type(streams)
        viewModel.setCountry(country)
        viewModel.setPlatform(platform)
        viewModel.calculate()
        return state.resultText
    }

    @Test
    fun streamsStripLeadingZerosAndStopAtTwelveDigits() {
        // Leading zeros, including the 00 and 000 keys, are dropped while streams is empty. The
        // twelve-digit limit keeps only 123456 of the last key.
        type("0", "00", "000")
        assertEquals("", state.rawStreams)
        type("7", "000", "00")
        assertEquals("700000", state.rawStreams)
        type("123456789")
        assertEquals("700000123456", state.rawStreams)
        assertEquals("700,000,123,456", state.formattedStreams)
    }

    @Test
    fun rateTakesOneDotWithLeadingZeroAndTenCharacters() {
        viewModel.setCurrency(Currency.EUR)
        type(".", "5", ".", "1")
        assertEquals("0.51", state.rawRate)
        type("2345678", "9")
        assertEquals("0.51234567", state.rawRate)
    }

    @Test
    fun rateErrorClearsOnlyAboveZero() {
        viewModel.setCurrency(Currency.INR)
        viewModel.calculate()
        assertTrue(state.rateError)
        // 0.0 still equals zero, so the flag stays set until the 5 makes the rate 0.05.
        type("0", ".", "0")
        assertTrue(state.rateError)
        type("5")
        assertFalse(state.rateError)
    }

    @Test
    fun calculateBranches() {
        // 10,000 streams: Global takes the platform's global rate, a country its rate times the
        // platform factor, an unknown platform a factor of 1.
        assertEquals("≈ $4.14", estimate("10000", "Global (all countries)", "Spotify"))
        assertEquals("≈ $88.89", estimate("10000", "United States", "Apple Music / iTunes"))
        assertEquals("≈ $3.39", estimate("10000", "India", "Unknown"))
        // Both lines price the same dollar amount: 829.97 / 26.048 ≈ 31.86 and 15.00 × 2.1242 ≈
        // 31.86. So INR multiplies by the rate and EUR divides by it.
        assertEquals("≈ ₹829.97", estimate("10000", "Canada", "Spotify", Currency.INR, "26.0480"))
        assertEquals("≈ €15.00", estimate("10000", "Canada", "Spotify", Currency.EUR, "2.1242"))
    }
}
