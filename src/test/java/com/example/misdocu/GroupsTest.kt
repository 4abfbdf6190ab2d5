/*
 * Robolectric tests of the groups list on HomeActivity and its two bottom sheets, one that creates
 * a room and one that joins with an invite code. groupNames reads the names from the list rows
 * laid out on screen, and sheet clicks a floating button and waits until the tagged sheet fragment
 * has a view. The tests check four things: cached groups appear before the server's list replaces
 * both the screen and the cache; each sheet validates its input, shows the server's refusal and
 * re-enables its button; success reloads the list and closes the sheet; and closing a sheet while
 * its request is held causes no failure.
 */
package com.example.misdocu

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.activity.GroupDetailActivity
import com.example.misdocu.activity.HomeActivity
import com.example.misdocu.fragment.CreateGroupBottomSheet
import com.example.misdocu.fragment.JoinBottomSheet
import com.example.misdocu.models.Group
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GroupsTest : AppTest() {
    /**
     * Only rows currently laid out are children of the RecyclerView, so this reads just what is on
     * screen.
     */
    private fun HomeActivity.groupNames(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerGroups)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textGroupName).text.toString() }
    }

    /** The view of the bottom sheet tagged tag, opened with the FAB fab. */
    private fun HomeActivity.sheet(fab: Int, tag: String): View {
        findViewById<View>(fab).performClick()
        waitFor(tag) { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<EditText>(id)
    /**
     * The safe call returns null when the layout shows no error, so an assertion against a message
     * fails instead of throwing.
     */
    private fun View.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun groupsShowTheCacheThenTheServerListWhichIsCachedAndOpensTheDetail() {
        val me = signedIn()
        createRoom(me, "team-a", "Team A")
        // A group that the server does not know is put straight into the Room cache, so the first
        // list shown can only come from the cache.
        runBlocking(Dispatchers.IO) { db.appDao().insertGroups(listOf(Group("old", "old", "Old Cached"))) }
        val release = CountDownLatch(1)
        // The handler blocks only the rooms/get request until the latch is released, which keeps
        // the cached list on screen long enough to be seen.
        answering({ if (it.path == "/api/rooms/get") release.await(); null }) {
            try {
                val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
                waitFor("cached groups") { home.groupNames() == listOf("Old Cached") }
                release.countDown()
                waitFor("server groups") { home.groupNames() == listOf("Team A") }
                // Once the server's list arrives, the cache holds only the server's slug, so the
                // old cached group has been removed, not kept alongside it.
                assertEquals(listOf("team-a"), runBlocking(Dispatchers.IO) { db.appDao().getAllGroups() }.map { it.slug })

                home.findViewById<RecyclerView>(R.id.recyclerGroups).getChildAt(0).performClick()
                // Clicking the first row starts the detail screen with the room's slug and display
                // name as extras.
                val detail = shadowOf(home).nextStartedActivity
                assertEquals(GroupDetailActivity::class.java.name, detail.component!!.className)
                assertEquals("team-a", detail.getStringExtra("group_slug"))
                assertEquals("Team A", detail.getStringExtra("group_name"))
            } finally {
                // Releasing in finally keeps a failed assertion from leaving the held request
                // blocked.
                release.countDown()
            }
        }
    }

    @Test
    fun createSheetFollowsTheNameRefusesBadInputAndReloadsTheList() {
        val me = signedIn()
        // A room with the slug taken is created by another account, so the server refuses this
        // slug while the signed-in user's list stays empty.
        createRoom(account(), "taken")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val view = home.sheet(R.id.fabNewGroup, "CreateGroupBottomSheet")
        val create = view.findViewById<TextView>(R.id.buttonCreate)

        // The slug field follows the name: " My Group 1! " becomes my-group-1, with the spaces at
        // both ends and the punctuation dropped.
        view.text(R.id.editName).setText(" My Group 1! ")
        assertEquals("my-group-1", view.text(R.id.editSlug).text.toString())
        // An empty slug is refused on the slug field, and then an empty name on the name field,
        // each before any request.
        view.text(R.id.editSlug).setText("")
        create.performClick()
        assertEquals("Slug is required", view.error(R.id.layoutSlug))
        view.text(R.id.editName).setText("")
        create.performClick()
        assertEquals("Name is required", view.error(R.id.layoutName))

        // The name Taken yields the slug taken, which already exists, and the server's refusal is
        // shown on the name field.
        view.text(R.id.editName).setText("Taken")
        create.performClick()
        waitFor("refusal") { view.error(R.id.layoutName) == "Slug already taken" }
        // The button is enabled again after a refusal, so the user can retry.
        assertTrue(create.isEnabled)

        view.text(R.id.editName).setText("Fresh Team")
        create.performClick()
        // The reloaded list holds only Fresh Team, because the room named taken belongs to another
        // account.
        waitFor("list reloaded") { home.groupNames() == listOf("Fresh Team") }
        waitFor("sheet closed") { home.supportFragmentManager.findFragmentByTag("CreateGroupBottomSheet") == null }
        assertEquals("Fresh Team", call("GET", "api/rooms/get", token = me.token).getAsJsonObject("logs")
            .getAsJsonArray("rooms")[0].asJsonObject["display_name"].asString)
    }

    @Test
    fun joinSheetRefusesEmptyAndUnknownCodesAndJoinsWithAnInvite() {
        signedIn()
        val owner = account("Owner")
        createRoom(owner, "club", "The Club")
        // The owner asks the server for an invite token to the club room, which the signed-in user
        // then enters in the sheet.
        val code = call("POST", "api/rooms/invite", mapOf("slug" to "club"), owner.token).getAsJsonObject("logs")["invite_token"].asString
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val view = home.sheet(R.id.fabAddContact, "JoinBottomSheet")
        val join = view.findViewById<TextView>(R.id.buttonJoin)

        // An empty code is refused without contacting the server.
        join.performClick()
        assertEquals("Enter an invite code", view.error(R.id.layoutInviteCode))
        view.text(R.id.editInviteCode).setText("nope")
        join.performClick()
        // An unknown code is sent and refused by the server, after which the button is enabled
        // again.
        waitFor("refusal") { view.error(R.id.layoutInviteCode) == "Invalid or expired code" }
        assertTrue(join.isEnabled)

        view.text(R.id.editInviteCode).setText(code)
        join.performClick()
        waitFor("list reloaded") { home.groupNames() == listOf("The Club") }
        waitFor("sheet closed") { home.supportFragmentManager.findFragmentByTag("JoinBottomSheet") == null }
        // A successful join keeps the user on the home screen.
        assertFalse(home.isFinishing)
    }

    @Test
    fun sheetsClosedWhileTheirRequestIsPendingLeaveQuietly() {
        signedIn()
        val release = CountDownLatch(1)
        // Both join and create requests are held until the latch is released, so each sheet is
        // still waiting when it is dismissed.
        answering({ if (it.path == "/api/rooms/join" || it.path == "/api/rooms/create") release.await(); null }) {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // Opens a sheet, types any into its field, submits, dismisses the sheet while the
            // request is held, and waits until the fragment is gone.
            fun closePending(fab: Int, tag: String, field: Int, button: Int) {
                val view = home.sheet(fab, tag)
                view.text(field).setText("any")
                view.findViewById<TextView>(button).performClick()
                (home.supportFragmentManager.findFragmentByTag(tag) as BottomSheetDialogFragment).dismiss()
                waitFor("$tag closed") { home.supportFragmentManager.findFragmentByTag(tag) == null }
            }
            closePending(R.id.fabAddContact, "JoinBottomSheet", R.id.editInviteCode, R.id.buttonJoin)
            closePending(R.id.fabNewGroup, "CreateGroupBottomSheet", R.id.editName, R.id.buttonCreate)
            // Both requests are released only after both sheets are closed, so their replies reach
            // sheets that no longer exist.
            release.countDown()
        }
    }
}
