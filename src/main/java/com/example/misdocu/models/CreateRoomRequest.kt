package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// Request body for creating a room, named like RoomData
data class CreateRoomRequest(
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("is_group")
    val is_group: Boolean
)
