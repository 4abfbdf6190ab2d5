/*
 * Wraps an inflated image layout in a FrameLayout and hands resource or drawable images straight
 * to its image view.
 */
package com.example.misdocu.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.example.misdocu.databinding.ViewImageBinding

class Image @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ViewImageBinding = ViewImageBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImageResource(resId: Int) {
        binding.image.setImageResource(resId)
    }

    /**
     * A null drawable is passed on unchanged to the image view.
     */
    fun setImageDrawable(drawable: Drawable?) {
        binding.image.setImageDrawable(drawable)
    }

}
