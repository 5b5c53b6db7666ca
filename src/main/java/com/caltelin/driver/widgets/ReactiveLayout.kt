/*
 * Dims the layout to half alpha and disables it while a state is in progress;
 * onInterceptTouchEvent then keeps every touch from its children. bindLoadStates turns a paged
 * list's refresh state into a UiState, applies it through setState and then passes it to
 * onStateChanged.
 */
package com.caltelin.driver.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.di.Progress
import app.di.UiState

/** A layout that tells [keyboardListener] when the soft keyboard opens or closes over it. */
class ReactiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    var keyboardListener: (() -> Unit)? = null

    /**
     * While disabled, every touch is taken here, so the loading lock from setState covers the
     * whole subtree.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !isEnabled || super.onInterceptTouchEvent(ev)

    /** What the screen has chosen in this layout, asked when the choice is read. */
    var onSelectionValidator: (() -> Any?)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // oldh is 0 on the first layout, so that one isn't reported. Any later height change
        // counts, in either direction, and the listener isn't told which.
        if (oldh != 0 && h != oldh) keyboardListener?.invoke()
    }

    /** Shows what is loading: dimmed and not touchable while [state] is in progress. */
    fun setState(state: UiState?) {
        val loading = state is Progress
        alpha = if (loading) 0.5f else 1f
        isEnabled = !loading
    }

    /** Told of each state [bindLoadStates] shows. */
    var onStateChanged: ((UiState) -> Unit)? = null

    /** Shows a paged list's first load: in progress, failed, or its rows (empty or not). */
    fun bindLoadStates(loadStates: CombinedLoadStates, adapter: RecyclerView.Adapter<*>) {
        // Only the refresh load is read, so appending pages never dims the layout. A finished load
        // reports the adapter's row count, e.g. 0 for an empty list. An error without a message
        // reports "".
        val state = when (val refresh = loadStates.refresh) {
            is LoadState.Loading -> UiState.progress()
            is LoadState.Error -> UiState.failure(refresh.error.message ?: "", refresh.error)
            is LoadState.NotLoading -> UiState.success(adapter.itemCount)
        }
        setState(state)
        onStateChanged?.invoke(state)
    }
}
