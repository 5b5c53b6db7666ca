/*
 * Extends the shared error panel with setters for its title, message, icon and button. The button
 * runs events when tapped. The views are found in the layout the parent class provides.
 */
package com.caltelin.driver.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.caltelin.driver.R

/** The error panel of the older screens, with a button that runs [events]. */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.caltelin.driverapp.widget.ErrorView(context, attrs) {

    /** What the button does. */
    var events: (() -> Unit)? = null

    /**
     * Runs after the parent constructor, so the layout must already hold btn_error_action; the !!
     * throws otherwise.
     */
    private val button: Button = findViewById<Button>(R.id.btn_error_action)!!

    init {
        // events is read at click time, so it can be set after construction, and a null value
        // makes a tap do nothing.
        button.setOnClickListener { events?.invoke() }
    }

    fun setErrorTitle(title: CharSequence?) {
        // Looked up on each call; the !! throws if lbl_error_title is missing.
        findViewById<TextView>(R.id.lbl_error_title)!!.text = title
    }

    fun setErrorSubtitle(subtitle: CharSequence?) {
        findViewById<TextView>(R.id.lbl_error_message)!!.text = subtitle
    }

    fun setErrorIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.img_error)!!.setImageDrawable(icon)
    }

    fun setErrorBtnText(text: CharSequence?) {
        button.text = text
        // Null or empty text hides the button, and any other text shows it.
        button.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
