/*
 * Builds a search bar from an inflated layout holding a text field, a back icon and a clear icon.
 * init inflates the layout, reads the hint from styled attributes, installs a default clear
 * action, and adds a watcher that shows the clear icon only while there is text. The public
 * setters attach caller listeners to the child views.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R

class SumUpSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use, which comes after init has inflated the layout that holds these ids.
     */
    private val searchView by lazy { findViewById<AppCompatEditText>(R.id.edit_search) }
    private val backView by lazy { findViewById<AppCompatImageView>(R.id.iv_back) }
    private val clearView by lazy { findViewById<AppCompatImageView>(R.id.iv_clear) }

    init {
        inflate(context, R.layout.sumup_search_bar, this)

        // The TypedArray is recycled in finally even if setup throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpSearchBar, defStyleAttr, 0)
            .apply {
                try {
                    setupSearchView(this)
                } finally {
                    recycle()
                }
            }
    }

    private fun setupSearchView(attrs: TypedArray) {
        searchView.hint = attrs.getString(R.styleable.SumUpSearchBar_sumupHint)
        // This default only clears the text; a later call replaces it, and the replacement still
        // clears the text before calling the new listener.
        setOnClearClickedListener()

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            override fun afterTextChanged(editable: Editable?) {
                // A null editable leaves the icon's visibility as it was.
                editable?.let { clearView.isVisible = editable.isNotEmpty() }
            }
        })
    }

    fun setOnClearClickedListener(listener: () -> Unit = {}) {
        clearView.setOnClickListener {
            searchView.text?.clear()
            listener.invoke()
        }
    }

    fun setOnBackClickedListener(listener: () -> Unit) {
        backView.setOnClickListener { listener.invoke() }
    }

    /**
     * Watchers accumulate, so the internal clear-icon watcher stays active alongside any added
     * here.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        searchView.addTextChangedListener(textWatcher)
    }

    fun setOnSearchClickedListener(listener: () -> Unit = {}) {
        // Only the IME search action is consumed by returning true; other actions return false and
        // fall through to the text field's default handling.
        searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listener.invoke()
                return@setOnEditorActionListener true
            }
            false
        }
    }
}
