/*
 * Holds a reply parsed by Gson with a success flag and a list of Message objects.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class GetMessagesResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("messages") val messages: List<Message>
)
