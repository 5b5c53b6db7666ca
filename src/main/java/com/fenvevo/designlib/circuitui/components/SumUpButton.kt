package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The design library's button, as its layouts place it. */
class SumUpButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs)
