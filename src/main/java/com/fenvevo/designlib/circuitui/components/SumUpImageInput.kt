/*
 * Shows a square image with a corner action (CTA) icon and a progress overlay, all inflated from
 * one layout and sized together. At construction it reads the size, type and CTA type from XML
 * attributes, then sizes the image, icon and overlay from the size and rounds their corners by
 * type and size. After that, public calls swap the image, change the CTA icon or toggle progress.
 * Turning progress on hides the CTA icon and stops clicks; turning it off restores both.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpImageInputCTAType
import com.fenvevo.designlib.circuitui.models.SumUpImageInputSize
import com.fenvevo.designlib.circuitui.models.SumUpImageInputType

/**
 * Custom View representing the SumUpImageInput from the Circuit Design System
 */
public class SumUpImageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first access, so these must not be read before the layout is inflated in init;
     * until then findViewById finds nothing and the non-null property type fails.
     */
    private val inputImageView: ShapeableImageView by lazy { findViewById(R.id.iv_input) }
    private val actionIconImageView: AppCompatImageView by lazy { findViewById(R.id.iv_cta) }

    private val progressView: SumUpImageInputProgress by lazy { findViewById(R.id.progress) }

    /**
     * Defaults kept when an attribute is absent or its integer matches no enum entry.
     */
    private var imageInputType: SumUpImageInputType = SumUpImageInputType.OBJECT
    private var imageInputSize: SumUpImageInputSize = SumUpImageInputSize.YOTTA
    private var imageInputCTAType: SumUpImageInputCTAType = SumUpImageInputCTAType.ADD

    public val imageView: ImageView
        get() = inputImageView

    /**
     * Flag which controls whether the ImageInput progress bar is visible.
     */
    public var isProgressVisible: Boolean = false
        set(value) {
            // Showing progress also hides the CTA icon and blocks clicks; hiding it shows the icon
            // and makes the view clickable again.
            field = value
            if (field) {
                progressView.visibility = VISIBLE
                actionIconImageView.visibility = GONE
                isClickable = false
            } else {
                progressView.visibility = GONE
                actionIconImageView.visibility = VISIBLE
                isClickable = true
            }
        }

    init {
        // Inflation comes first because init(attr) reaches the child views through the lazy
        // properties.
        inflate(context, R.layout.sumup_image_input, this)

        val attr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpImageInput,
            defStyleAttr,
            0
        )

        // The finally block recycles the TypedArray even if an init step throws.
        try {
            init(attr)
        } finally {
            attr.recycle()
        }
    }

    /**
     * Sets a [listener] to the image input.
     *
     * @param listener the callback.
     */
    public fun setOnImageInputClickListener(listener: () -> Unit) {
        // A View holds one click listener, so this replaces any earlier one, including one set by
        // this method.
        setOnClickListener { listener() }
    }

    /**
     * Clears the click listener previously set to the image input.
     */
    public fun clearOnImageInputClickListeners() {
        // A no-op listener is installed instead of removing it, so the view still takes click
        // events and the clickable state set by setOnClickListener stays.
        setOnClickListener { }
    }

    /**
     * Changes the [Drawable] in the media view.
     *
     * @param drawable the new [Drawable]
     * @param isCenterScaleType whether the provided [Drawable] should be center scaled.
     */
    public fun setImageInputDrawable(drawable: Drawable, isCenterScaleType: Boolean = false) {
        // FIT_XY stretches the drawable to the square view; CENTER draws it at its own size
        // without scaling.
        inputImageView.scaleType = if (isCenterScaleType) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_XY
        inputImageView.setImageDrawable(drawable)
    }

    /**
     * Changes the image resource for the current media object view.
     * @param resource the image resource to set.
     * @param isCenterScaleType whether the provided [Drawable] should be center scaled.
     */
    public fun setImageInputResource(@DrawableRes resource: Int, isCenterScaleType: Boolean = false) {
        // The placeholder always uses FIT_XY, so passing the placeholder with isCenterScaleType =
        // true still stretches it.
        inputImageView.scaleType =
            if (resource != imageInputType.placeholder && isCenterScaleType)
                ImageView.ScaleType.CENTER
            else
                ImageView.ScaleType.FIT_XY

        inputImageView.setImageResource(resource)
    }

    /**
     * Resets the current media view to its placeholder.
     */
    public fun resetImageInput() {
        // Only the resource changes, so the scale type left by the last set call stays in force.
        inputImageView.setImageResource(imageInputType.placeholder)
    }

    /**
     * Changes the drawable for the CTA icon with another.
     *
     * @param sumUpImageInputCTAType the new SumUpImageInputCTAType.
     */
    public fun updateCTAIcon(sumUpImageInputCTAType: SumUpImageInputCTAType) {
        // Stored before rebinding, because bindCTAIcon reads the field for visibility and
        // drawable.
        imageInputCTAType = sumUpImageInputCTAType
        bindCTAIcon()
    }

    /**
     * Size, type and CTA type must be read first, because every later init step reads them.
     */
    private fun init(attributes: TypedArray) {
        updateImageInputSize(attributes)
        updateImageInputType(attributes)
        updateImageInputCTAType(attributes)
        initImageView(attributes)
        initCTAIcon()
        initProgressView()
    }

    private fun initImageView(attributes: TypedArray) {
        // The same dimension is used for width and height, so the image is always square.
        val sizePx = context.getDimensionAsInt(imageInputSize.imageSize)
        // Falls back to the type's placeholder when sumupImage is not set in XML.
        val imageResource = attributes.getResourceId(
            R.styleable.SumUpImageInput_sumupImage,
            imageInputType.placeholder
        )

        inputImageView.layoutParams.width = sizePx
        inputImageView.layoutParams.height = sizePx

        // isCenterScaleType is left false here, so an image from XML is drawn FIT_XY.
        setImageInputResource(imageResource)

        // Set only after type and size are known, since imageRadius depends on both.
        inputImageView.shapeAppearanceModel = imageShapeAppearanceModel
    }

    /**
     * Built fresh on each read by copying the view's current model with every corner replaced by
     * imageRadius.
     */
    private val imageShapeAppearanceModel: ShapeAppearanceModel get() =
        inputImageView.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(imageRadius)
            .build()

    /**
     * Example: OBJECT with YOTTA gives the yotta object radius; any other type with a size other
     * than YOTTA falls to the giga identity radius.
     */
    private val imageRadius: Float get() {
        val radius = when (imageInputType) {
            SumUpImageInputType.OBJECT -> {
                if (imageInputSize == SumUpImageInputSize.YOTTA)
                    R.dimen.sumup_image_input_yotta_object_radius
                else
                    R.dimen.sumup_image_input_giga_object_radius
            }

            else -> {
                if (imageInputSize == SumUpImageInputSize.YOTTA)
                    R.dimen.sumup_image_input_yotta_identity_radius
                else
                    R.dimen.sumup_image_input_giga_identity_radius
            }
        }

        return resources.getDimension(radius)
    }

    private fun initCTAIcon() {
        // The icon is square, sized from the size's iconSize rather than its imageSize.
        val sizePx = context.getDimensionAsInt(imageInputSize.iconSize)

        actionIconImageView.layoutParams.width = sizePx
        actionIconImageView.layoutParams.height = sizePx
        bindCTAIcon()
    }

    private fun bindCTAIcon() {
        when (imageInputCTAType) {
            // NONE hides the icon; every other CTA type shows it with that type's drawable.
            SumUpImageInputCTAType.NONE -> actionIconImageView.visibility = View.GONE

            else -> {
                actionIconImageView.visibility = View.VISIBLE
                actionIconImageView.setImageResource(imageInputCTAType.drawable)
            }
        }
    }

    private fun updateImageInputSize(attributes: TypedArray) {
        val typeId = attributes.getInt(
            R.styleable.SumUpImageInput_sumupImageInputSize,
            imageInputSize.attributeValue
        )

        // If the attribute's integer matches no entry, the current size is kept.
        SumUpImageInputSize.values().find { typeId == it.attributeValue }?.let {
            imageInputSize = it
        }
    }

    private fun updateImageInputType(attributes: TypedArray) {
        val typeId =
            attributes.getInt(R.styleable.SumUpImageInput_sumupImageInputType, imageInputType.attributeValue)

        SumUpImageInputType.values().find { typeId == it.attributeValue }?.let {
            imageInputType = it
        }
    }

    private fun updateImageInputCTAType(attributes: TypedArray) {
        val typeId = attributes.getInt(
            R.styleable.SumUpImageInput_sumupImageInputCTAType,
            imageInputCTAType.attributeValue
        )

        SumUpImageInputCTAType.values().find { typeId == it.attributeValue }?.let {
            imageInputCTAType = it
        }
    }

    private fun initProgressView() {
        val progressOverlayDrawable =
            ContextCompat.getDrawable(
                progressView.context,
                R.drawable.sumup_image_input_progress_overlay
            ) as GradientDrawable

        // Uses the same radius as the image so the overlay's corners line up with it.
        progressOverlayDrawable.cornerRadius = imageRadius
        progressView.background = progressOverlayDrawable.mutate()

        // Given the image's dimensions so the overlay covers the whole image.
        progressView.layoutParams.width = progressView.context.getDimensionAsInt(imageInputSize.imageSize)
        progressView.layoutParams.height = progressView.context.getDimensionAsInt(imageInputSize.imageSize)
    }
}
