/*
 * Renders a pill-shaped select field that shows the chosen option or a placeholder, and opens a
 * menu of string options when tapped. The only state it holds is a remembered expanded flag.
 * Tapping the field sets it, and picking an item or dismissing the menu clears it. The selection
 * itself is not stored here: the caller gets it through onSelect and must pass it back as
 * selectedValue for the field and the highlighted item to change. The isError flag takes priority
 * over the open state for the border, fill, glow, text and icon styling.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.CyberError
import com.example.ui.theme.CyberGreen
import com.example.ui.theme.CyberKey
import com.example.ui.theme.CyberKeyText
import com.example.ui.theme.CyberMuted
import com.example.ui.theme.CyberPurple

@Composable
fun CyberDropdown(
    placeholder: String,
    selectedValue: String,
    options: List<String>,
    onSelect: (String) -> Unit,
    testTag: String,
    isError: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The flag survives recomposition but belongs to this call site only, so it starts closed
    // again whenever the composable re-enters composition.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier.wrapContentSize(align = Alignment.TopStart)) {
        // Error is checked first, so an open menu on a field in error keeps the error border
        // instead of the green one.
        val borderColor = when {
            isError -> CyberError
            expanded -> CyberGreen
            else -> CyberPurple.copy(alpha = 0.6f)
        }
        val borderWidth = if (isError) 1.5.dp else 1.dp

        val bgColor = if (isError) {
            CyberError.copy(alpha = 0.12f)
        } else {
            CyberKey
        }

        // Order matters here. Clip comes before background and drawBehind, so the fill and glow
        // are cut to the pill shape. Padding comes after clickable, so taps on the padded area
        // open the menu too. A 999.dp corner radius is more than half of any usual field height,
        // so both ends become full semicircles.
        val modifiedRoot = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(999.dp))
            .background(bgColor)
            .border(borderWidth, borderColor, RoundedCornerShape(999.dp))
            .drawBehind {
                // The radius equals the larger side, so a circle centred in the box covers all of
                // it; a 300 by 48 field gets radius 300. After clipping, this acts as an even tint
                // painted behind the text.
                if (isError) {
                    drawCircle(
                        color = CyberError.copy(alpha = 0.22f),
                        radius = size.maxDimension,
                        center = Offset(size.width / 2f, size.height / 2f)
                    )
                } else if (expanded) {
                    drawCircle(
                        color = CyberGreen.copy(alpha = 0.12f),
                        radius = size.maxDimension,
                        center = Offset(size.width / 2f, size.height / 2f)
                    )
                }
            }
            .clickable { expanded = true }
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .testTag(testTag)

        Row(
            modifier = modifiedRoot,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A non-empty selection always shows. The asterisk is added only when nothing is
            // selected and isError is set, so placeholder "Size" becomes "Size *".
            val displayValue = when {
                selectedValue.isNotEmpty() -> selectedValue
                isError -> "$placeholder *"
                else -> placeholder
            }

            // In error state the text is red even when a value is selected. Otherwise, muted
            // colour marks the placeholder.
            val textColor = when {
                isError -> CyberError
                selectedValue.isEmpty() -> CyberMuted
                else -> CyberKeyText
            }
            val textFontWeight = if (isError) FontWeight.SemiBold else FontWeight.Normal

            val textShadow = when {
                isError -> Shadow(color = CyberError.copy(alpha = 0.6f), offset = Offset.Zero, blurRadius = 6f)
                selectedValue.isNotEmpty() -> Shadow(color = CyberPurple.copy(alpha = 0.4f), offset = Offset.Zero, blurRadius = 4f)
                else -> null
            }

            // The weight gives the text all width left over after the icon, so the arrow stays at
            // the end. Long values are cut to one line with an ellipsis instead of wrapping.
            Text(
                text = displayValue,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = textFontWeight,
                    shadow = textShadow
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "$placeholder dropdown",
                modifier = Modifier.size(20.dp),
                tint = if (isError) CyberError else CyberGreen
            )
        }

        // The menu is positioned against the enclosing Box, which wraps the field from its
        // top-start corner.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(CyberKey)
                .border(1.dp, CyberPurple.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
        ) {
            // Highlighting uses plain string equality, so every duplicate option equal to
            // selectedValue is shown as selected.
            options.forEach { option ->
                val isSelected = option == selectedValue
                // Clicking reports the option before closing the menu. Picking the already
                // selected value still calls onSelect.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option,
                            style = TextStyle(
                                color = if (isSelected) CyberGreen else CyberKeyText,
                                fontSize = 14.sp,
                                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                            )
                        )
                    },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = CyberKeyText
                    )
                )
            }
        }
    }
}
