package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The design library's status line: an icon and its text (layout sumup_status_line). */
class SumUpStatusLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
