/*
 * Draws the whole calculator screen from one UI state held by CalculatorViewModel and sends every
 * user action back to that view model. Data moves one way: the state flow is collected, its fields
 * are passed down to the display, dropdowns, currency toggle and keypad, and each child's callback
 * calls a view model method whose new state causes recomposition. Beyond the remembered option
 * lists and the scroll position, the composable keeps no state of its own. The layout is a
 * gradient backdrop, a scrolling column, a rounded card holding the controls, and a disclaimer
 * dialog laid over them when the state asks for it.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.COUNTRY_RATES
import com.example.data.Currency
import com.example.data.PLATFORM_FACTORS
import com.example.ui.components.BrandHeader
import com.example.ui.components.CalculatorScreen
import com.example.ui.components.CurrencyToggle
import com.example.ui.components.CyberDropdown
import com.example.ui.components.DisclaimerDialog
import com.example.ui.components.FooterNote
import com.example.ui.components.Keypad
import com.example.ui.theme.CyberBg
import com.example.ui.theme.CyberBody
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberPurple

@Composable
fun DripCalculatorApp(
    viewModel: CalculatorViewModel = viewModel(),
    modifier: Modifier = Modifier
) {
    // Collects the state only while the lifecycle is at least STARTED, and each new state value
    // recomposes everything below that reads it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val currency = uiState.currency
    val selectedCountry = uiState.selectedCountry
    val selectedPlatform = uiState.selectedPlatform
    val countryError = uiState.countryError
    val platformError = uiState.platformError
    val showDisclaimer = uiState.showDisclaimer
    val isError = uiState.hasValidationError
    val streamsError = uiState.streamsError
    val rateError = uiState.rateError

    // Built once per composition: a fixed global entry comes first, followed by the country keys
    // in alphabetical order, so the list stays stable across recompositions.
    val countryOptions = remember { listOf("Global (all countries)") + COUNTRY_RATES.keys.sorted() }
    // Platform names keep the map's own iteration order and are not sorted, unlike the countries.
    val platformOptions = remember { PLATFORM_FACTORS.keys.toList() }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(CyberBg)
            .drawBehind {
                // Purple glow at 18% alpha centred on the top edge at a fifth of the width; on a
                // 400 px wide screen the centre is (80, 0) and the radius is 360 px.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(CyberPurple.copy(alpha = 0.18f), Color.Transparent),
                        center = Offset(size.width * 0.2f, 0f),
                        radius = size.width * 0.9f
                    )
                )
                // Fainter green glow centred on the bottom edge near the right side, with the same
                // radius, so the two tints meet at opposite corners.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(CyberGreen.copy(alpha = 0.10f), Color.Transparent),
                        center = Offset(size.width * 0.9f, size.height),
                        radius = size.width * 0.9f
                    )
                )
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // Scrolling is applied before padding, so the padding scrolls with the content rather than
        // staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clipping comes before background so the fill follows the 36 dp rounded corners, and
            // the border uses the same shape so its outline matches the fill.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 420.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(CyberBody)
                    .border(1.dp, CyberPurple.copy(alpha = 0.45f), RoundedCornerShape(36.dp))
                    .drawBehind {
                        drawRect(color = CyberPurple.copy(alpha = 0.05f))
                    }
                    .padding(horizontal = 18.dp, vertical = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BrandHeader(modifier = Modifier.padding(bottom = 14.dp))

                    // The rate field is shown only when the currency is not USD; streams come in
                    // formatted form while the rate is shown as typed, and tapping a field passes
                    // it to setTarget.
                    CalculatorScreen(
                        streamsText = uiState.formattedStreams,
                        rateText = uiState.rawRate,
                        activeTarget = uiState.target,
                        isRateVisible = currency != Currency.USD,
                        rateLabel = uiState.rateLabel,
                        resultText = uiState.resultText,
                        isError = isError,
                        isStreamsError = streamsError,
                        isRateError = rateError,
                        onSelectTarget = { viewModel.setTarget(it) }
                    )

                    // Both dropdowns use weight 1, so they share the row width equally after the 8
                    // dp gap.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        CyberDropdown(
                            placeholder = "Country",
                            selectedValue = selectedCountry,
                            options = countryOptions,
                            onSelect = { viewModel.setCountry(it) },
                            testTag = "country_dropdown",
                            isError = countryError,
                            modifier = Modifier.weight(1f)
                        )
                        CyberDropdown(
                            placeholder = "Platform",
                            selectedValue = selectedPlatform,
                            options = platformOptions,
                            onSelect = { viewModel.setPlatform(it) },
                            testTag = "platform_dropdown",
                            isError = platformError,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    CurrencyToggle(
                        currency = currency,
                        onCurrencyChange = { viewModel.setCurrency(it) },
                        modifier = Modifier.padding(bottom = 10.dp)
                    )

                    // Every keypad press is forwarded unchanged to the view model; any edit or
                    // result reaches the screen only through the next uiState.
                    Keypad(
                        onAdd = { viewModel.add(it) },
                        onClear = { viewModel.clear() },
                        onBackspace = { viewModel.backspace() },
                        onCalculate = { viewModel.calculate() }
                    )

                    FooterNote(onOpenDisclaimer = { viewModel.openDisclaimer() })
                }
            }
        }

        // Placed in the outer Box after the scrolling column, so the dialog is drawn above the
        // card; FooterNote sets the flag and dismissal clears it through the view model.
        if (showDisclaimer) {
            DisclaimerDialog(onDismiss = { viewModel.dismissDisclaimer() })
        }
    }
}
