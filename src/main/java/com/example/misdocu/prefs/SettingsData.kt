/*
 * Holds a theme mode number and a notification flag that Settings saves and loads together.
 */
package com.example.misdocu.prefs

/**
 * When nothing is stored, Settings.load returns theme 0 and notification false.
 */
data class SettingsData(
    val theme: Int,
    val notification: Boolean
)
