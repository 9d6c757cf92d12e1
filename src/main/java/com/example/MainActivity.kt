/*
 * Launch entry point: on creation it sets the Compose content to the calculator screen, wrapped in
 * the app's theme.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.ui.DripCalculatorApp
import com.example.ui.theme.DripRoyaltyTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DripRoyaltyTheme { DripCalculatorApp() }
        }
    }
}
