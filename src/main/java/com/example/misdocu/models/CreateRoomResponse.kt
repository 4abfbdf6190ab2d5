package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// Response to creating a room; message tells why it failed
data class CreateRoomResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String? = null
)
