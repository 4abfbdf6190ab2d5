/*
 * Request body of sign-up; Gson sends the name, email, password and its confirmation, the last
 * under the key password_confirm.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("password_confirm")
    val password_confirm: String
)
