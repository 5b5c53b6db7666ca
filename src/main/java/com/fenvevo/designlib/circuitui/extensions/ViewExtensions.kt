/*
 * Shorthand setters for a view's visibility, where invisible keeps the view's layout space and
 * gone frees it.
 */
package com.fenvevo.designlib.circuitui.extensions

import android.view.View

internal fun View.visible() {
    visibility = View.VISIBLE
}

internal fun View.invisible() {
    visibility = View.INVISIBLE
}

internal fun View.gone() {
    visibility = View.GONE
}
