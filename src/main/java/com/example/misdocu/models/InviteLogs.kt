/*
 * Holds an invite token, its slug and expires_in, all read from JSON as strings.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class InviteLogs(
    @SerializedName("invite_token") val invite_token: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("expires_in") val expires_in: String
)
