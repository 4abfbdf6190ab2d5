package com.example.misdocu.utils

import com.example.misdocu.R

/**
 * Kind of a message, with the theme attribute that colours it.
 */
enum class MessageType(val colorAttr: Int) {
    SUCCESS(R.attr.successColor),
    ERROR(R.attr.failureColor)
}
