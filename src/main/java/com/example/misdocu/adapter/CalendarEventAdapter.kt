/*
 * Binds calendar events to RecyclerView rows showing title, description, hour, a relative-day
 * label, an optional group line and an importance marker. The event list and the group-line flag
 * sit in mutable fields that updateEvents replaces together before every row is redrawn. Each bind
 * parses the event's date with one shared yyyy-MM-dd formatter and compares it with today at
 * midnight to build the label.
 */
package com.example.misdocu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.R
import com.example.misdocu.models.CalendarEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarEventAdapter(
    private var events: List<CalendarEvent>,
    private var showGroupName: Boolean = true
) : RecyclerView.Adapter<CalendarEventAdapter.ViewHolder>() {

    /**
     * The pattern has no time fields, so parsing yields local midnight and times of day never
     * enter the day count; the default locale is used for both parsing and formatting.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.textEventTitle)
        val group: TextView = view.findViewById(R.id.textEventGroup)
        val desc: TextView = view.findViewById(R.id.textEventDesc)
        val hour: TextView = view.findViewById(R.id.textEventHour)
        val daysLeft: TextView = view.findViewById(R.id.textDaysLeft)
        val importance: ImageView = view.findViewById(R.id.imageImportance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_event, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        holder.title.text = event.title
        holder.desc.text = event.description
        // A null hour shows the "--:--" placeholder, so the field is never left holding a recycled
        // row's value.
        holder.hour.text = event.hour ?: "--:--"

        // Calculate days remaining
        try {
            val eventDate = sdf.parse(event.date)
            // Formatting now and parsing it back drops the current time, so at 18:30 this gives
            // today at 00:00 and both dates start at midnight.
            val todayDate = sdf.parse(sdf.format(Date()))
            
            if (eventDate != null && todayDate != null) {
                val diff = eventDate.time - todayDate.time
                // Rounded days of 86,400,000 ms, e.g. 172,800,000 ms gives 2, shown as "in 2d"; a
                // span with a 23- or 25-hour daylight-saving day still counts whole days.
                val daysDiff = Math.round(diff / (1000.0 * 60 * 60 * 24))
                
                // Maps the count to text: 0 gives "Today", 1 gives "Tomorrow", 5 gives "in 5d" and
                // -3 gives "3d ago".
                holder.daysLeft.text = when {
                    daysDiff == 0L -> "Today"
                    daysDiff == 1L -> "Tomorrow"
                    daysDiff > 1L -> "in ${daysDiff}d"
                    else -> "${Math.abs(daysDiff)}d ago"
                }
            }
        } catch (e: Exception) {
            // A date string that does not start in yyyy-MM-dd form, such as "12/05", throws on
            // parse and leaves a blank label instead of failing the bind.
            holder.daysLeft.text = ""
        }

        // Show group name if enabled and available
        if (showGroupName && event.groupName != null) {
            holder.group.text = "Group: ${event.groupName}"
            holder.group.visibility = View.VISIBLE
        } else {
            holder.group.visibility = View.GONE
        }

        // Importance marker
        if (event.importance > 0) {
            holder.importance.visibility = View.VISIBLE
        } else {
            holder.importance.visibility = View.GONE
        }
    }

    override fun getItemCount() = events.size

    /**
     * Swaps both the list and the flag before notifyDataSetChanged, so every row is rebound with
     * the new flag, not only rows whose events changed.
     */
    fun updateEvents(newEvents: List<CalendarEvent>, showGroup: Boolean) {
        events = newEvents
        showGroupName = showGroup
        notifyDataSetChanged()
    }
}
