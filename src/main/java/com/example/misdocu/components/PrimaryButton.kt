/*
 * Wraps an inflated button layout, fixes its text size, caps and corner radius at construction,
 * takes the first label from XML android:text, and redirects click listeners and text access to
 * the inner button.
 */
package com.example.misdocu.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.example.misdocu.databinding.ViewButtomPrimaryBinding

class PrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewButtomPrimaryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The float textSize setter takes scaled pixels.
        binding.button.textSize = 18f
        binding.button.isAllCaps = false
        binding.button.cornerRadius = 16

        context.theme.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), 0, 0).apply {
            try {
                getString(0)?.let { binding.button.text = it }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Overridden so listeners reach the inner button, which receives the touches, rather than this
     * container.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    fun setText(text: String) {
        binding.button.text = text
    }

    fun getText(): String = binding.button.text.toString()

}
