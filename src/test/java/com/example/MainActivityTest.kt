/*
 * Drives the whole activity under Robolectric through its test tags, checking the disclaimer,
 * keypad editing and grouping, dropdown picks, currency and rate entry, required-field markers and
 * the formatted estimate. The helpers wrap common gestures: tap scrolls a tagged node into view
 * before clicking it, keys maps short names to key_ tags, and pick opens a dropdown and then
 * clicks the option by its text. Each test meets the disclaimer at launch and dismisses it before
 * using the calculator.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolling first brings controls lower on the screen, such as keypad keys or the footer link,
     * into view before the click.
     */
    private fun tap(tag: String) = rule.onNodeWithTag(tag).performScrollTo().performClick()

    /**
     * Each name is a key suffix: "ac" becomes key_ac and "000" becomes key_000.
     */
    private fun keys(vararg tags: String) = tags.forEach { tap("key_$it") }

    private fun dismissDisclaimer() = rule.onNodeWithTag("disclaimer_understand_button").performClick()

    private fun pick(dropdown: String, option: String) {
        tap(dropdown)
        rule.onNodeWithText(option).performScrollTo().performClick()
    }

    private fun assertResult(text: String) = rule.onNodeWithTag("result_text").assertTextEquals(text)

    @Test
    fun startShowsDisclaimerThenCard() {
        rule.onNodeWithTag("disclaimer_dialog").assertIsDisplayed()
        rule.onNodeWithText("Before you start").assertIsDisplayed()
        dismissDisclaimer()
        rule.onNodeWithTag("disclaimer_dialog").assertDoesNotExist()
        rule.onNodeWithText("Acme Royalty Calculator").assertIsDisplayed()
        rule.onNodeWithContentDescription("Acme logo").assertIsDisplayed()
        rule.onNodeWithTag("streams_display").assertTextEquals("0")
    }

    @Test
    fun keypadEditsGroupedStreams() {
        dismissDisclaimer()
        // Seven digits group as 1,200,000. A decimal point is ignored for streams, backspace drops
        // the last digit, and AC resets the display to 0.
        keys("1", "2", "0", "0", "0", "0", "0")
        rule.onNodeWithTag("streams_display").assertTextEquals("1,200,000")
        keys("decimal")
        rule.onNodeWithTag("streams_display").assertTextEquals("1,200,000")
        keys("backspace")
        rule.onNodeWithTag("streams_display").assertTextEquals("120,000")
        keys("ac")
        rule.onNodeWithTag("streams_display").assertTextEquals("0")
    }

    @Test
    fun dropdownsShowThePick() {
        dismissDisclaimer()
        pick("country_dropdown", "United States")
        pick("platform_dropdown", "Spotify")
        rule.onNodeWithTag("country_dropdown").assertTextContains("United States")
        rule.onNodeWithTag("platform_dropdown").assertTextContains("Spotify")
    }

    @Test
    fun currencySwitchShowsAndClearsRate() {
        dismissDisclaimer()
        // Choosing INR sends the keypad to the rate field, so 8 and 3 build the rate and leave
        // streams at 0. Switching to EUR clears the rate to a dash and turns the prompt around to
        // ask USD per EUR. Choosing USD removes the rate field.
        tap("currency_inr")
        rule.onNodeWithTag("currency_inr").assertIsSelected()
        rule.onNodeWithText("Exchange rate (required): 1 USD = ? INR").assertExists()
        keys("8", "3")
        rule.onNodeWithTag("rate_display").assertTextEquals("83")
        rule.onNodeWithTag("streams_display").assertTextEquals("0")
        tap("currency_eur")
        rule.onNodeWithText("Exchange rate (required): 1 EUR = ? USD").assertExists()
        rule.onNodeWithTag("rate_display").assertTextEquals("—")
        tap("currency_usd")
        rule.onNodeWithTag("rate_display").assertDoesNotExist()
    }

    @Test
    fun rateEntryAndTargetsCalculateInRupees() {
        dismissDisclaimer()
        pick("country_dropdown", "United States")
        pick("platform_dropdown", "Spotify")
        tap("currency_inr")
        tap("streams_display")
        // With 1,000 streams but no rate, equals reports a missing field. Tapping the rate display
        // redirects the keypad, and the second decimal is ignored. At 83 rupees per dollar the
        // result is ₹315.03, which is about $3.80 for 1,000 streams.
        keys("1", "000")
        tap("key_equals")
        assertResult("Required field missing")
        tap("rate_display")
        keys("8", "3", "decimal", "decimal")
        rule.onNodeWithTag("rate_display").assertTextEquals("83.")
        rule.onNodeWithTag("streams_display").assertTextEquals("1,000")
        tap("key_equals")
        assertResult("≈ ₹315.03")
    }

    @Test
    fun calculateShowsDollarEstimate() {
        dismissDisclaimer()
        // Keys 2, 5 and 00 give 2,500 streams. At the US Spotify rate implied above, 2.5 × 3.7956
        // ≈ $9.49, while Global gives $1.03 for the same streams.
        keys("2", "5", "00")
        pick("country_dropdown", "United States")
        pick("platform_dropdown", "Spotify")
        tap("key_equals")
        assertResult("≈ $9.49")
        pick("country_dropdown", "Global (all countries)")
        tap("key_equals")
        assertResult("≈ $1.03")
    }

    @Test
    fun missingFieldsAreMarkedUntilFilled() {
        dismissDisclaimer()
        // Each empty input shows its marker until it is filled, and typing a digit also removes
        // the earlier result line.
        tap("key_equals")
        assertResult("Required field missing")
        rule.onNodeWithText("Streams (required)").assertExists()
        rule.onNodeWithText("Country *").assertExists()
        rule.onNodeWithText("Platform *").assertExists()
        pick("country_dropdown", "India")
        rule.onNodeWithText("Country *").assertDoesNotExist()
        rule.onNodeWithText("Platform *").assertExists()
        keys("5")
        rule.onNodeWithText("Streams (required)").assertDoesNotExist()
        rule.onNodeWithTag("result_text").assertDoesNotExist()
    }

    @Test
    fun footerLinkReopensDisclaimer() {
        dismissDisclaimer()
        rule.onNodeWithTag("disclaimer_dialog").assertDoesNotExist()
        tap("footer_disclaimer_link")
        rule.onNodeWithTag("disclaimer_dialog").assertIsDisplayed()
    }
}
