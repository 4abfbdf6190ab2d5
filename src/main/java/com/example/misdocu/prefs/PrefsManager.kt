package com.example.misdocu.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatDelegate

object PrefsManager {
    private const val FILE_PREF = "prefs"
    private const val KEY_TOKEN = "auth_token"
    private const val KEY_USER_ID = "id_user"
    private const val KEY_THEME = "theme_mode"
    private const val KEY_NOTIFICATION = "notification"

    /**
     * Auth, theme and notification values all share this one file, so clearAll wipes all of them.
     */
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
    }
    // Saves the authentication token and user ID
    fun saveAuthData(context: Context, token: String, userId: String) {
        // Token and user ID go in one edit so they are written together; apply() saves
        // asynchronously.
        getPrefs(context).edit().apply {
            putString(KEY_TOKEN, token)
            putString(KEY_USER_ID, userId)
            apply()
        }
    }
    // Retrieves the authentication token
    fun getToken(context: Context): String? {
        return getPrefs(context).getString(KEY_TOKEN, null)
    }
    // Retrieves the user ID
    fun getUserId(context: Context): String? {
        return getPrefs(context).getString(KEY_USER_ID, null)
    }
    // Checks if the user is signed in by verifying the presence of a token
    fun isSignedIn(context: Context): Boolean {
        // Only checks that a token is stored; the token itself is not validated.
        return getToken(context) != null
    }
    // Clears the authentication data from preferences
    fun clearAuth(context: Context) {
        getPrefs(context).edit().apply {
            remove(KEY_TOKEN)
            remove(KEY_USER_ID)
            apply()
        }
    }

    // Sets the app theme preference
    fun setTheme(context: Context, isDark: Boolean) {
        val mode = if (isDark) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        // Persist first so the mode survives a restart, then apply it to the running app.
        getPrefs(context).edit().putInt(KEY_THEME, mode).apply()
        AppCompatDelegate.setDefaultNightMode(mode)
    }
    // Applies the saved theme preference
    fun applySavedTheme(context: Context) {
        val savedMode = getPrefs(context).getInt(
            KEY_THEME,
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )

        AppCompatDelegate.setDefaultNightMode(savedMode)
    }
    fun isDarkMode(context: Context): Boolean {
        // An unset theme reads as follow-system, so this is false until dark is chosen.
        return getPrefs(context).getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) == AppCompatDelegate.MODE_NIGHT_YES
    }
    fun getTheme(context: Context): Int {
        return getPrefs(context).getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
    // Sets the notification preference
    fun setNotification(context: Context, enabled: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_NOTIFICATION, enabled).apply()
    }
    // Checks if notifications are enabled
    fun isNotificationEnabled(context: Context): Boolean {
        // Notifications count as off until explicitly enabled.
        return getPrefs(context).getBoolean(KEY_NOTIFICATION, false)
    }
    // Clears all preferences
    fun clearAll(context: Context) {
        getPrefs(context).edit().clear().apply()
    }
}
