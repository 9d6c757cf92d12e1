package com.example.ui.theme

import androidx.compose.material3.Typography

// Material 3's default type scale; the components set their own text styles.
val typography = Typography()
