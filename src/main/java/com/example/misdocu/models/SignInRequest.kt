/*
 * Request body of sign-in; Gson writes the email and password under the keys email and password.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
)
