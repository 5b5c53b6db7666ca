/*
 * Defines list item states keyed by a styleable attribute value.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.StyleableRes

/**
 * Types of possible List Item states
 */
enum class SumUpListItemStates(
    @StyleableRes internal val attributeValue: Int
) {
    Default(0),
    Selected(1);

    companion object {
        /**
         * Index 1 gives Selected, and any other index falls back to Default.
         */
        fun getStateFromIndex(index: Int) = when (index) {
            1 -> Selected
            else -> Default
        }
    }
}
