/*
 * Reply with a success flag and a nullable InviteLogs, so logs may be absent.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class InviteResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("logs") val logs: InviteLogs?
)
