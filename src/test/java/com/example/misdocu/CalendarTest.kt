/*
 * Checks the calendar page of a group (tab index 2) and the calendar tab of home against the
 * backend stub. Events get dates relative to today through day(), are posted over HTTP, and are
 * read back as rows of title, hour, days left and group from the attached RecyclerView children,
 * with hidden fields read as empty text. Date picks go straight into the CalendarView's private
 * listener, and dialogs are driven through ShadowDialog. The last test calls CalendarRepository
 * and SyncManager directly to follow events between the Room DAO and the server, including
 * refusals and a reply that lacks its events.
 */
package com.example.misdocu

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CalendarView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.models.CalendarEvent
import com.example.misdocu.repository.CalendarRepository
import com.example.misdocu.sync.SyncManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * A tall screen lets every event row be laid out, so rows() sees them all.
 */
@Config(qualifiers = "h1600dp")
class CalendarTest : AppTest() {
    private val dao get() = db.appDao()
    /**
     * Formats the yyyy-MM-dd text posted as each event's date, in the default locale and zone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * The offset counts calendar days from now in the default zone: day(0) is today, and day(-2)
     * is two days ago.
     */
    private fun day(offset: Int): String = sdf.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    /**
     * importance 1 marks an event as important, and a null hour is shown as --:--.
     */
    private fun event(id: String, slug: String, offset: Int, hour: String? = "10:00", importance: Int = 0) =
        CalendarEvent(id, "Event $id", "About $id", day(offset), hour, null, slug, importance)

    private fun post(owner: Account, vararg events: CalendarEvent) = events.forEach { call("POST", "api/calendar/event", it, owner.token) }

    private fun openCalendar(slug: String) = openTab(slug, 2).second

    /** Each shown row as "title|hour|days left|group", the group only where shown. */
    private fun View.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerEvents)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val text = { id: Int -> row.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" } }
            listOf(text(R.id.textEventTitle), text(R.id.textEventHour), text(R.id.textDaysLeft), text(R.id.textEventGroup)).joinToString("|")
        }
    }

    private fun View.pick(offset: Int) {
        val calendar = findViewById<CalendarView>(R.id.calendarView)
        // The listener is read from the view's delegate by reflection and called as a tap on that
        // day would call it. The month passed is zero-based, as Calendar gives it.
        val listener = ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener")
        val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }
        listener.onSelectedDayChange(calendar, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun groupCalendarListsTheDateAndImportantHorizons() {
        val me = signedIn()
        createRoom(me, "cal-a", "Alpha")
        createRoom(me, "cal-b", "Beta")
        post(me, event("today", "cal-a", 0, hour = null), event("near", "cal-a", 3, importance = 1), event("plain", "cal-a", 3),
            event("odd", "cal-a", 5, importance = 1), event("month", "cal-a", 30, importance = 1), event("past", "cal-a", -2),
            event("other", "cal-b", 0))
        val calendar = openCalendar("cal-a")
        waitFor("today and horizons") { calendar.rows().size == 3 }
        // With no day picked, the list shows today's event plus the important ones 3 and 30 days
        // ahead. The plain event at 3 days, the important one at 5, the past one and the other
        // room's event are all left out.
        assertEquals(listOf("Event today|--:--|Today|", "Event near|10:00|in 3d|", "Event month|10:00|in 30d|"), calendar.rows())
        // All seven events are stored locally, including the other room's, so the filter is
        // applied when the list is shown.
        assertEquals(7, runBlocking(Dispatchers.IO) { dao.getAllEvents() }.size)

        calendar.pick(3)
        waitFor("picked day") { calendar.rows().size == 3 }
        assertEquals("Events for ${day(3)}", calendar.findViewById<TextView>(R.id.textSelectedDate).text.toString())
        // Picking day 3 shows both of its events and still lists the 30-day horizon. The order is
        // not checked.
        assertEquals(setOf("Event near|10:00|in 3d|", "Event plain|10:00|in 3d|", "Event month|10:00|in 30d|"), calendar.rows().toSet())
        calendar.pick(-2)
        // A past day shows its event as so many days ago.
        waitFor("past day") { calendar.rows().firstOrNull() == "Event past|10:00|2d ago|" }
    }

    @Test
    fun daysAreCountedWholeAcrossTheClocksGoingForward() {
        val zone = TimeZone.getDefault()
        // Tomorrow's month and day are taken in UTC, and the new zone has a zero offset, so the
        // switch falls on that same day.
        val tomorrow = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { add(Calendar.DAY_OF_YEAR, 1) }
        // Clocks go forward an hour tomorrow at 02:00 and back half a year later.
        TimeZone.setDefault(SimpleTimeZone(0, "Forward", tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 0, 7_200_000,
            (tomorrow.get(Calendar.MONTH) + 6) % 12, 1, 0, 7_200_000))
        try {
            val me = signedIn()
            createRoom(me, "cal-dst")
            // The date is formatted after the zone change. The three days up to it include the
            // 23-hour day, so they hold one hour less than 3 × 24, yet the row must still read in
            // 3d.
            val inThree = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }.time)
            post(me, CalendarEvent("dst", "Event dst", "", inThree, "10:00", null, "cal-dst", 1))
            val calendar = openCalendar("cal-dst")
            waitFor("horizon in three days") { calendar.rows() == listOf("Event dst|10:00|in 3d|") }
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when the wait
            // fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun addEventStoresSendsAndAnnouncesItButNotWithABlankTitle() {
        val (me, peer) = sharedRoom("cal-add")
        val calendar = openCalendar("cal-add")
        val fab = calendar.findViewById<View>(R.id.fabAddEvent)
        assertEquals(View.VISIBLE, fab.visibility)

        fab.performClick()
        val blank = ShadowDialog.getLatestDialog() as AlertDialog
        // The first dialog is confirmed with an empty title, and the later check that only Review
        // exists shows it stored nothing.
        blank.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fab.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editTitle)!!.setText("Review")
        dialog.findViewById<EditText>(R.id.editDesc)!!.setText("Sprint review")
        dialog.findViewById<CompoundButton>(R.id.switchImportance)!!.isChecked = true
        dialog.findViewById<View>(R.id.btnPickTime)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // updateTime sets the picker, and confirming must write 14:30 back into the button text.
        picker.updateTime(14, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Time: 14:30", dialog.findViewById<TextView>(R.id.btnPickTime)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Bea's socket must receive room.calendar.created carrying the new event.
        waitFor("announced") { peer.got("room.calendar.created").isNotEmpty() }
        val served = call("GET", "api/calendar/get", token = me.token).getAsJsonArray("events").map { it.asJsonObject }
        assertEquals(listOf("Review"), served.map { it["title"].asString })
        assertEquals("14:30", served[0]["hour"].asString)
        // The checked switch is sent as importance 1.
        assertEquals(1, served[0]["importance"].asInt)
        assertEquals("Review", peer.got("room.calendar.created")[0].getAsJsonObject("event")["title"].asString)
        // The event is also stored in the local DAO under its room.
        assertEquals(listOf("Review"), runBlocking(Dispatchers.IO) { dao.getEventsForGroup("cal-add") }.map { it.title })
        // No date was picked, so the row shows today with the chosen hour.
        waitFor("shown") { calendar.rows() == listOf("Review|14:30|Today|") }
    }

    @Test
    fun anEventCreatedByAnotherMemberReloads() {
        val (me, peer) = sharedRoom("cal-peer")
        val bea = peer.account
        post(me, event("mine", "cal-peer", 0))
        val calendar = openCalendar("cal-peer")
        waitFor("loaded") { calendar.rows() == listOf("Event mine|10:00|Today|") }
        post(bea, event("bea", "cal-peer", 0))
        // The message carries only the event's id, so the second row must come from a reload
        // rather than from the message.
        peer.send("type" to "room.calendar.create", "slug" to "cal-peer", "event" to mapOf("id" to "bea"))
        waitFor("reloaded") { calendar.rows().size == 2 }
    }

    @Test
    fun personalCalendarShowsEveryGroupsEventsWithoutAdding() {
        val me = signedIn()
        createRoom(me, "cal-p1", "First")
        createRoom(me, "cal-p2", "Second")
        post(me, event("one", "cal-p1", 0), event("two", "cal-p2", 0))
        val calendar = homeTab(R.id.buttonCalendar).findViewById<View>(R.id.fragmentContainer)
        waitFor("events") { calendar.rows().size == 2 }
        // Each row names its group by display name, which the group screens leave hidden.
        assertEquals(setOf("Event one|10:00|Today|Group: First", "Event two|10:00|Today|Group: Second"), calendar.rows().toSet())
        assertEquals(View.GONE, calendar.findViewById<View>(R.id.fabAddEvent).visibility)
    }

    @Test
    fun repositoryAndSyncManagerReachTheStandInAndChangeRoom() {
        val me = signedIn()
        createRoom(me, "cal-sync")
        post(me, event("s1", "cal-sync", 1), event("s2", "cal-sync", 2))
        val repository = CalendarRepository(context)
        val served = { call("GET", "api/calendar/get", token = me.token).getAsJsonArray("events").map { it.asJsonObject["id"].asString }.toSet() }
        runBlocking {
            // fetchCalendar pulls the server's events into the DAO.
            SyncManager.fetchCalendar(context)
            assertEquals(setOf("s1", "s2"), dao.getAllEvents().map { it.id }.toSet())
            // A delete through the repository removes the event both locally and on the server.
            assertTrue(repository.deleteEvent("s1").isSuccess)
            assertEquals(listOf("s2"), dao.getAllEvents().map { it.id })
            assertEquals(setOf("s2"), served())

            // An event inserted only locally reaches the server through syncCalendar.
            dao.insertEvents(listOf(event("local", "cal-sync", 4)))
            SyncManager.syncCalendar(context)
            assertEquals(setOf("s2", "local"), served())
            dao.insertEvents(listOf(event("stray", "cal-nobody", 4)))
            // An event for a room the user is not in makes the sync fail, and the failure carries
            // the server's refusal message.
            assertEquals("Not a member of cal-nobody", repository.syncCalendar().exceptionOrNull()?.message)
            // Deleting an unknown id fails.
            assertTrue(repository.deleteEvent("missing").isFailure)

            // A successful reply without the events leaves the stored ones.
            answering({ MockResponse().setBody("""{"success": true}""") }) {
                // Every request here gets a success body with no events, so SyncManager must keep
                // the stored events and the repository must report a failure.
                SyncManager.fetchCalendar(context)
                assertTrue(repository.fetchCalendar().isFailure)
            }
            // stray stays stored even though the server refused it.
            assertEquals(setOf("s2", "local", "stray"), dao.getAllEvents().map { it.id }.toSet())
        }
    }
}
