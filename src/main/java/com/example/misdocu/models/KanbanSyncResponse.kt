package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// Response to a Kanban sync
data class KanbanSyncResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("columns")
    val columns: List<KanbanColumn>? = null,
    @SerializedName("tasks")
    val tasks: List<KanbanTask>? = null
)
