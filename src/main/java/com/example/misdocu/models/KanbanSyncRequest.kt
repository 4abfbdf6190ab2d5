package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// Request body for a Kanban sync of a group
data class KanbanSyncRequest(
    @SerializedName("groupSlug")
    val groupSlug: String,
    @SerializedName("columns")
    val columns: List<KanbanColumn>,
    @SerializedName("tasks")
    val tasks: List<KanbanTask>
)
