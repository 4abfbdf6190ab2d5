/*
 * Reply with a success flag and a nullable JoinLogs, left null when absent.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class JoinResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("logs") val logs: JoinLogs?
)
