package com.example.misdocu.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

// An event of a group's calendar; date is yyyy-MM-dd and hour HH:mm, or null when it has none
@Entity(tableName = "events")
data class CalendarEvent(
    @PrimaryKey
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("date")
    val date: String,
    @SerializedName("hour")
    val hour: String? = null,
    @SerializedName("groupName")
    val groupName: String? = null,
    @SerializedName("groupSlug")
    val groupSlug: String = "",
    @SerializedName("importance")
    val importance: Int = 0
)
