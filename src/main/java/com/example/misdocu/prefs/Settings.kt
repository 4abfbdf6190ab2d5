package com.example.misdocu.prefs

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

// Object to manage application settings such as theme and notification preferences
object Settings {

    /**
     * Separate file from PrefsManager; the same key names here do not share values with it.
     */
    private const val FILE = "app_data_settings"
    private const val KEY_THEME = "theme_mode"
    private const val KEY_NOTIFICACION = "notification"

    // Saves the current settings data to SharedPreferences
    fun save(context: Context, settingsData: SettingsData) {
        context
            .getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .edit()
            .apply {
                putInt(KEY_THEME, settingsData.theme)
                putBoolean(KEY_NOTIFICACION, settingsData.notification)
                apply()
            }
    }
    // Checks if the theme mode exists in SharedPreferences
    fun exists(context: Context): Boolean {

        // Only the theme key decides existence; a stored notification flag alone returns false.
        return context
            .getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .contains(KEY_THEME)
    }
    // Loads the settings data from SharedPreferences
    fun load(context: Context): SettingsData {

        val sharedPreferences = context
            .getSharedPreferences(FILE, Context.MODE_PRIVATE)

        // A missing theme loads as 0 here, whereas applySavedTheme and isDarkMode fall back to
        // follow-system.
        return SettingsData(
            sharedPreferences.getInt(KEY_THEME, 0),
            sharedPreferences.getBoolean(KEY_NOTIFICACION, false)
        )
    }

    fun applySavedTheme(context: Context) {
        // Loads the last stored theme setting and applies it to the app
        val savedMode = context
            .getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The stored int is passed on unchecked, so save() must be given a valid night mode.
        AppCompatDelegate.setDefaultNightMode(savedMode)
    }

    fun getTheme(context: Context): Int {
        // Any mode other than dark, including unset, reports MODE_NIGHT_NO.
        return if (isDarkMode(context)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }
    // Saves the theme preference and applies it to the app
    fun setTheme(context: Context, isDark: Boolean) {
        val mode = if (isDark) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }

        context
            .getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .edit()
            .apply {
                putInt(KEY_THEME, mode)
                apply()
            }

        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun isDarkMode(context: Context): Boolean {
        val savedMode = context
            .getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        return savedMode == AppCompatDelegate.MODE_NIGHT_YES
    }
}
