package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the Kotlin default here, so a missing "groupSlug" gives null rather than "". name and
 * groupSlug can be changed in place.
 */
data class KanbanColumn(
    @SerializedName("id") val id: String,
    @SerializedName("name") var name: String,
    @SerializedName("groupSlug") var groupSlug: String = ""
)
