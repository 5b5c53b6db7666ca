package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The row of page marks under the design library's onboarding pages. */
class SumUpCarouselPagination @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
