package com.example.misdocu.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Gson skips the Kotlin default here, so a missing "groupSlug" gives null rather than "". name and
 * groupSlug can be changed in place. createdAt orders a group's columns.
 */
@Entity(tableName = "kanban_columns")
data class KanbanColumn(
    @PrimaryKey @SerializedName("id") val id: String,
    @SerializedName("name") var name: String,
    @SerializedName("groupSlug") var groupSlug: String = "",
    @SerializedName("createdAt") var createdAt: Long = System.currentTimeMillis()
)
