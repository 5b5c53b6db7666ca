/*
 * Inflates a search call-to-action layout and fills its label from the sumupLabel attribute, then
 * recycles the attribute array.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvevo.designlib.circuitui.R

class SumUpSearchCTA @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.sumup_search_cta, this)

        context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpSearchCTA, defStyleAttr, 0)
            .apply {
                try {
                    // The !! throws if the inflated layout has no tv_search view; when the
                    // attribute is unset, getString returns null and the label is left empty.
                    findViewById<TextView>(R.id.tv_search)!!.apply {
                        text = getString(R.styleable.SumUpSearchCTA_sumupLabel)
                    }
                } finally {
                    recycle()
                }
            }
    }
}
