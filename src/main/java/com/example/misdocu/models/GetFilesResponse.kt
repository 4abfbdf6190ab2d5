package com.example.misdocu.models

import com.google.gson.annotations.SerializedName

// A list of shared files
data class GetFilesResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("files")
    val files: List<SharedFile>
)
