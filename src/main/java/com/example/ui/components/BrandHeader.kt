/*
 * Draws a centered header row: an image with a translucent gold circle painted behind it, then a
 * column with a title and a smaller subtitle. Each text line glows through a Shadow with zero
 * offset, so the blur spreads evenly around the glyphs. The caller's modifier applies only to the
 * outer row, which always fills the available width.
 */
package com.example.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.ui.theme.CyberGold
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberPurple

/**
 * Only the modifier can be passed in, so changing the text, image or colors means editing this
 * function.
 */
@Composable
fun BrandHeader(
    modifier: Modifier = Modifier
) {
    // The image and text column are centered horizontally as one group, and the text block is
    // aligned to the middle of the 76 dp image.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Logo with a soft gold glow drawn behind it
        Image(
            painter = painterResource(id = R.drawable.drip_logo),
            contentDescription = "Acme logo",
            modifier = Modifier
                .size(76.dp)
                .drawBehind {
                    // The radius is 0.58 of the smaller side, so for the 76 dp box it is about 44
                    // dp, more than the 38 dp half-width. The glow therefore spills past the image
                    // edges, and drawBehind paints it before the logo so the logo sits on top.
                    drawCircle(
                        color = CyberGold.copy(alpha = 0.28f),
                        radius = size.minDimension * 0.58f,
                        center = Offset(size.width / 2f, size.height / 2f)
                    )
                }
        )

        // This 12 dp start padding is the only gap between image and text, because the row uses no
        // spacedBy arrangement.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Glowing Neon Green title
            Text(
                text = "Acme Royalty Calculator",
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = CyberGreen,
                    shadow = Shadow(
                        color = CyberGreen.copy(alpha = 0.7f),
                        offset = Offset.Zero,
                        blurRadius = 8f
                    )
                )
            )

            // Subtitle text with purple glow
            Text(
                text = "Acme Records Co.",
                modifier = Modifier.padding(top = 3.dp),
                style = TextStyle(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    color = CyberPurple,
                    letterSpacing = 0.6.sp,
                    shadow = Shadow(
                        color = CyberPurple.copy(alpha = 0.6f),
                        offset = Offset.Zero,
                        blurRadius = 6f
                    )
                )
            )
        }
    }
}
