package com.example.ui.components

/**
 * Which numeric input is currently being edited.
 */
enum class InputTarget { STREAMS, RATE }
