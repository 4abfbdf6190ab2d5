/*
 * Request body carrying one invite_token, serialized by Gson under that key.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class JoinRequest(
    @SerializedName("invite_token") val invite_token: String
)
