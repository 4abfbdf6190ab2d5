/*
 * Holds a reply parsed by Gson with a success flag and a RoomsLogs payload.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class GetRoomsResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("logs") val logs: RoomsLogs
)
