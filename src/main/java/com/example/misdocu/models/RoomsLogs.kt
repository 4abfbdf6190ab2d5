package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// A page of rooms with its limit and offset
data class RoomsLogs(
    @SerializedName("rooms")
    val rooms: List<RoomData>,

    @SerializedName("limit")
    val limit: Int,

    @SerializedName("offset")
    val offset: Int
)
