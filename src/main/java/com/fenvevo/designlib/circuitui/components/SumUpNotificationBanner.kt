/*
 * A ConstraintLayout that inflates its banner layout into itself and fills a card, a title, a
 * body, an image, a call-to-action button and a dismiss icon from XML attributes at construction.
 * Code can change each of these later through the setters. The child views are looked up lazily,
 * so they can only be reached once the init block has inflated the layout. The constructor reads
 * the styled attributes, passes them to setupViews, and recycles them even if setup throws. Most
 * setters also set their view's visibility, so empty or absent values hide a view instead of
 * leaving blank space.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.SumUpNotificationBannerStyle
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ThemeUtils

class SumUpNotificationBanner @JvmOverloads constructor(
    context: Context,
    private val attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * These lookups are unsynchronised and cached on first read, so the first read must come after
     * the layout is inflated in init.
     */
    private val materialCardView: MaterialCardView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<MaterialCardView>(R.id.notification_banner_material_card)
    }

    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.notification_banner_title)
    }

    private val bodyView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.notification_banner_body)
    }

    private val imageView: AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatImageView>(R.id.notification_banner_image)
    }

    private val ctaButton: SumUpButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<SumUpButton>(R.id.notification_banner_cta_button)
    }

    private val dismissButton: AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatImageView>(R.id.notification_banner_dismiss)
    }

    init {
        // Inflation has to run before setupViews, because every setter it calls reads one of the
        // lazy child views.
        inflate(context, R.layout.sumup_notification_banner, this)
        // Attributes are resolved from the XML set, then defStyleAttr; 0 is passed as the default
        // style resource.
        context.theme
            .obtainStyledAttributes(
                attributes, R.styleable.SumUpNotificationBanner, defStyleAttr, 0
            ).apply {
                try {
                    setupViews(this)
                } finally {
                    // Runs in finally, so the TypedArray is returned even when setupViews throws.
                    recycle()
                }
            }
    }

    /**
     * The title of the notification banner.
     * @param title A String representing the title.
     */
    fun setTitle(title: CharSequence?) = title?.let {
        // A null title skips this block and leaves the view as it was. An empty title hides the
        // view. Unlike setDescription, null does not clear the text.
        titleView.run {
            isVisible = title.isNotEmpty()
            this.text = title
        }
    }

    /**
     * The description of the notification banner.
     */
    fun setDescription(description: CharSequence?) {
        // Null or empty hides the body and also clears its text. For example, null gives gone with
        // no text.
        bodyView.apply {
            isVisible = !description.isNullOrEmpty()
            this.text = description
        }
    }

    /**
     * The text of the button showed on the banner.
     * @param buttonTitle A String representing the button text.
     */
    fun setButtonTitle(buttonTitle: String?) = buttonTitle?.let {
        // Like setTitle: null changes nothing and an empty string hides the button.
        ctaButton.run {
            isVisible = buttonTitle.isNotEmpty()
            text = buttonTitle
        }
    }

    /**
     * The Image showed on the notification banner.
     * @param imageResourceId The resource ID of the image. Use 0 if no image will be shown.
     */
    fun setImage(@DrawableRes imageResourceId: Int) {
        imageView.apply {
            // The image shows only for a non-zero id and when the isSmallScreen boolean resource
            // is false, so small-screen configurations never show it. Id 0 is still passed on to
            // setImageResource.
            isVisible = imageResourceId != 0 && !resources.getBoolean(R.bool.isSmallScreen)
            setImageResource(imageResourceId)
        }
    }

    fun setButtonType(type: ButtonType) {
        // Maps the two public choices onto SumUpButtonType; the when must cover every ButtonType
        // entry.
        val sumUpButtonType = when (type) {
            ButtonType.PRIMARY -> SumUpButtonType.PRIMARY
            ButtonType.TERTIARY -> SumUpButtonType.TERTIARY
        }
        ctaButton.type = sumUpButtonType
    }

    fun setButtonAction(action: () -> Unit) {
        ctaButton.setOnClickListener(OnClickListener { action() })
    }

    fun setBannerStyle(style: SumUpNotificationBannerStyle) {
        // The style gives a colour theme attribute, resolved with this context and CircuitUITheme
        // into a concrete colour for the card.
        val color = ThemeUtils.getColorFromThemeAttribute(
            style.backgroundColorAttrRes,
            context,
            R.style.CircuitUITheme
        )
        materialCardView.setCardBackgroundColor(color)
    }

    fun setDismissable(isBannerDismissable: Boolean) {
        dismissButton.isVisible = isBannerDismissable
    }

    fun setDismissButtonAction(action: () -> Unit) {
        dismissButton.setOnClickListener { action() }
    }

    private fun setupViews(attributes: TypedArray) {
        // An absent style attribute reads as 0 and is passed to SumUpNotificationBannerStyle.from.
        setBannerStyle(
            SumUpNotificationBannerStyle.from(
                attributes.getInt(
                    R.styleable.SumUpNotificationBanner_sumupNotificationBannerStyle,
                    0
                )
            )
        )
        setTitle(attributes.getString(R.styleable.SumUpNotificationBanner_sumupTitle))
        setDescription(attributes.getString(R.styleable.SumUpNotificationBanner_sumupDescription))

        // An absent button type reads as index 0.
        val buttonTypeAttr = attributes.getInt(R.styleable.SumUpNotificationBanner_sumupButtonType, 0)
        // Only an index that maps to PRIMARY keeps PRIMARY; every other result falls back to
        // TERTIARY.
        val buttonType = when (getButtonTypeFromIndex(buttonTypeAttr)) {
            SumUpButtonType.PRIMARY -> ButtonType.PRIMARY
            else -> ButtonType.TERTIARY
        }
        setButtonType(buttonType)

        // The button title is set only when the attribute exists; otherwise the button keeps its
        // layout visibility.
        attributes.getString(R.styleable.SumUpNotificationBanner_sumupNotificationBannerActionText)
            ?.let { setButtonTitle(it) }
        // A missing image attribute yields 0, which hides the image view.
        attributes.getResourceId(R.styleable.SumUpNotificationBanner_sumupImage, 0)
            .let { setImage(it) }
        // Dismissing is off unless the attribute is set, so the dismiss icon starts hidden.
        setDismissable(attributes.getBoolean(R.styleable.SumUpNotificationBanner_sumupNotificationBannerIsDismissable, false))
    }

    /**
     * Exposes just the two button variants that setButtonType can map.
     */
    enum class ButtonType {
        PRIMARY,
        TERTIARY
    }
}
