/*
 * Hosts an inflated password field layout and, at construction, reads the XML android:hint
 * attribute and passes it to the layout's hint.
 */
package com.example.misdocu.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.example.misdocu.databinding.ViewFieldPasswordBinding

class FieldPassword @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ViewFieldPasswordBinding =
        ViewFieldPasswordBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding is initialised, because initialisers run in declaration order and setHint
     * needs binding.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.hint), 0, 0
        ).apply {
            try {
                getString(0)?.let { setHint(it) }
            } finally {
                // Recycles the typed array even when reading the attribute throws.
                recycle()
            }
        }
    }

    fun setHint(text: String) {
        binding.layout.hint = text
    }

    fun getText(): String = binding.input.text?.toString().orEmpty()

    fun setError(error: String?) {
        binding.layout.error = error
    }
}
