/*
 * Renders a row of equal-width pills, one per Currency entry, as a stateless control. It holds no
 * selection of its own: it compares each entry with the currency passed in to style it and sends
 * taps up to the caller. Each pill carries selectable semantics and a test tag, so UI tests can
 * find it and check its selected state.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.Currency
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberKey
import com.example.ui.theme.CyberKeyText
import com.example.ui.theme.CyberPurple

/**
 * One pill per Currency, the current one filled green. Tapping a pill reports its currency
 * through onCurrencyChange; the caller feeds the choice back in as currency.
 */
@Composable
fun CurrencyToggle(
    currency: Currency,
    onCurrencyChange: (Currency) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Pills follow the declaration order of Currency.entries. Each pill's isSelected drives
        // its fill, border, text weight and selected semantics together.
        Currency.entries.forEach { option ->
            val isSelected = option == currency
            // weight(1f) splits the row evenly. clip comes before background so the fill is
            // rounded, and a 999.dp radius is more than half the pill's height, which gives fully
            // round ends.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(999.dp))
                    .background(if (isSelected) CyberGreen else CyberKey)
                    .border(1.dp, if (isSelected) CyberGreen else CyberPurple.copy(alpha = 0.6f), RoundedCornerShape(999.dp))
                    .selectable(selected = isSelected) { onCurrencyChange(option) }
                    .padding(vertical = 10.dp)
                    .testTag("currency_${option.label.lowercase()}"),
                contentAlignment = Alignment.Center
            ) {
                // Selected text is near-black and bold so it stands out on the green fill;
                // unselected pills use the theme's key text colour.
                Text(
                    "${option.symbol} ${option.label}",
                    style = TextStyle(
                        color = if (isSelected) Color(0xFF0A0A0A) else CyberKeyText,
                        fontSize = 14.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                )
            }
        }
    }
}
