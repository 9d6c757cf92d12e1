/*
 * Renders a centred small-print caveat that ends in a "Full disclaimer" span, coloured neon green
 * with a half-transparent green glow, under the muted prefix. The caller's onOpenDisclaimer runs
 * on a tap, and the testTag lets UI tests find the text.
 */
package com.example.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberMuted

/**
 * Footer note: an inline "Estimates only..." caveat followed by a
 * "Full disclaimer" link that opens the disclaimer.
 */
@Composable
fun FooterNote(
    onOpenDisclaimer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole text is clickable; the string annotation marks the link span.
    val notePrefix = "Estimates only, based on real data from a limited set of countries and platforms. Country and platform combinations are estimated. Actual payouts vary with listener subscription type, platform policies, fees and exchange rates. "
    val linkText = "Full disclaimer"
    val annotated = buildAnnotatedString {
        // The prefix ends with a space so the link text does not run into its last sentence.
        withStyle(SpanStyle(color = CyberMuted)) {
            append(notePrefix)
        }
        // The DISCLAIMER annotation opens just before the link span, and pop() closes it, so its
        // range covers only the link text and not the prefix.
        pushStringAnnotation(tag = "DISCLAIMER", annotation = "open")
        withStyle(
            SpanStyle(
                color = CyberGreen,
                shadow = Shadow(
                    color = CyberGreen.copy(alpha = 0.50f),
                    blurRadius = 6f,
                ),
            ),
        ) { append(linkText) }
        pop()
    }
    // Because padding comes before clickable in the modifier chain, the 14dp top gap is outside
    // the tappable area.
    Text(
        text = annotated,
        style = TextStyle(fontSize = 11.sp, textAlign = TextAlign.Center, lineHeight = 16.sp),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .clickable { onOpenDisclaimer() }
            .testTag("footer_disclaimer_link"),
    )
}
