package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// A reply that only tells success, with the server's message when it has one
data class GenericResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String? = null
)
