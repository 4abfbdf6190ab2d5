/*
 * Reply to sign-up: a success flag plus a message that stays null when the reply has none.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String? = null
)
