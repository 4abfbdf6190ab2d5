package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// Response to a calendar sync
data class CalendarSyncResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String? = null
)
