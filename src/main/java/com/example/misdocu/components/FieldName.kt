/*
 * Hosts an inflated name field layout; its layout view carries the hint and error while its input
 * view supplies the typed text.
 */
package com.example.misdocu.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.example.misdocu.databinding.ViewFieldNameBinding

class FieldName @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ViewFieldNameBinding =
        ViewFieldNameBinding.inflate(LayoutInflater.from(context), this, true)

    fun setHint(text: String) {
        binding.layout.hint = text
    }

    /**
     * Null input text is turned into an empty string.
     */
    fun getText(): String = binding.input.text?.toString().orEmpty()

    fun setError(error: String?) {
        binding.layout.error = error
    }

}
