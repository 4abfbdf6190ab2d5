/*
 * Robolectric tests of the group detail screen, each run with a signed-in account against rooms
 * set up on the test server through the AppTest helpers. openGroup builds a resumed
 * GroupDetailActivity from an intent carrying the slug and name, and inviteSheet clicks the invite
 * button and polls until the InviteBottomSheet fragment has a view. The tests cover four things:
 * the four tabs and the slug each page receives; the invite code with its copy and share buttons;
 * the invite sheet when its request fails, when the activity is recreated and when it is closed
 * mid-request; and chat showing another member's history and sending to the room.
 */
package com.example.misdocu

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.activity.GroupDetailActivity
import com.example.misdocu.fragment.BoardFragment
import com.example.misdocu.fragment.CalendarFragment
import com.example.misdocu.fragment.ChatFragment
import com.example.misdocu.fragment.InviteBottomSheet
import com.example.misdocu.fragment.KanbanFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GroupDetailTest : AppTest() {
    /**
     * The name defaults to the slug, and setup() drives the activity through create, start and
     * resume before it is returned, so its views can be read at once.
     */
    private fun openGroup(slug: String, name: String = slug): GroupDetailActivity {
        val intent = Intent(context, GroupDetailActivity::class.java).putExtra("group_slug", slug).putExtra("group_name", name)
        return Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
    }

    private fun GroupDetailActivity.inviteSheet(): View {
        findViewById<View>(R.id.buttonInvite).performClick()
        // The sheet is shown through the fragment manager after the click, and the fragment can
        // exist before its view does, so the wait checks for the view rather than the fragment.
        waitFor("invite sheet") { supportFragmentManager.findFragmentByTag("InviteBottomSheet")?.view != null }
        return supportFragmentManager.findFragmentByTag("InviteBottomSheet")!!.requireView()
    }

    @Test
    fun detailHasFourTabsForTheSlugAndGoesBack() {
        val me = signedIn()
        createRoom(me, "crew", "The Crew")
        val detail = openGroup("crew", "The Crew")
        assertEquals("The Crew", detail.findViewById<TextView>(R.id.textGroupName).text.toString())
        val tabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        val types = listOf(ChatFragment::class.java, KanbanFragment::class.java, CalendarFragment::class.java, BoardFragment::class.java)
        // withIndex pairs each title with its position i, which is used both for getTabAt and for
        // the fragment tag.
        for ((i, title) in listOf("Chat", "Kanban", "Calendar", "Board").withIndex()) {
            assertEquals(title, tabs.getTabAt(i)!!.text)
            tabs.getTabAt(i)!!.select()
            // Pages are looked up by the tag f followed by the position, so the Calendar page is
            // found as f2; the wait lets the page appear after its tab is selected.
            waitFor(title) { detail.supportFragmentManager.findFragmentByTag("f$i") != null }
            val page = detail.supportFragmentManager.findFragmentByTag("f$i")!!
            assertTrue(types[i].isInstance(page))
            assertEquals("crew", page.requireArguments().getString("group_slug"))
        }
        // The view returned by inviteSheet is discarded here; only the sheet fragment's slug is
        // checked against the room.
        assertEquals("crew", (detail.inviteSheet().let { detail.supportFragmentManager.findFragmentByTag("InviteBottomSheet") } as InviteBottomSheet).slug)
        detail.findViewById<View>(R.id.buttonBack).performClick()
        // isFinishing is true only if the back click finished the activity.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun inviteShowsTheServersCodeWhichCopiesAndShares() {
        val me = signedIn()
        createRoom(me, "invited")
        val detail = openGroup("invited")
        val sheet = detail.inviteSheet()
        val code = sheet.findViewById<TextView>(R.id.textInviteCode)
        // The code field reads generating... until the server answers, so any other text is taken
        // as the code.
        waitFor("code") { code.text.toString() != "generating..." }
        // A second account joining with the shown text proves that the sheet shows a real invite
        // token issued by the server.
        val joined = call("POST", "api/rooms/join", mapOf("invite_token" to code.text.toString()), account("Bea").token)
        assertTrue(joined["success"].asBoolean)

        sheet.findViewById<View>(R.id.buttonCopy).performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        sheet.findViewById<View>(R.id.buttonShare).performClick()
        // nextStartedActivity returns and removes the oldest intent the activity started, here the
        // share chooser.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent as its EXTRA_INTENT; this typed
        // getParcelableExtra overload needs API 33 or later.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Join my room with this code: ${code.text}", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aFailedInviteShowsErrorAndNeitherCopiesNorShares() {
        signedIn()
        // The room belongs to another account, so the invite request made for the signed-in user
        // fails and the sheet shows the text error.
        createRoom(account("Other"), "private")
        val detail = openGroup("private")
        val sheet = detail.inviteSheet()
        waitFor("error") { sheet.findViewById<TextView>(R.id.textInviteCode).text.toString() == "error" }
        sheet.findViewById<View>(R.id.buttonCopy).performClick()
        sheet.findViewById<View>(R.id.buttonShare).performClick()
        // No clip and no started activity show that both buttons do nothing while the field holds
        // error.
        assertFalse((context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).hasPrimaryClip())
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun inviteSheetKeepsItsRoomWhenRecreatedAndClosesQuietlyWhilePending() {
        val me = signedIn()
        createRoom(me, "kept")
        // This intent carries no group_name, and the activity is kept as a controller so that it
        // can be recreated.
        val intent = Intent(context, GroupDetailActivity::class.java).putExtra("group_slug", "kept")
        val controller = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup()
        controller.get().inviteSheet()
        // recreate destroys and rebuilds the activity; the fragment manager restores the sheet,
        // which must still know its room, and a code other than error proves that it does.
        controller.recreate()
        val again = controller.get().supportFragmentManager
        waitFor("restored sheet") { again.findFragmentByTag("InviteBottomSheet")?.view != null }
        val code = again.findFragmentByTag("InviteBottomSheet")!!.requireView().findViewById<TextView>(R.id.textInviteCode)
        waitFor("code") { code.text.toString() != "generating..." }
        assertNotEquals("error", code.text.toString())

        // The latch holds the invite request open, so the sheet can be dismissed while its request
        // is still pending.
        val release = CountDownLatch(1)
        answering({ if (it.path == "/api/rooms/invite") release.await(); null }) {
            val detail = openGroup("kept")
            detail.inviteSheet()
            (detail.supportFragmentManager.findFragmentByTag("InviteBottomSheet") as InviteBottomSheet).dismiss()
            waitFor("closed") { detail.supportFragmentManager.findFragmentByTag("InviteBottomSheet") == null }
            // Releasing the request only after the sheet is gone makes its reply arrive at a
            // closed sheet; the test passes if that raises no failure.
            release.countDown()
        }
    }

    @Test
    fun chatShowsTheHistoryAndSendsToTheRoom() {
        // Only the second value of sharedRoom's pair is used here: the other member's socket
        // client, which sends messages and records what it receives.
        val bea = sharedRoom("talk").second
        // The other member joins over the socket and waits for room.joined before chatting, so the
        // message goes to a room it belongs to.
        bea.send("type" to "room.join", "slug" to "talk")
        waitFor("peer joined") { bea.got("room.joined").isNotEmpty() }
        bea.send("type" to "room.chat.send", "slug" to "talk", "message" to "hello from Bea")
        // Waiting until its own message comes back once ensures the message is in the room's
        // history before the activity opens.
        waitFor("peer message") { bea.got("chat.message").size == 1 }

        val detail = openGroup("talk")
        val list = detail.findViewById<RecyclerView>(R.id.recyclerMessages)
        // A single row is the other member's message, loaded as history.
        waitFor("history") { list.childCount == 1 }

        detail.findViewById<EditText>(R.id.editMessage).setText("hi all")
        detail.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("own message") { list.childCount == 2 }
        // The other member's socket receiving hi all proves the message was sent to the room, not
        // just added to the local list.
        waitFor("message reached the room") { bea.got("chat.message").any { it["message"].asString == "hi all" } }

        val theirs = list.getChildAt(0)
        assertEquals("hello from Bea", theirs.findViewById<TextView>(R.id.textMessage).text.toString())
        // The avatar shows the first letter of the sender's name, B for Bea.
        assertEquals("B", theirs.findViewById<TextView>(R.id.textAvatar).text.toString())
        assertEquals("Bea", theirs.findViewById<TextView>(R.id.textSenderName).text.toString())
        // createdFromResId tells which drawable resource the background was inflated from, and so
        // tells the two bubble styles apart.
        assertEquals(R.drawable.bubble_theirs, shadowOf(theirs.findViewById<TextView>(R.id.textMessage).background).createdFromResId)
        val mine = list.getChildAt(1)
        assertEquals("hi all", mine.findViewById<TextView>(R.id.textMessage).text.toString())
        assertEquals(R.drawable.bubble_mine, shadowOf(mine.findViewById<TextView>(R.id.textMessage).background).createdFromResId)
        // Masking with Gravity.END ignores any vertical or other gravity bits and checks only that
        // the user's own message is aligned to the end.
        assertEquals(Gravity.END, mine.findViewById<LinearLayout>(R.id.messageContainer).gravity and Gravity.END)
        assertEquals(View.GONE, mine.findViewById<TextView>(R.id.textSenderName).visibility)
    }
}
