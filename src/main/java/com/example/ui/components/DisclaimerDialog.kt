/*
 * Shows a modal that lists caveats about royalty estimates before the user goes on.
 * DisclaimerDialog turns each string in DISCLAIMER_POINTS into a bulleted row, in list order. The
 * rows sit in a scrollable column between a glowing title and a full-width acknowledge button. The
 * dialog does not hide itself: it stays on screen while it is composed, so the caller must stop
 * composing it when onDismiss fires.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.ui.theme.CyberBody
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberPurple
import com.example.ui.theme.CyberText

/** Plain-language caveats about what these royalty estimates are and are not. */
val DISCLAIMER_POINTS = listOf(
    "All results are estimates, not exact payouts.",
    "Rates come from real royalty data for one song (2024–2026).",
    "Every platform calculates royalties in its own way, so these results are estimates, not exact figures. For example, Spotify pays by stream share, so the value of a stream changes from month to month.",
    "Premium (paid) listeners earn more per stream than free listeners.",
    "Country and platform data come from separate reports, so each combination is an estimate.",
    "Only countries and platforms with enough data are listed; not every country appears.",
    "“Global” uses each platform’s real average rate across all countries combined.",
    "Distributor fees, taxes and exchange-rate changes are not included."
)

/**
 * Modal listing the caveats behind the estimates. Dismissed via the "I understand"
 * button, the back press or a tap outside.
 */
@Composable
fun DisclaimerDialog(onDismiss: () -> Unit) {
    // Turning off usePlatformDefaultWidth lets the card span the screen width minus the 16dp outer
    // padding, instead of the narrower platform dialog width. onDismissRequest and the button
    // share one callback, so every dismissal path reaches the caller the same way.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Modifier order matters here. The first padding acts as a margin outside the card. Then
        // clip, background and border draw the rounded card, and the last padding insets the
        // content 22dp from the border. If the first padding moved after background, the colour
        // would bleed into the margin.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(CyberBody)
                .border(1.dp, CyberPurple, RoundedCornerShape(24.dp))
                .padding(22.dp)
                .testTag("disclaimer_dialog"),
            contentAlignment = Alignment.TopStart
        ) {
            // The 520dp height cap works with weight(1f, fill = false) on the inner list. The list
            // gets only the height left after the title, spacer and button, so long text scrolls
            // while the button stays visible. With fill = false, short text lets the card shrink
            // to fit its content instead of stretching to the cap.
            Column(
                modifier = Modifier.fillMaxWidth().heightIn(max = 520.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    "Before you start",
                    style = TextStyle(
                        color = CyberGreen,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        shadow = Shadow(
                            color = CyberGreen.copy(alpha = 0.6f),
                            offset = Offset.Zero,
                            blurRadius = 8f
                        )
                    ),
                    modifier = Modifier.padding(bottom = 8.dp)
                )

                // Scrollable caveat list
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Adding a string to DISCLAIMER_POINTS adds a bullet with no other change. An
                    // empty list leaves only the title, spacer and button.
                    DISCLAIMER_POINTS.forEach { point ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The 7dp top padding roughly centres the 6dp dot on the first text
                            // line. With a 19sp line height, (19 - 6) / 2 is about 6.5. The
                            // padding is in dp and the line height in sp, so at larger font scales
                            // the dot sits higher than the line's centre.
                            Box(
                                modifier = Modifier
                                    .padding(top = 7.dp, end = 10.dp)
                                    .size(6.dp)
                                    .clip(CircleShape)
                                    .background(CyberPurple)
                            )
                            // The Row has no weight, so this Text is measured with whatever width
                            // the dot leaves and wraps onto more lines inside it.
                            Text(
                                point,
                                style = TextStyle(
                                    color = CyberText,
                                    fontSize = 13.5.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 19.sp
                                )
                            )
                        }
                    }
                }

                // The list's 14dp bottom padding comes after verticalScroll, so it belongs to the
                // scrolled content and only shows at the end of the scroll. This fixed 6dp stays
                // between the list and the button at all times.
                Spacer(modifier = Modifier.height(6.dp))

                // Acknowledge button
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .testTag("disclaimer_understand_button"),
                    shape = RoundedCornerShape(999.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = CyberGreen,
                        contentColor = Color(0xFF0A0A0A)
                    )
                ) {
                    // The 999dp corner radius is clamped to half the 48dp button height, which
                    // gives a pill shape. The near-black content colour keeps this label readable
                    // on the green fill.
                    Text("I understand", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                }
            }
        }
    }
}
