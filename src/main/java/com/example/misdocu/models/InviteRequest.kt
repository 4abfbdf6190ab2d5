/*
 * Request body holding one slug, serialized by Gson under the key slug.
 */
package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

data class InviteRequest(
    @SerializedName("slug") val slug: String
)
