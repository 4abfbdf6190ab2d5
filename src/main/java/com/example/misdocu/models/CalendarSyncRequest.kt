package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// Request body for a calendar sync: every locally stored event
data class CalendarSyncRequest(
    @SerializedName("events")
    val events: List<CalendarEvent>
)
