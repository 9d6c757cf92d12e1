/*
 * Draws a calculator keypad with no state of its own and passes every press to a caller's
 * callback. Digit, "000", "00" and "." keys hand their literal label text to onAdd, while AC,
 * backspace and equals each call their own callback. One key size is worked out from the available
 * width and passed to the private key composables. Those share the circular look and differ in
 * border colour, text style and shape, and each sets a test tag so UI tests can find a key by
 * name.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberKey
import com.example.ui.theme.CyberKeyText
import com.example.ui.theme.CyberPurple

/**
 * The caller owns the expression being built. Because onAdd can receive several characters at
 * once, such as "000" or "00", its handler must accept chunks and not only single digits.
 */
@Composable
fun Keypad(
    onAdd: (String) -> Unit,
    onClear: () -> Unit,
    onBackspace: () -> Unit,
    onCalculate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one gap sets the row and column spacing and also feeds the key-size and equals-height
    // arithmetic, so changing it changes all three.
    val spacing = 10.dp

    // BoxWithConstraints exposes maxWidth for the sizing below. For example, maxWidth 370dp gives
    // (370 − 30) / 4 = 85dp per key. The 48dp floor takes over only when maxWidth is under 222dp.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Four key columns share the width left after three gaps
        val keySize = ((maxWidth - spacing * 3) / 4).coerceAtLeast(48.dp)
        // The equals key spans four key rows plus the three gaps between them, so it lines up with
        // the digit rows. The right column then totals keySize + spacing + this, or 5 keys and 4
        // gaps, the same as the five rows on the left. With 85dp keys that is 85 × 4 + 30 = 370dp.
        val tallEqualsHeight = keySize * 4 + spacing * 3

        // The weights split the width 3 : 1 after one gap, so widths come from the weights while
        // heights come from keySize.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            Column(
                modifier = Modifier.weight(3f),
                verticalArrangement = Arrangement.spacedBy(spacing),
            ) {
                // Top row of function keys: clear, backspace and a triple zero sent through onAdd
                // like a digit.
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), modifier = Modifier.fillMaxWidth()) {
                    FnKey("AC", "key_ac", keySize, Modifier.weight(1f)) { onClear() }
                    FnKey("⌫", "key_backspace", keySize, Modifier.weight(1f)) { onBackspace() }
                    FnKey("000", "key_000", keySize, Modifier.weight(1f)) { onAdd("000") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), modifier = Modifier.fillMaxWidth()) {
                    NumKey("7", "key_7", keySize, Modifier.weight(1f)) { onAdd("7") }
                    NumKey("8", "key_8", keySize, Modifier.weight(1f)) { onAdd("8") }
                    NumKey("9", "key_9", keySize, Modifier.weight(1f)) { onAdd("9") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), modifier = Modifier.fillMaxWidth()) {
                    NumKey("4", "key_4", keySize, Modifier.weight(1f)) { onAdd("4") }
                    NumKey("5", "key_5", keySize, Modifier.weight(1f)) { onAdd("5") }
                    NumKey("6", "key_6", keySize, Modifier.weight(1f)) { onAdd("6") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), modifier = Modifier.fillMaxWidth()) {
                    NumKey("1", "key_1", keySize, Modifier.weight(1f)) { onAdd("1") }
                    NumKey("2", "key_2", keySize, Modifier.weight(1f)) { onAdd("2") }
                    NumKey("3", "key_3", keySize, Modifier.weight(1f)) { onAdd("3") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), modifier = Modifier.fillMaxWidth()) {
                    // Weight 2 against weight 1 gives the zero key about two thirds of the row, so
                    // its pill stretches across where two digit keys would sit.
                    WideZeroKey("0", "key_0", keySize, Modifier.weight(2f)) { onAdd("0") }
                    NumKey("00", "key_00", keySize, Modifier.weight(1f)) { onAdd("00") }
                }
            }

            // Right column holding the decimal key above the tall equals key.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(spacing),
            ) {
                FnKey(".", "key_decimal", keySize, Modifier.fillMaxWidth()) { onAdd(".") }
                // A 999dp corner radius is larger than half the box width, so the ends become
                // fully round. The glow circle's radius is the box's larger side, which is bigger
                // than the box, and the earlier clip keeps it inside the pill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(tallEqualsHeight)
                        .clip(RoundedCornerShape(999.dp))
                        .background(CyberGreen)
                        .border(1.dp, CyberGreen, RoundedCornerShape(999.dp))
                        .drawBehind {
                            drawCircle(
                                color = CyberGreen.copy(alpha = 0.5f),
                                radius = size.maxDimension,
                                center = Offset(size.width / 2f, size.height / 2f),
                            )
                        }
                        .clickable { onCalculate() }
                        .testTag("key_equals"),
                    contentAlignment = Alignment.Center,
                ) {
                    // Dark text on the green fill, with a green blurred shadow behind it.
                    Text(
                        "=",
                        style = TextStyle(
                            color = Color(0xFF0A0A0A),
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            shadow = Shadow(color = CyberGreen.copy(alpha = 0.85f), blurRadius = 18f),
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Circular digit key: its height is fixed to keySize and aspectRatio(1f) asks for an equal width.
 * The purple border and faint inner circle mark it apart from the function keys.
 */
@Composable
private fun NumKey(label: String, testTag: String, keySize: Dp, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(keySize)
            .aspectRatio(1f)
            .clip(CircleShape)
            .background(CyberKey)
            .border(1.dp, CyberPurple.copy(alpha = 0.45f), CircleShape)
            .drawBehind {
                drawCircle(
                    color = CyberPurple.copy(alpha = 0.15f),
                    radius = size.minDimension / 2f,
                    center = Offset(size.width / 2f, size.height / 2f),
                )
            }
            .clickable(onClick = onClick)
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        // Labels longer than one character, such as "00", drop from 26sp to 20sp.
        Text(
            label,
            style = TextStyle(
                color = CyberKeyText,
                fontSize = if (label.length > 1) 20.sp else 26.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}

/**
 * Same circular shape as NumKey but with green border, glow and text. It uses a fixed 20sp
 * semi-bold label with a soft shadow, so "AC" and "000" keep the same size.
 */
@Composable
private fun FnKey(label: String, testTag: String, keySize: Dp, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(keySize)
            .aspectRatio(1f)
            .clip(CircleShape)
            .background(CyberKey)
            .border(1.dp, CyberGreen.copy(alpha = 0.45f), CircleShape)
            .drawBehind {
                drawCircle(
                    color = CyberGreen.copy(alpha = 0.15f),
                    radius = size.minDimension / 2f,
                    center = Offset(size.width / 2f, size.height / 2f),
                )
            }
            .clickable(onClick = onClick)
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            style = TextStyle(
                color = CyberGreen,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                shadow = Shadow(color = CyberGreen.copy(alpha = 0.6f), blurRadius = 6f),
            ),
        )
    }
}

/**
 * Unlike the other keys it has no aspect ratio, so its width comes from the caller's weight and
 * only its height is fixed.
 */
@Composable
private fun WideZeroKey(label: String, testTag: String, height: Dp, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Because the padding comes after clickable, the inset is part of the tap area, and only the
    // label is pushed 24dp in from the start edge.
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(999.dp))
            .background(CyberKey)
            .border(1.dp, CyberPurple.copy(alpha = 0.45f), RoundedCornerShape(999.dp))
            .clickable(onClick = onClick)
            .padding(start = 24.dp)
            .testTag(testTag),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            label,
            style = TextStyle(
                color = CyberKeyText,
                fontSize = 26.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}
