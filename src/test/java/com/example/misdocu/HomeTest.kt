/*
 * Robolectric tests of HomeActivity. The bottom navigation swaps fragments in fragmentContainer
 * and sets the header title, and the chosen tab survives recreation, including the board tab with
 * its recent files. Other tests cover the socket connecting with the stored token, the floating
 * action menu opening the create and join sheets, and logout clearing the session before returning
 * through MainActivity to sign-up. title reads the header text and shown returns whichever
 * fragment the container holds.
 */
package com.example.misdocu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.misdocu.activity.HomeActivity
import com.example.misdocu.activity.SignUpActivity
import com.example.misdocu.fragment.BoardFragment
import com.example.misdocu.fragment.CalendarFragment
import com.example.misdocu.fragment.CreateGroupBottomSheet
import com.example.misdocu.fragment.GroupsFragment
import com.example.misdocu.fragment.JoinBottomSheet
import com.example.misdocu.fragment.KanbanFragment
import com.example.misdocu.fragment.SettingsFragment
import com.example.misdocu.models.Group
import com.example.misdocu.prefs.PrefsManager
import com.example.misdocu.server.WebSocketManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class HomeTest : AppTest() {
    private fun HomeActivity.title() = findViewById<TextView>(R.id.titulo).text.toString()
    private fun HomeActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun bottomNavigationShowsEachTabAndRestoresTheChosenOneAfterRecreate() {
        signedIn()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val nav = controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals("Groups", controller.get().title())
        // Groups is the first tab shown, so it is not selected first, and the loop ends on
        // Calendar, the tab that recreation must restore.
        val tabs = listOf(
            Triple(R.id.buttonBoard, "Board", BoardFragment::class.java),
            Triple(R.id.buttonKanban, "Kanban", KanbanFragment::class.java),
            Triple(R.id.buttonSettings, "Settings", SettingsFragment::class.java),
            Triple(R.id.buttonGroups, "Groups", GroupsFragment::class.java),
            Triple(R.id.buttonCalendar, "Calendar", CalendarFragment::class.java),
        )
        for ((id, title, type) in tabs) {
            // Setting selectedItemId notifies the navigation listener just as a tap would.
            nav.selectedItemId = id
            waitFor(title) { type.isInstance(controller.get().shown()) }
            assertEquals(title, controller.get().title())
        }
        controller.recreate()
        val again = controller.get()
        // After recreation the Calendar fragment, its title and the selected navigation item all
        // have to match the tab chosen last.
        waitFor("restored tab") { again.shown() is CalendarFragment }
        assertEquals("Calendar", again.title())
        assertEquals(R.id.buttonCalendar, again.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    @Test
    fun recreatedOnTheBoardTabShowsTheRecentFilesWithNoFailure() {
        val me = signedIn()
        createRoom(me, "home-board")
        // A file uploaded to one of the user's rooms gives the board tab a recent file to show.
        upload(me, "home-board", "notes.txt")
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.buttonBoard
        controller.recreate()
        val again = controller.get()
        // shows is expected to find notes.txt on screen once the restored board tab has loaded.
        waitFor("recent files") { again.shown() is BoardFragment && again.shows("notes.txt") }
        // No toast at all means the reload after recreation reported no error.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun socketConnectsOnStartWithTheStoredToken() {
        val me = signedIn()
        connectedHome()
        // socketTokens collects the tokens that socket connections to the test server were opened
        // with, so the stored token must be among them.
        assertTrue(me.token in stub.socketTokens)
    }

    @Test
    fun fabOpensAndClosesItsButtonsWhichOpenTheSheets() {
        signedIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val (menu, newGroup, join) = listOf(R.id.fabCreateSocial, R.id.fabNewGroup, R.id.fabAddContact).map { home.findViewById<View>(it) }
        menu.performClick()
        // idleFor advances the main looper clock by 300 ms, long enough here for the buttons' show
        // animation to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The buttons count as open only once they are visible and fully opaque.
        assertTrue(newGroup.visibility == View.VISIBLE && newGroup.alpha == 1f && join.alpha == 1f)
        menu.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(newGroup.visibility == View.GONE && join.visibility == View.GONE)

        // performClick calls the click listener even though the buttons are now GONE, which lets
        // the test open each sheet directly.
        newGroup.performClick()
        waitFor("create sheet") { home.supportFragmentManager.findFragmentByTag("CreateGroupBottomSheet") is CreateGroupBottomSheet }
        join.performClick()
        waitFor("join sheet") { home.supportFragmentManager.findFragmentByTag("JoinBottomSheet") is JoinBottomSheet }
    }

    @Test
    fun logoutDisconnectsEmptiesRoomAndPrefsAndReturnsToSignUp() {
        signedIn()
        val home = connectedHome()
        runBlocking(Dispatchers.IO) { db.appDao().insertGroups(listOf(Group("g1", "g1", "Cached"))) }

        home.findViewById<View>(R.id.btnMenu).performClick()
        // The menu opened by btnMenu is in its own window outside the activity's views, so the
        // test reads every window root from WindowManagerGlobal's private mViews by reflection.
        val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        // The last root holding a logout item is the newest window, the menu just opened.
        roots.mapNotNull { it.findViewById<View>(R.id.action_logout) }.last().performClick()
        waitFor("logout") { home.isFinishing }

        // Logout must close the socket, empty the cached groups and remove the stored token.
        assertFalse(WebSocketManager.isConnected())
        assertTrue(runBlocking(Dispatchers.IO) { db.appDao().getAllGroups() }.isEmpty())
        assertNull(PrefsManager.getToken(context))
        val start = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, start.component!!.className)
        // The flags must be exactly CLEAR_TASK plus NEW_TASK, so that returning to MainActivity
        // starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, start.flags)
        // Starting MainActivity with that intent and no stored token must lead on to
        // SignUpActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        assertEquals(SignUpActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
