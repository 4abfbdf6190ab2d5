package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// The calendar events of every room of the user
data class GetCalendarResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("events")
    val events: List<CalendarEvent>
)
