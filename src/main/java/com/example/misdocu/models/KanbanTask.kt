package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// A task on a Kanban board
data class KanbanTask(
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
