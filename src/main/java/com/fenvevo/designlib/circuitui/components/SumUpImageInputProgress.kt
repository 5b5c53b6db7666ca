package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The overlay the design library's image input shows while an image loads. */
class SumUpImageInputProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
