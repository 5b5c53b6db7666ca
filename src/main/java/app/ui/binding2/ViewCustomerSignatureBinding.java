/*
 * Finds the signature card's button in slot 1 of a two-slot mapBindings array and links it to the
 * booking fragment. setViewModel only stores the model. setFragment stores the fragment and also
 * replaces the button's click listener.
 */
package app.ui.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.detail.BookingDetailFragment;
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The booking page's passenger signature card (layout view_customer_signature): its button opens the signature sheet. */
public class ViewCustomerSignatureBinding extends StaticViewDataBinding {
    public final MaterialButton btnSignature;

    public BookingDetailViewModel viewModel;

    public void setViewModel(BookingDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public BookingDetailFragment fragment;

    public void setFragment(BookingDetailFragment fragment) {
        this.fragment = fragment;
        // A null fragment removes the listener, so a tap does nothing. Otherwise each tap calls
        // showSignatureDialog on the fragment passed most recently.
        btnSignature.setOnClickListener(fragment == null ? null : v -> fragment.showSignatureDialog());
    }

    public ViewCustomerSignatureBinding(View view) {
        this(view, mapBindings(null, view, 2, null, null));
    }

    private ViewCustomerSignatureBinding(View view, Object[] bindings) {
        super(view);
        this.btnSignature = (MaterialButton) bindings[1];
        setRootTag(view);
    }
}
