/*
 * Fills an offer card from a BookingDetails model: its text views, four icon visibilities, an
 * avatar, a label tint and a group's visibility. mDirtyFlags uses bit 1 for a model change, set in
 * updateModel, and bit 2 for a full refresh, set in h. d snapshots and clears the flags and
 * refreshes every view when either bit is set. The model arrives only through updateModel, and k
 * returns false, so no field change ever marks the flags.
 */
package app.ui.binding2

import adapters.BindingAdapters
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.legacy.widget.Space
import app.model.Avatar
import app.model.BookingDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import util.FragmentDelegates

class ProfileSummaryBinding private constructor(
  localView: View,
  bindings: Array<Any?>
) : OfferDetailBinding(
  null, localView,
  bindings[28] as MaterialButton,
  bindings[13] as ConstraintLayout,
  bindings[8] as AppCompatImageView,
  bindings[6] as AppCompatImageView,
  bindings[4] as AppCompatImageView,
  bindings[20] as AppCompatImageView,
  bindings[7] as AppCompatImageView,
  bindings[19] as MaterialTextView,
  bindings[15] as MaterialTextView,
  bindings[12] as MaterialTextView,
  bindings[1] as MaterialTextView,
  bindings[9] as MaterialTextView,
  bindings[10] as MaterialTextView,
  bindings[17] as MaterialTextView,
  bindings[3] as MaterialTextView,
  bindings[5] as MaterialTextView,
  bindings[18] as MaterialTextView
) {

  /**
   * Starts at -1 with every bit set; init's call to h replaces it with 2. Only bits 1 and 2 decide
   * whether d updates the views.
   */
  var mDirtyFlags: Long = -1L

  /**
   * Group at slot 11, set to GONE when the model's infoText counts as empty for
   * BindingAdapters.isEmptyText, and to VISIBLE otherwise.
   */
  val groupBankInfo: Group

  /**
   * Text view at slot 2, which gets the model's upperLabel in upper case.
   */
  val textUpperLabel: MaterialTextView
  /**
   * Builds the slot array through b0.g.j with a count of 29 and sViewIndexMap, which lists ids for
   * slots 13 to 28. The private constructor reads slots 0 to 28 from it.
   */
  constructor(localView: View) : this(localView, b0.g.j(localView, 29, null, sViewIndexMap))

  /**
   * Casts views without fields so a wrong type fails here, clears the tags of the bound views and
   * the root, and keeps the group and the upper label the base class does not hold.
   */
  init {
    // Views that have no field here are still checked for their type
    val constraintLayout1 = bindings[23] as ConstraintLayout?
    val constraintLayout2 = bindings[14] as ConstraintLayout?
    val divider = bindings[21] as View?
    val imageView1 = bindings[26] as AppCompatImageView?
    val imageView2 = bindings[24] as AppCompatImageView?
    val imageView3 = bindings[25] as AppCompatImageView?
    val constraintLayout3 = bindings[22] as ConstraintLayout?
    val linearLayout = bindings[16] as LinearLayout?
    val space = bindings[27] as Space?
    iconTwo.tag = null
    iconThree.tag = null
    iconOne.tag = null
    iconFour.tag = null
    valueText.tag = null
    infoText.tag = null
    priceText.tag = null
    bodyText.tag = null
    labelText.tag = null
    detailText.tag = null
    (bindings[0] as MaterialCardView).tag = null
    groupBankInfo = bindings[11] as Group
    groupBankInfo.tag = null
    textUpperLabel = bindings[2] as MaterialTextView
    textUpperLabel.tag = null
    p(localView)
    // h sets the flags to 2, so the first d pass fills every view.
    h()
  }

  /**
   * Snapshots and clears mDirtyFlags under the lock. If bit 1 or bit 2 is set, every value is
   * reread from the model and every view is set. The extra bits ORed into flags afterwards record
   * which branch each boolean took, and the later checks still test only bits 1 and 2.
   */
  override fun d() {
    var flags = synchronized(this) {
      val localMDirtyFlags = mDirtyFlags
      mDirtyFlags = 0L
      localMDirtyFlags
    }
    val model: BookingDetails? = offerModel
    val modelFlags = flags and 3L
    var bodyString: String? = null
    var priceString: String? = null
    var valueString: String? = null
    var labelString: String? = null
    var infoString: String? = null
    var tintColor: String? = null
    var detailString: String? = null
    var upperLabelString: String? = null
    var avatar: Avatar? = null
    var iconTwoVisibility = 0
    var iconThreeVisibility = 0
    var iconOneVisibility = 0
    var iconFourVisibility = 0
    var labelVisibility = 0
    var groupVisibility = 0
    // With a null model the booleans stay false and the strings null. iconThree, iconFour and
    // iconOne then become GONE, and iconTwo becomes VISIBLE, because it follows the inverse of
    // iconOneHidden.
    if (modelFlags != 0L) {
      var iconTwoVisible = false
      var iconOneHidden = false
      var iconFiveVisible = false
      var iconThreeVisible = false
      var detailRaw: String? = null
      var upperLabelRaw: String? = null
      if (model != null) {
        iconTwoVisible = model.iconTwoVisible
        bodyString = model.bodyText
        priceString = model.priceText
        detailRaw = model.detailText
        valueString = model.valueText
        iconOneHidden = model.iconOneHidden
        iconFiveVisible = model.iconFiveVisible
        tintColor = model.tintColor
        iconThreeVisible = model.iconThreeVisible
        upperLabelRaw = model.upperLabel
        labelString = model.labelText
        infoString = model.infoText
        avatar = model.avatar
      }
      if (modelFlags != 0L) {
        flags = flags or if (iconTwoVisible) 128L else 64L
      }
      if ((flags and 3L) != 0L) {
        flags = flags or if (iconOneHidden) 2048L else 1024L
      }
      if ((flags and 3L) != 0L) {
        flags = flags or if (iconFiveVisible) 512L else 256L
      }
      if ((flags and 3L) != 0L) {
        flags = flags or if (iconThreeVisible) 32L else 16L
      }
      // Views and model flags are crossed here: iconThree follows iconTwoVisible, iconTwo the
      // inverse of iconOneHidden, iconFour iconFiveVisible, and iconOne iconThreeVisible.
      iconThreeVisibility = if (iconTwoVisible) View.VISIBLE else View.GONE
      iconTwoVisibility = if (iconOneHidden) View.GONE else View.VISIBLE
      iconFourVisibility = if (iconFiveVisible) View.VISIBLE else View.GONE
      iconOneVisibility = if (iconThreeVisible) View.VISIBLE else View.GONE
      val labelEmpty = BindingAdapters.isEmptyText(labelString)
      val infoEmpty = BindingAdapters.isEmptyText(infoString)
      if ((flags and 3L) != 0L) {
        flags = flags or if (labelEmpty) 8L else 4L
      }
      if ((flags and 3L) != 0L) {
        flags = flags or if (infoEmpty) 8192L else 4096L
      }
      // Upper casing uses the device's default locale, so the same text can come out differently
      // across locales; a null raw value stays null.
      detailString = detailRaw?.uppercase(Locale.getDefault())
      upperLabelString = upperLabelRaw?.uppercase(Locale.getDefault())
      // An empty labelText hides infoText, and an empty infoText hides groupBankInfo. GONE also
      // frees the space those views take in the layout.
      labelVisibility = if (labelEmpty) View.GONE else View.VISIBLE
      groupVisibility = if (infoEmpty) View.GONE else View.VISIBLE
    }
    if ((flags and 3L) != 0L) {
      iconTwo.visibility = iconTwoVisibility
      iconThree.visibility = iconThreeVisibility
      FragmentDelegates.bindAvatar(iconOne, avatar)
      iconOne.visibility = iconOneVisibility
      iconFour.visibility = iconFourVisibility
      // Texts go to views with other names: valueText gets bodyText, infoText gets labelText,
      // priceText gets valueText, bodyText gets infoText, labelText gets the upper-cased
      // detailText, and detailText gets priceText.
      BindingAdapters.setText(valueText, bodyString)
      BindingAdapters.setText(infoText, labelString)
      infoText.visibility = labelVisibility
      BindingAdapters.setText(priceText, valueString)
      BindingAdapters.setText(bodyText, infoString)
      val tintTarget: View = labelText
      // A non-empty tintColor goes to Color.parseColor, which throws IllegalArgumentException for
      // a string it cannot parse, such as a hex value without a leading #. A null or empty
      // tintColor takes the else branch, which uses the view's context and a fixed resource
      // number.
      if (!tintColor.isNullOrEmpty()) {
        tintTarget.backgroundTintList = ColorStateList.valueOf(Color.parseColor(tintColor))
      } else {
        val context: Context = tintTarget.context
        tintTarget.backgroundTintList = ColorStateList.valueOf(F.b_2.a(context, 2131099708))
      }
      BindingAdapters.setText(labelText, detailString)
      BindingAdapters.setText(detailText, priceString)
      groupBankInfo.visibility = groupVisibility
      BindingAdapters.setText(textUpperLabel, upperLabelString)
    }
  }

  /**
   * Returns true while any bit of mDirtyFlags is set, reading it under the lock.
   */
  override fun g(): Boolean {
    synchronized(this) {
      if (mDirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  /**
   * Sets the flags to 2 rather than ORing, which drops a pending bit 1. Bit 2 alone still makes d
   * refresh every view.
   */
  override fun h() {
    synchronized(this) {
      mDirtyFlags = 2L
    }
    m()
  }

  /**
   * No field of this binding is observed, so every change report returns false and no bit is set.
   */
  override fun k(index: Int, p1: Int, receiver: Any?): Boolean {
    return false
  }

  /**
   * Stores the model before marking bit 1, so the next d pass reads the new model.
   */
  override fun updateModel(receiver: BookingDetails?) {
    offerModel = receiver
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 1L
    }
    b(1)
    m()
  }

  /**
   * sViewIndexMap pairs 16 view ids with slots 13 to 28, which are the slots the constructor reads
   * those views from.
   */
  companion object {
    @JvmField
    val sViewIndexMap: SparseIntArray = SparseIntArray()

    init {
      sViewIndexMap.put(2131427657, 13)
      sViewIndexMap.put(2131427659, 14)
      sViewIndexMap.put(2131428060, 15)
      sViewIndexMap.put(2131428247, 16)
      sViewIndexMap.put(2131428100, 17)
      sViewIndexMap.put(2131428186, 18)
      sViewIndexMap.put(2131428047, 19)
      sViewIndexMap.put(2131427934, 20)
      sViewIndexMap.put(2131427744, 21)
      sViewIndexMap.put(2131428246, 22)
      sViewIndexMap.put(2131427658, 23)
      sViewIndexMap.put(2131427907, 24)
      sViewIndexMap.put(2131427908, 25)
      sViewIndexMap.put(2131427901, 26)
      sViewIndexMap.put(2131428675, 27)
      sViewIndexMap.put(2131427519, 28)
    }
  }
}
