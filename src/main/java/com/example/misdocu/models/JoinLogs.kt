/*
 * Room id, slug and name, parsed from the logs field of JoinResponse.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class JoinLogs(
    @SerializedName("room_id") val room_id: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("name") val name: String
)
