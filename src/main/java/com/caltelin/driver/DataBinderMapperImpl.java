/*
 * Maps an inflated root view to its generated binding object. The layout resource id is translated
 * through a static table into an index from 1 to 20, the view's tag is compared with the exact tag
 * string expected for that layout, and the matching binding class is built. Most layouts use a
 * one-argument binding constructor. Indices 16, 18 and 19 are assembled inline by collecting child
 * views with g.j, constructing the binding, clearing tags and calling p then h. Unregistered ids
 * give null rather than an error.
 */
package com.caltelin.driver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b0.b_2;
import b0.g;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.binding2.AccountInfoBinding;
import app.ui.binding2.BookingDetailBinding;
import app.ui.binding2.BookingOfferBinding;
import app.ui.binding2.ChangePasswordBinding;
import app.ui.binding2.CostBreakdownViewBinding;
import app.ui.binding2.CustomerSignatureBinding;
import app.ui.binding2.DetailSummaryBinding;
import app.ui.binding2.ExpensesViewBinding;
import app.ui.binding2.FragmentBookingDetailBinding;
import app.ui.binding2.JobBidBookingDetailBinding2;
import app.ui.binding2.PaymentItemBinding;
import app.ui.binding2.PaymentSummaryBinding2;
import app.ui.binding2.ProfileFormBinding;
import app.ui.binding2.ProfileSummaryBinding;
import app.ui.binding2.SearchPlaceItemBinding;
import app.ui.binding2.SummaryAmountBinding;
import app.ui.binding2.TagItemBinding;
import app.ui.binding2.UpcomingCostBreakdownViewBinding;
import app.ui.binding2.UserProfileBinding;
import app.ui.binding2.VehicleItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers only for the twenty layouts in layoutIds. a supplies one further mapper in a list, b
 * binds a single root, and c handles an array of roots.
 */
public class DataBinderMapperImpl extends b_2 {
    // Maps layout resource ids to the internal binding index used in b()
    public static final SparseIntArray layoutIds = new SparseIntArray(20);

    /**
     * Builds a new one-element list on each call, holding a fresh instance of the library's
     * base-adapters DataBinderMapperImpl.
     */
    @Override  // b0.b_2
    public final List<b_2> a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, which b and c
        // read as an unregistered layout; an index of 0 could not be told apart from an absent
        // one. Entries follow layout name order, and each index has a matching case in b.
        layoutIds.put(R.layout.activity_booking_offer_new, 1);
        layoutIds.put(R.layout.fragment_account_info, 2);
        layoutIds.put(R.layout.fragment_booking_detail, 3);
        layoutIds.put(R.layout.fragment_change_password, 4);
        layoutIds.put(R.layout.fragment_job_bid_booking_detail, 5);
        layoutIds.put(R.layout.fragment_payment_summary, 6);
        layoutIds.put(R.layout.fragment_profile, 7);
        layoutIds.put(R.layout.fragment_update_profile, 8);
        layoutIds.put(R.layout.item_booking, 9);
        layoutIds.put(R.layout.item_cost_breakdown, 10);
        layoutIds.put(R.layout.item_expense, 11);
        layoutIds.put(R.layout.item_payment_info, 12);
        layoutIds.put(R.layout.item_search_place, 13);
        layoutIds.put(R.layout.item_tag, 14);
        layoutIds.put(R.layout.item_vehicle, 15);
        layoutIds.put(R.layout.view_booking_cost_breakdown, 16);
        layoutIds.put(R.layout.view_booking_detail, 17);
        layoutIds.put(R.layout.view_booking_expenses, 18);
        layoutIds.put(R.layout.view_booking_upcoming_cost_breakdown, 19);
        layoutIds.put(R.layout.view_customer_signature, 20);
    }

    @Override // b0.b_2
    public final g b(View view, int layoutId) {
        // An id not in the table yields 0, so the tag check is skipped and null is returned
        // instead of an exception.
        int internalId = layoutIds.get(layoutId);
        if (internalId > 0) {
            Object tag = view.getTag();
            // For a registered layout, a missing tag is an error rather than a null result,
            // because the tag comparison below is the only check that the view matches the layout.
            if (tag == null) {
                // This is thrown as a plain RuntimeException, unlike the IllegalArgumentException
                // used for a wrong tag, so the two failures differ by type.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact string layout/<name>_0. Any other tag, including
            // one from another registered layout, throws IllegalArgumentException.
            switch (internalId) {
                case 1:
                    if ("layout/activity_booking_offer_new_0".equals(tag)) {
                        return new BookingOfferBinding(view);
                    }
                    // The message ends with the received tag's toString. For example, passing an
                    // item_tag root with the activity_booking_offer_new id reports Received:
                    // layout/item_tag_0.
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_booking_offer_new is invalid. Received: ").append(tag).toString());
                    
                case 2:
                    if ("layout/fragment_account_info_0".equals(tag)) {
                        return new AccountInfoBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_account_info is invalid. Received: ").append(tag).toString());
                    
                case 3:
                    if ("layout/fragment_booking_detail_0".equals(tag)) {
                        return new FragmentBookingDetailBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_booking_detail is invalid. Received: ").append(tag).toString());
                    
                case 4:
                    if ("layout/fragment_change_password_0".equals(tag)) {
                        return new ChangePasswordBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_change_password is invalid. Received: ").append(tag).toString());
                    
                case 5:
                    if ("layout/fragment_job_bid_booking_detail_0".equals(tag)) {
                        return new JobBidBookingDetailBinding2(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_job_bid_booking_detail is invalid. Received: ").append(tag).toString());
                    
                case 6:
                    if ("layout/fragment_payment_summary_0".equals(tag)) {
                        return new PaymentSummaryBinding2(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_payment_summary is invalid. Received: ").append(tag).toString());
                    
                case 7:
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new UserProfileBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_profile is invalid. Received: ").append(tag).toString());
                    
                case 8:
                    if ("layout/fragment_update_profile_0".equals(tag)) {
                        return new ProfileFormBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_update_profile is invalid. Received: ").append(tag).toString());
                    
                case 9:
                    if ("layout/item_booking_0".equals(tag)) {
                        return new ProfileSummaryBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_booking is invalid. Received: ").append(tag).toString());
                    
                case 10:
                    if ("layout/item_cost_breakdown_0".equals(tag)) {
                        return new SummaryAmountBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_cost_breakdown is invalid. Received: ").append(tag).toString());
                    
                case 11:
                    if ("layout/item_expense_0".equals(tag)) {
                        return new DetailSummaryBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_expense is invalid. Received: ").append(tag).toString());
                    
                case 12:
                    if ("layout/item_payment_info_0".equals(tag)) {
                        return new PaymentItemBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_payment_info is invalid. Received: ").append(tag).toString());
                    
                case 13:
                    if ("layout/item_search_place_0".equals(tag)) {
                        return new SearchPlaceItemBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_search_place is invalid. Received: ").append(tag).toString());
                    
                case 14:
                    if ("layout/item_tag_0".equals(tag)) {
                        return new TagItemBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_tag is invalid. Received: ").append(tag).toString());
                    
                case 15:
                    if ("layout/item_vehicle_0".equals(tag)) {
                        return new VehicleItemBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for item_vehicle is invalid. Received: ").append(tag).toString());
                    
                case 16:
                    if ("layout/view_booking_cost_breakdown_0".equals(tag)) {
                        // This layout is bound inline rather than through a one-argument
                        // constructor. g.j is called with a count of 5 and the binding's
                        // viewsWithIds, and slots 0 to 4 are cast to fixed widget types, so a
                        // layout change that moves or retypes those views fails here with
                        // ClassCastException.
                        Object viewsWithIds = CostBreakdownViewBinding.viewsWithIds;
                        // Collect the tagged child views of the layout
                        Object[] bindings = g.j(view, 5, null, CostBreakdownViewBinding.viewsWithIds);
                        // The constructor receives the root view and the views in slots 3 and 1.
                        RecyclerView recyclerView = (RecyclerView) bindings[3];
                        MaterialTextView textView1 = (MaterialTextView) bindings[1];
                        MaterialTextView textView4 = (MaterialTextView) bindings[4];
                        MaterialTextView textView2 = (MaterialTextView) bindings[2];
                        CostBreakdownViewBinding binding = new CostBreakdownViewBinding(null, view, recyclerView, textView1);
                        // -1L sets all 64 bits of the dirty flags before h runs. Tags are cleared
                        // after construction, once the binding already holds its view references.
                        binding.dirtyFlags = -1L;
                        binding.boundTextView.setTag(null);
                        ((MaterialCardView) bindings[0]).setTag(null);
                        // p receives the same root view given to b, and h is called last on the
                        // finished binding before it is returned.
                        binding.p(view);
                        binding.h();
                        return binding;
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for view_booking_cost_breakdown is invalid. Received: ").append(tag).toString());
                    
                case 17:
                    if ("layout/view_booking_detail_0".equals(tag)) {
                        return new BookingDetailBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for view_booking_detail is invalid. Received: ").append(tag).toString());
                    
                case 18:
                    if ("layout/view_booking_expenses_0".equals(tag)) {
                        Object viewsWithIds = ExpensesViewBinding.viewsWithIds;
                        // Same inline pattern with 3 slots: slot 0 is the MaterialCardView whose
                        // tag is cleared, slot 2 is the RecyclerView passed to the constructor,
                        // and slot 1 is a text view.
                        Object[] bindings = g.j(view, 3, null, ExpensesViewBinding.viewsWithIds);
                        RecyclerView recyclerView = (RecyclerView) bindings[2];
                        MaterialTextView textView1 = (MaterialTextView) bindings[1];
                        ExpensesViewBinding binding = new ExpensesViewBinding(null, view, recyclerView);
                        binding.dirtyFlags = -1L;
                        ((MaterialCardView) bindings[0]).setTag(null);
                        binding.p(view);
                        binding.h();
                        return binding;
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for view_booking_expenses is invalid. Received: ").append(tag).toString());
                    
                case 19:
                    if ("layout/view_booking_upcoming_cost_breakdown_0".equals(tag)) {
                        Object viewsWithIds = UpcomingCostBreakdownViewBinding.viewsWithIds;
                        // Same pattern with 7 slots. Slots 1 to 6 are all cast to
                        // MaterialTextView, the constructor takes slots 3, 1 and 2, and the
                        // binding's three text-view fields then have their tags cleared along with
                        // slot 0.
                        Object[] bindings = g.j(view, 7, null, UpcomingCostBreakdownViewBinding.viewsWithIds);
                        MaterialTextView textView3 = (MaterialTextView) bindings[3];
                        MaterialTextView textView6 = (MaterialTextView) bindings[6];
                        MaterialTextView textView1 = (MaterialTextView) bindings[1];
                        MaterialTextView textView4 = (MaterialTextView) bindings[4];
                        MaterialTextView textView2 = (MaterialTextView) bindings[2];
                        MaterialTextView textView5 = (MaterialTextView) bindings[5];
                        UpcomingCostBreakdownViewBinding binding = new UpcomingCostBreakdownViewBinding(null, view, textView3, textView1, textView2);
                        binding.dirtyFlags = -1L;
                        binding.firstTextView.setTag(null);
                        binding.secondTextView.setTag(null);
                        binding.thirdTextView.setTag(null);
                        ((MaterialCardView) bindings[0]).setTag(null);
                        binding.p(view);
                        binding.h();
                        return binding;
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for view_booking_upcoming_cost_breakdown is invalid. Received: ").append(tag).toString());
                    
                case 20:
                    if ("layout/view_customer_signature_0".equals(tag)) {
                        return new CustomerSignatureBinding(view);
                    }
                    throw new IllegalArgumentException(new StringBuilder().append("The tag for view_customer_signature is invalid. Received: ").append(tag).toString());

                // The table holds only 1 to 20, so this branch is reached only if an entry is
                // added to layoutIds without a matching case; b then returns null.
                default:
                    break;
            }
        }
        return null;
    }

    @Override // b0.b_2
    public final g c(View[] views, int layoutId) {
        // An empty array returns null before any lookup. A null array would throw
        // NullPointerException when its length is read.
        if (views.length == 0) {
            return null;
        }
        // c never builds a binding. It returns null for an unregistered id or when views[0]
        // carries a tag, and throws only when a registered layout's first view is untagged.
        // Elements after views[0] are never examined.
        if (layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
