package com.example.misdocu.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

// A task on a Kanban board
@Entity(tableName = "tasks")
data class KanbanTask(
    @PrimaryKey
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("description")
    var description: String = "",
    @SerializedName("columnId")
    var columnId: String? = null,
    @SerializedName("groupSlug")
    var groupSlug: String = ""
)
