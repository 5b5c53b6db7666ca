/*
 * Builds and shows an anchored tooltip balloon from the sumup_tooltip layout, using the Balloon
 * library. The public show configures a Balloon.Builder from its arguments, fills the inflated
 * content views, and then hands off to the private show. One SumUpTooltipArrowPosition value
 * drives the arrow side, the arrow offset along that side, the zero-margin edge and the side of
 * the anchor the balloon appears on. The balloon field holds the most recently built balloon.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpTooltipArrowPosition
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Extends View so it can be created from code or XML, but its own drawing is never used; the
 * visible tooltip is the separate balloon window built in show.
 */
class SumUpTooltip @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyle: Int = 0,
) : View(context, attributeSet, defStyle) {

  /**
   * Reassigned on every show call and read only after that assignment. The dismiss-button click
   * reads this field when the click happens, so it closes whichever balloon was built last.
   */
  private lateinit var balloon: Balloon

  /**
   * Builds a fresh balloon on each call and shows it at once, so there is no separate build step.
   * Nullable parameters switch optional parts off: no headline hides the title, no icon leaves the
   * icon view as the layout defines it, and no key means no show-count limit.
   */
  fun show(
    anchorView: View,
    arrowPosition: SumUpTooltipArrowPosition,
    @StringRes headline: Int? = null,
    @StringRes subHeadline: Int,
    @DrawableRes headlineIcon: Int? = null,
    lifecycleOwner: LifecycleOwner,
    sharedPreferencesKey: String? = null,
    showCounts: Int = 1,
    xOffset: Int = 0,
    yOffset: Int = 0,
    width: Int,
    height: Int? = null,
    dismissWhenTouchOutside: Boolean = false,
    onDismissButtonClicked: (() -> Unit)? = null,
    onTouchOutsideClicked: (() -> Unit)? = null,
    hasDismissButton: Boolean = true,
    autoDismissDuration: Long? = null,
  ) {
    balloon = Balloon.Builder(context)
      .setLayout(R.layout.sumup_tooltip)
      .setWidth(width)
      // Int.MIN_VALUE lets the balloon wrap its content
      .setHeight(height ?: Int.MIN_VALUE)
      .setArrowOrientation(arrowPosition.toArrowOrientation())
      .setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
      .setArrowPosition(arrowPosition.toArrowPosition())
      .setArrowSize(10)
      .setCornerRadius(8f)
      .setArrowElevation(0)
      .setElevation(0)
      .setOverlayPadding(0f)
      .setPadding(0)
      .also { setTooltipMargin(it, arrowPosition) }
      .setBalloonAnimation(BalloonAnimation.NONE)
      .setLifecycleOwner(lifecycleOwner)
      .setDismissWhenLifecycleOnPause(true)
      .apply {
        // Applied only when a duration is given; otherwise the balloon stays up until it is
        // dismissed some other way.
        if (autoDismissDuration != null) setAutoDismissDuration(autoDismissDuration)
          // An outside-touch callback always turns on dismiss-on-outside-touch, and
          // dismissWhenTouchOutside is then ignored. Example: passing a callback together with
          // false still dismisses on an outside tap.
          if (onTouchOutsideClicked != null) {
            setOnBalloonOutsideTouchListener { _: View, _: MotionEvent ->
              onTouchOutsideClicked.invoke()
            }
            setDismissWhenTouchOutside(true)
          } else {
            setDismissWhenTouchOutside(dismissWhenTouchOutside)
          }
        // showCounts matters only together with a key, because the library keeps the count under
        // that preference name. Without a key, showCounts is ignored.
        if (sharedPreferencesKey != null) {
          setShowCounts(showCounts)
          setPreferenceName(sharedPreferencesKey)
        }
      }
      .build()

    balloon.contentView.apply {
      val descriptionTextView = findViewById<TextView>(R.id.tooltip_description)
      descriptionTextView.setText(subHeadline)
      val titleTextView = findViewById<TextView>(R.id.tooltip_title)
      // Hides the title when there is no headline.
      ViewUtils.visible(titleTextView, headline != null)
      if (headline != null) {
        titleTextView.setText(headline)
      } else {
        // With no title above it, the description's layout params are replaced by wrap-content
        // params with zero margins. This drops any spacing the layout reserved for the title.
        val layoutParams = ConstraintLayout.LayoutParams(
          ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
          setMargins(0, 0, 0, 0)
        }
        descriptionTextView.layoutParams = layoutParams
      }
      // The click listener is attached even when the button is hidden. It runs the caller's
      // callback first and then dismisses the balloon.
      val dismissImageview = findViewById<AppCompatImageView>(R.id.tooltip_dismiss)
      ViewUtils.visible(dismissImageview, hasDismissButton)
      dismissImageview.setOnClickListener {
        onDismissButtonClicked?.invoke()
        balloon.dismiss()
      }
      if (headlineIcon != null) {
        findViewById<AppCompatImageView>(R.id.tooltip_title_icon).apply {
          setImageResource(headlineIcon)
          visibility = View.VISIBLE
        }
      }

      val steps = findViewById<TextView>(R.id.tooltip_steps)
      val next = findViewById<TextView>(R.id.tooltip_next)
      // OR keeps the existing paint flags and adds only the underline.
      next.paintFlags = next.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
    // Shows only after the content views are filled, so the balloon never appears with empty or
    // default text.
    show(balloon, anchorView, arrowPosition, xOffset, yOffset)
  }

  /**
   * The edge the arrow sits on gets a margin of 0, so the arrow can reach the anchor, and the
   * other three edges get 20. Example: TOP_CENTER maps to TOP, which gives top 0 and right, bottom
   * and left 20.
   */
  private fun setTooltipMargin(
    builder: Balloon.Builder,
    arrowPosition: SumUpTooltipArrowPosition,
  ) {
    val tooltipMargin = 20

    builder.setMarginTop(if (arrowPosition.toArrowOrientation() == ArrowOrientation.TOP) 0 else tooltipMargin)
    builder.setMarginRight(if (arrowPosition.toArrowOrientation() == ArrowOrientation.RIGHT) 0 else tooltipMargin)
    builder.setMarginBottom(if (arrowPosition.toArrowOrientation() == ArrowOrientation.BOTTOM) 0 else tooltipMargin)
    builder.setMarginLeft(if (arrowPosition.toArrowOrientation() == ArrowOrientation.LEFT) 0 else tooltipMargin)
  }

  /**
   * Keeps only the side from the enum and drops the position along that side. All three values for
   * a side map to the same orientation.
   */
  private fun SumUpTooltipArrowPosition.toArrowOrientation(): ArrowOrientation {
    return when (this) {
      SumUpTooltipArrowPosition.TOP_LEFT -> ArrowOrientation.TOP
      SumUpTooltipArrowPosition.TOP_CENTER -> ArrowOrientation.TOP
      SumUpTooltipArrowPosition.TOP_RIGHT -> ArrowOrientation.TOP
      SumUpTooltipArrowPosition.RIGHT_TOP -> ArrowOrientation.RIGHT
      SumUpTooltipArrowPosition.RIGHT_CENTER -> ArrowOrientation.RIGHT
      SumUpTooltipArrowPosition.RIGHT_BOTTOM -> ArrowOrientation.RIGHT
      SumUpTooltipArrowPosition.BOTTOM_LEFT -> ArrowOrientation.BOTTOM
      SumUpTooltipArrowPosition.BOTTOM_CENTER -> ArrowOrientation.BOTTOM
      SumUpTooltipArrowPosition.BOTTOM_RIGHT -> ArrowOrientation.BOTTOM
      SumUpTooltipArrowPosition.LEFT_TOP -> ArrowOrientation.LEFT
      SumUpTooltipArrowPosition.LEFT_CENTER -> ArrowOrientation.LEFT
      SumUpTooltipArrowPosition.LEFT_BOTTOM -> ArrowOrientation.LEFT
    }
  }

  /**
   * A fraction of the balloon's length along the arrow's side, because
   * ArrowPositionRules.ALIGN_BALLOON is set. Example: TOP_LEFT at 0.075 puts the arrow 7.5% from
   * the left edge, and TOP_RIGHT sits at the mirror value 0.925. Side arrows use 0.25, 0.5 or
   * 0.75.
   */
  private fun SumUpTooltipArrowPosition.toArrowPosition(): Float {
    return when (this) {
      SumUpTooltipArrowPosition.TOP_LEFT -> 0.075f
      SumUpTooltipArrowPosition.TOP_CENTER -> 0.5f
      SumUpTooltipArrowPosition.TOP_RIGHT -> 0.925f
      SumUpTooltipArrowPosition.RIGHT_TOP -> 0.25f
      SumUpTooltipArrowPosition.RIGHT_CENTER -> 0.5f
      SumUpTooltipArrowPosition.RIGHT_BOTTOM -> 0.75f
      SumUpTooltipArrowPosition.BOTTOM_LEFT -> 0.075f
      SumUpTooltipArrowPosition.BOTTOM_CENTER -> 0.5f
      SumUpTooltipArrowPosition.BOTTOM_RIGHT -> 0.925f
      SumUpTooltipArrowPosition.LEFT_TOP -> 0.25f
      SumUpTooltipArrowPosition.LEFT_CENTER -> 0.5f
      SumUpTooltipArrowPosition.LEFT_BOTTOM -> 0.75f
    }
  }

  /**
   * Places the balloon on the side of the anchor opposite its arrow, so the arrow points back at
   * the anchor. Example: a TOP arrow uses showAlignBottom, which puts the balloon below the
   * anchor. The offsets are passed through unchanged.
   */
  private fun show(
    balloon: Balloon,
    anchorView: View,
    arrowPosition: SumUpTooltipArrowPosition,
    xOffset: Int = 0,
    yOffset: Int = 0,
  ) {
    when (arrowPosition) {
      SumUpTooltipArrowPosition.TOP_LEFT -> balloon.showAlignBottom(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.TOP_CENTER -> balloon.showAlignBottom(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.TOP_RIGHT -> balloon.showAlignBottom(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.RIGHT_TOP -> balloon.showAlignLeft(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.RIGHT_CENTER -> balloon.showAlignLeft(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.RIGHT_BOTTOM -> balloon.showAlignLeft(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.BOTTOM_LEFT -> balloon.showAlignTop(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.BOTTOM_CENTER -> balloon.showAlignTop(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.BOTTOM_RIGHT -> balloon.showAlignTop(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.LEFT_TOP -> balloon.showAlignRight(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.LEFT_CENTER -> balloon.showAlignRight(anchorView, xOffset, yOffset)
      SumUpTooltipArrowPosition.LEFT_BOTTOM -> balloon.showAlignRight(anchorView, xOffset, yOffset)
    }
  }
}
