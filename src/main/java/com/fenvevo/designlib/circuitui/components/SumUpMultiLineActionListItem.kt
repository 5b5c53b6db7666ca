/*
 * Builds a clickable list row that inflates its own layout and fills the title, description, icon,
 * secondary image, label and status line from XML attributes, with public setters to change them
 * later. Most setters hide their target view when given null, or resource 0 for images, so empty
 * parts collapse out of the row. The description and status line share a second line, and the
 * separator between them is recomputed whenever either changes. Child views are looked up lazily,
 * so none may be touched before the init block inflates the layout.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import kotlin.LazyThreadSafetyMode

/**
 * A customizable multi line action list item view.
 */
class SumUpMultiLineActionListItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Lookups use LazyThreadSafetyMode.NONE, so they are unsynchronized and must run on the thread
     * that owns the view; each result is cached after its first access.
     */
    val iconView: ShapeableImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.item_icon) }

    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.item_title) }
    private val descriptionView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.item_description) }
    private val labelView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.item_label) }
    private val secondaryImageView: AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.secondary_image) }
    private val statusLine: SumUpStatusLine by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.status_line) }
    private val divider: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.divider) }
    /**
     * Shown only when the description and the status line both have non-blank text.
     */
    private val secondLineContentSeparator: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.second_line_content_separator) }

    init {
        // Must come before the setters below, because their first access resolves the lazy views
        // and the children do not exist until inflated.
        inflate(context, R.layout.sumup_multi_line_action_list_item, this)
        // Passing 0 as defStyleRes means defaults come only from the XML attributes, defStyleAttr
        // and the theme.
        val attributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.SumUpMultiLineActionListItem,
            defStyleAttr,
            0
        )

        // The finally block recycles the TypedArray even if a setter throws.
        try {
            setTitle(attributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupTitle))
            setDescription(attributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupDescription))
            setupIcon(attributes)
            setupSecondaryImage(attributes)
            val label = attributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupLabel)
            setLabel(label)
            setupStatusLine(attributes)
            setBackgroundResource(R.drawable.sumup_list_item_background)
        } finally {
            attributes.recycle()
        }

        // Clickable and focusable are set after the attributes are read, so XML values for these
        // are overridden.
        isClickable = true
        isFocusable = true
        // Runs after setBackgroundResource, which can apply the drawable's own padding, so the row
        // always ends with zero padding.
        setPadding(0, 0, 0, 0)
    }

    private fun setupIcon(attributes: TypedArray) {
        val typedValue = TypedValue()
        // When the attribute is absent, the fresh TypedValue keeps resourceId 0, and setIcon(0)
        // hides the icon.
        attributes.getValue(R.styleable.SumUpMultiLineActionListItem_sumupIcon, typedValue)
        setIcon(typedValue.resourceId)
        val iconSizeAttr =
            attributes.getInt(R.styleable.SumUpMultiLineActionListItem_sumupIconSize, IconSize.LARGE.attributeValue)
        setIconSize(iconSizeAttr)
    }

    private fun setIconSize(iconValue: Int) {
        // A value that matches no IconSize entry leaves the icon's size unchanged, for example 5.
        val iconSize = IconSize.values().firstOrNull { iconValue == it.attributeValue }
        if (iconSize != null) {
            iconView.layoutParams.height = context.resources.getDimensionPixelSize(iconSize.iconSize)
            iconView.layoutParams.width = context.resources.getDimensionPixelSize(iconSize.iconSize)
            iconView.requestLayout()
        }
    }

    private fun setupSecondaryImage(attributes: TypedArray) {
        val typedValue = TypedValue()
        attributes.getValue(R.styleable.SumUpMultiLineActionListItem_sumupSecondaryImage, typedValue)
        setSecondaryImage(typedValue.resourceId)
    }

    private fun setupStatusLine(attributes: TypedArray) {
        val statusText = attributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupStatusLineText)
        // -1 is the unset value; any number that matches no Icon entry gives a null icon.
        val statusIconValue = attributes.getInt(R.styleable.SumUpMultiLineActionListItem_sumupStatusLineIcon, -1)
        val icon = SumUpStatusLine.Icon.values().firstOrNull { statusIconValue == it.attributeValue }
        val statusStyleAttr = attributes.getInt(
            R.styleable.SumUpMultiLineActionListItem_sumupStatusStyle,
            SumUpStatusStyle.Neutral.attributeValue,
        )
        val statusLineStyle = SumUpStatusStyle.values().firstOrNull { statusStyleAttr == it.attributeValue }
        // When the style value matches no entry, setStatusLine is skipped, and the status line
        // keeps whatever state the layout gives it.
        if (statusLineStyle != null) {
            setStatusLine(statusText, icon, statusLineStyle)
        }
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
        // Resource 0 means no image, so the view is removed from layout with GONE rather than left
        // as empty space.
        iconView.visibility = if (iconRes == 0) View.GONE else View.VISIBLE
    }

    fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
        iconView.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setSecondaryImage(@DrawableRes imageRes: Int) {
        secondaryImageView.setImageResource(imageRes)
        secondaryImageView.visibility = if (imageRes == 0) View.GONE else View.VISIBLE
    }

    fun setSecondaryImage(drawable: Drawable?) {
        secondaryImageView.setImageDrawable(drawable)
        secondaryImageView.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setStatusLine(text: CharSequence?, icon: SumUpStatusLine.Icon?, style: SumUpStatusStyle = SumUpStatusStyle.Neutral) {
        statusLine.apply {
            this.text = text
            setStyle(style)

            // Only null hides the line; an empty string keeps it VISIBLE, and the separator check
            // below then hides the separator because the text is blank.
            if (text == null) {
                setIcon(null)
                visibility = View.GONE
                secondLineContentSeparator.isVisible = false
            } else {
                visibility = View.VISIBLE
                setIcon(icon)
            }
        }

        // Runs in both branches, so the separator reflects the description and status text after
        // this change.
        updateSecondLineContentSeparatorVisibility()
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setDescription(description: CharSequence?) {
        descriptionView.text = description
        // An empty string keeps the description visible; only null hides it.
        descriptionView.visibility = if (description == null) View.GONE else View.VISIBLE

        updateSecondLineContentSeparatorVisibility()
    }

    fun setDividerVisibility(showDivider: Boolean) {
        // INVISIBLE keeps the divider's space, so hiding it does not shift the row's height.
        divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
    }

    fun setDividerLast(isVisible: Boolean) {
        // Cloning the current constraints keeps every other constraint intact; only the divider's
        // start is cleared and reconnected.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.apply {
            clear(R.id.divider, ConstraintSet.START)
            if (isVisible) {
                // True makes the divider span from the parent's start; false makes it start after
                // start_free_space.
                connect(R.id.divider, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            } else {
                connect(R.id.divider, ConstraintSet.START, R.id.start_free_space, ConstraintSet.END)
            }
            applyTo(this@SumUpMultiLineActionListItem)
        }
    }

    fun setLabel(label: CharSequence?) {
        labelView.text = label
        labelView.visibility = if (label == null) View.GONE else View.VISIBLE
    }

    private fun updateSecondLineContentSeparatorVisibility() {
        // Example: description "Card" and status "Paid" show the separator; description "  "
        // (blank) or no status text hides it.
        secondLineContentSeparator.isVisible = !(descriptionView.text?.isBlank() ?: true) && !statusLine.text.isBlank()
    }

    /**
     * attributeValue is the integer read from the sumupIconSize attribute; iconSize is the
     * dimension resource applied to both width and height.
     */
    private enum class IconSize(val attributeValue: Int, @DimenRes val iconSize: Int) {
        SMALL(0, R.dimen.sumup_image_view_small_size),
        MEDIUM(1, R.dimen.sumup_image_view_medium_size),
        LARGE(2, R.dimen.sumup_image_view_large_size),
    }
}
