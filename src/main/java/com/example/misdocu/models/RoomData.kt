package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// This class defines all variables that a Room should have
data class RoomData(
    @SerializedName("id")
    val id: String,

    @SerializedName("slug")
    val slug: String,

    @SerializedName("display_name")
    val display_name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("is_group")
    val is_group: Boolean,

    @SerializedName("created_at")
    val created_at: String,

    @SerializedName("role")
    val role: String
)
