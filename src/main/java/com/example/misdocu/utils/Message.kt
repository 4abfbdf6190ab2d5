package com.example.misdocu.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import com.google.android.material.snackbar.Snackbar

object Message {
    /**
     * Shows text in a snackbar on view, tinted with the theme colour of its type.
     */
    fun snackbarShow(context: Context, view: View, text: String, type: MessageType) {
        val color = TypedValue()
        context.theme.resolveAttribute(type.colorAttr, color, true)
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(color.data)
            .show()
    }
}
