package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.invisible
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpListItemInsetTrailingVisibility
import com.fenvevo.designlib.circuitui.models.SumUpListItemStates
import com.fenvevo.designlib.circuitui.models.SumUpListItemStyle
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import kotlin.LazyThreadSafetyMode

/**
 * Multiline navigation list item
 */
public class SumUpMultiLineNavigationListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.item_title) }
    private val labelView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.item_label) }
    private val descriptionView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.item_description) }
    public val iconView: AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatImageView>(R.id.item_icon)
    }
    private val chevron by lazy(LazyThreadSafetyMode.NONE) { findViewById<AppCompatImageView>(R.id.navigation_caret) }
    private val secondaryImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatImageView>(R.id.secondary_image)
    }
    private val statusPill by lazy(LazyThreadSafetyMode.NONE) { findViewById<SumUpStatusPill>(R.id.status_pill) }
    private val statusLine by lazy(LazyThreadSafetyMode.NONE) { findViewById<SumUpStatusLine>(R.id.status_line) }
    private val divider by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.divider) }
    private val secondLineContentSeparator by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.second_line_content_separator)
    }

    init {
        // Inflation must happen before the attributes are applied, because every lazy view lookup
        // resolves against the inflated children.
        inflate(context, R.layout.sumup_multi_line_navigation_list_item, this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpMultiLineNavigationListItem, defStyleAttr, 0)
            .setUpInternalComponents()

        isClickable = true
        isFocusable = true

        // Clears any padding from the style so the inflated layout controls all spacing.
        setPadding(0, 0, 0, 0)
    }

    private fun TypedArray.setUpInternalComponents() {
        // The finally block recycles the TypedArray even if one of the setup steps throws, such as
        // an unmatched enum value.
        try {
            setListItemStyle(this@setUpInternalComponents)
            setTitle(getString(R.styleable.SumUpMultiLineNavigationListItem_sumupTitle))
            setLabel(getString(R.styleable.SumUpMultiLineNavigationListItem_sumupLabel))
            setDescription(getString(R.styleable.SumUpMultiLineNavigationListItem_sumupDescription))
            setupIcon(this@setUpInternalComponents)
            setupSecondaryImage(this@setUpInternalComponents)
            setUpStatusPill(this@setUpInternalComponents)
            setupStatusLine(this@setUpInternalComponents)
            // Runs after setLabel, so a hidden trailing visibility hides the label even when XML
            // gives it text.
            inflateTrailing(this@setUpInternalComponents)
            // Applied last so the selected state is set once all content is in place.
            setUpListItemState(this@setUpInternalComponents)
        } finally {
            recycle()
        }
    }

    private fun setListItemStyle(typedAttributes: TypedArray) {
        val listItemStyleValue =
            typedAttributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupListItemStyle,
                SumUpListItemStyle.Plain.attributeValue
            )
        // Throws NoSuchElementException if the attribute holds an int no enum entry matches; the
        // default Plain is used only when the attribute is absent.
        val style = SumUpListItemStyle.values().first { listItemStyleValue == it.attributeValue }
        setStyle(style)
    }

    private fun setStyle(sumUpListItemStyle: SumUpListItemStyle) {
        setBackgroundResource(sumUpListItemStyle.background)
        // Inset items never show the divider; every other style shows it.
        if (sumUpListItemStyle == SumUpListItemStyle.Inset) {
            divider.gone()
        } else {
            divider.visible()
        }
    }

    private fun setupIcon(typedAttributes: TypedArray) {
        val icon = TypedValue()
        typedAttributes.getValue(R.styleable.SumUpMultiLineNavigationListItem_sumupIcon, icon)
        // resourceId is 0 when the attribute is not set, which hides the icon.
        setIcon(icon.resourceId)
    }

    private fun setupSecondaryImage(typedAttributes: TypedArray) {
        val secondaryImage = TypedValue()
        typedAttributes.getValue(R.styleable.SumUpMultiLineNavigationListItem_sumupSecondaryImage, secondaryImage)
        // resourceId is 0 when the attribute is not set, which hides the secondary image.
        setSecondaryImage(secondaryImage.resourceId)
    }

    private fun setUpStatusPill(typedAttributes: TypedArray) {
        val statusText = typedAttributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupStatusPillText)
        val statusStyleValue =
            typedAttributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupStatusStyle,
                SumUpStatusStyle.Neutral.attributeValue
            )
        val statusStyle = SumUpStatusStyle.values().first { statusStyleValue == it.attributeValue }
        setStatusPill(statusText, statusStyle)
    }

    private fun setupStatusLine(typedAttributes: TypedArray) {
        val statusText = typedAttributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupStatusLineText)
        val statusLineIconValue = typedAttributes.getInt(
            R.styleable.SumUpMultiLineNavigationListItem_sumupStatusLineIcon,
            -1
        )
        // Uses find rather than first, so an absent attribute (-1) or an unknown value yields a
        // null icon instead of throwing.
        val statusLineIcon = SumUpStatusLine.Icon.values().find { statusLineIconValue == it.attributeValue }
        // Reads the same sumupStatusStyle attribute as the status pill, so both share one style in
        // XML.
        val statusLineStyleValue = typedAttributes.getInt(
            R.styleable.SumUpMultiLineNavigationListItem_sumupStatusStyle,
            SumUpStatusStyle.Neutral.attributeValue
        )
        // An unmatched style value skips setStatusLine entirely, leaving the status line as
        // inflated.
        val statusLineStyle = SumUpStatusStyle.values().find { statusLineStyleValue == it.attributeValue }
        if (statusLineStyle != null) {
            setStatusLine(statusText, statusLineIcon, statusLineStyle)
        }
    }

    private fun inflateTrailing(typedAttributes: TypedArray) {
        val trailingVisibilityValue = typedAttributes.getInt(
            R.styleable.SumUpMultiLineNavigationListItem_sumupListItemTrailingVisibility,
            SumUpListItemInsetTrailingVisibility.VISIBLE.attributeValue
        )
        val trailingVisibilityStyle =
            SumUpListItemInsetTrailingVisibility.values().first { trailingVisibilityValue == it.attributeValue }
        setTrailingVisibility(trailingVisibilityStyle.isVisible)
    }

    /**
     * Sets the visibility of the navigation caret and the label for the List Item
     */
    public fun setTrailingVisibility(isVisible: Boolean) {
        if (isVisible) {
            labelView.visible()
            chevron.visible()
        } else {
            labelView.gone()
            chevron.gone()
        }
    }
    private fun setUpListItemState(typedArray: TypedArray) {
        val listItemState =
            typedArray.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupListItemState,
                SumUpListItemStates.Default.attributeValue
            )
        val state = SumUpListItemStates.values().first { listItemState == it.attributeValue }
        setListItemState(state)
    }

    private fun setListItemState(sumUpListItemStates: SumUpListItemStates) {
        // Round-trips through the attribute value; any state other than Selected or Default leaves
        // selection unchanged.
        when (SumUpListItemStates.getStateFromIndex(sumUpListItemStates.attributeValue)) {
            SumUpListItemStates.Selected -> setItemSelected(true)
            SumUpListItemStates.Default -> setItemSelected(false)
            else -> { }
        }
    }

    /**
     * Used to set the visual style of the item
     * @param selected - Whether the item is selected
     */
    public fun setItemSelected(selected: Boolean) {
        isSelected = selected
    }

    /**
     * Sets the icon of the list item
     * @param drawable - Drawable resource to set as icon
     */
    public fun setIcon(@DrawableRes drawable: Int) {
        iconView.setImageResource(drawable)
        // A resource id of 0 hides the view rather than leaving an empty slot.
        if (drawable == 0) {
            iconView.gone()
        } else {
            iconView.visible()
        }
    }

    /**
     * Sets the icon of the list item
     * @param drawable - Drawable to set as icon
     */
    public fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
        if (drawable == null) {
            iconView.gone()
        } else {
            iconView.visible()
        }
    }

    /**
     * Sets a tint to be applied on the icon of the list item
     * @param contentColor - tint color to set
     */
    public fun setIconTint(@ColorInt contentColor: Int) {
        // Builds a tinted copy from the current drawable, so an icon must be set before calling
        // this.
        iconView.setImageDrawable(
            ViewUtils.getDrawableWithColorStateList(iconView.context, iconView.drawable, contentColor)
        )
    }

    /**
     * Sets the secondary image of the list item
     * @param drawable - Drawable resource to set as icon
     */
    public fun setSecondaryImage(@DrawableRes drawable: Int) {
        secondaryImageView.setImageResource(drawable)
        if (drawable == 0) {
            secondaryImageView.gone()
        } else {
            // Only logs; the status pill's visibility is not changed here.
            Log.d(
                this::class.java.simpleName,
                "Setting secondary image and hiding status pill. Both can't be shown simultaneously."
            )
            secondaryImageView.visible()
        }
    }

    /**
     * Sets the secondary image of the list item
     * @param drawable - drawable to set as the secondary image
     */
    public fun setSecondaryImage(drawable: Drawable?) {
        secondaryImageView.setImageDrawable(drawable)
        if (drawable == null) {
            secondaryImageView.gone()
        } else {
            // Only logs; the status pill's visibility is not changed here.
            Log.d(
                this::class.java.simpleName,
                "Setting secondary image and hiding status pill. Both can't be shown simultaneously."
            )
            secondaryImageView.visible()
        }
    }

    /**
     * Sets text and the style of the status pill of the list item
     * @param statusText - text to set
     * @param statusStyle - style of the pill
     */
    public fun setStatusPill(statusText: CharSequence?, statusStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral) {
        with(statusPill) {
            text = statusText
            setStyle(statusStyle)
            // A null text hides the pill; an empty string still shows it.
            if (statusText == null) {
                gone()
            } else {
                // A status pill and a status line never show together: showing the pill hides the
                // status line and its separator and lets the title wrap to two lines.
                setStatusPillVisibility()
            }
        }
        // Runs after the pill change so the separator reflects the current description and status
        // line text, even though the pill branch may already have hidden it.
        updateSecondLineContentSeparatorVisibility()
    }

    private fun setStatusPillVisibility() {
        statusPill.visible()
        statusLine.gone()
        secondLineContentSeparator.gone()
        setTitleAsDoubleLine()
    }

    /**
     * Changes the title to be a double line in case of being controlled by a status pill
     */
    public fun setTitleAsDoubleLine() {
        titleView.maxLines = 2
    }

    /**
     * Sets text and the style of the status line of the list item
     * @param text - text to set
     * @param icon - icon shown next to the status text
     * @param style - style of the text and icon color
     */
    public fun setStatusLine(
        text: CharSequence?,
        icon: SumUpStatusLine.Icon?,
        style: SumUpStatusStyle = SumUpStatusStyle.Neutral
    ) {
        with(statusLine) {
            this.text = text
            setStyle(style)

            if (text == null) {
                // Clears the icon so a later call with text but no icon does not show a stale one.
                setIcon(null)
                gone()
                secondLineContentSeparator.gone()
            } else {
                visible()
                // A null icon keeps whatever icon was set before.
                icon?.let { setIcon(it) }
            }
        }

        // Rechecked here because a non-null but blank status line text leaves the separator
        // hidden, while the null branch above has already hidden it.
        updateSecondLineContentSeparatorVisibility()
    }

    /**
     * Sets text label on the trailing side of the list item
     * @param label - text to set
     */
    public fun setLabel(label: CharSequence?) {
        labelView.text = label
        if (label == null) {
            labelView.gone()
        } else {
            labelView.visible()
        }
    }

    /**
     * Sets text title on the list item
     * @param title - text to set
     */
    public fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * Sets text description on the list item
     * @param description - text to set
     */
    public fun setDescription(description: CharSequence?) {
        with(descriptionView) {
            text = description
            if (description == null) {
                // Uses invisible rather than gone so the description keeps its space in the
                // layout.
                invisible()
            } else {
                visible()
            }
        }
        updateSecondLineContentSeparatorVisibility()
    }

    /**
     * Sets visibility of the divider of the list item
     * @param showDivider - the requested visibility of the divider
     */
    public fun setDividerVisibility(showDivider: Boolean) {
        if (showDivider) {
            divider.visible()
        } else {
            // Hides with invisible, so the divider keeps its height in the layout.
            divider.invisible()
        }
    }

    /**
     * Anchors the start of the divider to the start of the list item when [isVisible] is true,
     * otherwise to the end of the start free space.
     * @param isVisible - determines whether the divider spans from the start of the list item
     */
    public fun setDividerLast(isVisible: Boolean) {
        with(ConstraintSet()) {
            // Starts from the current constraints so only the divider's start anchor changes.
            clone(this@SumUpMultiLineNavigationListItem)
            // The existing start connection is cleared before a new one is made, so exactly one
            // start anchor remains.
            clear(R.id.divider, ConstraintSet.START)
            if (isVisible) {
                connect(
                    R.id.divider,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
            } else {
                // The divider begins after the start free space, indenting it past the leading
                // area.
                connect(R.id.divider, ConstraintSet.START, R.id.start_free_space, ConstraintSet.END)
            }
            applyTo(this@SumUpMultiLineNavigationListItem)
        }
    }

    private fun updateSecondLineContentSeparatorVisibility() {
        // The separator shows only when both the description and the status line hold non-blank
        // text; a null description text counts as blank through the safe call, so a missing
        // description hides it.
        if (descriptionView.text?.isNotBlank() == true && statusLine.text.isNotBlank()) {
            secondLineContentSeparator.visible()
        } else {
            secondLineContentSeparator.gone()
        }
    }
}
