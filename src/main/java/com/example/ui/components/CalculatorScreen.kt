/*
 * Draws a calculator-style display panel: a rounded frame with a radial glow and a slowly drifting
 * scanline overlay, over a right-aligned column with a streams entry, an optional rate entry and a
 * result line. All text and flags come in as parameters. The only remembered state is the
 * animation, the interaction sources and the scroll state. Tapping an entry reports STREAMS or
 * RATE through onSelectTarget, and the highlight follows whatever activeTarget the caller passes
 * back in. The per-field error flags take priority over that highlight and turn the frame and glow
 * to the error colour.
 */
package com.example.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.CyberError
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberMuted
import com.example.ui.theme.CyberPurple
import com.example.ui.theme.CyberScreen
import com.example.ui.theme.CyberText

/**
 * Stateless display. The caller owns every string and flag and recomposes it with new values.
 * isStreamsError and isRateError drive the frame colour, while isError only recolours the result
 * line.
 */
@Composable
fun CalculatorScreen(
    streamsText: String,
    rateText: String,
    activeTarget: InputTarget,
    isRateVisible: Boolean,
    rateLabel: String,
    resultText: String,
    isError: Boolean,
    isStreamsError: Boolean = false,
    isRateError: Boolean = false,
    onSelectTarget: (InputTarget) -> Unit,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition(label = "scanline")
    // scanOffset runs linearly from 0 to 60 over 6000 ms and then snaps back to 0. Because 60 is a
    // whole number of 3 dp line spacings (20 of them), the snap lands on the same line pattern, so
    // the restart shows no visible jump.
    val scanOffset = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 60f,
        animationSpec = infiniteRepeatable(
            animation = tween(6000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "scanOffset"
    )

    // Modifier order matters here. clip comes before background so the fill follows the 22 dp
    // corners, and drawBehind comes before padding so the glow covers the full box. defaultMinSize
    // comes after padding, so the 132 dp minimum applies to the content area and the whole panel
    // is at least 160 dp tall. Only the two field error flags turn the border red; a result error
    // alone leaves it green.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(CyberScreen)
            .border(
                1.dp,
                if (!isStreamsError && !isRateError) CyberGreen else CyberError,
                RoundedCornerShape(22.dp)
            )
            .drawBehind {
                // The gradient is centred in the box with a radius of the full width, so at 22%
                // alpha it fades out well before the corners on a wide panel.
                val glowColor = if (!isStreamsError && !isRateError) CyberPurple else CyberError
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(glowColor.copy(alpha = 0.22f), Color.Transparent),
                        center = Offset(size.width / 2f, size.height / 2f),
                        radius = size.width
                    )
                )
            }
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .defaultMinSize(minHeight = 132.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Scanlines overlay
        Canvas(modifier = Modifier.matchParentSize()) {
            val spacingPx = 3.dp.toPx()
            val strokePx = 1.dp.toPx()
            // This converts the animated dp value to pixels and wraps it into one spacing to get
            // the phase of the lines. For example, at density 2 the spacing is 6 px, and
            // scanOffset 10 gives 20 px % 6 = 2 px, so every line sits 2 px lower than at rest.
            val offsetPx = scanOffset.value.dp.toPx() % spacingPx

            // offsetPx lies in [0, spacingPx), so this start value is always below zero and is
            // skipped by the check below. It only anchors the loop to the current phase.
            var y = -spacingPx + offsetPx
            while (y < size.height) {
                // Lines above the top edge are not drawn. Anything below size.height ends the
                // loop.
                if (y >= 0f) {
                    drawLine(
                        color = Color.White.copy(alpha = 0.035f),
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = strokePx
                    )
                }
                y += spacingPx
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End
        ) {
            // Streams input field
            Text(
                text = if (isStreamsError) "Streams (required)" else "Streams",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = if (isStreamsError) CyberError else CyberMuted,
                    fontSize = 12.sp,
                    fontWeight = if (isStreamsError) FontWeight.SemiBold else FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            )

            // The interaction source is remembered so the clickable keeps the same one across
            // recompositions. With indication null there is no ripple, and the border and
            // background below are the only tap feedback.
            val streamsInteractionSource = remember { MutableInteractionSource() }
            // The branch order gives error priority. With isStreamsError true and activeTarget
            // STREAMS, the field shows the red 1.5 dp border, not the purple one.
            val streamsHighlightModifier = when {
                isStreamsError -> Modifier
                    .border(1.5.dp, CyberError, RoundedCornerShape(10.dp))
                    .background(CyberError.copy(alpha = 0.15f))
                activeTarget == InputTarget.STREAMS -> Modifier
                    .border(1.dp, CyberPurple, RoundedCornerShape(10.dp))
                    .background(CyberPurple.copy(alpha = 0.12f))
                else -> Modifier
            }

            // It is used with reverseScrolling = true, so scroll position 0 shows the end of the
            // text. A long streams value stays on one line with its last characters visible.
            val streamsScrollState = rememberScrollState()
            // clip runs before the highlight and clickable, so both the tinted background and the
            // tap area follow the 10 dp rounded shape. The test tag is applied after the padding
            // and marks the whole tappable box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .then(streamsHighlightModifier)
                    .clickable(
                        interactionSource = streamsInteractionSource,
                        indication = null
                    ) {
                        onSelectTarget(InputTarget.STREAMS)
                    }
                    .padding(horizontal = 6.dp, vertical = 2.dp)
                    .testTag("streams_display"),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The glow is a text shadow, so it follows the glyph shapes rather than the box.
                val glowColor = if (isStreamsError) CyberError.copy(alpha = 0.6f) else CyberGreen.copy(alpha = 0.45f)
                Text(
                    text = streamsText,
                    modifier = Modifier
                        .horizontalScroll(streamsScrollState, reverseScrolling = true),
                    maxLines = 1,
                    style = TextStyle(
                        color = if (isStreamsError) CyberError else Color.White,
                        fontSize = 38.sp,
                        fontWeight = FontWeight.Light,
                        shadow = Shadow(
                            color = glowColor,
                            blurRadius = 10f
                        ),
                        textAlign = TextAlign.End
                    )
                )
            }

            // Rate input field, shown only when isRateVisible
            if (isRateVisible) {
                // The label text comes from the caller unchanged. Unlike the streams label, no
                // "(required)" suffix is added on error; only the colour and weight change.
                Text(
                    text = rateLabel,
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                    style = TextStyle(
                        color = if (isRateError) CyberError else CyberMuted,
                        fontSize = 12.sp,
                        fontWeight = if (isRateError) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.End
                    )
                )

                // This is remembered inside the if block, so hiding the rate field drops this
                // source and showing it again creates a new one.
                val rateInteractionSource = remember { MutableInteractionSource() }
                // This follows the same priority as the streams field: error first, then the
                // active target, else no highlight.
                val rateHighlightModifier = when {
                    isRateError -> Modifier
                        .border(1.5.dp, CyberError, RoundedCornerShape(10.dp))
                        .background(CyberError.copy(alpha = 0.15f))
                    activeTarget == InputTarget.RATE -> Modifier
                        .border(1.dp, CyberPurple, RoundedCornerShape(10.dp))
                        .background(CyberPurple.copy(alpha = 0.12f))
                    else -> Modifier
                }

                // Unlike the streams box there is no horizontal scroll here, so a rate too long
                // for one line is cut by maxLines = 1.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .then(rateHighlightModifier)
                        .clickable(
                            interactionSource = rateInteractionSource,
                            indication = null
                        ) {
                            onSelectTarget(InputTarget.RATE)
                        }
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                        .testTag("rate_display"),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    val glowColor = if (isRateError) CyberError.copy(alpha = 0.6f) else CyberPurple.copy(alpha = 0.45f)
                    // An empty rate shows a dash, so the row keeps its height and stays tappable.
                    Text(
                        text = rateText.ifEmpty { "—" },
                        maxLines = 1,
                        style = TextStyle(
                            color = if (isRateError) CyberError else CyberText,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Light,
                            shadow = Shadow(
                                color = glowColor,
                                blurRadius = 8f
                            ),
                            textAlign = TextAlign.End
                        )
                    )
                }
            }

            // The 22 dp minimum reserves the result row, so the fields above do not shift when a
            // result appears or clears.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .defaultMinSize(minHeight = 22.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // An empty resultText draws nothing. isError only switches colour, weight and
                // shadow strength, not whether the line shows.
                if (resultText.isNotEmpty()) {
                    Text(
                        text = resultText,
                        modifier = Modifier.testTag("result_text"),
                        style = TextStyle(
                            color = if (isError) CyberError else CyberGreen,
                            fontSize = 16.sp,
                            fontWeight = if (isError) FontWeight.Medium else FontWeight.SemiBold,
                            shadow = Shadow(
                                color = if (isError) CyberError.copy(alpha = 0.6f) else CyberGreen.copy(alpha = 0.8f),
                                blurRadius = 10f
                            ),
                            textAlign = TextAlign.End
                        )
                    )
                }
            }
        }
    }
}
