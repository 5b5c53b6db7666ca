package com.caltelin.driver.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.Progress
import app.di.UiState

/** A layout that tells [keyboardListener] when the soft keyboard opens or closes over it. */
class ReactiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    var keyboardListener: (() -> Unit)? = null

    /** What the screen has chosen in this layout, asked when the choice is read. */
    var onSelectionValidator: (() -> Any?)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldh != 0 && h != oldh) keyboardListener?.invoke()
    }

    /** Shows what is loading: dimmed and not touchable while [state] is in progress. */
    fun setState(state: UiState?) {
        val loading = state is Progress
        alpha = if (loading) 0.5f else 1f
        isEnabled = !loading
    }
}
