package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// This class defines all variables that a Message should have
data class Message(
    @SerializedName("type")
    val type: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("room_id")
    val room_id: String,

    @SerializedName("slug")
    val slug: String,

    @SerializedName("user_id")
    val user_id: String,

    @SerializedName("user_name")
    val user_name: String,

    @SerializedName("body")
    val body: String,

    @SerializedName("created_at")
    val created_at: String
)
