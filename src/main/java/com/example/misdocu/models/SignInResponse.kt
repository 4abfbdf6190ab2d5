package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// data carries the session token and the user's id
data class SignInResponse(
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("token")
        val token: String?,
        @SerializedName("id_user")
        val id_user: String?
    )
}
