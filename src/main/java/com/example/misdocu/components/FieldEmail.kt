/*
 * Hosts an inflated email field layout and forwards hint, error and text access to the binding's
 * layout and input views.
 */
package com.example.misdocu.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.example.misdocu.databinding.ViewFieldEmailBinding

class FieldEmail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ViewFieldEmailBinding =
        ViewFieldEmailBinding.inflate(LayoutInflater.from(context), this, true)

    fun setHint(text: String) {
        binding.layout.hint = text
    }

    /**
     * A null text comes back as an empty string, so callers never see null.
     */
    fun getText(): String = binding.input.text?.toString().orEmpty()

    fun setError(error: String?) {
        binding.layout.error = error
    }

}
