/*
 * Declares the views and the view model of the booking detail card for data binding. Subclasses
 * implement setViewModel, which is how the model reaches the views. The constructor takes each
 * view from the inflated layout and keeps it in a final field, so code reaches the views directly
 * instead of looking them up. The count passed to ViewDataBinding sizes its table of observed
 * values, so every index a subclass observes must stay below it.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.textview.MaterialTextView;

/** The booking page's detail card (layout view_booking_detail): its bound views and its view model. */
public abstract class AbstractBookingDetailBinding extends ViewDataBinding {
    /**
     * The views are final and set once in the constructor, so a binding's views never change after
     * it is created.
     */
    public final MaterialTextView noteView;
    public final MaterialTextView infoView;
    public final MaterialTextView infoLabel;
    public final MaterialTextView headerView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView footerView;
    public final MaterialTextView dropoffView;
    public final MaterialTextView dropoffLabel;
    public final MaterialTextView detailView;
    public final MaterialTextView detailLabel;
    public final MaterialTextView optionView;
    public final MaterialTextView optionLabel;
    public final MaterialTextView commentView;
    public final MaterialTextView commentLabel;
    public final MaterialTextView avatarTextView;
    public final MaterialTextView avatarLabel;
    public final MaterialTextView descriptionView;
    public final MaterialTextView captionView;
    public final MaterialTextView pickupView;
    public final MaterialTextView pickupLabel;
    public final MaterialTextView extraView;
    /**
     * The two RecyclerViews are the only views that are not text.
     */
    public final RecyclerView itemList;
    public final RecyclerView pickupList;
    /**
     * Public and not final; this class never assigns it, so it stays null until something else
     * does.
     */
    public BookingDetailViewModel viewModel;

    /**
     * Every view is a MaterialTextView until the last two, so swapping two arguments still
     * compiles but puts a view in the wrong field; callers must pass them in this exact order.
     */
    public AbstractBookingDetailBinding(Object bindingComponent, View root, MaterialTextView noteView, MaterialTextView infoView, MaterialTextView infoLabel, MaterialTextView headerView, MaterialTextView subtitleView, MaterialTextView footerView, MaterialTextView dropoffView, MaterialTextView dropoffLabel, MaterialTextView detailView, MaterialTextView detailLabel, MaterialTextView optionView, MaterialTextView optionLabel, MaterialTextView commentView, MaterialTextView commentLabel, MaterialTextView avatarTextView, MaterialTextView avatarLabel, MaterialTextView descriptionView, MaterialTextView captionView, MaterialTextView pickupView, MaterialTextView pickupLabel, MaterialTextView extraView, RecyclerView itemList, RecyclerView pickupList) {
        // One observed flow per bound value: 23.
        super(bindingComponent, root, 23);
        this.noteView = noteView;
        this.infoView = infoView;
        this.infoLabel = infoLabel;
        this.headerView = headerView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.dropoffView = dropoffView;
        this.dropoffLabel = dropoffLabel;
        this.detailView = detailView;
        this.detailLabel = detailLabel;
        this.optionView = optionView;
        this.optionLabel = optionLabel;
        this.commentView = commentView;
        this.commentLabel = commentLabel;
        this.avatarTextView = avatarTextView;
        this.avatarLabel = avatarLabel;
        this.descriptionView = descriptionView;
        this.captionView = captionView;
        this.pickupView = pickupView;
        this.pickupLabel = pickupLabel;
        this.extraView = extraView;
        this.itemList = itemList;
        this.pickupList = pickupList;
    }

    /**
     * Abstract, so each subclass decides how assigning the model updates the bound views.
     */
    public abstract void setViewModel(BookingDetailViewModel viewModel);
}
