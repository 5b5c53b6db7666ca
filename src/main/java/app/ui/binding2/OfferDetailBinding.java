/*
 * Declares a data binding for an offer detail layout with a back button, a container, five icons
 * and ten text views, plus a nested Row that is the only concrete subclass here. inflate()
 * inflates the layout and hands the root to Row, which finds each child with findViewById and
 * passes them to the base constructor. Row.setModel stores the model in fm and fills three text
 * views directly rather than through executeBindings(), so the views change as soon as the call
 * returns.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.caltelin.driver.R;

import app.model.BookingDetails;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class OfferDetailBinding extends ViewDataBinding {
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
  /**
   * Last model passed to Row's setModel; null is accepted and clears the three text views it
   * drives.
   */
  public BookingDetails fm;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Passes 0 as the local field count to ViewDataBinding, so no observable fields are tracked for
   * change callbacks.
   */
  public OfferDetailBinding(Object _bindingComponent, View _root,
      MaterialButton backButton, ConstraintLayout container,
      AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree,
      AppCompatImageView iconFour, AppCompatImageView iconFive,
      MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView bodyText,
      MaterialTextView labelText, MaterialTextView valueText, MaterialTextView infoText,
      MaterialTextView noteText, MaterialTextView detailText, MaterialTextView priceText,
      MaterialTextView totalText) {
    super(_bindingComponent, _root, 0);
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
   * Row's version both stores the model and updates the views synchronously on the calling thread.
   */
  public abstract void setModel(BookingDetails model);

  /** The booking row's binding ([setModel]'s second name). */
  public final void setBooking(BookingDetails model) {
    setModel(model);
  }

  /** A booking row: its reference, date and time, and pickup; its one button is the row's action. */
  @androidx.annotation.NonNull
  public static OfferDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params and, when attachToParent is true, also receives the
    // inflated view as a child.
    View root = inflater.inflate(R.layout.offer_detail, parent, attachToParent);
    return new Row(root);
  }

  private static final class Row extends OfferDetailBinding {
    Row(View root) {
      // findViewById returns null for an id the layout lacks and nothing checks these fields, so
      // an absent view surfaces only when used; a view of the wrong type throws ClassCastException
      // here.
      super(null, root, root.findViewById(R.id.backButton), root.findViewById(R.id.container),
          root.findViewById(R.id.iconOne), root.findViewById(R.id.iconTwo), root.findViewById(R.id.iconThree),
          root.findViewById(R.id.iconFour), root.findViewById(R.id.iconFive),
          root.findViewById(R.id.titleText), root.findViewById(R.id.subtitleText), root.findViewById(R.id.bodyText),
          root.findViewById(R.id.labelText), root.findViewById(R.id.valueText), root.findViewById(R.id.infoText),
          root.findViewById(R.id.noteText), root.findViewById(R.id.detailText), root.findViewById(R.id.priceText),
          root.findViewById(R.id.totalText));
    }

    @Override
    public void setModel(BookingDetails model) {
      fm = model;
      // Builds the label by prefixing the reference, so a reference of 42 shows as "#42"; the next
      // line joins date and time with one space.
      labelText.setText(model == null ? null : "#" + model.getReference());
      subtitleText.setText(model == null ? null : model.getDate() + " " + model.getTime());
      bodyText.setText(model == null ? null : model.getDestination());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
      return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }

    /**
     * Returning false reports that no variable id is recognized, so the model has to go through
     * setModel or setBooking.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
      return false;
    }
  }
}
