/*
 * Shows calendar events either for one group, when a slug argument is given, or for every group in
 * the personal view. Only events on the selected date are listed, plus important events at fixed
 * day offsets from today. onViewCreated builds the list and then calls loadCalendarData, which
 * syncs through the repository, reads Room, refills allEvents and hands a filtered copy to the
 * adapter through refreshEvents. New events from the dialog are appended to allEvents, sent by
 * saveCalendarData and, on success, broadcast over the shared WebSocket. Incoming
 * room.calendar.created messages trigger a reload while the fragment is between onResume and
 * onStop.
 */
package com.example.misdocu.fragment

import android.app.TimePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.misdocu.adapter.CalendarEventAdapter
import com.example.misdocu.databinding.DialogAddEventBinding
import com.example.misdocu.databinding.FragmentCalendarBinding
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.models.CalendarEvent
import com.example.misdocu.repository.CalendarRepository
import com.example.misdocu.server.WebSocketManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

class CalendarFragment : Fragment(), WebSocketManager.WSListener {

    private var _binding: FragmentCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var calendarRepository: CalendarRepository

    /**
     * In-memory source for refreshEvents: loadCalendarData replaces its contents and the add
     * dialog appends to it.
     */
    private val allEvents = mutableListOf<CalendarEvent>()
    private lateinit var eventAdapter: CalendarEventAdapter
    /**
     * Used both to format and to parse dates; because yyyy-MM-dd is fixed-width, equal strings
     * mean the same day and string order matches date order.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private var selectedDate: String = sdf.format(Date())
    private var groupSlug: String? = null
    private val gson = Gson()

    companion object {
        // The slug is stored under "group_slug" and read back in onCreateView; a fragment created
        // without it runs in personal mode.
        fun newInstance(slug: String): CalendarFragment {
            val fragment = CalendarFragment()
            val args = Bundle()
            args.putString("group_slug", slug)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        // A null slug selects personal mode: the add button is hidden, no room is joined and the
        // filter keeps every group.
        groupSlug = arguments?.getString("group_slug")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Must be assigned before loadCalendarData runs, since that call uses this lateinit field.
        calendarRepository = CalendarRepository(requireContext())
        
        setupUI()
        loadCalendarData()
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and removed in onStop; room.join is sent here if the socket is
        // already connected, else from onConnected once it connects.
        WebSocketManager.addListener(this)
        joinRoom()
    }

    /**
     * Sends nothing in personal mode or while disconnected; in the second case onConnected calls
     * this again.
     */
    private fun joinRoom() {
        groupSlug?.let {
            if (WebSocketManager.isConnected()) {
                val joinMsg = JSONObject().apply {
                    put("type", "room.join")
                    put("slug", it)
                }
                WebSocketManager.send(joinMsg.toString())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        WebSocketManager.removeListener(this)
    }

    override fun onConnected() { joinRoom() }
    override fun onDisconnected() {}
    override fun onError(error: String) {}

    /**
     * Messages that fail to parse are logged and dropped, and any type other than
     * room.calendar.created is ignored.
     */
    override fun onMessage(message: String) {
        try {
            val json = JSONObject(message)
            val type = json.optString("type")
            
            // Debugging: Let's see what messages we actually receive
            Log.d("CALENDAR_WS", "Received: $type")

            if (type == "room.calendar.created") {
                val slug = json.optString("slug")
                // In a group only a matching slug refreshes; the personal view refreshes on any.
                Log.d("CALENDAR_WS", "Match check: slug=$slug, current=$groupSlug")
                if (slug == groupSlug || groupSlug == null) {
                    // The reload is posted to the main thread; if the fragment has no activity,
                    // the refresh is skipped.
                    activity?.runOnUiThread {
                        Log.d("CALENDAR_WS", "Refreshing UI")
                        loadCalendarData() 
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CALENDAR", "WS error", e)
        }
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled with the fragment. The local read
     * happens after fetchCalendar whatever that call returns.
     */
    private fun loadCalendarData() {
        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(requireContext())
            val dao = db.appDao()

            // 1. Sync with backend
            calendarRepository.fetchCalendar()

            // 2. Load current data from local DB
            val localEvents = withContext(Dispatchers.IO) {
                if (groupSlug != null) {
                    dao.getEventsForGroup(groupSlug!!)
                } else {
                    dao.getAllEvents()
                }
            }

            // Replaces the whole list with the database result, so the view mirrors what Room
            // holds after the sync.
            allEvents.clear()
            allEvents.addAll(localEvents)
            
            refreshEvents()
        }
    }

    /**
     * The event is already in allEvents when this runs, so it is shown whether the repository call
     * succeeds or fails. refreshEvents runs after either branch.
     */
    private fun saveCalendarData(event: CalendarEvent) {
        lifecycleScope.launch {
            val result = calendarRepository.addEvent(event)
            result.fold(onSuccess = {
                Toast.makeText(context, "Event synced to server!", Toast.LENGTH_SHORT).show()
                
                // Broadcast via WebSocket
                val wsMsg = JSONObject().apply {
                    put("type", "room.calendar.create")
                    put("slug", groupSlug)
                    // Gson output is reparsed so that the event is nested as a JSON object rather
                    // than as a quoted string.
                    put("event", JSONObject(gson.toJson(event)))
                }
                WebSocketManager.send(wsMsg.toString())
            }, onFailure = {
                val errorMsg = it.message ?: "Unknown error"
                Log.e("CALENDAR_SAVE", "Sync failed: $errorMsg")
                Toast.makeText(context, "Sync failed: $errorMsg", Toast.LENGTH_LONG).show()
            })
            refreshEvents()
        }
    }

    /**
     * Fills allEvents with eight sample events. The six with importance 1 sit exactly at the
     * horizon offsets that refreshEvents checks, so each appears as a horizon event.
     */
    private fun setupMockData() {
        allEvents.clear()
        val calendar = Calendar.getInstance()
        
        addRelativeEvent(calendar, "1", "Check Day 1", 1, "09:00", importance = 1)
        addRelativeEvent(calendar, "2", "Check Day 3", 3, "10:30", importance = 1)
        addRelativeEvent(calendar, "3", "Check Day 6", 6, "14:00", importance = 1)
        addRelativeEvent(calendar, "4", "Check Day 12", 12, "11:00", importance = 1)
        addRelativeEvent(calendar, "5", "Check Day 24", 24, "16:45", importance = 1)
        addRelativeEvent(calendar, "6", "Check Day 30", 30, "08:15", importance = 1)
        addRelativeEvent(calendar, "7", "Weekly Sync", 0, "15:00", importance = 0)
        addRelativeEvent(calendar, "8", "Project Review", 2, "11:00", importance = 0)
    }

    private fun addRelativeEvent(calendar: Calendar, id: String, title: String, daysOffset: Int, time: String, importance: Int = 0) {
        // Cloned so that every call offsets from the same base day; for example, offset 3 means
        // three days after the base, not three days after the previous event.
        val cal = calendar.clone() as Calendar
        cal.add(Calendar.DAY_OF_YEAR, daysOffset)
        allEvents.add(CalendarEvent(id, title, "Reminder for $title", sdf.format(cal.time), time, "Global", "global", importance))
    }

    private fun setupUI() {
        // Toggle Add button visibility based on context
        binding.fabAddEvent.visibility = if (groupSlug != null) View.VISIBLE else View.GONE

        // The flag is true in personal mode and is passed again on every updateEvents call.
        eventAdapter = CalendarEventAdapter(emptyList(), groupSlug == null)
        binding.recyclerEvents.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = eventAdapter
        }

        binding.calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val cal = Calendar.getInstance()
            // CalendarView reports zero-based months, the same convention Calendar.set uses, so
            // the value is passed through unchanged.
            cal.set(year, month, dayOfMonth)
            selectedDate = sdf.format(cal.time)
            binding.textSelectedDate.text = "Events for $selectedDate"
            refreshEvents()
        }

        binding.fabAddEvent.setOnClickListener {
            showAddEventDialog()
        }

        // This label stays until the first date change; the first refreshEvents shows today's
        // events plus the horizon events.
        binding.textSelectedDate.text = "Important Horizons & Today"
        refreshEvents()
    }

    private fun showAddEventDialog() {
        val dialogBinding = DialogAddEventBinding.inflate(layoutInflater)
        // Kept if the picker is never used; the picker callback overwrites this captured variable.
        var selectedTime = "12:00"

        dialogBinding.btnPickTime.setOnClickListener {
            val cal = Calendar.getInstance()
            val timePicker = TimePickerDialog(requireContext(), { _, hour, minute ->
                selectedTime = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
                dialogBinding.btnPickTime.text = "Time: $selectedTime"
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
            timePicker.show()
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Add New Event")
            .setView(dialogBinding.root)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Add") { _, _ ->
                val title = dialogBinding.editTitle.text.toString().trim()
                val desc = dialogBinding.editDesc.text.toString().trim()
                val isImportant = if (dialogBinding.switchImportance.isChecked) 1 else 0
                
                // If the title is blank after trimming, the dialog closes and nothing is added or
                // sent.
                if (title.isNotEmpty()) {
                    // The date is whatever selectedDate holds when Add is pressed, not when the
                    // dialog opened.
                    val newEvent = CalendarEvent(
                        id = UUID.randomUUID().toString(),
                        title = title,
                        description = desc,
                        date = selectedDate,
                        hour = selectedTime,
                        groupName = if (groupSlug != null) "Current Group" else "Personal",
                        groupSlug = groupSlug ?: "personal",
                        importance = isImportant
                    )
                    // The list is not refreshed here; the new event appears when saveCalendarData
                    // calls refreshEvents after the repository call returns.
                    allEvents.add(newEvent)
                    saveCalendarData(newEvent)
                    Toast.makeText(context, "Event added!", Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    /**
     * An event is kept if it belongs to the current context and either falls on selectedDate or is
     * important and lies exactly 1, 3, 6, 12, 24 or 30 days after today.
     */
    private fun refreshEvents() {
        val todayStr = sdf.format(Date())
        
        val filtered = allEvents.filter { event ->
            // 1. Context matching (Group vs Personal)
            val matchesContext = if (groupSlug != null) {
                event.groupSlug == groupSlug
            } else {
                true // Personal shows everything
            }

            // 2. Display Rules:
            // - Show events for the specifically SELECTED date
            // - Show important HORIZON events at fixed day offsets from today
            val isSelected = event.date == selectedDate
            // An event 6 days ahead gives 6 and, if important, counts as a horizon; past events
            // give negative values and never qualify.
            val diff = getDaysDiff(todayStr, event.date)
            
            // Horizon logic: 1, 3, 6, 12, 24, 30 days
            val checkDays = listOf(1L, 3L, 6L, 12L, 24L, 30L)
            val isHorizon = checkDays.contains(diff) && event.importance > 0

            matchesContext && (isSelected || isHorizon)
        }

        // Sort by date, earliest first
        val sorted = filtered.sortedBy { it.date }

        eventAdapter.updateEvents(sorted, groupSlug == null)
    }

    /**
     * Whole days between two yyyy-MM-dd strings, rounded: three days apart gives
     * 259,200,000 / 86,400,000 = 3, and a span crossing a 23-hour daylight-saving day still gives
     * 3. Returns 0 when a string cannot be parsed, and 0 is never a horizon offset.
     */
    private fun getDaysDiff(start: String, end: String): Long {
        return try {
            val s = sdf.parse(start)
            val e = sdf.parse(end)
            if (s != null && e != null) {
                Math.round((e.time - s.time) / (1000.0 * 60 * 60 * 24))
            } else 0
        } catch (e: Exception) { 0 }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, because the fragment instance can outlive its view.
        _binding = null
    }
}
