package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.BookingDetails;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract data binding for the offer detail screen; subclasses apply fm to the views through
 * setModel.
 */
public abstract class OfferDetailBinding extends b0.g {
  public static final int DEFAULT_VALUE;

  public final MaterialButton backButton;
  public final ConstraintLayout container;
  public final AppCompatImageView iconOne;
  public final AppCompatImageView iconTwo;
  public final AppCompatImageView iconThree;
  public final AppCompatImageView iconFour;
  public final AppCompatImageView iconFive;
  public final MaterialTextView titleText;
  public final MaterialTextView subtitleText;
  public final MaterialTextView bodyText;
  public final MaterialTextView labelText;
  public final MaterialTextView valueText;
  public final MaterialTextView infoText;
  public final MaterialTextView noteText;
  public final MaterialTextView detailText;
  public final MaterialTextView priceText;
  public final MaterialTextView totalText;
  public BookingDetails fm;

  static {
    DEFAULT_VALUE = 0;
  }

  public OfferDetailBinding(Object _bindingComponent, View _root,
      MaterialButton backButton, ConstraintLayout container,
      AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree,
      AppCompatImageView iconFour, AppCompatImageView iconFive,
      MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView bodyText,
      MaterialTextView labelText, MaterialTextView valueText, MaterialTextView infoText,
      MaterialTextView noteText, MaterialTextView detailText, MaterialTextView priceText,
      MaterialTextView totalText) {
    // Passes 0 to the superclass, unlike the offer screen binding, which passes 17.
    super(_root, 0, _bindingComponent);
    this.backButton = backButton;
    this.container = container;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.totalText = totalText;
  }

  /**
   * Implementations store the model and apply it to the views; callers should expect null to be
   * allowed.
   */
  public abstract void setModel(BookingDetails model);
}
