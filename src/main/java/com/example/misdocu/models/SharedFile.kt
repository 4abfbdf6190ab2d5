package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// A file shared in a room; url is where it is downloaded from
data class SharedFile(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("comment_count")
    val commentCount: Int = 0
)
