/*
 * Robolectric tests of the settings tab in HomeActivity. Each test starts with openSettings, which
 * calls signedIn and homeTab from AppTest. It then works the tab's switches and buttons and checks
 * the result in Settings, in the latest dialog, or in the Room data reached through db.
 */
package com.example.misdocu

import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.example.misdocu.activity.HomeActivity
import com.example.misdocu.models.Group
import com.example.misdocu.prefs.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    private fun openSettings(): HomeActivity {
        signedIn()
        return homeTab(R.id.buttonSettings)
    }

    /**
     * The cast throws if no dialog has been shown yet or if the latest one is not an androidx
     * AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Reads the appcompat alertTitle view, and !! throws when the dialog has no such view.
     */
    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun switchesSaveDarkModeAndNotifications() {
        val home = openSettings()
        home.findViewById<CompoundButton>(R.id.switchNotificacion).isChecked = true
        assertTrue(Settings.load(context).notification)
        home.findViewById<CompoundButton>(R.id.switchModo).isChecked = true
        assertTrue(Settings.isDarkMode(context))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Checked a second time to show that turning dark mode on does not clear the notification
        // setting.
        assertTrue(Settings.load(context).notification)
    }

    @Test
    fun helpDisclaimerAndTermsOpenTheirDialogs() {
        val home = openSettings()
        // Every click must make a new latest dialog. A button that opened nothing would leave the
        // earlier dialog in place, and its title would fail the check.
        for ((button, title) in listOf(R.id.help to "Help & Support", R.id.disclaimer to "Disclaimer", R.id.terms to "Terms of Service")) {
            home.findViewById<TextView>(button).performClick()
            assertEquals(title, latestDialog().title())
        }
    }

    @Test
    fun resetCacheEmptiesRoomOnlyAfterClear() {
        val home = openSettings()
        val dao = db.appDao()
        runBlocking(Dispatchers.IO) { dao.insertGroups(listOf(Group("g1", "g1", "Cached"))) }
        home.findViewById<TextView>(R.id.btnResetCache).performClick()
        // The negative button cancels the reset, so the one inserted group must still be in Room
        // afterwards.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        assertEquals(1, runBlocking(Dispatchers.IO) { dao.getAllGroups() }.size)

        home.findViewById<TextView>(R.id.btnResetCache).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Room is read only after the "Cache cleared" toast has shown, so the empty-list check
        // follows the positive button's work.
        waitFor("cache cleared") { ShadowToast.getTextOfLatestToast() == "Cache cleared" }
        assertTrue(runBlocking(Dispatchers.IO) { dao.getAllGroups() }.isEmpty())
    }
}
